/*
 * Caches the five TextViews of an order row so rebinding skips findViewById.
 */
package com.evlevex.geecar.adapter;

import android.widget.TextView;

class OrderViewHolder {
	TextView license;
	TextView brandModel;
	TextView useTime;
	TextView price;
	TextView status;

	final OrderAdapter adapter;

	OrderViewHolder(OrderAdapter ad) {
		adapter = ad;
	}
}
