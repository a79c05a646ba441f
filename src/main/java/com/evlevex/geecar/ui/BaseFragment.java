/*
 * Common base for the app's fragments, mirroring BaseActivity. It takes the shared DataManager
 * from the application when attached, and offers a reusable toast and a lazily built,
 * non-cancelable progress dialog with a looping animation.
 */
package com.evlevex.geecar.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.Toast;

import com.evlevex.geecar.GeecarApplication;
import com.evlevex.geecar.R;
import com.evlevex.geecar.model.DataManager;

public class BaseFragment extends Fragment {

    /**
     * Set in onAttach, so subclasses can use it from onAttach onward, for example in onCreateView.
     */
    protected DataManager appModel;

    private Toast toast;
    private Dialog progressDialog;
    private AnimationDrawable progressAnimation;

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    /**
     * Null text is ignored; the toast is built once against the host activity and then only its
     * text is replaced.
     */
    public void showToast(CharSequence s) {
        if (s != null) {
            if (toast == null) {
                toast = Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT);
            } else {
                toast.setText(s);
            }
            toast.show();
        }
    }

    /**
     * Needs an attached fragment, since the dialog is built on getActivity(); it is built once and
     * reused, and its image's animation restarts on each show.
     */
    protected void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new Dialog(getActivity(), R.style.progress_dialog);
            progressDialog.setCancelable(false);
            progressDialog.setContentView(R.layout.dialog_progress);
            progressAnimation = (AnimationDrawable) ((ImageView) progressDialog
                    .findViewById(R.id.img_loading)).getDrawable();
        }
        progressDialog.show();
        progressAnimation.start();
    }

    /**
     * Safe to call when the dialog was never shown: it only acts while the dialog is showing.
     */
    protected void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressAnimation.stop();
            progressDialog.dismiss();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appModel = ((GeecarApplication) context.getApplicationContext()).getDataManager();
    }
}
