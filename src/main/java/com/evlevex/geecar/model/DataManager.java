/*
 * Builds the four actions once, wiring each to the same context, requester, main-thread handler
 * and single-thread executor, and hands them out through getters; only the subscribe action is
 * ever rebuilt, on logout.
 */
package com.evlevex.geecar.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evlevex.geecar.model.action.ConfigAction;
import com.evlevex.geecar.model.action.LocationAction;
import com.evlevex.geecar.model.action.SubscribeAction;
import com.evlevex.geecar.model.action.UserAction;
import com.evlevex.geecar.model.action.impl.ConfigActionImpl;
import com.evlevex.geecar.model.action.impl.LocationActionImpl;
import com.evlevex.geecar.model.action.impl.SubscribeActionImpl;
import com.evlevex.geecar.model.action.impl.UserActionImpl;
import com.evlevex.geecar.model.http.HttpRequester;
import com.evlevex.geecar.model.http.impl.LoopjHttpRequester;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Creates and holds the app's actions. Each is given the context, this manager, the shared
 * requester, a main-thread handler and one executor.
 */
public class DataManager {

	private Context context;
	private HttpRequester requester;
	private Handler handler;
	private ExecutorService executor;

	private ConfigAction configAction;
	private UserAction userAction;
	private SubscribeAction subscribeAction;
	private LocationAction locationAction;

	public DataManager(Context context) {
		this.context = context;
		// The requester comes from a shared singleton, so every action here uses the same one.
		this.requester = LoopjHttpRequester.getInstance();
		// Bound to the main looper whatever thread builds the manager, so work posted through it
		// runs on the UI thread.
		this.handler = new Handler(Looper.getMainLooper());
		// One worker thread: tasks from all four actions run one at a time, in the order
		// submitted.
		this.executor = Executors.newSingleThreadExecutor();

		// Each action is passed this before the constructor ends, so while configAction is built
		// the later action fields are still null.
		configAction = new ConfigActionImpl(context, this, requester, handler, executor);
		userAction = new UserActionImpl(context, this, requester, handler, executor);
		subscribeAction = new SubscribeActionImpl(context, this, requester, handler, executor);
		locationAction = new LocationActionImpl(context, this, requester, handler, executor);
	}

	public ConfigAction getConfigAction() {
		return configAction;
	}

	public UserAction getUserAction() {
		return userAction;
	}

	public SubscribeAction getSubscribeAction() {
		return subscribeAction;
	}

	public LocationAction getLocationAction() {
		return locationAction;
	}

	/**
	 * Called by the logout after the user is cleared: the records and orders of that user are
	 * dropped with the action that held them.
	 */
	public void onLogout() {
		// Only the reference held here changes; callers must fetch it again through
		// getSubscribeAction, since one taken earlier still holds the old user's records.
		subscribeAction = new SubscribeActionImpl(context, this, requester, handler, executor);
	}
}
