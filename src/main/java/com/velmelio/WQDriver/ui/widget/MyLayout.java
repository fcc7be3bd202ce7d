/*
 * Reports soft keyboard changes by comparing its last measured height with the height its parent
 * offers on each measure pass.
 */
package com.velmelio.WQDriver.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class MyLayout extends LinearLayout
{
    private OnSoftKeyboardListener onSoftKeyboardListener;

    public MyLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MyLayout(Context context)
    {
        super(context);
    }

    /**
     * This check runs before super.onMeasure, so getMeasuredHeight still holds the previous pass's
     * height. If 1800 was measured and the new spec allows only 1100, the view shrank and onShown
     * fires; otherwise onHidden fires. Either callback fires on every pass, so both can repeat.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if (onSoftKeyboardListener != null)
        {
            int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
            if (this.getMeasuredHeight() > heightSize)
            {
                onSoftKeyboardListener.onShown();
            }
            else
            {
                onSoftKeyboardListener.onHidden();
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public final void setOnSoftKeyboardListener(OnSoftKeyboardListener onSoftKeyboardListener)
    {
        this.onSoftKeyboardListener = onSoftKeyboardListener;
    }

    public interface OnSoftKeyboardListener
    {
        void onShown();
        void onHidden();
    }
}
