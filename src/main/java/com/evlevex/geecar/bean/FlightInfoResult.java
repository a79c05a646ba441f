/*
 * Wraps a single Flight carried in the reply's info field.
 */
package com.evlevex.geecar.bean;

public class FlightInfoResult {
    private Flight info;

    public Flight getInfo() {
        return info;
    }

    public void setInfo(Flight info) {
        this.info = info;
    }
}
