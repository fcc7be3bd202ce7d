package com.qiyukf.unicorn.api;

/**
 * Stand-in for the Unicorn unread-count listener (implemented by the app).
 */
public interface UnreadCountChangeListener {

    void onUnreadCountChange(int count);
}
