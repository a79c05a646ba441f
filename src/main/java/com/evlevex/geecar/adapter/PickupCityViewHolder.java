/*
 * Caches a city row's TextView so rebinding skips findViewById.
 */
package com.evlevex.geecar.adapter;

import android.widget.TextView;

class PickupCityViewHolder {
	TextView cityText;

	final PickupCityAdapter adapter;

	PickupCityViewHolder(PickupCityAdapter ad) {
		adapter = ad;
	}
}
