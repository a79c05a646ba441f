/*
 * Closes the pickup fragment's caution dialog when its single button is clicked, and does nothing
 * if the dialog was never built or is already hidden.
 */
package com.evlevex.geecar.ui.main;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final FragmentPickup pickup;

    DismissDialogListener(FragmentPickup fragmentPickup) {
        this.pickup = fragmentPickup;
    }

    @Override
    public void onClick(View view) {
        if (this.pickup.cautionDialog != null && this.pickup.cautionDialog.isShowing()) {
            this.pickup.cautionDialog.dismiss();
        }
    }
}
