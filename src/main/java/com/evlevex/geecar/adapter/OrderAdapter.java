/*
 * An adapter for Order rows that shows licence, brand and model, use time, total price and status.
 * Every text comes from an Order getter, and the status getter also takes a Context, presumably to
 * look up string resources. Rows have no click handling.
 */
package com.evlevex.geecar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlevex.geecar.R;
import com.evlevex.geecar.bean.Order;

public class OrderAdapter extends BaseListAdapter<Order> {

	public OrderAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		OrderViewHolder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.item_order, null);
			holder = new OrderViewHolder(this);

			holder.license = (TextView) view.findViewById(R.id.txt_license);
			holder.brandModel = (TextView) view.findViewById(R.id.txt_brand_model);
			holder.useTime = (TextView) view.findViewById(R.id.txt_use_time);
			holder.price = (TextView) view.findViewById(R.id.txt_price);
			holder.status = (TextView) view.findViewById(R.id.txt_status);

			view.setTag(holder);
		} else {
			holder = (OrderViewHolder) view.getTag();
		}
		Order order = (Order) getItem(position);

		// All five fields are rewritten on every bind, so a recycled row never keeps text from the
		// order it showed before.
		holder.license.setText(order.getCarNoStr());
		holder.brandModel.setText(order.getBrandModel());
		holder.useTime.setText(order.getUse_time());
		holder.price.setText(order.getTotalStr());
		// Unlike the other fields, the status text is built from the Order together with the
		// adapter's Context.
		holder.status.setText(order.getOrderStep(context));

		return view;
	}

}
