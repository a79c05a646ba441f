/*
 * The Application subclass whose onCreate builds the DataManager, sets the log level and
 * initializes AppInitializer and ImageLoaderHelper based on a hard-coded environment name. Other
 * code reaches the DataManager through getDataManager.
 */
package com.evlevex.geecar;

import android.app.Application;

import com.evlevex.geecar.model.DataManager;
import com.evlevex.geecar.util.AppInitializer;
import com.evlevex.geecar.util.ImageLoaderHelper;
import com.evlevex.geecar.util.LogUtil;

public class GeecarApplication extends Application {

	private String environment;

	private DataManager dataManager;

	/**
	 * Returns null until onCreate has run.
	 */
	public DataManager getDataManager() {
		return dataManager;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		dataManager = new DataManager(this);

		// Because environment is fixed to "production", only the first branch runs: log level 4
		// plus AppInitializer.init. The "beta" branch and the else branch, which skips
		// AppInitializer entirely, run only if this assignment changes.
		environment = "production";
		if (environment.equals("production")) {
			LogUtil.setLogLevel(4);
			AppInitializer.getInstance().init(getApplicationContext());
		} else if (environment.equals("beta")) {
			LogUtil.setLogLevel(3);
			AppInitializer.getInstance().init(getApplicationContext());
		} else {
			LogUtil.setLogLevel(0);
		}
		ImageLoaderHelper.getInstance().init(this, environment);
		LogUtil.debug("GeecarApplication", "environment: " + environment);
	}
}
