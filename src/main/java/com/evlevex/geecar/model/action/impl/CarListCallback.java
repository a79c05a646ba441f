/*
 * Handles the car-list page reply for SubscribeActionImpl and merges the parsed cars into its
 * shared carList, carCursor and hasMoreCars fields before notifying. Page 1 replaces the list.
 * Other pages are appended only when they directly follow carCursor. A body that does not parse as
 * a CarListResult is parsed again as a ResultBean to recover a failure reason.
 */
package com.evlevex.geecar.model.action.impl;

import com.evlevex.geecar.bean.CarListResult;
import com.evlevex.geecar.bean.ResultBean;
import com.evlevex.geecar.model.http.ResponseCallback;
import com.evlevex.geecar.model.action.Operation;
import com.evlevex.geecar.util.GsonUtil;
import com.evlevex.geecar.util.LogUtil;

// Request callback
class CarListCallback implements ResponseCallback {

	final SubscribeActionImpl subscribeAction;
	final Operation operation;
	final int cursor;

	CarListCallback(SubscribeActionImpl subscribeAction, int cursor,
			Operation operation) {
		this.subscribeAction = subscribeAction;
		this.cursor = cursor;
		this.operation = operation;
	}

	@Override
	public void onSuccess(int status, String responseContent) {
		LogUtil.debug("SubscribeActionImpl", "listCar response:"
				+ responseContent);

		CarListResult response = (CarListResult) GsonUtil.fromJson(responseContent,
				new CarListResponseType(this).getType());

		if (response != null) {
			if (cursor == 1) {
				subscribeAction.carCursor = 1;
				subscribeAction.carList.clear();
				if (response.getCar_list() != null) {
					subscribeAction.carList.addAll(response.getCar_list());
				}
				subscribeAction.hasMoreCars = response.getCar_remaining() > 0;
				subscribeAction.notifySuccess(operation, 1);
			} else if (cursor == subscribeAction.carCursor + 1) {
				// Example: with carCursor at 2, a reply for page 3 is appended and carCursor moves
				// to 3. A duplicate page-3 reply arriving later fails this test and is dropped
				// without any notification.
				subscribeAction.carCursor = cursor;
				if (response.getCar_list() != null) {
					subscribeAction.carList.addAll(response.getCar_list());
				}
				subscribeAction.hasMoreCars = response.getCar_remaining() > 0;
				subscribeAction.notifySuccess(operation, 1);
			}
		} else {
			ResultBean resultBean = (ResultBean) GsonUtil.fromJson(responseContent,
					new CarListErrorType(this).getType());
			subscribeAction
					.notifyFailure(operation, 0,
							resultBean == null ? "" : resultBean.getReason());
		}
	}

	@Override
	public void onFailure(int status, String responseContent) {
		LogUtil.debug("SubscribeActionImpl", "listCar onFailure:"
				+ responseContent);
		subscribeAction.notifyFailure(operation, -3332, null);
	}
}
