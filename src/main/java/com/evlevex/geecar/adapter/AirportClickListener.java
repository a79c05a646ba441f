/*
 * A click handler that captures one airport string and passes it to the adapter's listener when
 * tapped, or does nothing if no listener is set.
 */
package com.evlevex.geecar.adapter;

import android.view.View;

class AirportClickListener implements View.OnClickListener {

	final String airport;
	final AirportAdapter adapter;

	AirportClickListener(AirportAdapter ad, String airport) {
		adapter = ad;
		this.airport = airport;
	}

	@Override
	public void onClick(View v) {
		// The listener is read at click time, so a setListener call made after binding still takes
		// effect.
		if (adapter.listener != null) {
			adapter.listener.onAirportSelected(airport);
		}
	}

}
