/*
 * Narrows the airport list in ActivityAirportSelect as the user types. An input equal to a
 * configured city name switches the list to that city's airports and records the city as selected;
 * any other input shows the city list again.
 */
package com.evlevex.geecar.ui.subscribe;

import android.text.Editable;
import android.text.TextWatcher;

import com.evlevex.geecar.bean.Config;

/**
 * A TextWatcher that shows the airports of the city matching the input.
 */
class AirportSearchWatcher implements TextWatcher {

    final ActivityAirportSelect activity;

    AirportSearchWatcher(ActivityAirportSelect activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String input = s.toString();
        Config config = activity.configAction.getConfig();
        // The scan stops at the first exact, case-sensitive match. A name with a trailing space
        // matches nothing, so i ends equal to the list size and the city list returns.
        int i = 0;
        // Match input with city.
        for (; i < config.getAirport_list().size(); i++) {
            if (input.equals(config.getAirport_list().get(i).getCity()))
                break;
        }

        if (i < config.getAirport_list().size()) {
            activity.selectedCity = input;
            activity.airportList.setAdapter(activity.airportAdapter);
            activity.airportAdapter.setItems(config.getAirport_list().get(i).getAirport());
        } else {
            activity.airportList.setAdapter(activity.cityAdapter);
        }
    }
}
