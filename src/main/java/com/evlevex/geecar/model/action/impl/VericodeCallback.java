/*
 * Handles the HTTP reply to a verification-code request. It parses the body as a Response with no
 * payload and reports success or failure to UserActionImpl's listeners under the operation given
 * at construction. Transport failures report the fixed code -3332 instead of the request code,
 * with no reason text.
 */
package com.evlevex.geecar.model.action.impl;

import com.evlevex.geecar.R;
import com.evlevex.geecar.bean.Response;
import com.evlevex.geecar.model.action.Operation;
import com.evlevex.geecar.model.http.ResponseCallback;
import com.evlevex.geecar.util.GsonUtil;
import com.evlevex.geecar.util.LogUtil;

class VericodeCallback implements ResponseCallback {

    final UserActionImpl userAction;
    final Operation operation;

    VericodeCallback(UserActionImpl impl, Operation operation) {
        this.userAction = impl;
        this.operation = operation;
    }

    @Override
    public void onSuccess(int reqCode, String response) {
        LogUtil.debug("UserActionImpl", "obtainVericode response:" + response);
        // VericodeResponseType supplies the Void type argument to Gson; a null result counts as
        // failure, the same as a reply that is not marked successful.
        Response<Void> result = (Response<Void>) GsonUtil.fromJson(response, new VericodeResponseType(this).getType());
        if (result != null && result.isSuccess()) {
            userAction.notifySuccess(operation, reqCode);
        } else {
            // The failure reason is a localized string read through the user action's context.
            userAction.notifyFailure(operation, reqCode, userAction.context.getString(R.string.vericode_obtain_fail));
        }
    }

    @Override
    public void onFailure(int reqCode, String error) {
        LogUtil.debug("UserActionImpl", "obtainVericode onFailure:" + error);
        userAction.notifyFailure(operation, -3332, null);
    }
}
