package com.qiyukf.unicorn.api;

/**
 * Stand-in for the Unicorn image loader type passed to Unicorn.init (the chat that would use it
 * is not here).
 */
public interface UnicornImageLoader {
}
