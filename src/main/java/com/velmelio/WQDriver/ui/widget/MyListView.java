/*
 * A ListView that measures itself tall enough for every row, so it can sit inside another
 * scrolling container without scrolling on its own.
 */
package com.velmelio.WQDriver.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 嵌套在其他列表中的ListView：展开全部条目，不自己滚动
 */
public class MyListView extends ListView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is replaced by AT_MOST with the largest size a MeasureSpec can carry.
        // The top two bits of a spec hold its mode, hence the shift by 2. Under AT_MOST, ListView
        // sums the heights of all its rows instead of keeping to the parent's limit.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
