/*
 * Caches a flight row's number and path TextViews so rebinding skips lookups.
 */
package com.evlevex.geecar.adapter;

import android.widget.TextView;

class FlightViewHolder {
	TextView flightNumber;
	TextView flightPath;

	final FlightAdapter adapter;

	FlightViewHolder(FlightAdapter ad){
		adapter = ad;
	}
}
