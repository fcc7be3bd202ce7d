/*
 * Holds one process-wide speech synthesizer and speaks text through it. getInstance builds the
 * manager on first use and creates the synthesizer with the application context. The synthesizer
 * reports back through the init listener, which sets the voice, speed, pitch, volume, audio focus
 * and output file only when the init code is 0. startTtsPlay hands text to the synthesizer with
 * the shared completion listener. A completion without error destroys the synthesizer and clears
 * the singleton, so the next getInstance builds a fresh manager.
 */
package com.velmelio.WQDriver.manager;

import android.os.Bundle;
import android.os.Environment;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.velmelio.WQDriver.HiGoApp;
import com.velmelio.WQDriver.Utils.Logger;

/**
 * 语音播放管理类
 */

public class TtsManager {

    private static TtsManager instance;
    //语音播放相关
    private String TAG = "Tts";
    // 语音合成对象
    private SpeechSynthesizer mTts;

    private TtsManager() {
    }

    public static TtsManager getInstance() {
        if (instance == null) {
            instance = new TtsManager();
            // init runs after the constructor, so the field initializers below are already
            // assigned and the synthesizer receives a non-null init listener.
            instance.init();
        }
        return instance;
    }

    private void init() {
        //语音播放
        mTts = SpeechSynthesizer.createSynthesizer(HiGoApp.getHigoApplication(), mTtsInitListener);
    }

    /**
     * 初始化监听。
     */
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Logger.d(TAG, "InitListener init() code = " + code);
            // A non-zero code only logs and applies no parameters, yet mTts stays assigned, so
            // startTtsPlay will still call startSpeaking on it.
            if (code != 0) {
                Logger.e(TAG, "初始化失败,错误码：" + code);
            } else {
                // 初始化成功，设置合成参数
                mTts.setParameter("engine_type", "cloud");//设置使用云端引擎
                mTts.setParameter("voice_name", "vixy");//设置发音人
                mTts.setParameter("speed", "65");//设置语速
                mTts.setParameter("pitch", "60");//设置音调
                mTts.setParameter("volume", "100");//设置音量
                mTts.setParameter("stream_type", "5");//设置播放器音频流类型
                mTts.setParameter("request_audio_focus", "true");// 设置播放合成音频打断音乐播放
                mTts.setParameter("audio_format","wav");
                // Synthesized audio is also written as a wav file under the external storage root.
                mTts.setParameter("tts_audio_path", Environment.getExternalStorageDirectory()+"/msc/tts.wav");
            }
        }
    };

    /**
     * 合成回调监听。
     */
    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            Logger.e(TAG,"开始播放");
        }

        @Override
        public void onSpeakPaused() {
        }

        @Override
        public void onSpeakResumed() {
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
        }

        @Override
        public void onCompleted(SpeechError error) {
            // A completion that carries an error leaves both the synthesizer and the singleton in
            // place.
            if (error == null) {
                Logger.e(TAG,"播放完成");

                // The released instance is dropped, so the next getInstance builds a new one.
                if (mTts != null) {
                    mTts.destroy();
                    instance = null;
                }
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };


    /**
     * 开始语音播放
     */
    public void startTtsPlay(String text){
        if(mTts != null){
            // The return code of startSpeaking is only logged and is not passed back to the
            // caller.
            int code = mTts.startSpeaking(text, mTtsListener);
            Logger.e(TAG,"" + code);
        }else{
            Logger.e(TAG,"mTts = null !");
        }
    }

    public boolean isSpeaking(){
        // Returns false rather than failing when no synthesizer exists.
        return mTts != null && mTts.isSpeaking();
    }

    public void stopSpeaking() {
        if (mTts != null && mTts.isSpeaking()) {
            mTts.stopSpeaking();
        }
    }
}
