/*
 * Turns a choice in the arrival-offset wheel into the pickup time. It shows the chosen label and
 * sets pickupTime to the flight's arrival time plus the matching offset.
 */
package com.evlevex.geecar.ui.subscribe;

import com.evlevex.geecar.R;
import com.evlevex.geecar.customView.WheelItemListener;
import com.evlevex.geecar.util.TimeUtil;

import java.util.Calendar;

class ArrivalOffsetListener implements WheelItemListener {
    final ActivitySubscribe activity;

    ArrivalOffsetListener(ActivitySubscribe activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int index) {
        activity.pickupTimeText.setText(String.format(activity.getString(R.string.flight_arrive_after_s_minute), activity.arrivalOffsetOptions[index]));
        Calendar time = TimeUtil.parseCalendar(activity.flight.getDdtime_full());
        // Index 0 gives 10 minutes and index 2 gives 30. The flight must be set, which holds
        // because the wheel opens only when a flight is chosen.
        int afterArrivalMinutes = (index + 1) * 10;
        time.add(Calendar.MINUTE, afterArrivalMinutes);
        activity.pickupTime = TimeUtil.formatDateTime(time);
    }
}
