package com.evlevex.geecar.model.action.impl;

import com.evlevex.geecar.bean.Config;
import com.evlevex.geecar.model.http.ResponseCallback;
import com.evlevex.geecar.model.action.Operation;
import com.evlevex.geecar.util.GsonUtil;
import com.evlevex.geecar.util.LogUtil;
import com.evlevex.geecar.util.PreferenceStore;

class ConfigCallback implements ResponseCallback {

	final ConfigActionImpl outer;
	final Operation operation;

	ConfigCallback(final ConfigActionImpl outer, final Operation operation) {
		this.outer = outer;
		this.operation = operation;
	}

	@Override
	public void onSuccess(final int statusCode, final String responseBody) {
		final String logLabel = "ConfigActionImpl";
		LogUtil.debug(logLabel, "updateConfig response:" + responseBody);
		final Config config = (Config) GsonUtil.fromJson(responseBody, new ConfigTypeToken(this).getType());
		if (config != null) {
			outer.configLoaded = true;
			outer.config = config;
			PreferenceStore.saveConfig(outer.context, responseBody);
			outer.notifySuccess(operation, statusCode);
		} else {
			outer.notifyFailure(operation, statusCode, "");
		}
	}

	@Override
	public void onFailure(final int statusCode, final String responseBody) {
		final String logLabel = "ConfigActionImpl";
		LogUtil.debug(logLabel, "updateConfig onFailure:" + responseBody);
		outer.notifyFailure(operation, -3332, null);
	}

}
