package com.evlevex.geecar.model.action.impl;

import com.evlevex.geecar.bean.ResultBean;
import com.evlevex.geecar.model.http.ResponseCallback;
import com.evlevex.geecar.model.action.Operation;
import com.evlevex.geecar.util.GsonUtil;
import com.evlevex.geecar.util.LogUtil;

class ModifyUserInfoCallback implements ResponseCallback {

	final UserActionImpl outer;
	final String realName;
	final String sex;
	final Operation operation;

	ModifyUserInfoCallback(final UserActionImpl outer, final String realName, final String sex,
			final Operation operation) {
		this.outer = outer;
		this.realName = realName;
		this.sex = sex;
		this.operation = operation;
	}

	@Override
	public void onSuccess(final int statusCode, final String responseBody) {
		final String logLabel = "UserActionImpl";
		LogUtil.debug(logLabel, "modifyUserInfo response:" + responseBody);
		final ResultBean result = (ResultBean) GsonUtil.fromJson(responseBody, new ModifyUserInfoTypeToken(this).getType());
		if (result != null) {
			if (result.isPass()) {
				outer.user.setReal_name(realName);
				outer.user.setSex(sex);
				outer.notifySuccess(operation, 1);
			} else {
				outer.notifyFailure(operation, 0, result.getReason());
			}
		} else {
			outer.notifyFailure(operation, statusCode, "");
		}
	}

	@Override
	public void onFailure(final int statusCode, final String responseBody) {
		final String logLabel = "UserActionImpl";
		LogUtil.debug(logLabel, "modifyUserInfo onFailure:" + responseBody);
		outer.notifyFailure(operation, -3332, null);
	}

}
