/*
 * Callbacks for uploading one part of a multipart upload: success with its response body, progress
 * as total and current size, failure with the access entity and error body, and a retry with its
 * index.
 */
package com.obrevo.listener;

import com.obrevo.entities.OssAccessEntity;
import com.obrevo.entities.alioss.PartUploadFail;
import com.obrevo.entities.alioss.PartUploadRequest;
import com.obrevo.entities.alioss.PartUploadSuccess;

public interface PartUploadListener {
    void partUploadSuccess(PartUploadRequest request, PartUploadSuccess body);

    void partUploadProgress(PartUploadRequest request, long totalSize, long currentSize);

    void partUploadFailed(OssAccessEntity ossAccessEntity, PartUploadRequest request, PartUploadFail body);

    void partUploadRetry(OssAccessEntity ossAccessEntity, PartUploadRequest request, int retryIndex);
}
