/*
 * Caches a contact row's name and phone TextViews for reuse when rows are recycled.
 */
package com.evlevex.geecar.adapter;

import android.widget.TextView;

class UsualContactViewHolder {
	TextView name;
	TextView phone;

	final UsualContactAdapter adapter;

	UsualContactViewHolder(UsualContactAdapter ad) {
		adapter = ad;
	}
}
