/*
 * A subscribe-button click handler that forwards its captured row position to the adapter's
 * listener, and does nothing while the listener is null.
 */
package com.evlevex.geecar.adapter;

import android.view.View;

class CarClickListener implements View.OnClickListener {

	final int position;
	final CarAdapter adapter;

	CarClickListener(CarAdapter ad, int position) {
		adapter = ad;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onCarSelected(position);
		}
	}

}
