/*
 * Fills ActivityAuthorizePhone's name and phone fields when one of a contact's numbers is picked
 * on the wheel; the name and the list of numbers are fixed when the listener is built.
 */
package com.evlevex.geecar.ui.personal;

import com.evlevex.geecar.customView.WheelItemListener;
import com.evlevex.geecar.util.TextUtil;

import java.util.List;

class ContactPhoneSelectListener implements WheelItemListener {
    final ActivityAuthorizePhone activity;
    final String name;
    final List<String> phones;

    ContactPhoneSelectListener(ActivityAuthorizePhone authorizePhoneActivity, String contactName, List<String> contactPhones) {
        activity = authorizePhoneActivity;
        name = contactName;
        phones = contactPhones;
    }

    @Override public void onItemSelected(int position) {
        // The contact's name replaces whatever was typed, on every pick.
        activity.nameEdit.setText(name);
        // position indexes the contact's phones directly. The country code is stripped before the
        // phone field is filled.
        activity.phoneEdit.setText(TextUtil.stripCountryCode(phones.get(position)));
    }
}
