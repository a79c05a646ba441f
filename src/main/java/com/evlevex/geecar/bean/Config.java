/*
 * Holds three configuration lists: pickup cities with airports, business categories and cities.
 * PreferenceStore keeps it as JSON text and rebuilds it through Gson. When nothing is stored,
 * PreferenceStore returns an empty Config whose three lists are all null.
 */
package com.evlevex.geecar.bean;

import java.util.List;

public class Config {
    private List<PickupCity> airport_list;
    private List<Business> category_list;
    private List<City> city_list;

    public List<PickupCity> getAirport_list() {
        return airport_list;
    }

    public List<Business> getCategory_list() {
        return category_list;
    }

    public List<City> getCity_list() {
        return city_list;
    }

    public void setAirport_list(List<PickupCity> airport_list) {
        this.airport_list = airport_list;
    }

    public void setCategory_list(List<Business> category_list) {
        this.category_list = category_list;
    }

    public void setCity_list(List<City> city_list) {
        this.city_list = city_list;
    }
}
