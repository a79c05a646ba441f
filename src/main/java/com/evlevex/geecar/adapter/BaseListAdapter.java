/*
 * A generic base for list adapters. It keeps its own ArrayList of items, a LayoutInflater and
 * shared image options, and answers the count, item, id and empty queries from that list, so
 * subclasses only write getView. Callers fill it through setItems, which replaces the contents and
 * notifies observers.
 */
package com.evlevex.geecar.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.evlevex.geecar.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected Context context;

	protected List<T> items;

	protected LayoutInflater inflater;

	protected DisplayImageOptions imageOptions;

	public BaseListAdapter(Context c) {
		context = c;

		items = new ArrayList<T>();

		inflater = LayoutInflater.from(context);

		// Failed loads and empty URIs both show the default drawable. Images are cached in memory
		// and on disk, decoded as RGB_565, and fade in over 200 ms.
		imageOptions = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.drawable_image_loader_default).showImageForEmptyUri(R.drawable.drawable_image_loader_default).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(200)).build();
	}

	/**
	 * Copies the elements into the adapter's own list, so later edits to the caller's list are not
	 * shown. A null list just empties the adapter.
	 */
	public void setItems(List<T> list) {
		items.clear();
		if (list != null) {
			items.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id shifts whenever earlier items are added or removed.
		return position;
	}

	@Override
	public boolean isEmpty() {
		return items.isEmpty();
	}

}
