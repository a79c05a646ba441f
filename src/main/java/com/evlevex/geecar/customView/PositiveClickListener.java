/*
 * Handles the confirm button of the two-button caution dialog: it dismisses the dialog first, then
 * calls onConfirm when a callback is present.
 */
package com.evlevex.geecar.customView;

import android.view.View;

class PositiveClickListener implements View.OnClickListener {

    final CautionDialog dialog;
    final DualCallback callback;

    PositiveClickListener(CautionDialog dialog, DualCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        dialog.dialog.dismiss();

        if (callback != null) {
            callback.onConfirm();
        }

    }

}
