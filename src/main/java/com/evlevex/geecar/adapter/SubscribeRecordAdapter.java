/*
 * An adapter for SubscribeRecord rows that shows flight info, pickup time, who the pickup is for,
 * and the landing city. Flight info and the person line are built by the record with the adapter's
 * Context. The other two fields come straight from getters. Rows have no click handling.
 */
package com.evlevex.geecar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlevex.geecar.R;
import com.evlevex.geecar.bean.SubscribeRecord;

public class SubscribeRecordAdapter extends BaseListAdapter<SubscribeRecord> {

	public SubscribeRecordAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		SubscribeRecordViewHolder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.item_subscribe_records, null);
			holder = new SubscribeRecordViewHolder(this);

			holder.flightInfo = (TextView) view.findViewById(R.id.txt_flight_info);
			holder.pickupTime = (TextView) view.findViewById(R.id.txt_pickup_time);
			holder.subscribeForWho = (TextView) view.findViewById(R.id.txt_subscribe_for_who);
			holder.landAirport = (TextView) view.findViewById(R.id.txt_land_airport);
			view.setTag(holder);
		} else {
			holder = (SubscribeRecordViewHolder) view.getTag();
		}
		SubscribeRecord record = (SubscribeRecord) getItem(position);

		// This text depends on the Context as well as the record, so it is rebuilt on every bind.
		holder.flightInfo.setText(record.getFlightInfo(context));

		holder.pickupTime.setText(record.getPickTime());
		holder.subscribeForWho.setText(record.getPickPerson(context));
		// The landing-airport field shows the record's arrival city value.
		holder.landAirport.setText(record.getArrival_city());
		return view;

	}
}
