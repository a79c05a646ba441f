/*
 * Holds two string values, freepick_total and freepick_used, with plain getters and setters and no
 * parsing; either may be null.
 */
package com.evlevex.geecar.bean;

public class SubscribePickupFreeResult {
    private String freepick_total;
    private String freepick_used;

    public String getFreepick_total() {
        return freepick_total;
    }

    public String getFreepick_used() {
        return freepick_used;
    }

    public void setFreepick_total(String freepickTotal) {
        this.freepick_total = freepickTotal;
    }

    public void setFreepick_used(String freepickUsed) {
        this.freepick_used = freepickUsed;
    }
}
