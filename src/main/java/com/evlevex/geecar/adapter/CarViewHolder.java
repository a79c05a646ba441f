/*
 * Caches a car row's views. coverLayout is the container that gets resized, and cover is the image
 * view the photo is loaded into.
 */
package com.evlevex.geecar.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CarViewHolder {
	RelativeLayout coverLayout;
	ImageView cover;
	TextView priceDay;
	TextView priceHour;
	TextView brandModel;
	TextView gearbox;
	Button subscribeButton;

	final CarAdapter adapter;

	CarViewHolder(CarAdapter ad) {
		adapter = ad;
	}
}
