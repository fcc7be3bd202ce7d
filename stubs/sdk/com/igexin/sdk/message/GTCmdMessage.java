package com.igexin.sdk.message;

/**
 * Stand-in for the Getui command result message (a parameter type of GTIntentService only).
 */
public class GTCmdMessage {
}
