/*
 * Copies the flight number of a tapped row in ActivityFlightInfo's result list into the
 * flight-number field, without starting a search itself.
 */
package com.evlevex.geecar.ui.subscribe;

import android.view.View;
import android.widget.AdapterView;

import com.evlevex.geecar.bean.Flight;

class FlightItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityFlightInfo flightInfo;

    FlightItemClickListener(ActivityFlightInfo flightInfo) {
        this.flightInfo = flightInfo;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside 0 to count - 1 are ignored, so a tap that maps to no flight leaves the
        // field unchanged.
        if (position >= 0 && position < flightInfo.flightAdapter.getCount())
            flightInfo.flightNumberEdit.setText(((Flight) flightInfo.flightAdapter.getItem(position)).getFno());
    }
}
