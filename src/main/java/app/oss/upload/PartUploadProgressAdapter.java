/*
 * Adapts an HTTP upload progress callback to the part-upload listener of one
 * AliOssPartUploadRunnable, passing along that runnable's own request with each update.
 */
package app.oss.upload;

import com.obrevo.utils.partUpload.AliOssPartUploadRunnable;
import com.eldanex.http.UploadProgressListener;

/**
 * 作用：分片上传进度监听器
 */
public class PartUploadProgressAdapter implements UploadProgressListener {


    private final AliOssPartUploadRunnable partUploadRunnable;

    public PartUploadProgressAdapter(AliOssPartUploadRunnable partUploadRunnable) {
        this.partUploadRunnable = partUploadRunnable;
    }

    @Override
    public void onProgress(long byteCount, long contentLength) {
        // The listener receives the total length before the bytes sent, the reverse of the
        // parameter order that onProgress is given.
        partUploadRunnable.mPartUploadListener.partUploadProgress(partUploadRunnable.mPartUploadRequest,contentLength,byteCount);
    }
}
