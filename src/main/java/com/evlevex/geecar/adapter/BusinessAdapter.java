/*
 * An adapter that shows Business rows, each with a cover image, a title and a slogan. The cover's
 * height is sized from the screen width when a row is first inflated, and the image is loaded
 * through ImageLoaderHelper with the base class options.
 */
package com.evlevex.geecar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlevex.geecar.R;
import com.evlevex.geecar.bean.Business;
import com.evlevex.geecar.util.ImageLoaderHelper;

public class BusinessAdapter extends BaseListAdapter<Business> {

	private int screenWidth;

	public BusinessAdapter(Context context) {
		super(context);

		// Read once at construction. Every row this adapter inflates uses this width even if the
		// display width changes later.
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		BusinessViewHolder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.item_business, null);
			holder = new BusinessViewHolder(this);

			holder.cover = (ImageView) view.findViewById(R.id.img_cover);
			// cover height follows the screen width
			holder.cover.getLayoutParams().height = screenWidth * 7 / 8;
			holder.title = (TextView) view.findViewById(R.id.txt_title);
			holder.slogan = (TextView) view.findViewById(R.id.txt_slogan);

			view.setTag(holder);
		} else {
			holder = (BusinessViewHolder) view.getTag();
		}
		Business business = (Business) getItem(position);

		// An empty photo URI shows the default drawable set in imageOptions instead of failing.
		ImageLoaderHelper.getInstance().displayImage(business.getPhoto(), holder.cover, imageOptions);
		holder.title.setText(business.getTitle());
		holder.slogan.setText(business.getSlogan());

		return view;
	}

}
