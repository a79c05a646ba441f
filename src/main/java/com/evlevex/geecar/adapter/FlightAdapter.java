/*
 * An adapter for flight rows that shows each Flight's number and a from-to city line. It attaches
 * no click handling, so rows only display data.
 */
package com.evlevex.geecar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlevex.geecar.R;
import com.evlevex.geecar.bean.Flight;

public class FlightAdapter extends BaseListAdapter<Flight> {

	public FlightAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		FlightViewHolder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.item_history_flight, null);
			holder = new FlightViewHolder(this);

			holder.flightNumber = (TextView) view.findViewById(R.id.txt_flight_number);
			holder.flightPath = (TextView) view.findViewById(R.id.txt_flight_path);
			view.setTag(holder);
		} else {
			holder = (FlightViewHolder) view.getTag();
		}
		Flight flight = (Flight) getItem(position);
		holder.flightNumber.setText(flight.getFno());
		// Shows the departure city, a spaced hyphen and the arrival city, for example "A - B".
		// String concatenation prints a null city as "null".
		holder.flightPath.setText(flight.getFrom_city() + " - " + flight.getTo_city());

		return view;
	}

}
