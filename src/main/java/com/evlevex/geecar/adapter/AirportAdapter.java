/*
 * A list adapter that shows airport name strings, one row per string. A tapped row's name is
 * reported to an AirportSelectListener through an AirportClickListener attached during each bind.
 */
package com.evlevex.geecar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlevex.geecar.R;

public class AirportAdapter extends BaseListAdapter<String> {
	/**
	 * This field is package-private so AirportClickListener can read it when a tap happens. While
	 * it is null, taps are ignored.
	 */
	AirportSelectListener listener;

	public AirportAdapter(Context context) {
		super(context);
	}

	public void setListener(AirportSelectListener l) {
		listener = l;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		AirportViewHolder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.item_airport, null);
			holder = new AirportViewHolder(this);

			holder.airportText = (TextView) view.findViewById(R.id.txt_airport);

			view.setTag(holder);
		} else {
			holder = (AirportViewHolder) view.getTag();
		}
		String airport = (String) getItem(position);

		holder.airportText.setText(airport);

		// A fresh listener is attached on every bind because a recycled row may now show a
		// different airport. Keeping the old listener would report the airport the row showed
		// before.
		view.setOnClickListener(new AirportClickListener(this, airport));

		return view;
	}

}
