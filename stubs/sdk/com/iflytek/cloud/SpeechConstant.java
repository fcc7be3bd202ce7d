package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek parameter names (the values are the names the app also spells out).
 */
public class SpeechConstant {

    public static final String APPID = "appid";
    public static final String SPEED = "speed";
    public static final String PITCH = "pitch";
    public static final String VOLUME = "volume";
    public static final String STREAM_TYPE = "stream_type";
}
