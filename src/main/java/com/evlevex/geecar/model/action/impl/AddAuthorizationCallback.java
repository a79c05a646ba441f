/*
 * Handles the server reply to an add-authorization request made through UserActionImpl. A parsed,
 * successful Response<Void> copies the submitted name and empowerment into the shared user object
 * and then notifies success. Anything else reports failure under the same Operation.
 */
package com.evlevex.geecar.model.action.impl;

import com.evlevex.geecar.R;
import com.evlevex.geecar.bean.Response;
import com.evlevex.geecar.model.http.ResponseCallback;
import com.evlevex.geecar.model.action.Operation;
import com.evlevex.geecar.util.GsonUtil;
import com.evlevex.geecar.util.LogUtil;

class AddAuthorizationCallback implements ResponseCallback {

	final UserActionImpl userAction;
	final String emName;
	final String empowerment;
	final Operation operation;

	AddAuthorizationCallback(final UserActionImpl userAction, final String emName, final String empowerment,
			final Operation operation) {
		this.userAction = userAction;
		this.emName = emName;
		this.empowerment = empowerment;
		this.operation = operation;
	}

	@Override
	public void onSuccess(final int statusCode, final String responseBody) {
		LogUtil.debug("UserActionImpl", "addAuthorization response:" + responseBody);
		// The body is parsed through the captured Response<Void> type; a null result means the
		// body could not be parsed.
		final Response<Void> response = (Response<Void>) GsonUtil.fromJson(responseBody, new AddAuthorizationTypeToken(this).getType());
		if (response != null && response.isSuccess()) {
			userAction.user.setEm_name(emName);
			userAction.user.setEmpower(empowerment);
			userAction.notifySuccess(operation, statusCode);
		} else {
			if (response == null) {
				// An unparseable body falls back to the local add-failed message because there is
				// no server reason to show.
				userAction.notifyFailure(operation, statusCode, userAction.context.getString(R.string.authorization_account_add_failed));
			} else {
				// If the server reason is null or empty, notifyFailure substitutes its default
				// request-failed text.
				userAction.notifyFailure(operation, statusCode, response.getReason());
			}
		}
	}

	@Override
	public void onFailure(final int statusCode, final String responseBody) {
		LogUtil.debug("UserActionImpl", "addAuthorization onFailure:" + responseBody);
		// On transport failure, -3332 with no message makes notifyFailure use the
		// network-connect-error text.
		userAction.notifyFailure(operation, -3332, null);
	}
}
