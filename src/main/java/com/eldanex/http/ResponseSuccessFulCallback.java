package com.eldanex.http;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Splits an okhttp reply in two: a 2xx status gives the body text to onCallbackSuccess; any other
 * status gives (status, message) to onFail, and a call that got no reply gives (-1, the error).
 * Both run on okhttp's thread.
 */
public abstract class ResponseSuccessFulCallback implements Callback {

    public abstract void onCallbackSuccess(Call call, String body);

    public abstract void onFail(int code, String msg);

    @Override
    public void onFailure(Call call, IOException e) {
        onFail(-1, e.toString());
    }

    @Override
    public void onResponse(Call call, Response response) {
        String body;
        try {
            body = response.body() == null ? "" : response.body().string();
        } catch (IOException e) {
            onFail(-1, e.toString());
            return;
        } finally {
            response.close();
        }
        if (response.isSuccessful()) {
            onCallbackSuccess(call, body);
        } else {
            onFail(response.code(), response.message() + " " + body);
        }
    }
}
