package com.velmelio.WQDriver.http.content.download;

/**
 * 下载进度回调
 */
public interface ProgressListener {

    /**
     * @param bytesRead     已读取字节数
     * @param contentLength 总长度，未知时为 -1
     * @param done          是否读完
     */
    void update(long bytesRead, long contentLength, boolean done);
}
