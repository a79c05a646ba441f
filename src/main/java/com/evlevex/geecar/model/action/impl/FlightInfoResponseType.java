/*
 * Gson TypeToken subclass that captures the generic type Response<FlightInfoResult>, which a plain
 * class literal cannot express, for FlightInfoCallback.
 */
package com.evlevex.geecar.model.action.impl;

import com.evlevex.geecar.bean.FlightInfoResult;
import com.evlevex.geecar.bean.Response;
import com.google.gson.reflect.TypeToken;

class FlightInfoResponseType extends TypeToken<Response<FlightInfoResult>> {
	final FlightInfoCallback callback;

	FlightInfoResponseType(FlightInfoCallback callback) {
		super();
		this.callback = callback;
	}
}
