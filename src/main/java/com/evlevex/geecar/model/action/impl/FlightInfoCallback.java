/*
 * Parses a flight-info reply as a Response wrapping FlightInfoResult and, on success, stores the
 * flight in SubscribeActionImpl.flight, which getFlight then returns. Failures keep the HTTP
 * status and pick a reason: the local flight_info_query_fail string when the body does not parse,
 * otherwise the server's reason.
 */
package com.evlevex.geecar.model.action.impl;

import com.evlevex.geecar.R;
import com.evlevex.geecar.bean.FlightInfoResult;
import com.evlevex.geecar.bean.Response;
import com.evlevex.geecar.model.http.ResponseCallback;
import com.evlevex.geecar.model.action.Operation;
import com.evlevex.geecar.util.GsonUtil;
import com.evlevex.geecar.util.LogUtil;

class FlightInfoCallback implements ResponseCallback {

	final SubscribeActionImpl subscribeAction;
	final Operation operation;

	FlightInfoCallback(SubscribeActionImpl subscribeAction, Operation operation) {
		this.subscribeAction = subscribeAction;
		this.operation = operation;
	}

	@Override
	public void onSuccess(int status, String content) {
		LogUtil.debug("SubscribeActionImpl", "queryFlightInfo response:"
				+ content);
		Response<FlightInfoResult> response = (Response<FlightInfoResult>) GsonUtil.fromJson(content,
				new FlightInfoResponseType(this).getType());
		if (response != null && response.isSuccess()) {
			// Replaces any flight kept from an earlier query.
			subscribeAction.flight = response.getResult().getInfo();
			subscribeAction.notifySuccess(operation, status);
		} else if (response == null) {
			subscribeAction
					.notifyFailure(
							operation,
							status,
							subscribeAction.context
									.getString(R.string.flight_info_query_fail));
		} else {
			subscribeAction.notifyFailure(operation, status,
					response.getReason());
		}
	}

	@Override
	public void onFailure(int status, String content) {
		LogUtil.debug("SubscribeActionImpl",
				"queryFlightInfo onFailure:" + content);
		// Transport failures report the fixed code -3332 and a null reason in place of the
		// received status.
		subscribeAction.notifyFailure(operation, -3332, null);
	}
}
