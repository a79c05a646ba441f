/*
 * Adapts the text handler's callbacks to ResponseCallback. It passes the status and body through
 * and drops the headers and the Throwable, so callers never see the cause of an error.
 */
package com.evlevex.geecar.model.http.impl;

import com.evlevex.geecar.model.http.ResponseCallback;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

class LoopjResponseHandler extends TextHttpResponseHandler {

	final LoopjHttpRequester owner;
	final ResponseCallback callback;

	LoopjResponseHandler(final LoopjHttpRequester owner, ResponseCallback callback) {
		super();
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseBody) {
		// The library calls this with the body already decoded to a String.
		this.callback.onSuccess(statusCode, responseBody);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
		this.callback.onFailure(statusCode, responseBody);
	}
}
