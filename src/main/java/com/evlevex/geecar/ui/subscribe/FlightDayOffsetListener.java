package com.evlevex.geecar.ui.subscribe;

import com.evlevex.geecar.customView.WheelItemListener;

import java.util.Calendar;

class FlightDayOffsetListener implements WheelItemListener {
    final ActivityFlightInfo flightInfo;
    FlightDayOffsetListener(ActivityFlightInfo flightInfo) {
        this.flightInfo = flightInfo;
    }

    @Override
    public void onItemSelected(int index) {
        // The picked day is today plus the offset, whatever day was picked before.
        flightInfo.selectedDate = Calendar.getInstance();
        flightInfo.selectedDate.add(Calendar.DAY_OF_MONTH, index);
        flightInfo.updateDateText(flightInfo.selectedDate);
    }
}
