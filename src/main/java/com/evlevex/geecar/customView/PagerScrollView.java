/*
 * A ScrollView that intercepts a touch only when both its own logic and a gesture detector agree,
 * so scrolls that are mostly horizontal stay with its child views.
 */
package com.evlevex.geecar.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class PagerScrollView extends ScrollView {
    private GestureDetector gestureDetector;

    public PagerScrollView(Context context) {
        super(context);
        init();
    }

    public PagerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PagerScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        gestureDetector = new GestureDetector(getContext(), new PagerGestureListener(this));
        // Sets the fading edge length to zero, so no fade is drawn at the scrolled edges.
        setFadingEdgeLength(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The && short-circuits, so the detector sees an event only when ScrollView would already
        // intercept it. Its result comes from PagerGestureListener, so both checks must pass
        // before the event is taken.
        return super.onInterceptTouchEvent(event) && gestureDetector.onTouchEvent(event);
    }
}
