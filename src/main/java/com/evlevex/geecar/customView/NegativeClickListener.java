/*
 * Handles the cancel button of the two-button caution dialog: it dismisses the dialog first, then
 * calls onCancel when a callback is present.
 */
package com.evlevex.geecar.customView;

import android.view.View;

class NegativeClickListener implements View.OnClickListener {

    final CautionDialog dialog;
    final DualCallback callback;

    NegativeClickListener(CautionDialog dialog, DualCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        dialog.dialog.dismiss();

        if (callback != null) {
            callback.onCancel();
        }

    }
}
