/*
 * Stand-in for the wheel library the app was built with, which no registry serves: the members
 * the app calls, written from its calls and doing their work through android.widget.NumberPicker.
 */
package com.wheelview;

import java.util.List;

/**
 * The items a wheel shows, each as its toString().
 */
public class ListWheelAdapter<T> {
    final String[] labels;

    public ListWheelAdapter(List<T> items) {
        labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
    }

    /**
     * length is the widest label in characters; NumberPicker sizes its column itself.
     */
    public ListWheelAdapter(List<T> items, int length) {
        this(items);
    }
}
