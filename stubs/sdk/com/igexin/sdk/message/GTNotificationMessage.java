package com.igexin.sdk.message;

/**
 * Stand-in for the Getui notification message (a parameter type of GTIntentService only).
 */
public class GTNotificationMessage {
}
