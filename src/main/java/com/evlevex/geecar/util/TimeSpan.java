/*
 * Holds a duration split into whole days, hours and minutes, and compares two such values one
 * field after another.
 */
package com.evlevex.geecar.util;

public class TimeSpan {
    public long days = 0, hours = 0, minutes = 0;

    /**
     * Compares days first, then hours, then minutes. Equal spans give false, because the test is
     * for strictly longer.
     */
    public boolean isLongerThan(TimeSpan other) {
        if (days < other.days) {
            return false;
        } else if (days > other.days) {
            return true;
        } else {
            if (hours < other.hours) {
                return false;
            } else if (hours > other.hours){
                return true;
            } else {
                return minutes > other.minutes;
            }
        }
    }
}
