/*
 * Lets ActionListener objects register for, or stop receiving, action outcomes.
 */
package com.evlevex.geecar.model.action;

public interface ActionSource {

	void addListener(ActionListener listener);

	void removeListener(ActionListener listener);
}
