/*
 * Checked exception for part-upload failures, carrying a message and optionally the underlying
 * cause.
 */
package com.obrevo.utils;

/**
 * 分片上传自定义异常
 * 用于处理上传过程中的各种异常情况
 */
public class PartUploadException extends Exception {
    public PartUploadException(String message) {
        super(message);
    }

    public PartUploadException(String message, Throwable cause) {
        super(message, cause);
    }
}
