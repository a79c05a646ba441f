/*
 * Handles the reply to a profile edit. When the parsed ResultBean passes, the submitted real name
 * and sex are copied into the shared user object and listeners get success.
 */
package com.evlevex.geecar.model.action.impl;

import com.evlevex.geecar.bean.ResultBean;
import com.evlevex.geecar.model.http.ResponseCallback;
import com.evlevex.geecar.model.action.Operation;
import com.evlevex.geecar.util.GsonUtil;
import com.evlevex.geecar.util.LogUtil;

class ModifyUserInfoCallback implements ResponseCallback {

	final UserActionImpl userAction;
	final String realName;
	final String sex;
	final Operation operation;

	ModifyUserInfoCallback(final UserActionImpl userAction, final String realName, final String sex,
			final Operation operation) {
		this.userAction = userAction;
		this.realName = realName;
		this.sex = sex;
		this.operation = operation;
	}

	@Override
	public void onSuccess(final int statusCode, final String responseBody) {
		LogUtil.debug("UserActionImpl", "modifyUserInfo response:" + responseBody);
		final ResultBean result = (ResultBean) GsonUtil.fromJson(responseBody, new ModifyUserInfoTypeToken(this).getType());
		if (result != null) {
			if (result.isPass()) {
				userAction.user.setReal_name(realName);
				userAction.user.setSex(sex);
				// Reports the fixed code 1 on success and 0 on a rejected edit, not the HTTP
				// status.
				userAction.notifySuccess(operation, 1);
			} else {
				userAction.notifyFailure(operation, 0, result.getReason());
			}
		} else {
			// An unparseable body sends an empty message, so notifyFailure shows request-failed.
			userAction.notifyFailure(operation, statusCode, "");
		}
	}

	@Override
	public void onFailure(final int statusCode, final String responseBody) {
		LogUtil.debug("UserActionImpl", "modifyUserInfo onFailure:" + responseBody);
		// -3332 with no message yields the network-connect-error text.
		userAction.notifyFailure(operation, -3332, null);
	}

}
