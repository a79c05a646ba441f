/*
 * Caches the four TextViews of a subscribe-record row so rebinding skips findViewById lookups.
 */
package com.evlevex.geecar.adapter;

import android.widget.TextView;

class SubscribeRecordViewHolder {
	TextView flightInfo;
	TextView pickupTime;
	TextView subscribeForWho;
	TextView landAirport;

	final SubscribeRecordAdapter adapter;

	SubscribeRecordViewHolder(SubscribeRecordAdapter ad) {
		adapter = ad;
	}
}
