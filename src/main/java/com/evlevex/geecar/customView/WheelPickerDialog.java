/*
 * Shows a list of strings on a wheel inside a full-width dialog pinned to the bottom of the
 * screen, with a title and confirm and cancel buttons. The constructor builds and sizes
 * everything, and show only displays it. Confirm reports the wheel's current index through the
 * listener and then dismisses; cancel only dismisses, so the listener hears nothing.
 */
package com.evlevex.geecar.customView;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.evlevex.geecar.R;
import com.wheelview.ListWheelAdapter;
import com.wheelview.WheelView;

import java.util.List;

public class WheelPickerDialog implements View.OnClickListener {

    private Activity activity;
    private Dialog dialog;
    private WheelView wheelView;
    private WheelItemListener listener;
    private Button confirmButton;
    private Button cancelButton;

    private TextView titleView;

    public WheelPickerDialog(Activity activity, String title,
            List<String> itemList, WheelItemListener listener) {
        this.activity = activity;
        this.listener = listener;

        dialog = new Dialog(this.activity, R.style.caution_dialog);
        dialog.setContentView(R.layout.dialog_multi_items);

        // One set of display metrics sets both the window width and the wheel's text size.
        final DisplayMetrics dm = this.activity.getResources().getDisplayMetrics();

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Setting the width to the full screen width in pixels, together with bottom gravity,
        // turns the dialog into a full-width sheet at the bottom.
        lp.width = dm.widthPixels;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.timepopwindow_anim_style);

        confirmButton = (Button) dialog.findViewById(R.id.btnConfirm);
        cancelButton = (Button) dialog.findViewById(R.id.btnCancel);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        titleView = (TextView) dialog.findViewById(R.id.txtTitle);
        titleView.setText(title);

        // Integer division runs first: a height of 1920 gives 1920 / 100 = 19, times 3 = 57, not
        // 57.6.
        final int textSize = dm.heightPixels / 100 * 3;
        wheelView = (WheelView) dialog.findViewById(R.id.wheelItem);
        wheelView.textSize = textSize;
        ListWheelAdapter<String> adapter = new ListWheelAdapter<String>(
                itemList, 8);
        wheelView.setAdapter(adapter);
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this handler and are told apart by view id; any other id does
        // nothing.
        switch (v.getId()) {
            case R.id.btnCancel:
                dialog.dismiss();
                break;

            case R.id.btnConfirm:
                if (listener != null) {
                    // The index is read when confirm is pressed, so it reflects any scrolling, and
                    // the listener runs before the dismiss, the reverse of the caution dialog's
                    // order.
                    listener.onItemSelected(wheelView.getCurrentItem());
                }

                dialog.dismiss();
                break;
        }
    }
}
