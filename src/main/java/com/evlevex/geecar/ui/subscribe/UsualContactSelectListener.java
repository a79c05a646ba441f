package com.evlevex.geecar.ui.subscribe;

import com.evlevex.geecar.customView.WheelItemListener;
import com.evlevex.geecar.util.TextUtil;

import java.util.List;

class UsualContactSelectListener implements WheelItemListener{

    final ActivityPickupPerson pickupPerson;
    final String name;
    final List phones;
    UsualContactSelectListener(ActivityPickupPerson pickupPerson, String name, List phones) {
        this.pickupPerson = pickupPerson;
        this.name = name;
        this.phones = phones;
    }

    @Override
    public void onItemSelected(int index) {
        pickupPerson.nameEdit.setText(name);
        pickupPerson.phoneEdit.setText(TextUtil.stripCountryCode((String) phones.get(index)));
    }
}
