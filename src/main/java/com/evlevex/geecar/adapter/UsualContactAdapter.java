/*
 * An adapter for UsualContact rows that shows each contact's name and the value returned by
 * getContact. It attaches no click handling, so the list only displays the entries passed to
 * setItems.
 */
package com.evlevex.geecar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlevex.geecar.R;
import com.evlevex.geecar.bean.UsualContact;

public class UsualContactAdapter extends BaseListAdapter<UsualContact> {

	public UsualContactAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		UsualContactViewHolder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.item_usual_contacts, null);
			holder = new UsualContactViewHolder(this);

			holder.name = (TextView) view.findViewById(R.id.txt_name);
			holder.phone = (TextView) view.findViewById(R.id.txt_phone);
			view.setTag(holder);
		} else {
			holder = (UsualContactViewHolder) view.getTag();
		}
		UsualContact contact = (UsualContact) getItem(position);
		holder.name.setText(contact.getName());
		// The phone field is filled from getContact, not from a getter named for a phone number.
		holder.phone.setText(contact.getContact());

		return view;
	}

}
