/*
 * Gson TypeToken subclass that captures ResultBean as the target type for parsing failure bodies.
 */
package com.evlevex.geecar.model.action.impl;

import com.evlevex.geecar.bean.ResultBean;
import com.google.gson.reflect.TypeToken;

class CarListErrorType extends TypeToken<ResultBean> {
	final CarListCallback callback;

	CarListErrorType(CarListCallback callback) {
		super();
		this.callback = callback;
	}
}
