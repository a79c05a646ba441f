/*
 * Same pick-to-fill step for ActivityPickupPerson: the wheel index selects one of the contact's
 * numbers, and the contact's name goes into the name field.
 */
package com.evlevex.geecar.ui.subscribe;

import com.evlevex.geecar.customView.WheelItemListener;
import com.evlevex.geecar.util.TextUtil;

import java.util.List;

class ContactPhoneSelectListener implements WheelItemListener{

    final ActivityPickupPerson pickupPerson;
    final String name;
    final List<String> phones;
    ContactPhoneSelectListener(ActivityPickupPerson pickupPerson, String name, List<String> phones) {
        this.pickupPerson = pickupPerson;
        this.name = name;
        this.phones = phones;
    }

    @Override
    public void onItemSelected(int index) {
        pickupPerson.nameEdit.setText(name);
        // index must lie inside phones; the number goes in without its country code.
        pickupPerson.phoneEdit.setText(TextUtil.stripCountryCode(phones.get(index)));
    }
}
