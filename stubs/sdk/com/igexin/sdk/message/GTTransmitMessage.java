package com.igexin.sdk.message;

/**
 * Stand-in for the Getui transmitted (pass-through) message: the payload bytes as queued at the
 * backend stand-in.
 */
public class GTTransmitMessage {

    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
