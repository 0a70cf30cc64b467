/*
 * Negative error codes for the download step; CheckPlayPerformanceImpl compares onFail's code with
 * CODE_ERROR_ACCESS_OSS.
 */
package com.eldanex.check_playperformance.entity;

public class CheckPlayPerformanceErrorCode {
    public static final int CODE_CREATE_DIR_FAIL = -1011;
    public static final int CODE_AVAILABLE_SPACE_NOT_ENOUGH = -1012;
    public static final int CODE_FILE_NOT_ACCESSABLE = -1013;
    public static final int CODE_CHECK_MD5_FAIL = -1014;
    public static final int CODE_ERROR_ACCESS_OSS = -1015;
}
