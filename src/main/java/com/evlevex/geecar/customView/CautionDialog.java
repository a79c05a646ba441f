/*
 * Builds a modal alert in one of two layouts. The single-button form reports only a confirmation,
 * and the two-button form reports confirm or cancel. Each constructor fills a Dialog, hides the
 * title when it is empty, keeps the layout's button text when no label is given, and hands this
 * wrapper to the click listener classes. Those listeners reach into the package-visible dialog
 * field to dismiss it before they call back.
 */
package com.evlevex.geecar.customView;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evlevex.geecar.R;

public class CautionDialog {

    /**
     * Package-private so the click listeners can dismiss it; it stays null when a constructor
     * receives a null context.
     */
    Dialog dialog;

    private TextView messageView;

    /**
     * 不带取消事件处理的对话框
     *
     * @param context       对话框父布局
     * @param title         对话框标题
     * @param msg           对话框消息
     * @param okButton      确定按钮名称
     * @param singleCallback 单个回调接口
     */
    public CautionDialog(Context context, String title, String msg, String okButton,
            SingleCallback singleCallback, boolean cancel) {
        // Returning here leaves every field null and creates no listeners, so show does nothing
        // and no click can reach the null dialog.
        if (context == null) return;

        dialog = new Dialog(context, R.style.caution_dialog);
        dialog.setContentView(R.layout.dialog_caution1);
        // cancel decides whether the back key can close the dialog; a close of that kind runs no
        // button listener, so no callback fires.
        dialog.setCancelable(cancel);

        TextView titleView = (TextView) dialog.findViewById(R.id.txt_title);
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }

        messageView = (TextView) dialog.findViewById(R.id.txt_caution);
        messageView.setText(msg);

        Button confirmButton = (Button) dialog.findViewById(R.id.btn_dialog);
        // A null or empty label keeps the text defined in the layout.
        if (!TextUtils.isEmpty(okButton)) {
            confirmButton.setText(okButton);
        }
        confirmButton.setOnClickListener(new ConfirmClickListener(this, singleCallback));

    }

    /**
     * 带取消事件处理的对话框
     *
     * @param context       对话框父布局
     * @param title         对话框标题
     * @param msg           对话框消息
     * @param cancelButton  取消按钮名称
     * @param okButton      确定按钮名称
     * @param dualCallback   双个回调接口
     */
    public CautionDialog(Context context, String title, String msg, String cancelButton, String okButton,
            DualCallback dualCallback, boolean cancel) {
        if (context == null) return;

        dialog = new Dialog(context, R.style.caution_dialog);
        dialog.setContentView(R.layout.dialog_caution2);
        dialog.setCancelable(cancel);

        TextView titleView = (TextView) dialog.findViewById(R.id.txt_title);
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }

        messageView = (TextView) dialog.findViewById(R.id.txt_caution);
        messageView.setText(msg);

        Button confirmButton = (Button) dialog.findViewById(R.id.positive);
        if (!TextUtils.isEmpty(okButton)) {
            confirmButton.setText(okButton);
        }
        // Both buttons share one DualCallback: this one calls onConfirm, and the negative one
        // calls onCancel.
        confirmButton.setOnClickListener(new PositiveClickListener(this, dualCallback));

        Button cancelButtonView = (Button) dialog.findViewById(R.id.negative);
        if (!TextUtils.isEmpty(cancelButton)) {
            cancelButtonView.setText(cancelButton);
        }
        cancelButtonView.setOnClickListener(new NegativeClickListener(this, dualCallback));
    }

    public void show() {
        // Guards the null-context case, where the constructor returned before creating the dialog.
        if (dialog != null) dialog.show();
    }
}
