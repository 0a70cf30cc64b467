package com.obrevo.mobile.utils;

/**
 * A piece of codec work run by ObreVoAsyncCreateCodecTask.
 */
public interface IObreVoWork {
    void WorkThread();
}
