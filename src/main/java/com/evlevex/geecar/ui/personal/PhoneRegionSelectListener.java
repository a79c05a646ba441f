package com.evlevex.geecar.ui.personal;

import com.evlevex.geecar.customView.WheelItemListener;
import com.evlevex.geecar.util.TextUtil;

import java.util.List;

class PhoneRegionSelectListener implements WheelItemListener {
    final ActivityAuthorizePhone phone;
    final String title;
    final List options;

    PhoneRegionSelectListener(ActivityAuthorizePhone authorizePhoneActivity, String region, List regionList) {
        phone = authorizePhoneActivity;
        title = region;
        options = regionList;
    }

    @Override public void onItemSelected(int position) {
        phone.nameEdit.setText(title);
        // position indexes regionList directly, so entries must be Strings or the cast throws. The
        // country code is stripped before the phone field is filled.
        phone.phoneEdit.setText(TextUtil.stripCountryCode((String) options.get(position)));
    }
}
