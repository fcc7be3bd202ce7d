package com.iflytek.cloud;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the iFlytek speech synthesizer: hands the text to the platform's TextToSpeech
 * (speed, pitch, volume and stream type from the parameters; 50 is the normal speed and pitch)
 * and reports onSpeakBegin and onCompleted to the SynthesizerListener on the main thread.
 * After destroy(), or without text, nothing is spoken and startSpeaking returns an error code.
 */
public class SpeechSynthesizer {

    private static final int ERROR_DESTROYED = -2;
    private static final int ERROR_NO_TEXT = -3;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private TextToSpeech tts;
    private SynthesizerListener listener;
    private String utteranceId;
    private int count;

    private SpeechSynthesizer(Context context) {
        tts = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS && tts != null) {
                    tts.setLanguage(Locale.CHINA);
                }
            }
        });
        // Only onSpeakBegin and onCompleted ever reach the SynthesizerListener here; the iFlytek
        // synthesizer also reports onBufferProgress and onSpeakProgress while it synthesizes and
        // speaks.
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(final String id) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (id.equals(utteranceId)) {
                            listener.onSpeakBegin();
                        }
                    }
                });
            }

            @Override
            public void onDone(String id) {
                finish(id, null);
            }

            @Override
            public void onError(String id) {
                finish(id, new SpeechError(TextToSpeech.ERROR));
            }
        });
    }

    /** 未先调用 SpeechUtility.createUtility 时返回 null；成功后在主线程回调 onInit(0) */
    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        if (SpeechUtility.getUtility() == null) {
            return null;
        }
        SpeechSynthesizer synthesizer = new SpeechSynthesizer(context);
        if (listener != null) {
            synthesizer.main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return synthesizer;
    }

    /**
     * Every key is accepted and stored, but only speed, pitch, volume and stream type are ever
     * read in this stub; the iFlytek synthesizer also acts on other parameters such as the voice
     * name.
     */
    public boolean setParameter(String key, String value) {
        params.put(key, value);
        return true;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        if (tts == null) {
            return ERROR_DESTROYED;
        }
        if (text == null) {
            return ERROR_NO_TEXT;
        }
        tts.setSpeechRate(number(SpeechConstant.SPEED, 50) / 50f);
        tts.setPitch(number(SpeechConstant.PITCH, 50) / 50f);
        Bundle bundle = new Bundle();
        bundle.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, number(SpeechConstant.VOLUME, 100) / 100f);
        if (params.containsKey(SpeechConstant.STREAM_TYPE)) {
            bundle.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, number(SpeechConstant.STREAM_TYPE, 0));
        }
        this.listener = listener;
        String id = "tts" + (++count);
        utteranceId = id;
        int code = tts.speak(text, TextToSpeech.QUEUE_FLUSH, bundle, id);
        if (code != TextToSpeech.SUCCESS) {
            utteranceId = null;
        }
        return code;
    }

    public boolean isSpeaking() {
        return utteranceId != null;
    }

    public void stopSpeaking() {
        utteranceId = null;
        if (tts != null) {
            tts.stop();
        }
    }

    public void destroy() {
        stopSpeaking();
        if (tts != null) {
            tts.shutdown();
            tts = null;
        }
    }

    private void finish(final String id, final SpeechError error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (id.equals(utteranceId)) {
                    utteranceId = null;
                    listener.onCompleted(error);
                }
            }
        });
    }

    private int number(String key, int fallback) {
        try {
            return Integer.parseInt(params.get(key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
