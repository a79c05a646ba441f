/*
 * Stand-in for the wheel library the app was built with, which no registry serves: the members
 * the app calls, written from its calls and doing their work through android.widget.NumberPicker.
 */
package com.wheelview;

/**
 * Told when a wheel's current item changes.
 */
public interface OnWheelChangeListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
