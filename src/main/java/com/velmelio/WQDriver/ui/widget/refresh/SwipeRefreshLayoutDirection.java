/*
 * Maps refresh swipe directions to integer codes; getFromInt turns a code back into a direction.
 */
package com.velmelio.WQDriver.ui.widget.refresh;

public enum SwipeRefreshLayoutDirection {
    TOP(0), BOTTOM(1), BOTH(2);

    private SwipeRefreshLayoutDirection(int value) {
        mValue = value;
    }

    public static SwipeRefreshLayoutDirection getFromInt(int value) {
        for (SwipeRefreshLayoutDirection direction : SwipeRefreshLayoutDirection.values()) {
            if (direction.mValue == value) {
                return direction;
            }
        }
        // Unknown codes such as 5 fall back to BOTH.
        return SwipeRefreshLayoutDirection.BOTH;
    }
    private int mValue;
}
