/*
 * Negative int error codes for directory creation, free space, and transfer length or progress;
 * -1011 and -1012 repeat values in WLCGGameConstants.ErrorCode.
 */
package com.obrevo.entities;

public class WLCGErrorCode {

    //创建分区目录失败
    public static final int ERROR_CREATE_DIR_FAIL = -1011;

    //检测到可用空间不足
    public static final int ERROR_AVAILABLE_SPACE_NOT_ENOUGH = -1012;

    //文件传输长度异常
    public static final int ERROR_TRANS_DATA_FILE_LENGTH = -3500;

    //数据传输进度异常
    public static final int ERROR_TRANS_DATA_PROGRESS = -3501;
}
