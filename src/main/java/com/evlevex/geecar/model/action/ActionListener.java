/*
 * Receives the outcome of each Operation: a success code, or an error code with a message.
 */
package com.evlevex.geecar.model.action;

public interface ActionListener {
	void onSuccess(Operation type, int successCode);

	void onFailure(Operation type, int errorCode, String message);
}
