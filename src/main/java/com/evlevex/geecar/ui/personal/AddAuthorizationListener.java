/*
 * Confirm/cancel callback for adding an authorized phone on ActivityAuthorizePhone. It holds the
 * number and name picked there and, on confirm, passes them to the activity's userManager.
 */
package com.evlevex.geecar.ui.personal;

import com.evlevex.geecar.customView.DualCallback;
import com.evlevex.geecar.model.action.Operation;

class AddAuthorizationListener implements DualCallback {
    final ActivityAuthorizePhone activity;
    final String phone;
    final String name;

    /**
     * Values are captured at construction, so later edits on screen do not change what a confirm
     * sends.
     */
    AddAuthorizationListener(ActivityAuthorizePhone authorizePhoneActivity, String authorizedPhone, String authorizedName) {
        activity = authorizePhoneActivity;
        phone = authorizedPhone;
        name = authorizedName;
    }

    @Override public void onCancel() { }

    /**
     * Shows the progress dialog first, then sends phone and name tagged
     * UserAction_addAuthorization. Cancel does nothing.
     */
    @Override public void onConfirm() {
        activity.showProgressDialog();
        activity.userManager
                .addAuthorization(phone, name, Operation.UserAction_addAuthorization);
    }
}
