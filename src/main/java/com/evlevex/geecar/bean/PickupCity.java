/*
 * Groups the airport names of one city together with its letter, as an entry of Config's airport
 * list. The city and letter getters return "" for null, but the airport list itself may be null.
 */
package com.evlevex.geecar.bean;

import java.util.List;

public class PickupCity {
    private List<String> airport;
    private String city;
    private String letter;

    public List<String> getAirport() {
        return airport;
    }

    public String getCity() {
        return (city == null) ? "" : city;
    }

    public String getLetter() {
        return (letter == null) ? "" : letter;
    }

    public void setAirport(List<String> airport) {
        this.airport = airport;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }
}
