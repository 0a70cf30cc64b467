package com.eldanex.http;

public interface UploadProgressListener {

    /**
     * byteCount: bytes written so far, of contentLength.
     */
    void onProgress(long byteCount, long contentLength);
}
