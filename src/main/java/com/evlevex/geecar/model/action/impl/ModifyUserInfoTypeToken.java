/*
 * This Gson TypeToken subclass supplies the ResultBean type when parsing the profile-edit reply.
 */
package com.evlevex.geecar.model.action.impl;

import com.evlevex.geecar.bean.ResultBean;
import com.google.gson.reflect.TypeToken;

class ModifyUserInfoTypeToken extends TypeToken<ResultBean> {

	final ModifyUserInfoCallback owner;

	ModifyUserInfoTypeToken(final ModifyUserInfoCallback owner) {
		super();
		this.owner = owner;
	}
}
