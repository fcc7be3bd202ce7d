package com.qiyukf.unicorn.api;

/**
 * Stand-in for the Unicorn consult source: where a chat was opened from.
 */
public class ConsultSource {

    public final String uri;
    public final String title;
    public final String custom;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}
