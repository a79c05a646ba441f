/*
 * Unbound service that, on each start, fills gaps in the data held by the application's
 * DataManager. For a logged-in user it requests user info and usual contacts when either is not
 * yet loaded. Separately, it requests the config when that is not loaded. Each request is tagged
 * with its Operation so listeners can tell the results apart.
 */
package com.evlevex.geecar.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.evlevex.geecar.GeecarApplication;
import com.evlevex.geecar.model.DataManager;
import com.evlevex.geecar.model.action.ConfigAction;
import com.evlevex.geecar.model.action.Operation;
import com.evlevex.geecar.model.action.UserAction;
import com.evlevex.geecar.util.LogUtil;

public class CheckUserAndConfigService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.debug("CheckUserAndConfigService", "onStartCommand");
        DataManager dataManager = ((GeecarApplication) getApplication()).getDataManager();
        UserAction userAction = dataManager.getUserAction();
        ConfigAction configAction = dataManager.getConfigAction();

        // User data is requested only while logged in, whereas config is requested whatever the
        // login state.
        if (userAction.isLoggedIn()) {
            if (!userAction.isUserInfoLoaded()) {
                userAction.refreshUserInfo(Operation.UserAction_refreshUserInfo);
            }
            if (!userAction.isContactsLoaded()) {
                userAction.updateUsualContacts(Operation.UserAction_updateUsualContacts);
            }
        }
        if (!configAction.isConfigLoaded()) {
            configAction.updateConfig(Operation.ConfigAction_updateConfig);
        }

        // Keeps the base class's start mode; this class does not stop itself, so it stays started
        // after issuing the requests.
        return super.onStartCommand(intent, flags, startId);
    }
}
