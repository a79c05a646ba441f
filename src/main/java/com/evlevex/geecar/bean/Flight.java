/*
 * Carries one flight's number, from and to places, cities, terminals and two times stored as
 * "yyyy-MM-dd HH:mm" text. The text getters turn null into "". The Format getters reparse a time
 * and print it with seconds. isArrivalTimeCanSubscribe compares the ddtime against the current
 * clock.
 */
package com.evlevex.geecar.bean;

import com.evlevex.geecar.util.TimeUtil;

import java.util.Calendar;

public class Flight {

    private String ddtime_full;
    private String fno;
    private String from;
    private String fromTerminal;
    private String from_city;
    private String from_simple;

    private String qftime_full;
    private String to;
    private String toTerminal;
    private String to_city;
    private String to_simple;


    /**
     * Parses with minutes precision and prints with seconds, so a parsed value always ends in
     * ":00". Null or unparsable text falls back to the current moment, which
     * TimeUtil.parseCalendar returns instead of throwing.
     */
    public String getDdtimeFormat() {
        Calendar calendar = TimeUtil.parseCalendar(ddtime_full);
        return TimeUtil.formatDateTime(calendar);
    }

    public String getDdtime_full() {
        return (ddtime_full == null) ? "" : ddtime_full;
    }

    public String getFno() {
        return (fno == null) ? "" : fno;
    }

    public String getFrom() {
        return (from == null) ? "" : from;
    }

    public String getFrom_city() {
        return (from_city == null) ? "" : from_city;
    }

    public String getQftimeFormat() {
        Calendar calendar = TimeUtil.parseCalendar(qftime_full);
        return TimeUtil.formatDateTime(calendar);
    }


    public String getQftime_full() {
        return (qftime_full == null) ? "" : qftime_full;
    }

    public String getTo() {
        return (to == null) ? "" : to;
    }

    public String getTo_city() {
        return (to_city == null) ? "" : to_city;
    }

    /**
     * Returns true only when the ddtime is strictly more than 1 hour 50 minutes (110 minutes)
     * after now. A missing ddtime becomes "", parses to the current time, and so gives false.
     */
    public boolean isArrivalTimeCanSubscribe() {
        Calendar ddTime =TimeUtil.parseCalendar(getDdtime_full());
        Calendar earliestArrival = Calendar.getInstance();
        earliestArrival.add(Calendar.HOUR, 1);
        earliestArrival.add(Calendar.MINUTE, 50);
        if (ddTime.after(earliestArrival)) {
            return true;
        }
        return false;
    }
}
