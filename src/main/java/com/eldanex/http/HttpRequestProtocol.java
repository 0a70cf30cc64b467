package com.eldanex.http;

import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * Asynchronous requests; the reply goes to the callback.
 */
public interface HttpRequestProtocol {

    void get(String url, ResponseSuccessFulCallback callback);

    /**
     * Posts params as one JSON object.
     */
    void postJson(String url, Map<String, String> params, ResponseSuccessFulCallback callback);

    /**
     * Posts params as a form.
     */
    void postParams(String url, Map<String, String> params, ResponseSuccessFulCallback callback);

    void postParamsWithHeaders(String url, Map<String, String> params, Map<String, String> headers, ResponseSuccessFulCallback callback);

    void postJsonWithHeaders(String url, Map<String, String> params, Map<String, String> headers, ResponseSuccessFulCallback callback);

    void postJsonWithHeaders(String url, String json, Map<String, String> headers, ResponseSuccessFulCallback callback);

    OkHttpClient getOkHttpClient();
}
