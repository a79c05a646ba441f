package com.evlevex.geecar.model.action.impl;

import com.evlevex.geecar.bean.Response;
import com.google.gson.reflect.TypeToken;

class UsualContactsTypeToken extends TypeToken<Response<Void>> {

	final UsualContactsCallback owner;

	UsualContactsTypeToken(final UsualContactsCallback owner) {
		super();
		this.owner = owner;
	}
}
