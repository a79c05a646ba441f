/*
 * Shared base for the action implementations. It holds the context, data manager, HTTP requester,
 * handler and executor passed to the constructor, plus a listener list. Subclasses and their
 * callbacks call notifySuccess or notifyFailure, which pass the result to every registered
 * listener in registration order.
 */
package com.evlevex.geecar.model.action.impl;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.evlevex.geecar.R;
import com.evlevex.geecar.model.DataManager;
import com.evlevex.geecar.model.http.HttpRequester;
import com.evlevex.geecar.model.action.ActionListener;
import com.evlevex.geecar.model.action.ActionSource;
import com.evlevex.geecar.model.action.Operation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class BaseActionImpl implements ActionSource {

	protected Context context;
	protected DataManager dataManager;
	protected HttpRequester httpRequester;
	/**
	 * Registration and notification both use this same list.
	 */
	private List<ActionListener> listeners;
	protected Handler handler;
	protected ExecutorService executor;

	public BaseActionImpl(final Context context, final DataManager dataManager, final HttpRequester httpRequester,
			final Handler handler, final ExecutorService executor) {
		this.context = context;
		this.dataManager = dataManager;
		this.httpRequester = httpRequester;
		this.listeners = new ArrayList<ActionListener>();
		this.handler = handler;
		this.executor = executor;
	}

	protected void notifySuccess(Operation type, int successCode) {
		for (final ActionListener listener : listeners) {
			if (listener != null) {
				listener.onSuccess(type, successCode);
			}
		}
	}

	protected void notifyFailure(Operation type, int errorCode, String message) {
		// A null or empty message is replaced by localized text chosen by code. For example, -3332
		// gives the network-connect-error string, while -3331 or any other code, such as 500,
		// gives request-failed.
		if (TextUtils.isEmpty(message)) {
			switch (errorCode) {
			case -3333:
				message = context.getString(R.string.param_error);
				break;
			case -3332:
				message = context.getString(R.string.network_connect_error);
				break;
			case -3331:
				message = context.getString(R.string.request_fail);
				break;
			default:
				message = context.getString(R.string.request_fail);
				break;
			}
		}

		for (final ActionListener listener : listeners) {
			if (listener != null) {
				listener.onFailure(type, errorCode, message);
			}
		}
	}

	@Override
	public void addListener(final ActionListener listener) {
		if (listener != null) {
			// There is no duplicate check, so a listener added twice receives every result twice.
			listeners.add(listener);
		}
	}

	@Override
	public void removeListener(final ActionListener listener) {
		if (listener != null && listeners.contains(listener)) {
			// Removes only the first occurrence; the contains check just skips listeners that are
			// absent.
			listeners.remove(listener);
		}
	}
}
