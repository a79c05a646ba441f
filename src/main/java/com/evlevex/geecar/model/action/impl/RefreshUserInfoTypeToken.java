/*
 * This Gson TypeToken subclass keeps the full Response<User> generic type at runtime, so the
 * user-info reply parses into a User result.
 */
package com.evlevex.geecar.model.action.impl;

import com.evlevex.geecar.bean.Response;
import com.evlevex.geecar.bean.User;
import com.google.gson.reflect.TypeToken;

class RefreshUserInfoTypeToken extends TypeToken<Response<User>> {

	final RefreshUserInfoCallback owner;

	RefreshUserInfoTypeToken(final RefreshUserInfoCallback owner) {
		super();
		this.owner = owner;
	}
}
