/*
 * Both outcomes carry the HTTP status code and the response body as text.
 */
package com.evlevex.geecar.model.http;

/**
 * 对响应结果的回调通用接口
 */
public interface ResponseCallback {
	void onSuccess(int statusCode, String responseBody);

	void onFailure(int statusCode, String responseBody);
}
