/*
 * Gson TypeToken subclass that supplies ResultBean as the parse type for SubscribeCarCallback.
 */
package com.evlevex.geecar.model.action.impl;

import com.evlevex.geecar.bean.ResultBean;
import com.google.gson.reflect.TypeToken;

class SubscribeCarResponseType extends TypeToken<ResultBean> {
	final SubscribeCarCallback callback;

	SubscribeCarResponseType(SubscribeCarCallback callback) {
		super();
		this.callback = callback;
	}
}
