/*
 * An adapter for Car rows showing a cover image, day and hour prices, brand and model, and
 * gearbox. Only the subscribe button is clickable: it reports the row's position to a
 * CarSelectListener through a CarClickListener. The cover container's height comes from the screen
 * width, read once in the constructor.
 */
package com.evlevex.geecar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlevex.geecar.R;
import com.evlevex.geecar.bean.Car;
import com.evlevex.geecar.util.ImageLoaderHelper;

public class CarAdapter extends BaseListAdapter<Car> {
	/**
	 * This field is package-private so CarClickListener can read it at tap time. While it is null,
	 * subscribe taps do nothing.
	 */
	CarSelectListener listener;
	private int screenWidth;
	
	public CarAdapter(Context context) {
		super(context);
		// Captured once here and used for every row this adapter inflates.
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
	}
	
	public void setListener(CarSelectListener l) {
		listener = l;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		CarViewHolder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.item_car, null);
			holder = new CarViewHolder(this);

			holder.coverLayout = (RelativeLayout) view.findViewById(R.id.lyt_cover);
			// cover height follows the screen width
			holder.coverLayout.getLayoutParams().height = screenWidth * 3 / 4;
			holder.cover = (ImageView) view.findViewById(R.id.img_cover);
			holder.priceDay = (TextView) view.findViewById(R.id.txt_price_day);
			holder.priceHour = (TextView) view.findViewById(R.id.txt_price_hour);
			holder.brandModel = (TextView) view.findViewById(R.id.txt_brand_model);
			holder.gearbox = (TextView) view.findViewById(R.id.txt_gearbox);
			holder.subscribeButton = (Button) view.findViewById(R.id.btn_subscribe);

			view.setTag(holder);
		} else {
			holder = (CarViewHolder) view.getTag();
		}
		Car car = (Car) getItem(position);

		ImageLoaderHelper.getInstance().displayImage(car.getCover(), holder.cover, imageOptions);
		// The price strings are format templates from resources, so each must contain a
		// placeholder that matches the type returned by getPricePerDay and getPricePerHour, or
		// String.format throws.
		holder.priceDay.setText(String.format(context.getString(R.string.price_per_day), car.getPricePerDay()));
		holder.priceHour.setText(String.format(context.getString(R.string.price_per_hour), car.getPricePerHour()));
		holder.brandModel.setText(car.getCarNameBrand());
		holder.gearbox.setText(car.getGearBoxString(context));

		// The listener captures the position, not the Car. The receiver must look the car up in
		// the same list the adapter shows, and a setItems call between bind and tap can change
		// which car that position refers to.
		holder.subscribeButton.setOnClickListener(new CarClickListener(this, position));

		return view;
	}

}
