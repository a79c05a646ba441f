/*
 * This Gson TypeToken subclass keeps the full Response<Void> generic type available at runtime for
 * parsing.
 */
package com.evlevex.geecar.model.action.impl;

import com.evlevex.geecar.bean.Response;
import com.google.gson.reflect.TypeToken;

class AddAuthorizationTypeToken extends TypeToken<Response<Void>> {

	final AddAuthorizationCallback owner;

	AddAuthorizationTypeToken(final AddAuthorizationCallback owner) {
		super();
		this.owner = owner;
	}
}
