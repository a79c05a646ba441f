/*
 * Gson TypeToken subclass that gives OrderListCallback the OrderListResult type for parsing
 * order-list replies.
 */
package com.evlevex.geecar.model.action.impl;

import com.evlevex.geecar.bean.OrderListResult;
import com.google.gson.reflect.TypeToken;

class OrderListResponseType extends TypeToken<OrderListResult> {
	final OrderListCallback callback;

	OrderListResponseType(OrderListCallback callback) {
		super();
		this.callback = callback;
	}
}
