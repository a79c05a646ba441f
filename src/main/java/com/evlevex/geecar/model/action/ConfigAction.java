/*
 * Exposes the app configuration, device id and screen width; config updates and version checks
 * answer listeners under the given Operation.
 */
package com.evlevex.geecar.model.action;

import com.evlevex.geecar.bean.Config;

public interface ConfigAction extends ActionSource {
	
boolean isConfigLoaded();
	
	Config getConfig();

	void updateConfig(Operation key);
	
	void checkVersion(Operation key);

	String getDeviceId();

	int getScreenWidth();
}
