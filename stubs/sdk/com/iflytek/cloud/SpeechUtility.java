package com.iflytek.cloud;

import android.content.Context;

/**
 * Stand-in for the iFlytek SDK entry: createUtility with "appid=..." parameters must come before
 * a SpeechSynthesizer can be made.
 */
public class SpeechUtility {

    private static SpeechUtility utility;

    private SpeechUtility() {
    }

    /** 参数里没有 appid 时返回 null */
    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (params == null || !params.contains(SpeechConstant.APPID + "=")) {
            return null;
        }
        utility = new SpeechUtility();
        return utility;
    }

    public static synchronized SpeechUtility getUtility() {
        return utility;
    }
}
