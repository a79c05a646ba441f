/*
 * Subclassing TypeToken with Response<Void> as its argument lets getType() hand gson the full
 * generic type.
 */
package com.evlevex.geecar.model.action.impl;

import com.evlevex.geecar.bean.Response;
import com.google.gson.reflect.TypeToken;

class AddUsualContactTypeToken extends TypeToken<Response<Void>> {

	final AddUsualContactCallback owner;

	AddUsualContactTypeToken(final AddUsualContactCallback owner) {
		super();
		this.owner = owner;
	}
}
