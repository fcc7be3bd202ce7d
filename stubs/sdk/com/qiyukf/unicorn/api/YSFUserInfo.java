package com.qiyukf.unicorn.api;

/**
 * Stand-in for the Unicorn visitor info: user id (null for a guest) and the info items as JSON.
 */
public class YSFUserInfo {

    public String userId;
    public String data;
}
