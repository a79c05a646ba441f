/*
 * Completes a login for UserActionImpl. A successful Response<LoginResult> becomes the current
 * user, is saved through PreferenceStore and marks the user info as loaded; then usual contacts
 * are requested and the caller is notified. A failure reports the server reason when present, else
 * the local login_fail string.
 */
package com.evlevex.geecar.model.action.impl;

import android.text.TextUtils;

import com.evlevex.geecar.R;
import com.evlevex.geecar.bean.LoginResult;
import com.evlevex.geecar.bean.Response;
import com.evlevex.geecar.model.http.ResponseCallback;
import com.evlevex.geecar.model.action.Operation;
import com.evlevex.geecar.util.GsonUtil;
import com.evlevex.geecar.util.LogUtil;
import com.evlevex.geecar.util.PreferenceStore;

// Request callback
class LoginCallback implements ResponseCallback {

	final UserActionImpl userAction;
	final Operation operation;

	LoginCallback(UserActionImpl userAction, Operation operation) {
		this.userAction = userAction;
		this.operation = operation;
	}

	@Override
	public void onSuccess(int status, String content) {
		LogUtil.debug("UserActionImpl", "login response status:" + status);
		Response<LoginResult> response = (Response<LoginResult>) GsonUtil.fromJson(content,
				new LoginResultType(this).getType());
		if (response != null && response.isSuccess()) {
			// The user must be set before updateUsualContacts, which fails with
			// please_login_in_first while user is null.
			userAction.user = response.getResult().getUser();
			// The token comes beside the user in the result, so it is copied onto the user before
			// saving.
			userAction.user.setToken(response.getResult().getToken());

			PreferenceStore.saveUser(userAction.context, userAction.user);
			userAction.userInfoLoaded = true;

			// Try to obtain usual contacts immediately
			userAction.updateUsualContacts(Operation.UserAction_updateUsualContacts);
	
			userAction.notifySuccess(operation, status);
		} else if (response != null && !TextUtils.isEmpty(response.getReason())) {
			userAction.notifyFailure(operation, status, response.getReason());
		} else {
			userAction.notifyFailure(operation, status,
					userAction.context.getString(R.string.login_fail));
		}
	}

	@Override
	public void onFailure(int status, String content) {
		LogUtil.debug("UserActionImpl", "login onFailure:" + content);
		userAction.notifyFailure(operation, -3332, null);
	}
}
