/*
 * Pairs a city name with a letter value, as found in Config's city list. Both getters can return
 * null.
 */
package com.evlevex.geecar.bean;

public class City {
    private String city;
    private String letter;

    public String getCity() {
        return city;
    }

    public String getLetter() {
        return letter;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }
}
