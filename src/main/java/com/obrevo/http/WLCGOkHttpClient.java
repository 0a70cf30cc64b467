/*
 * Sends form POSTs through one lazily built, process-wide OkHttp client and turns OkHttp's
 * background callbacks into main-thread calls on WLCGCallbackResult. postAsyn builds the body and
 * request and enqueues it. Every outcome, including a URL that can't be parsed, is posted through
 * mainHandler, so the caller hears back on the main thread and never from inside postAsyn.
 */
package com.obrevo.http;

import android.os.Handler;
import android.os.Looper;

import com.obrevo.utils.WLCGCallbackResult;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asynchronous HTTP requests of the SDK over one shared OkHttpClient. The result comes on the main
 * thread: onSuccess with the body of a 2xx answer, else onError with the message and the HTTP
 * status (-1 when no answer came).
 */
public class WLCGOkHttpClient {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * client.
     */
    private static volatile WLCGOkHttpClient instance;
    private final OkHttpClient okHttpClient;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private WLCGOkHttpClient() {
        // Connect, read and write each wait at most ten seconds; a timeout reaches onFailure, and
        // so onError with code -1.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
    }

    public static WLCGOkHttpClient getInstance() {
        if (instance == null) {
            synchronized (WLCGOkHttpClient.class) {
                if (instance == null) {
                    instance = new WLCGOkHttpClient();
                }
            }
        }
        return instance;
    }

    /**
     * POSTs the parameters as a form (application/x-www-form-urlencoded); null values are left out.
     */
    public void postAsyn(String url, Map<String, ?> params, final WLCGCallbackResult callback) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    // Values are sent as their String.valueOf text, e.g. an Integer 5 becomes "5";
                    // an entry with a null key is skipped as well.
                    body.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for a URL OkHttp can't parse; it
            // is reported through onError instead of escaping to the caller.
            request = new Request.Builder().url(url).post(body.build()).build();
        } catch (IllegalArgumentException e) {
            deliverError(callback, e.toString(), -1);
            return;
        }
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, e.toString(), -1);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read here on OkHttp's thread before the status is checked, so
                    // non-2xx bodies are read too; only the 2xx text is handed on.
                    final String result = response.body() == null ? "" : response.body().string();
                    if (response.isSuccessful()) {
                        mainHandler.post(() -> callback.onSuccess(result));
                    } else {
                        deliverError(callback, response.message(), response.code());
                    }
                } catch (IOException e) {
                    deliverError(callback, e.toString(), -1);
                } finally {
                    // Closing in finally frees the connection whether reading succeeded, failed or
                    // was skipped.
                    response.close();
                }
            }
        });
    }

    private void deliverError(final WLCGCallbackResult callback, final String msg, final int code) {
        mainHandler.post(() -> callback.onError(msg, code));
    }
}
