package com.evlevex.geecar.ui.main;

import com.evlevex.geecar.customView.DualCallback;
import com.evlevex.geecar.model.action.Operation;

/**
 * Confirming the navigation fragment's logout prompt asks its user action to log out under the
 * UserAction_logout operation, while cancelling does nothing.
 */
class LogoutConfirmListener implements DualCallback {
    final FragmentNavi navi;

    LogoutConfirmListener(FragmentNavi navi) {
        this.navi = navi;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        this.navi.userAction.logout(Operation.UserAction_logout);
    }
}
