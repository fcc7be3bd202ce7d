/*
 * Draws the letters A to Z stacked in equal cells over the view's height and maps a finger's
 * vertical position to one of them. onTouchEvent converts the y coordinate to a cell index, stores
 * it in touchIndex, notifies the listener when the index changes and redraws. onDraw then paints
 * the touched letter black and the rest gray. Lifting or cancelling the touch clears the
 * highlight.
 */
package com.velmelio.WQDriver.ui.widget.quickindex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 右侧A-Z快速索引条，按住滑动时回调当前字母
 */
public class QuickIndexBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * Shared by all letters; onDraw recolors it for each letter before drawing.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no letter is touched, so none is highlighted. It also makes the first touch of a
     * gesture always count as a change.
     */
    private int touchIndex = -1;
    private OnLetterChangeListener letterChangeListener;

    public QuickIndexBar(Context context) {
        this(context, null);
    }

    public QuickIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12sp converted to pixels with scaledDensity, so the size follows the user's font size
        // setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setLetterChangeListener(OnLetterChangeListener listener) {
        this.letterChangeListener = listener;
    }

    private float cellHeight() {
        // Each letter gets an equal slice: a 520px tall bar gives 20px cells.
        return getHeight() / (float) LETTERS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = cellHeight();
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == touchIndex ? Color.BLACK : Color.GRAY);
            // ascent is negative and descent positive, so subtracting their mean from the cell's
            // center puts the glyph's vertical middle there. With cell 20, ascent -11 and descent
            // 3, letter 0's baseline is 10 + 4 = 14.
            float y = cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The cast truncates toward zero. With 20px cells, y=45 gives index 2 ("C"), and y
                // between -20 and 0 also gives 0. Positions further above or past the bottom fail
                // the range check below.
                int index = (int) (event.getY() / cellHeight());
                // The listener fires only when the finger enters a new letter, not on every move
                // inside the same cell.
                if (index != touchIndex && index >= 0 && index < LETTERS.length) {
                    touchIndex = index;
                    if (letterChangeListener != null) {
                        letterChangeListener.OnLetterChange(LETTERS[index]);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchIndex = -1;
                invalidate();
                break;
        }
        // Always claiming the event keeps the MOVE and UP events of the gesture coming to this
        // view.
        return true;
    }

    public interface OnLetterChangeListener {
        void OnLetterChange(String letter);
    }
}
