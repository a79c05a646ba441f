/*
 * An adapter for PickupCity rows that shows each city's name. A tapped row reports that name to a
 * PickupCitySelectListener through a PickupCityClickListener attached on every bind.
 */
package com.evlevex.geecar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlevex.geecar.R;
import com.evlevex.geecar.bean.PickupCity;

public class PickupCityAdapter extends BaseListAdapter<PickupCity> {
	/**
	 * This field is package-private so the click listener can read it when tapped. While it is
	 * null, taps are ignored.
	 */
	PickupCitySelectListener listener;
	
	public PickupCityAdapter(Context context) {
		super(context);
	}
	
	public void setListener(PickupCitySelectListener l) {
		listener = l;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		PickupCityViewHolder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.item_pickup_city, null);
			holder = new PickupCityViewHolder(this);

			holder.cityText = (TextView) view.findViewById(R.id.txt_city);
			view.setTag(holder);
		} else {
			holder = (PickupCityViewHolder) view.getTag();
		}
		PickupCity city = (PickupCity) getItem(position);
		holder.cityText.setText(city.getCity());
		
		// A new listener is attached each bind so a recycled row reports the city it now shows,
		// not the one it showed before.
		view.setOnClickListener(new PickupCityClickListener(this, city));
		
		return view;
	}

}
