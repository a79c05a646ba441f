/*
 * A click handler that holds one PickupCity and, when tapped, passes that city's name string to
 * the adapter's listener if one is set.
 */
package com.evlevex.geecar.adapter;

import android.view.View;

import com.evlevex.geecar.bean.PickupCity;

class PickupCityClickListener implements View.OnClickListener {

	final PickupCity city;
	final PickupCityAdapter adapter;

	PickupCityClickListener(PickupCityAdapter ad, PickupCity city) {
		adapter = ad;
		this.city = city;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			// The name is read from the PickupCity at click time, not at bind time.
			adapter.listener.onCitySelected(city.getCity());
		}
	}

}
