/*
 * HttpRequester backed by one shared AsyncHttpClient. Every send is an asynchronous form POST, and
 * its outcome is routed through LoopjResponseHandler to the caller's callback.
 */
package com.evlevex.geecar.model.http.impl;

import com.evlevex.geecar.model.http.HttpRequester;
import com.evlevex.geecar.model.http.ResponseCallback;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.Map;

public class LoopjHttpRequester implements HttpRequester {

	/**
	 * Created eagerly at class load, so all callers share one client.
	 */
	private static LoopjHttpRequester instance = new LoopjHttpRequester();
	private AsyncHttpClient client;

	private LoopjHttpRequester() {
		client = new AsyncHttpClient();
	}

	public static LoopjHttpRequester getInstance() {
		return instance;
	}

	@Override
	public void send(String url, Map<String, String> params, ResponseCallback callback) {
		client.post(url, new RequestParams(params), new LoopjResponseHandler(this, callback));
	}

}
