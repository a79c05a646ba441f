/*
 * Handles the user-info reply. A parsed, successful Response<User> replaces the shared user object
 * and marks user info as loaded before listeners are notified.
 */
package com.evlevex.geecar.model.action.impl;

import com.evlevex.geecar.R;
import com.evlevex.geecar.bean.Response;
import com.evlevex.geecar.bean.User;
import com.evlevex.geecar.model.http.ResponseCallback;
import com.evlevex.geecar.model.action.Operation;
import com.evlevex.geecar.util.GsonUtil;
import com.evlevex.geecar.util.LogUtil;

class RefreshUserInfoCallback implements ResponseCallback {

	final UserActionImpl userAction;
	final Operation operation;

	RefreshUserInfoCallback(final UserActionImpl userAction, final Operation operation) {
		this.userAction = userAction;
		this.operation = operation;
	}

	@Override
	public void onSuccess(final int statusCode, final String responseBody) {
		LogUtil.debug("UserActionImpl", "refreshUserInfo response:" + responseBody);
		final Response<User> response = (Response<User>) GsonUtil.fromJson(responseBody, new RefreshUserInfoTypeToken(this).getType());
		if (response != null && response.isSuccess()) {
			// The whole object is replaced rather than merged, so values set locally by other
			// callbacks, such as the authorization name, take the server's copy.
			userAction.user = response.getResult();
			userAction.userInfoLoaded = true;
			userAction.notifySuccess(operation, statusCode);
		} else {
			if (response == null) {
				// An unparseable body falls back to the local update-failed text; a parsed
				// rejection uses the server reason instead.
				userAction.notifyFailure(operation, statusCode, userAction.context.getString(R.string.user_info_update_fail));
			} else {
				userAction.notifyFailure(operation, statusCode, response.getReason());
			}
		}
	}

	@Override
	public void onFailure(final int statusCode, final String responseBody) {
		LogUtil.debug("UserActionImpl", "refreshUserInfo onFailure:" + responseBody);
		// A transport failure maps to -3332 and the network-connect-error text.
		userAction.notifyFailure(operation, -3332, null);
	}

}
