/*
 * A ViewPager subclass that adds no behaviour: both constructors only forward to ViewPager, so it
 * can be used wherever a ViewPager is expected.
 */
package com.velmelio.WQDriver.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager，页面监听沿用ViewPager的回调
 */
public class LazyViewPager extends ViewPager {

    public LazyViewPager(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls the two-argument constructor, which lets this class be declared in
     * XML.
     */
    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 页面切换监听
     */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }
}
