/*
 * A ScrollView that leaves a gesture to its children once the summed horizontal movement since the
 * finger went down exceeds the summed vertical movement. The totals reset on each down event and
 * grow by each move's absolute step.
 */
package com.evlevex.geecar.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewNestViewPager extends ScrollView {

    private float lastX;
    private float lastY;

    private float totalDx;
    private float totalDy;

    public ScrollViewNestViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                totalDx = 0.0F;
                totalDy = 0.0F;

                lastX = ev.getX();
                lastY = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                float y = ev.getY();

                // Absolute steps count back-and-forth motion as well. For example, moves of (+4,
                // +1) then (-3, +1) give totalDx 7 and totalDy 2, so the view does not intercept.
                totalDx += Math.abs(x - lastX);
                totalDy += Math.abs(y - lastY);

                lastX = x;
                lastY = y;

                // Leave mostly horizontal gestures to the nested pager
                if (totalDx > totalDy) {
                    return false;
                }
                break;
        }

        // Down events, moves that are not mostly horizontal, and any other action fall through to
        // ScrollView's own decision.
        return super.onInterceptTouchEvent(ev);
    }
}
