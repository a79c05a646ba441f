/*
 * This Gson TypeToken subclass supplies the Config type for parsing the configuration reply.
 */
package com.evlevex.geecar.model.action.impl;

import com.evlevex.geecar.bean.Config;
import com.google.gson.reflect.TypeToken;

class ConfigTypeToken extends TypeToken<Config> {

	final ConfigCallback owner;

	ConfigTypeToken(final ConfigCallback owner) {
		super();
		this.owner = owner;
	}
}
