/*
 * A callback that receives the name of the pickup city tapped in the list.
 */
package com.evlevex.geecar.adapter;

public interface PickupCitySelectListener {
	public void onCitySelected(String city);
}
