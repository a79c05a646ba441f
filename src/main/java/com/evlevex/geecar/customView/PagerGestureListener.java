/*
 * Tells PagerScrollView whether a scroll is vertical enough to keep: onScroll returns true when
 * the vertical distance is at least the horizontal one. Equal distances (3, 3) count as vertical,
 * and (5, 2) does not.
 */
package com.evlevex.geecar.customView;

import android.view.GestureDetector;
import android.view.MotionEvent;

class PagerGestureListener extends GestureDetector.SimpleOnGestureListener {
    final PagerScrollView scrollView;

    PagerGestureListener(PagerScrollView scrollView) {
        super();
        this.scrollView = scrollView;
    }

    @Override
    public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
        return Math.abs(distanceY) >= Math.abs(distanceX);
    }
}
