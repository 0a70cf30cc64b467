/*
 * Callback for a file upload: a result object on success, or the file with an error code and
 * message.
 */
package com.obrevo.listener;

import com.obrevo.entities.SdkUploadFileResult;

import java.io.File;

public interface SDKUploadFileListener {
    void uploadSuccess(SdkUploadFileResult sdkUploadFileResult);

    void uploadFailed(File file, int errCode,String errMsg);
}
