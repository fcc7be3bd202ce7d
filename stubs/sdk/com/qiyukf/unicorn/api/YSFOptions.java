package com.qiyukf.unicorn.api;

/**
 * Stand-in for the Unicorn options passed to Unicorn.init (no option is used here).
 */
public class YSFOptions {
}
