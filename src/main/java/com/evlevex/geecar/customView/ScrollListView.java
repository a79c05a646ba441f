package com.evlevex.geecar.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView measured tall enough for all items, so it can sit inside a scroll view.
 */
public class ScrollListView extends ListView {

    public ScrollListView(Context context) {
        super(context);
    }

    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with an unbounded height so the list shows all of its items inside a scroll view
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,

                MeasureSpec.AT_MOST);

        // Shifted right by 2 because a measure spec keeps its mode in the top two bits. A larger
        // size would overflow into them.
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
