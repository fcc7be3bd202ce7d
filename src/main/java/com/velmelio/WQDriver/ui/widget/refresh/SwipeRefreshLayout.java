/*
 * Wraps one content view and turns a vertical drag on it into a pull-to-refresh at the top or a
 * pull-to-load at the bottom. onInterceptTouchEvent records the down position. Once the finger has
 * moved past the touch slop while the content cannot scroll further that way, it sets pulling and
 * takes over the gesture. onTouchEvent then shifts the content by half the finger travel, and on a
 * release past 64dp of shift in the started direction it calls startRefresh. startRefresh moves
 * the progress bar to that edge, sets refreshing and calls the listener; while refreshing is true
 * both touch methods ignore events until setRefreshing(false).
 */
package com.velmelio.WQDriver.ui.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 包住一个列表：列表在顶部时下拉刷新(onRefresh)，在底部时上拉加载更多(onLoad)。
 * 回调参数为方向：0 顶部(TOP)，1 底部(BOTTOM)。刷新结束后调用setRefreshing(false)。
 */
public class SwipeRefreshLayout extends FrameLayout {
    private final ProgressBar progress;
    private final int touchSlop;
    /**
     * 64dp in pixels, compared against the half-speed offset, so the finger must travel 128dp: at
     * density 2 that is 256px of movement for 128px of shift.
     */
    private final float triggerDistance;
    private OnRefreshListener listener;
    private boolean refreshing;
    /** 当前手势的方向，null 表示没有在拖动 */
    private SwipeRefreshLayoutDirection pulling;
    private float downY;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 64 * getResources().getDisplayMetrics().density;
        progress = new ProgressBar(context);
        // The bar starts hidden and is attached only in onFinishInflate, so the layout must be
        // inflated from XML before startRefresh reads its layout params.
        progress.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        // Added after the inflated children, so the content view stays the first child that
        // getTarget finds.
        addView(progress, new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        progress.setVisibility(refreshing ? VISIBLE : GONE);
    }

    private View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            // The first child that is not the progress bar is the content; the result is null when
            // there is none.
            if (getChildAt(i) != progress) return getChildAt(i);
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View target = getTarget();
        // While refreshing, disabled or without content, the touch is left to the content, so it
        // scrolls normally.
        if (target == null || refreshing || !isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = null;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // canScrollVertically(-1) being false means the content is at its top; a downward
                // drag of more than touchSlop there starts a TOP pull, and the mirror case at the
                // bottom starts a BOTTOM pull. Once this method returns true, later events go to
                // onTouchEvent, so the direction stays fixed for the gesture.
                if (dy > touchSlop && !target.canScrollVertically(-1)) {
                    pulling = SwipeRefreshLayoutDirection.TOP;
                } else if (dy < -touchSlop && !target.canScrollVertically(1)) {
                    pulling = SwipeRefreshLayoutDirection.BOTTOM;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = null;
                break;
        }
        return pulling != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View target = getTarget();
        if (target == null || refreshing) {
            return false;
        }
        if (pulling == null) {
            // 列表没有接住的触摸（例如空白处）也要能拉
            onInterceptTouchEvent(ev);
            // Returning true keeps the rest of the gesture coming here.
            return true;
        }
        // Half the finger travel, so the content lags behind the finger: 300px down gives 150px of
        // shift.
        float offset = (ev.getY() - downY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // 只能朝手势开始的方向拉
                target.setTranslationY(pulling == SwipeRefreshLayoutDirection.TOP ? Math.max(offset, 0) : Math.min(offset, 0));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The content always snaps back on release, whether or not a refresh starts.
                target.setTranslationY(0);
                SwipeRefreshLayoutDirection direction = pulling;
                pulling = null;
                // Only a real lift counts, so CANCEL never triggers. The shift must reach
                // triggerDistance, and its sign must match the direction the gesture started in,
                // so a TOP pull dragged back above its start does nothing.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(offset) >= triggerDistance
                        && (direction == SwipeRefreshLayoutDirection.TOP) == (offset > 0)) {
                    startRefresh(direction);
                }
                break;
        }
        return true;
    }

    private void startRefresh(SwipeRefreshLayoutDirection direction) {
        LayoutParams lp = (LayoutParams) progress.getLayoutParams();
        // The progress bar sits at the edge being pulled: top for refresh, bottom for load more.
        lp.gravity = (direction == SwipeRefreshLayoutDirection.TOP ? Gravity.TOP : Gravity.BOTTOM) | Gravity.CENTER_HORIZONTAL;
        progress.setLayoutParams(lp);
        // refreshing is set before the listener runs, so a listener that finishes at once and
        // calls setRefreshing(false) leaves the bar hidden.
        setRefreshing(true);
        if (listener != null) {
            if (direction == SwipeRefreshLayoutDirection.TOP) {
                // The direction codes are fixed: 0 for a top pull and 1 for a bottom pull.
                listener.onRefresh(0);
            } else {
                listener.onLoad(1);
            }
        }
    }

    public interface OnRefreshListener {
        /** 下拉刷新 */
        void onRefresh(int direction);

        /** 上拉加载更多 */
        void onLoad(int direction);
    }
}
