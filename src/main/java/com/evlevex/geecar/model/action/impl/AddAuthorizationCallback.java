package com.evlevex.geecar.model.action.impl;

import com.evlevex.geecar.R;
import com.evlevex.geecar.bean.Response;
import com.evlevex.geecar.model.http.ResponseCallback;
import com.evlevex.geecar.model.action.Operation;
import com.evlevex.geecar.util.GsonUtil;
import com.evlevex.geecar.util.LogUtil;

class AddAuthorizationCallback implements ResponseCallback {

	final UserActionImpl outer;
	final String emName;
	final String empowerment;
	final Operation operation;

	AddAuthorizationCallback(final UserActionImpl outer, final String emName, final String empowerment,
			final Operation operation) {
		this.outer = outer;
		this.emName = emName;
		this.empowerment = empowerment;
		this.operation = operation;
	}

	@Override
	public void onSuccess(final int statusCode, final String responseBody) {
		final String logLabel = "UserActionImpl";
		LogUtil.debug(logLabel, "addAuthorization response:" + responseBody);
		final Response<Void> response = (Response<Void>) GsonUtil.fromJson(responseBody, new AddAuthorizationTypeToken(this).getType());
		if (response != null && response.isSuccess()) {
			outer.user.setEm_name(emName);
			outer.user.setEmpower(empowerment);
			outer.notifySuccess(operation, statusCode);
		} else {
			if (response == null) {
				outer.notifyFailure(operation, statusCode, outer.context.getString(R.string.authorization_account_add_failed));
			} else {
				outer.notifyFailure(operation, statusCode, response.getReason());
			}
		}
	}

	@Override
	public void onFailure(final int statusCode, final String responseBody) {
		final String logLabel = "UserActionImpl";
		LogUtil.debug(logLabel, "addAuthorization onFailure:" + responseBody);
		outer.notifyFailure(operation, -3332, null);
	}
}
