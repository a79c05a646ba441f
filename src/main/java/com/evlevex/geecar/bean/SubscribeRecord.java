/*
 * Describes one subscription record: the person picking up, the pick time and an optional flight
 * with its departure and arrival cities. The stored-text getters return "" for null. The display
 * helpers build labels with string resources taken from the passed Context.
 */
package com.evlevex.geecar.bean;

import android.content.Context;
import android.text.TextUtils;

import com.evlevex.geecar.R;

public class SubscribeRecord {
    private String arrival_city;
    private String depart_city;
    private String flightno;
    private String name;
    private String pick_time;
    /**
     * getPickPerson compares this field with "1". This class has no setter for it.
     */
    private String self_ind;

    public String getArrival_city() {
        return (arrival_city == null) ? "" : arrival_city;
    }

    public String getDepart_city() {
        return (depart_city == null) ? "" : depart_city;
    }

    /**
     * Returns the "nothing" resource string when there is no flight number. Otherwise it returns
     * "number (from - to)", so flight "AB12" with cities X and Y gives "AB12 (X - Y)". Missing
     * cities leave blanks, as in "AB12 ( - )".
     */
    public String getFlightInfo(Context context) {
        String nothing = context.getString(R.string.nothing);
        return TextUtils.isEmpty(flightno) ? nothing : (flightno + " (" + getDepart_city() + " - "
                + getArrival_city() + ")");
    }

    public String getFlightno() {
        return (flightno == null) ? "" : flightno;
    }

    public String getName() {
        return (name == null) ? "" : name;
    }

    /**
     * Adds the localized "self" label in parentheses only when self_ind is exactly "1". A null or
     * any other value gives the name alone, which may be "".
     */
    public String getPickPerson(Context ctx) {
        boolean isMe = "1".equals(self_ind);
        return isMe ? (getName() + " (" + ctx.getString(R.string.self) + ")") : getName();
    }

    public String getPickTime() {
        String pickTime = getPick_time();
        // Keeps the first 16 characters, "yyyy-MM-dd HH:mm"; shorter values are returned whole,
        // and null is returned as "".
        return pickTime.length() >= 16 ? pickTime.substring(0, 16) : pickTime;
    }

    public String getPick_time() {
        return (pick_time == null) ? "" : pick_time;
    }

    public void setArrival_city(String arrivalCity) {
        this.arrival_city = arrivalCity;
    }

    public void setDepart_city(String departCity) {
        this.depart_city = departCity;
    }

    public void setFlightno(String flightno) {
        this.flightno = flightno;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPick_time(String pickTime) {
        this.pick_time = pickTime;
    }
}
