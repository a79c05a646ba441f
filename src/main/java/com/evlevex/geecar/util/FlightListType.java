/*
 * Gives Gson the List<Flight> type, so stored history parses into Flight elements.
 */
package com.evlevex.geecar.util;

import com.evlevex.geecar.bean.Flight;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class FlightListType extends TypeToken<List<Flight>> {
}
