/*
 * Handles the configuration reply for ConfigActionImpl. A body that parses to a Config becomes the
 * current config, is cached as raw text in preferences, and marks the config as loaded before
 * listeners are told.
 */
package com.evlevex.geecar.model.action.impl;

import com.evlevex.geecar.bean.Config;
import com.evlevex.geecar.model.http.ResponseCallback;
import com.evlevex.geecar.model.action.Operation;
import com.evlevex.geecar.util.GsonUtil;
import com.evlevex.geecar.util.LogUtil;
import com.evlevex.geecar.util.PreferenceStore;

class ConfigCallback implements ResponseCallback {

	final ConfigActionImpl configAction;
	final Operation operation;

	ConfigCallback(final ConfigActionImpl configAction, final Operation operation) {
		this.configAction = configAction;
		this.operation = operation;
	}

	@Override
	public void onSuccess(final int statusCode, final String responseBody) {
		LogUtil.debug("ConfigActionImpl", "updateConfig response:" + responseBody);
		final Config config = (Config) GsonUtil.fromJson(responseBody, new ConfigTypeToken(this).getType());
		if (config != null) {
			configAction.configLoaded = true;
			configAction.config = config;
			// The raw response body is stored, not a re-serialized Config.
			PreferenceStore.saveConfig(configAction.context, responseBody);
			configAction.notifySuccess(operation, statusCode);
		} else {
			// An empty message makes notifyFailure fall back to the request-failed text.
			configAction.notifyFailure(operation, statusCode, "");
		}
	}

	@Override
	public void onFailure(final int statusCode, final String responseBody) {
		LogUtil.debug("ConfigActionImpl", "updateConfig onFailure:" + responseBody);
		// A transport failure reports -3332, which maps to the network-connect-error text.
		configAction.notifyFailure(operation, -3332, null);
	}

}
