/*
 * Gson TypeToken subclass capturing Response<SubscribePickupFreeResult>, so the generic wrapper
 * and its result type survive erasure when PickupFreeCallback parses a reply.
 */
package com.evlevex.geecar.model.action.impl;

import com.evlevex.geecar.bean.Response;
import com.evlevex.geecar.bean.SubscribePickupFreeResult;
import com.google.gson.reflect.TypeToken;

class PickupFreeResponseType extends
		TypeToken<Response<SubscribePickupFreeResult>> {
	final PickupFreeCallback callback;

	PickupFreeResponseType(PickupFreeCallback callback) {
		super();
		this.callback = callback;
	}
}
