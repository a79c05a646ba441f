/*
 * Plain mutable holder of a latitude, longitude and city; the two doubles start at 0.0 rather than
 * null, so an unset fix reads as the point 0,0 and only the city shows it was never set.
 */
package com.evlevex.geecar.bean;

/**
 * The last fix, saved as json by PreferenceStore. city stays null until a fix gives one.
 */
public class Location {
    private double latitude;
    private double longitude;
    private String city;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
