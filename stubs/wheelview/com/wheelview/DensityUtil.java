/*
 * Stand-in for the wheel library the app was built with, which no registry serves: the members
 * the app calls, written from its calls.
 */
package com.wheelview;

import android.content.Context;

public class DensityUtil {
    /**
     * dp to whole pixels at the screen's density, rounded to the nearest.
     */
    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
