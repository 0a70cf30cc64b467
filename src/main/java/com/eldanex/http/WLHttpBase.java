package com.eldanex.http;

/**
 * The platform's reply envelope {"code":…, "msg":…, "data":…}; code 200 means success.
 */
public class WLHttpBase<T> {

    public int code;
    public String msg;
    public T data;

    public T getData() {
        return data;
    }

    public boolean isResponseSuccess() {
        return code == 200;
    }
}
