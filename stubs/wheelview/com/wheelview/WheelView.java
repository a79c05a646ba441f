/*
 * Stand-in for the wheel library the app was built with, which no registry serves: the members
 * the app calls, written from its calls and doing their work through android.widget.NumberPicker.
 */
package com.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * A vertical wheel of text items.
 */
public class WheelView extends NumberPicker {

    /**
     * Text size of the items in px; 0 keeps NumberPicker's own.
     */
    public int textSize;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds the listener told of each change of the current item.
     */
    public void addChangeListener(final OnWheelChangeListener listener) {
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onChanged(WheelView.this, oldVal, newVal);
            }
        });
    }

    /**
     * Shows the adapter's items with the first one current. An empty adapter shows one blank row.
     */
    public void setAdapter(ListWheelAdapter<?> adapter) {
        String[] labels = adapter.labels.length == 0 ? new String[]{""} : adapter.labels;
        if (textSize > 0) {
            setTextSize(textSize);
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(labels.length - 1);
        setDisplayedValues(labels);
        setValue(0);
        setWrapSelectorWheel(false);
    }

    public void setCurrentItem(int index) {
        setValue(index);
    }

    public int getCurrentItem() {
        return getValue();
    }
}
