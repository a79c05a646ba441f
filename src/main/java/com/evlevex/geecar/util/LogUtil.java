/*
 * Filters Android log calls by one global level: a message is written only when that level is at
 * or below the method's threshold.
 */
package com.evlevex.geecar.util;

import android.util.Log;

public class LogUtil {
    /**
     * Starts at 0, so all three methods log. A level of 2 stops debug, 4 keeps only error, and 5
     * silences everything.
     */
    private static int logLevel = 0;

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void debug(String tag, String msg) {
        if (logLevel <= 1) {
            Log.d(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (logLevel <= 3) {
            Log.w(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (logLevel <= 4) {
            Log.e(tag, msg);
        }
    }
}
