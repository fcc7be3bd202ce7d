/*
 * Gives every list built by any of these constructors a blank, transparent strip 12dp high as its
 * header and the same as its footer, so the first and last rows sit away from the list edges.
 */
package com.velmelio.WQDriver.business.msglist.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.velmelio.WQDriver.Utils.Utils;

/**
 * description : 带头布局和脚布局的ListView
 */
public class HFListView extends ListView {

    public HFListView(Context context) {
        super(context);
        init(context);
    }

    public HFListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HFListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        FrameLayout header = new FrameLayout(context);
        // The height goes through Utils.dip2px so the gap keeps the same physical size on any
        // screen density.
        header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, Utils.dip2px(context, 12)));
        header.setBackgroundResource(android.R.color.transparent);
        FrameLayout footer = new FrameLayout(context);
        footer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, Utils.dip2px(context, 12)));
        footer.setBackgroundResource(android.R.color.transparent);
        // Header and footer take positions in the list, so a clicked position is one more than its
        // row's data index.
        addHeaderView(header);
        addFooterView(footer);

    }
}
