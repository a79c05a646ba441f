/*
 * Turns the car-subscription reply into a notification: the body is parsed as a ResultBean and its
 * pass flag decides success. The status passed on is fixed, 1 on success and 0 on a refusal or an
 * unparseable body, not the HTTP status.
 */
package com.evlevex.geecar.model.action.impl;

import com.evlevex.geecar.bean.ResultBean;
import com.evlevex.geecar.model.http.ResponseCallback;
import com.evlevex.geecar.model.action.Operation;
import com.evlevex.geecar.util.GsonUtil;
import com.evlevex.geecar.util.LogUtil;

class SubscribeCarCallback implements ResponseCallback {

	final SubscribeActionImpl subscribeAction;
	final Operation operation;

	SubscribeCarCallback(SubscribeActionImpl subscribeAction,
			Operation operation) {
		this.subscribeAction = subscribeAction;
		this.operation = operation;
	}

	@Override
	public void onSuccess(int status, String content) {
		LogUtil.debug("SubscribeActionImpl", "subscribeCar response:"
				+ content);
		ResultBean response = (ResultBean) GsonUtil.fromJson(content,
				new SubscribeCarResponseType(this).getType());
		if (response != null) {
			if (response.isPass()) {
				subscribeAction.notifySuccess(operation, 1);
			} else {
				subscribeAction.notifyFailure(operation, 0,
						response.getReason());
			}

		} else {
			// An unparseable body gives a null reason, while a refusal passes the server reason.
			subscribeAction.notifyFailure(operation, 0, null);
		}
	}

	@Override
	public void onFailure(int status, String content) {
		LogUtil.debug("SubscribeActionImpl",
				"subscribeCar onFailure:" + content);
		subscribeAction.notifyFailure(operation, -3332, null);
	}
}
