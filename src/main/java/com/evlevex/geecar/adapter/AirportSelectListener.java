/*
 * A callback that receives the airport string of a tapped row.
 */
package com.evlevex.geecar.adapter;

public interface AirportSelectListener {
	public void onAirportSelected(String airport);
}
