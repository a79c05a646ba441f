/*
 * Handles an order-list page reply for SubscribeActionImpl, parsing it as an OrderListResult and
 * merging it into the shared orderList, orderCursor and hasMoreOrders fields. There is no success
 * flag here: any parsed body counts as data. Only an unparseable body becomes a failure, carrying
 * the HTTP status and an empty reason.
 */
package com.evlevex.geecar.model.action.impl;

import com.evlevex.geecar.bean.OrderListResult;
import com.evlevex.geecar.model.http.ResponseCallback;
import com.evlevex.geecar.model.action.Operation;
import com.evlevex.geecar.util.GsonUtil;
import com.evlevex.geecar.util.LogUtil;

class OrderListCallback implements ResponseCallback {

	final SubscribeActionImpl subscribeAction;
	final Operation operation;
	final int cursor;

	OrderListCallback(SubscribeActionImpl subscribeAction, int cursor,
			Operation operation) {
		this.subscribeAction = subscribeAction;
		this.cursor = cursor;
		this.operation = operation;
	}

	@Override
	public void onSuccess(int status, String responseContent) {
		LogUtil.debug("SubscribeActionImpl", "listOrder response:"
				+ responseContent);
		OrderListResult response = (OrderListResult) GsonUtil.fromJson(responseContent,
				new OrderListResponseType(this).getType());
		if (response != null) {
			if (cursor == 1) {
				subscribeAction.orderCursor = 1;
				subscribeAction.orderList.clear();
				subscribeAction.orderList.addAll(response.getOrder_list());
				subscribeAction.hasMoreOrders = response.getOrder_remaining() > 0;
				subscribeAction.notifySuccess(operation, 1);
			} else if (cursor == subscribeAction.orderCursor + 1) {
				subscribeAction.orderCursor = cursor;
				subscribeAction.orderList.addAll(response.getOrder_list());
				subscribeAction.hasMoreOrders = response.getOrder_remaining() > 0;
				subscribeAction.notifySuccess(operation, 1);
			}
		} else {
			subscribeAction.notifyFailure(operation, status, "");
		}
	}

	@Override
	public void onFailure(int status, String responseContent) {
		LogUtil.debug("SubscribeActionImpl", "listOrder onFailure:"
				+ responseContent);
		subscribeAction.notifyFailure(operation, -3332, null);

	}
}
