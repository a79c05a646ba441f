/*
 * Converts between Calendar and text in three fixed patterns, and splits the gap between two
 * calendars into days, hours and minutes. Parsing reads only to the minute and falls back to the
 * current time when the text does not parse.
 */
package com.evlevex.geecar.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeUtil {
    public static TimeSpan getTimeSpan(Calendar calendarFrom, Calendar calendarTo) {
        TimeSpan timeSpan = new TimeSpan();
        try {
            java.util.Date begin = calendarFrom.getTime();
            java.util.Date end = calendarTo.getTime();
            // Integer division cuts each unit to whole values. For example, 90061000 ms gives 1
            // day, 1 hour and 1 minute, and the leftover second is dropped. If calendarTo is
            // earlier than calendarFrom, the parts come out zero or negative.
            long between = (end.getTime() - begin.getTime());
            timeSpan.days = between / (24 * 60 * 60 * 1000);
            timeSpan.hours = between / (60 * 60 * 1000) - timeSpan.days * 24;
            timeSpan.minutes = between / (60 * 1000) - timeSpan.days * 24 * 60 - timeSpan.hours * 60;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeSpan;
    }

    public static String formatDateTime(Calendar calendar) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(calendar.getTime());
    }

    /**
     * Starts from Calendar.getInstance, so null, empty or malformed text is logged and leaves the
     * current moment rather than throwing.
     */
    public static Calendar parseCalendar(String calendarText) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar pickupCalendar = Calendar.getInstance();
        try {
            pickupCalendar.setTime(format.parse(calendarText));
        } catch (Exception e) {
            LogUtil.error("TimeUtil", "calendarFrom text met an err:" + e);
        }
        return pickupCalendar;
    }

    public static String formatDate(Calendar calendar) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(calendar.getTime());
    }
}
