/*
 * Receives the index of the item chosen on WheelPickerDialog's wheel.
 */
package com.evlevex.geecar.customView;

public interface WheelItemListener {
    void onItemSelected(int position);
}
