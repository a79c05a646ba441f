package com.evlevex.geecar.ui.personal;

import com.evlevex.geecar.customView.DualCallback;
import com.evlevex.geecar.model.action.Operation;

class AddAuthorizationListener implements DualCallback {
    final ActivityAuthorizePhone phone;
    final String name;
    final String authCode;

    AddAuthorizationListener(ActivityAuthorizePhone authorizePhoneActivity, String userName, String oldAuthCode) {
        phone = authorizePhoneActivity;
        name = userName;
        authCode = oldAuthCode;
    }

    @Override public void onCancel() { }

    /**
     * Shows the progress dialog first, then sends name and authCode tagged
     * UserAction_addAuthorization. Cancel does nothing.
     */
    @Override public void onConfirm() {
        phone.showProgressDialog();
        phone.userManager
                .addAuthorization(name, authCode, Operation.UserAction_addAuthorization);
    }
}
