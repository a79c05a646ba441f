/*
 * Takes a URL, a parameter map and a callback; implementations deliver the outcome to that
 * callback.
 */
package com.evlevex.geecar.model.http;

import java.util.Map;

/**
 * 发送请求并接收响应通用接口
 */
public interface HttpRequester {
	void send(String url, Map<String, String> params, ResponseCallback callback);
}
