package com.obrevo.utils;

import java.io.Serializable;

/**
 * A callback for handling the result of asynchronous operations,
 * providing different outcomes for success and error.
 */
public abstract class WLCGCallbackResult implements Serializable {

    /**
     * Called when the operation is successful.
     *
     * @param result Result information as a string
     */
    public abstract void onSuccess(String result);

    /**
     * Called when the operation encounters an error.
     *
     * @param error A description of the error
     * @param code  The error code
     */
    public abstract void onError(String error, int code);
}
