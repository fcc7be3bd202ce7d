package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek error: carries the platform speech engine's error code.
 */
public class SpeechError extends Exception {

    public SpeechError(int errorCode) {
        super("speech error " + errorCode);
    }
}
