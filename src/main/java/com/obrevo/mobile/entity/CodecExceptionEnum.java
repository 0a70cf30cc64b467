/*
 * Sorts an exception raised around a MediaCodec into a category, and each category carries a
 * Chinese note on how the codec can be recovered.
 */
package com.obrevo.mobile.entity;

import android.media.MediaCodec;
import android.os.Build;

/**
 * android.media.MediaCodec.CodecException
 */
public enum CodecExceptionEnum {
    NUll("无异常"),
    Error("不是解码器的异常"),
    Error_IllegalState("IllegalStateException,解码器也尝试调用reset()或者release()来释放恢复解码器"),
    Error_Fatal("isRecoverable()跟isTransient()都返回false，解码器必须调用reset()或者release()来释放恢复解码器"),
    Recoverable("可恢复错误,调用stop()、config()、start()来进行恢复"),
    Transient("暂时错误，资源为暂时不可用，可以稍后重试该方法");


    CodecExceptionEnum(String explain) {
        this.explain = explain;
    }

    public String explain;

    /**
     * Order matters here. MediaCodec.CodecException extends IllegalStateException, so it must be
     * tested first or it would land in Error_IllegalState. The API check keeps that class out of
     * reach below Lollipop. Transient is tested before recoverable. For example, null gives NUll
     * and a plain RuntimeException gives Error.
     */
    public static CodecExceptionEnum create(Exception e) {
        if (e == null) {
            return NUll;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                e instanceof MediaCodec.CodecException) {
            MediaCodec.CodecException codecException = (MediaCodec.CodecException) e;
            if (codecException.isTransient()) {
                return Transient;
            } else if (codecException.isRecoverable()) {
                return Recoverable;
            } else {
                return Error_Fatal;
            }
        } else if (e instanceof IllegalStateException) {
            return Error_IllegalState;
        } else {
            return Error;
        }
    }

    @Override
    public String toString() {
        return "CodecExceptionEnum{" +
                "explain='" + explain + '\'' +
                '}';
    }

}
