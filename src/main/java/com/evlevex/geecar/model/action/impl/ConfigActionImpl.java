/*
 * Collects the app version, device id and screen size once at construction, loads the cached
 * Config from preferences, then requests a fresh one from the server. ConfigCallback writes
 * configLoaded and config back into this object on a good reply. So isConfigLoaded stays false
 * until a request succeeds, even when a cached config exists.
 */
package com.evlevex.geecar.model.action.impl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.evlevex.geecar.bean.Config;
import com.evlevex.geecar.model.DataManager;
import com.evlevex.geecar.model.http.HttpRequester;
import com.evlevex.geecar.model.action.ConfigAction;
import com.evlevex.geecar.model.action.Operation;
import com.evlevex.geecar.util.LogUtil;
import com.evlevex.geecar.util.PreferenceStore;

import java.util.concurrent.ExecutorService;

public class ConfigActionImpl extends BaseActionImpl implements ConfigAction {

	private String versionName;
	private int versionCode;
	private String deviceId;
	private int screenWidth;
	private int screenHeight;

	/**
	 * These are package-private so ConfigCallback can set them directly.
	 */
	boolean configLoaded;
	Config config;

	public ConfigActionImpl(final Context context, final DataManager dataManager, final HttpRequester httpRequester,
			final Handler handler, final ExecutorService executor) {
		super(context, dataManager, httpRequester, handler, executor);

		try {
			final PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = info.versionName;
			versionCode = info.versionCode;
		} catch (final Exception e) {
			versionName = "0.0.1";
			versionCode = 1;
		}

		// Without telephony or the phone-state permission there is no device id, and the car list
		// is asked for without one.
		try {
			this.deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (final Exception e) {
			this.deviceId = null;
		}

		final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		this.screenWidth = displayMetrics.widthPixels;
		this.screenHeight = displayMetrics.heightPixels;

		this.config = PreferenceStore.getConfig(context);
		this.configLoaded = false;

		// Fired from the constructor under ConfigAction_updateConfig; only listeners registered by
		// the time the reply arrives hear of it.
		updateConfig(Operation.ConfigAction_updateConfig);
	}

	@Override
	public boolean isConfigLoaded() {
		return this.configLoaded;
	}

	@Override
	public Config getConfig() {
		// Never returns null. With no cached or fetched config, a new default Config is built on
		// every call, so changes made to it are not kept.
		return config == null ? new Config() : config;
	}

	@Override
	public void updateConfig(final Operation key) {
		LogUtil.debug("ConfigActionImpl", "updateConfig params: null");
		// No parameters are posted; the reply goes to ConfigCallback with the caller's key.
		this.httpRequester.send("http://www.carrental.example/apptest/Configuration/general", null, new ConfigCallback(this, key));
	}

	@Override
	public void checkVersion(final Operation key) {

	}

	@Override
	public String getDeviceId() {
		return deviceId;
	}

	@Override
	public int getScreenWidth() {
		return screenWidth;
	}
}
