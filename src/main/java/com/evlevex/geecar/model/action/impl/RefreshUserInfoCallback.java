package com.evlevex.geecar.model.action.impl;

import com.evlevex.geecar.R;
import com.evlevex.geecar.bean.Response;
import com.evlevex.geecar.bean.User;
import com.evlevex.geecar.model.http.ResponseCallback;
import com.evlevex.geecar.model.action.Operation;
import com.evlevex.geecar.util.GsonUtil;
import com.evlevex.geecar.util.LogUtil;

class RefreshUserInfoCallback implements ResponseCallback {

	final UserActionImpl outer;
	final Operation operation;

	RefreshUserInfoCallback(final UserActionImpl outer, final Operation operation) {
		this.outer = outer;
		this.operation = operation;
	}

	@Override
	public void onSuccess(final int statusCode, final String responseBody) {
		final String logLabel = "UserActionImpl";
		LogUtil.debug(logLabel, "refreshUserInfo response:" + responseBody);
		final Response<User> response = (Response<User>) GsonUtil.fromJson(responseBody, new RefreshUserInfoTypeToken(this).getType());
		if (response != null && response.isSuccess()) {
			outer.user = response.getResult();
			outer.userInfoLoaded = true;
			outer.notifySuccess(operation, statusCode);
		} else {
			if (response == null) {
				outer.notifyFailure(operation, statusCode, outer.context.getString(R.string.user_info_update_fail));
			} else {
				outer.notifyFailure(operation, statusCode, response.getReason());
			}
		}
	}

	@Override
	public void onFailure(final int statusCode, final String responseBody) {
		final String logLabel = "UserActionImpl";
		LogUtil.debug(logLabel, "refreshUserInfo onFailure:" + responseBody);
		outer.notifyFailure(operation, -3332, null);
	}

}
