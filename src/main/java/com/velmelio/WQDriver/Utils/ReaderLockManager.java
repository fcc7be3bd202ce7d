/*
 * A process-wide flag read and written through a single eagerly created instance.
 */
package com.velmelio.WQDriver.Utils;

/**
 * 记录是否正在播报订单
 */
public class ReaderLockManager {

    private static final ReaderLockManager instance = new ReaderLockManager();

    /**
     * Being volatile, a value set on one thread is seen by reads on other threads.
     */
    private volatile boolean isSpeaking;

    private ReaderLockManager() {
    }

    public static ReaderLockManager getInstance() {
        return instance;
    }

    public boolean isSpeaking() {
        return isSpeaking;
    }

    public void setisSpeaking(boolean speaking) {
        isSpeaking = speaking;
    }
}
