/*
 * Completes a free airport pickup booking. A successful Response<SubscribePickupFreeResult>
 * carries the user's total and used free pickups, which are pushed to the user action before the
 * booking operation is notified. A body that fails to parse reports the local subscribe_fail
 * string, a parsed but unsuccessful reply reports the server reason, and transport failures report
 * -3332.
 */
package com.evlevex.geecar.model.action.impl;

import com.evlevex.geecar.R;
import com.evlevex.geecar.bean.Response;
import com.evlevex.geecar.bean.SubscribePickupFreeResult;
import com.evlevex.geecar.model.http.ResponseCallback;
import com.evlevex.geecar.model.action.Operation;
import com.evlevex.geecar.util.GsonUtil;
import com.evlevex.geecar.util.LogUtil;

class PickupFreeCallback implements ResponseCallback {

	final SubscribeActionImpl subscribeAction;
	final Operation operation;

	PickupFreeCallback(SubscribeActionImpl subscribeAction, Operation operation) {
		this.subscribeAction = subscribeAction;
		this.operation = operation;
	}

	@Override
	public void onSuccess(int status, String content) {
		LogUtil.debug("SubscribeActionImpl", "subscribePickupFree response:"
				+ content);
		Response<SubscribePickupFreeResult> response = (Response<SubscribePickupFreeResult>) GsonUtil.fromJson(
				content, new PickupFreeResponseType(this).getType());
		if (response != null && response.isSuccess()) {
			// This call runs under its own Operation, UserAction_setFreePickupTime, so its outcome
			// is reported apart from the booking operation.
			subscribeAction.dataManager
					.getUserAction()
					.setFreePickupTime(
							response.getResult().getFreepick_total(),
							response.getResult().getFreepick_used(),
							Operation.UserAction_setFreePickupTime);

			subscribeAction.notifySuccess(operation, status);
		} else if (response == null) {
			subscribeAction
					.notifyFailure(
							operation,
							status,
							subscribeAction.context
									.getString(R.string.subscribe_fail));
		} else {
			subscribeAction.notifyFailure(operation, status,
					response.getReason());
		}
	}

	@Override
	public void onFailure(int status, String content) {
		LogUtil.debug("SubscribeActionImpl", "subscribePickupFree onFailure:"
				+ content);
		subscribeAction.notifyFailure(operation, -3332, null);
	}
}
