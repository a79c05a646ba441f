/*
 * Gson TypeToken subclass that captures Response<SubscribeRecordsResult>, so
 * SubscribeRecordsCallback can parse the generic reply type despite erasure.
 */
package com.evlevex.geecar.model.action.impl;

import com.evlevex.geecar.bean.Response;
import com.evlevex.geecar.bean.SubscribeRecordsResult;
import com.google.gson.reflect.TypeToken;

class SubscribeRecordsResponseType extends
		TypeToken<Response<SubscribeRecordsResult>> {
	final SubscribeRecordsCallback callback;

	SubscribeRecordsResponseType(SubscribeRecordsCallback callback) {
		super();
		this.callback = callback;
	}
}
