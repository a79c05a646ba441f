/*
 * Checks that regained connectivity restarts the user and config refresh. With a saved login and
 * the backend down, a restarted app fails to load user info, contacts and config. A connectivity
 * broadcast with no active network then starts nothing. One with a connected Wi-Fi network starts
 * CheckUserAndConfigService, which, run by hand, reloads all three. The test listens to both
 * actions and collects the operations that fail.
 */
package com.evlevex.geecar;

import static com.evlevex.geecar.Backend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evlevex.geecar.model.action.ActionListener;
import com.evlevex.geecar.model.action.ConfigAction;
import com.evlevex.geecar.model.action.Operation;
import com.evlevex.geecar.model.action.UserAction;
import com.evlevex.geecar.service.CheckUserAndConfigService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.HashSet;
import java.util.Set;

public class NetworkBackTest extends BackendTest implements ActionListener {

    /**
     * A set counts each failing operation once, so a size of 3 means that three different
     * operations failed.
     */
    private final Set<Operation> failed = new HashSet<>();

    @Override
    public void onSuccess(Operation type, int successCode) {
    }

    @Override
    public void onFailure(Operation type, int errorCode, String message) {
        failed.add(type);
    }

    /**
     * The start of CheckUserAndConfigService among the services started since the last call.
     */
    private static Intent startedCheck(Context app) {
        // Drains every service start recorded so far and keeps the last start of the check
        // service, or null if there was none. Because the queue is emptied, the next call sees
        // only later starts.
        Intent check = null;
        for (Intent started; (started = shadowOf((android.app.Application) app).getNextStartedService()) != null; ) {
            if (started.getComponent().getClassName().equals(CheckUserAndConfigService.class.getName())) {
                check = started;
            }
        }
        return check;
    }

    @Test
    public void networkBackStartsTheServiceWhichRefreshesUserContactsAndConfig() {
        Backend.login("13800002101");
        Backend.server().setAvailable(false);
        GeecarApplication app = (GeecarApplication) RuntimeEnvironment.getApplication();
        // The app starts again with the saved user while the backend can't be reached.
        app.onCreate();
        UserAction users = app.getDataManager().getUserAction();
        ConfigAction config = app.getDataManager().getConfigAction();
        // The listeners join after onCreate, so only failures reported after this point are
        // counted.
        users.addListener(this);
        config.addListener(this);
        await("the failed start", () -> failed.size() == 3);
        assertFalse(users.isUserInfoLoaded() || users.isContactsLoaded() || config.isConfigLoaded());

        ShadowConnectivityManager network = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        network.setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Robolectric delivers broadcasts through the main looper, so time passes before the
        // started services are read.
        Backend.pass(16);
        assertNull(startedCheck(app));

        Backend.server().setAvailable(true);
        // The network is now a connected Wi-Fi network with background data on, and the backend is
        // reachable again for the refresh.
        network.setBackgroundDataSetting(true);
        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Backend.pass(16);
        Intent service = startedCheck(app);
        assertEquals(CheckUserAndConfigService.class.getName(), service.getComponent().getClassName());
        // Robolectric does not run a started service, so it is created and started here with the
        // captured intent.
        Robolectric.buildService(CheckUserAndConfigService.class, service).create().startCommand(0, 1);
        await("the refreshed user, contacts and config",
                () -> users.isUserInfoLoaded() && users.isContactsLoaded() && config.isConfigLoaded());
    }
}
