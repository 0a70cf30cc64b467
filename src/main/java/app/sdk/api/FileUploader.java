package app.sdk.api;

import android.content.Context;

import com.obrevo.protocol.impl.ResetDataProtocol;

import org.json.JSONObject;

/**
 * MAX_FILE_SIZE is 4 × 1024 × 1024 = 4,194,304 bytes. setSendMaxFileSize takes a float sent from
 * the backend.
 */
public interface FileUploader extends ResetDataProtocol {

    /**
     *发送文件最大4M
     */
    long MAX_FILE_SIZE = 4 * 1024 * 1024 ;
    String APPLY_VOUCHER_PATH = "oos/apply/voucher" ;


    void operateGsDownloadFile(JSONObject data);

    /**
     * 云游戏app发给sdk文件路径 上传给游戏服务器
     * @param mContext
     * @param filePath
     * @param type 文件类型
     */
    void uploadFile(Context mContext, String filePath, String type) ;


    /**
     * 接收来自后台的设置
     * @param size
     */
    void setSendMaxFileSize(float size);
}
