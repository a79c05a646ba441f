/*
 * Reports whether the active network is a connected Wi-Fi or mobile link, and also requires the
 * background data setting to be on.
 */
package com.evlevex.geecar.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    public static boolean isNetworkConnected(Context ctx) {
        boolean result = false;
        ConnectivityManager cm = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or background data switched off, gives false. Other network types
        // skip both branches and also leave the result false.
        if (info != null && cm.getBackgroundDataSetting()) {
            int netType = info.getType();
            if (netType == ConnectivityManager.TYPE_WIFI) {
                result = info.isConnected();
            } else if (netType == ConnectivityManager.TYPE_MOBILE) {
                result = info.isConnected();
            }
        } else {
            result = false; // 没有网络连接
        }
        return result;
    }
}
