/*
 * Caches a row's airport TextView so that rebinding a recycled row skips findViewById.
 */
package com.evlevex.geecar.adapter;

import android.widget.TextView;

class AirportViewHolder {
	TextView airportText;

	final AirportAdapter adapter;

	AirportViewHolder(AirportAdapter ad) {
		adapter = ad;
	}
}
