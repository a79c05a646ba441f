/*
 * Reacts to a broadcast by checking connectivity. When connected it starts
 * CheckUserAndConfigService so that missing user and config data gets fetched; otherwise it only
 * logs.
 */
package com.evlevex.geecar.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evlevex.geecar.service.CheckUserAndConfigService;
import com.evlevex.geecar.util.LogUtil;
import com.evlevex.geecar.util.NetworkUtil;

public class NetWorkChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetworkUtil.isNetworkConnected(context)) {
            LogUtil.debug("NetWorkChangedReceiver", "onReceive network connected");
            // The service skips anything already loaded, so repeated connected broadcasts only
            // re-request what is still missing.
            context.startService(new Intent(context, CheckUserAndConfigService.class));
        } else {
            LogUtil.debug("NetWorkChangedReceiver", "onReceive network disconnected");
        }
    }
}
