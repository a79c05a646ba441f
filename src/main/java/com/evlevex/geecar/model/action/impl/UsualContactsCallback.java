/*
 * Parses the usual-contacts reply into Response<UsualContactResult>. When the contact list is
 * usable, it stores the list and the loaded flag on UserActionImpl, where getUsualContacts and
 * isContactsLoaded read them. Failures go back through notifyFailure under the caller's Operation.
 */
package com.evlevex.geecar.model.action.impl;

import com.evlevex.geecar.R;
import com.evlevex.geecar.bean.Response;
import com.evlevex.geecar.bean.UsualContactResult;
import com.evlevex.geecar.model.action.Operation;
import com.evlevex.geecar.model.http.ResponseCallback;
import com.evlevex.geecar.util.GsonUtil;
import com.evlevex.geecar.util.LogUtil;

/**
 * Handles the common-contacts reply. Success needs a parsed body, a result and a non-null contact
 * list.
 */
class UsualContactsCallback implements ResponseCallback {

    final UserActionImpl userAction;
    final Operation operation;

    UsualContactsCallback(UserActionImpl userAction, Operation operation) {
        this.userAction = userAction;
        this.operation = operation;
    }

    @Override
    public void onSuccess(int reqCode, String response) {
        LogUtil.debug("UserActionImpl", "updateUsualContacts response:" + response);
        // The cast is unchecked; the TypeToken supplies the generic type that Gson needs.
        Response<UsualContactResult> result = (Response<UsualContactResult>) GsonUtil.fromJson(
                response, new UsualContactsResponseType(this).getType());
        // An empty but non-null list still counts as loaded.
        if (result != null && result.getResult() != null && result.getResult().getContact_list() != null) {
            // State is stored before notifySuccess so listeners already see the new contacts.
            userAction.contactsLoaded = true;
            // The parsed list is kept by reference and replaces any previous list.
            userAction.usualContacts = result.getResult().getContact_list();
            userAction.notifySuccess(operation, reqCode);
        } else if (result != null) {
            // Covers a parsed reply that lacks its result or its list. If the server reason is
            // null or empty, notifyFailure substitutes the request-failed text.
            userAction.notifyFailure(operation, reqCode, result.getReason());
        } else {
            // Only an unparseable body falls back to the local message.
            userAction.notifyFailure(operation, reqCode,
                    userAction.context.getString(R.string.usual_contacts_get_failed));
        }
    }

    @Override
    public void onFailure(int reqCode, String error) {
        LogUtil.debug("UserActionImpl", "updateUsualContacts onFailure:" + error);
        // Transport failures report the fixed code -3332 instead of reqCode.
        userAction.notifyFailure(operation, -3332, null);
    }
}
