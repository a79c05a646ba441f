/*
 * Stores the date and time picked in the dialog as ActivitySubscribe's pickupTime and shows it in
 * place of the hint.
 */
package com.evlevex.geecar.ui.subscribe;

import android.view.View;

import com.evlevex.geecar.customView.DateSelectListener;
import com.evlevex.geecar.util.TimeUtil;

import java.util.Calendar;

class PickupTimeListener implements DateSelectListener{
    final ActivitySubscribe activity;
    PickupTimeListener(ActivitySubscribe activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelected(Calendar time, int requestCode) {
        // The request code is ignored, and the same formatted string is both submitted with the
        // order and displayed.
        activity.pickupTime = TimeUtil.formatDateTime(time);
        activity.pickupTimeHint.setVisibility(View.GONE);
        activity.pickupTimeText.setVisibility(View.VISIBLE);
        activity.pickupTimeText.setText(activity.pickupTime);
    }
}
