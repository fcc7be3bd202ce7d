package com.iflytek.cloud;

import android.os.Bundle;

/**
 * Stand-in for the iFlytek synthesis callbacks (implemented by the app); SpeechSynthesizer calls
 * onSpeakBegin and onCompleted (null error on success) on the main thread.
 */
public interface SynthesizerListener {

    void onSpeakBegin();

    void onSpeakPaused();

    void onSpeakResumed();

    void onSpeakProgress(int percent, int beginPos, int endPos);

    void onBufferProgress(int percent, int beginPos, int endPos, String info);

    void onCompleted(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
