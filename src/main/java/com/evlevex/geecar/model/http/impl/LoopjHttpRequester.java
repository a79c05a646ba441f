package com.evlevex.geecar.model.http.impl;

import com.evlevex.geecar.model.http.HttpRequester;
import com.evlevex.geecar.model.http.ResponseCallback;
import com.loopj.android.http.RequestParams;

import java.util.Map;

public class LoopjHttpRequester implements HttpRequester {

	private static LoopjHttpRequester instance = new LoopjHttpRequester();
	private com.loopj.android.http.a client;

	private LoopjHttpRequester() {
		client = new com.loopj.android.http.a();
	}

	public static LoopjHttpRequester getInstance() {
		return instance;
	}

	@Override
	public void send(String url, Map<String, String> params, ResponseCallback callback) {
		client.a(url, new RequestParams(params), new LoopjResponseHandler(this, callback));
	}

}
