/*
 * Copies each animated value into the scroll-arrow image's rotation, stepping it from 0 to 180
 * degrees for the animator rotateArrow(false) builds.
 */
package com.evlevex.geecar.ui.main;

import android.animation.ValueAnimator;

class ArrowExpandListener implements ValueAnimator.AnimatorUpdateListener {
    final FragmentPickup pickup;
    ArrowExpandListener(FragmentPickup fragmentPickup) {
        this.pickup = fragmentPickup;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        pickup.scrollArrows.setRotation((Float) animation.getAnimatedValue());
    }
}
