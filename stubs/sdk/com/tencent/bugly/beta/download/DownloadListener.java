package com.tencent.bugly.beta.download;

/** Stand-in for Bugly's download callback, called on the main thread. */
public interface DownloadListener {
    void onReceive(DownloadTask task);

    void onCompleted(DownloadTask task);

    void onFailed(DownloadTask task, int code, String extMsg);
}
