/*
 * Lays the two children out edge to edge, each as tall as this layout, and moves them together.
 * ViewDragHelper captures the shown page, the callback drags the other one along, and a release
 * settles on a page through computeScroll frames. The intercept step decides which gestures reach
 * the helper. expanded, updated only when the helper goes idle, drives layout, capture and the
 * listener. Needs at least two children before the first layout.
 */
package com.evlevex.geecar.customView.verticalSlide;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds two full-height pages, one above the other. A vertical drag or fling moves both together
 * and settles on one of them; the listener is told each time the shown page changes.
 */
public class DragLayout extends ViewGroup {

    /**
     * A release faster than this (px/s), or farther than a sixth of the height, turns the page.
     */
    private static final int FLING_VELOCITY = 1000;

    private final ViewDragHelper dragHelper;
    private View firstPage, secondPage;
    private PageChangeListener pageChangeListener;

    /**
     * True while the second page is the one shown.
     */
    private boolean expanded;
    /**
     * Y of the last ACTION_DOWN seen in the intercept step; later moves are measured from it.
     */
    private float downY;

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sensitivity 1.0 keeps the helper's default touch slop.
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    public void setPageChangeListener(PageChangeListener listener) {
        pageChangeListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first two children take part, and onLayout needs both to exist.
        firstPage = getChildAt(0);
        secondPage = getChildAt(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both pages are measured with this layout's own specs, so each can be as tall as the
        // layout itself.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // A layout pass keeps the page that is shown, even in the middle of a drag.
        int top = firstPage.getTop();
        if (dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            // Example: measured height 1000 and expanded, so the first page spans -1000 to 0 and
            // the second 0 to 1000.
            top = expanded ? -getMeasuredHeight() : 0;
        }
        firstPage.layout(0, top, r - l, top + getMeasuredHeight());
        secondPage.layout(0, top + getMeasuredHeight(), r - l, top + 2 * getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // ACTION_DOWN always reaches the helper too, so it has the pointer's start if a later
            // move is taken.
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Only a drag towards the other page is taken; on the second page, only once its
            // content is scrolled to the top.
            float dy = ev.getY() - downY;
            // Example: on the first page a dy of -30 (finger moving up) is towards the second
            // page; on the second page a dy of +30 counts only if no visible child can scroll
            // further up.
            boolean towardsOtherPage = expanded ? dy > 0 && !canScrollUp(secondPage) : dy < 0;
            if (!towardsOtherPage) {
                // Returning false leaves the move to the child, such as the page's own scrolling
                // list.
                return false;
            }
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here once the helper has captured a
        // page.
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame advances the settle animation started in onViewReleased and asks for the next
        // frame until it is done.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private static boolean canScrollUp(View view) {
        // -1 asks whether the view can scroll towards its top; any visible descendant that can,
        // however deep, counts.
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i).getVisibility() == VISIBLE && canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the page now shown can be grabbed; the other moves only through
            // onViewPositionChanged.
            return child == (expanded ? secondPage : firstPage);
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // A non-zero range lets the helper treat vertical moves as drags.
            return getMeasuredHeight();
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            int height = getMeasuredHeight();
            // Example with height 1000: a first-page top of -1200 becomes -1000 and +50 becomes 0;
            // the second page is held between 0 and 1000.
            return child == firstPage ? Math.max(-height, Math.min(0, top)) : Math.max(0, Math.min(height, top));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // The other page follows, so the two always touch.
            View other = changedView == firstPage ? secondPage : firstPage;
            // Offsetting by the same dy keeps the gap between the pages at zero without a layout
            // pass.
            other.offsetTopAndBottom(dy);
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int height = getMeasuredHeight();
            // moved is how far the shown page has gone towards the other one. Example: height
            // 1200, first page shown at top -250, so moved is 250, above 1200/6 = 200, and the
            // page turns even with no fling.
            int moved = expanded ? secondPage.getTop() : -firstPage.getTop();
            boolean turn = expanded ? yvel > FLING_VELOCITY : yvel < -FLING_VELOCITY;
            turn = turn || moved > height / 6;
            // The target is the page already shown unless turn is true, in which case it is the
            // other one.
            boolean showSecond = expanded != turn;
            int finalTop = releasedChild == firstPage ? (showSecond ? -height : 0) : (showSecond ? 0 : height);
            // A false result means the view already sits at finalTop, so no frame is requested.
            if (dragHelper.settleCapturedViewAt(0, finalTop)) {
                ViewCompat.postInvalidateOnAnimation(DragLayout.this);
            }
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state != ViewDragHelper.STATE_IDLE) {
                return;
            }
            // The shown page is read from where the first page came to rest, not from the release
            // decision.
            boolean nowExpanded = firstPage.getTop() <= -getMeasuredHeight();
            if (nowExpanded != expanded) {
                // The listener hears only real changes; a drag that settles back on the same page
                // reports nothing.
                expanded = nowExpanded;
                if (pageChangeListener != null) {
                    if (expanded) {
                        pageChangeListener.onPanelExpanded();
                    } else {
                        pageChangeListener.onPanelCollapsed();
                    }
                }
            }
        }
    }
}
