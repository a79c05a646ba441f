/*
 * Gson TypeToken subclass capturing CarListResult, so CarListCallback can parse car-list replies
 * by that type.
 */
package com.evlevex.geecar.model.action.impl;

import com.evlevex.geecar.bean.CarListResult;
import com.google.gson.reflect.TypeToken;

class CarListResponseType extends TypeToken<CarListResult> {
	final CarListCallback callback;

	CarListResponseType(CarListCallback callback) {
		super();
		this.callback = callback;
	}
}
