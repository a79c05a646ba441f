/*
 * Gets a one-shot, high-accuracy fix from the AMap location client and keeps it as the current
 * Location, cached in preferences. The constructor loads the cached location and starts locating
 * at once. Each startLocating call records which Operation the next fix answers, and
 * onLocationChanged reports under that key.
 */
package com.evlevex.geecar.model.action.impl;

import android.content.Context;
import android.os.Handler;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.evlevex.geecar.bean.Location;
import com.evlevex.geecar.model.DataManager;
import com.evlevex.geecar.model.http.HttpRequester;
import com.evlevex.geecar.model.action.LocationAction;
import com.evlevex.geecar.model.action.Operation;
import com.evlevex.geecar.util.PreferenceStore;

import java.util.concurrent.ExecutorService;

public class LocationActionImpl extends BaseActionImpl implements LocationAction, AMapLocationListener {

	private AMapLocationClient locationClient;
	private AMapLocationClientOption locationOption;
	private Location location;
	/**
	 * Only the latest key is kept. A second startLocating call before the fix arrives replaces the
	 * first key, so a single result is reported under the newer key.
	 */
	private Operation pendingOperation;

	public LocationActionImpl(Context context, final DataManager dataManager, final HttpRequester httpRequester,
			final Handler handler, final ExecutorService executor) {
		super(context, dataManager, httpRequester, handler, executor);

		this.locationClient = new AMapLocationClient(context);
		this.locationOption = new AMapLocationClientOption();
		// In once mode the client delivers a single fix for each start.
		this.locationOption.setOnceLocation(true);
		this.locationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
		this.locationClient.setLocationListener(this);
		this.locationClient.setLocationOption(locationOption);

		this.location = PreferenceStore.getLocation(context);

		startLocating(Operation.LocationAction_Location);
	}

	@Override
	public Location getLocation() {
		return this.location;
	}

	public void startLocating(Operation operation) {
		pendingOperation = operation;
		locationClient.startLocation();
	}

	private void stopLocating() {
		locationClient.stopLocation();
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (amapLocation != null) {
			// Error code 0 means success. The cached Location object is updated in place, so
			// anyone holding the reference from getLocation sees the new values.
			if (amapLocation.getErrorCode() == 0) {
				// 定位成功
				location.setLatitude(amapLocation.getLatitude());
				location.setLongitude(amapLocation.getLongitude());
				location.setCity(amapLocation.getCity());
				PreferenceStore.saveLocation(context, location);
				stopLocating();

				notifySuccess(pendingOperation, 0);
			} else {
				// The AMap error code and text are passed straight through; a non-empty text
				// bypasses the default messages in notifyFailure.
				notifyFailure(pendingOperation, amapLocation.getErrorCode(), amapLocation.getErrorInfo());
			}
		} else {
			// A null fix reports -1 with a fixed literal message.
			notifyFailure(pendingOperation, -1, "定位失败!");
		}
	}
}
