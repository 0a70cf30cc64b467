/*
 * Adds and removes failed-upload entries and starts deleting incomplete part uploads for a
 * context.
 */
package app.sdk.api;

import android.content.Context;

import com.obrevo.entities.alioss.UploadIdFail;

/**
 * 上传失败记录
 */
public interface UploadFailureRecorder {


    void startDelUnCompletePartUpload(Context mContext);

    void removeFailUploadData(UploadIdFail addUploadIdFail);

    void addFailUploadData(UploadIdFail entity);
}
