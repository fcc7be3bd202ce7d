package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek init callback (implemented by the app); 0 means success.
 */
public interface InitListener {

    void onInit(int code);
}
