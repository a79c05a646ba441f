package com.evlevex.geecar.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached in the row tag to spare findViewById on recycled rows.
 */
class BusinessViewHolder {
	ImageView cover;
	TextView title;
	TextView slogan;

	final BusinessAdapter adapter;

	BusinessViewHolder(BusinessAdapter ad) {
		adapter = ad;
	}
}
