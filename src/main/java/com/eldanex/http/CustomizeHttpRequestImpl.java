/*
 * Sends HTTP requests over one OkHttpClient in two styles: the callback methods build a Request
 * and enqueue it, so the ResponseSuccessFulCallback runs later, while the blocking ones go through
 * execute and return an HttpSyncRequestResult. Both paths share buildHeaders, which drops the
 * notLogBody marker and null values, and jsonBody, which sends UTF-8 JSON. The nested Builder
 * makes an instance whose connect, read and write timeouts share one value, and
 * ProgressRequestBody reports upload progress chunk by chunk.
 */
package com.eldanex.http;

import android.util.Log;

import com.eldanex.storage.GsonUtils;
import com.eldanex.storage.TAGUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.EventListener;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * The requests of the SDK on one OkHttpClient, asynchronous and blocking.
 */
public class CustomizeHttpRequestImpl implements HttpRequestProtocol, HttpSyncRequestProtocol {

    public static final String TAG = TAGUtils.buildLogTAG("HttpRequest");
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Only the exact value "true" turns body logging off; any other value still logs, and the
     * header is stripped either way.
     */
    public static final String NOT_LOG_BODY = "notLogBody";

    public OkHttpClient mOkHttpClient;

    public CustomizeHttpRequestImpl(OkHttpClient okHttpClient) {
        this.mOkHttpClient = okHttpClient;
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    @Override
    public void get(String url, ResponseSuccessFulCallback callback) {
        enqueue(url, "GET", null, null, callback);
    }

    @Override
    public void postJson(String url, Map<String, String> params, ResponseSuccessFulCallback callback) {
        // The map becomes one JSON object through GsonUtils before the String form of
        // postJsonWithHeaders sends it.
        postJsonWithHeaders(url, GsonUtils.toJSONString(params), null, callback);
    }

    @Override
    public void postParams(String url, Map<String, String> params, ResponseSuccessFulCallback callback) {
        postParamsWithHeaders(url, params, null, callback);
    }

    @Override
    public void postParamsWithHeaders(String url, Map<String, String> params, Map<String, String> headers, ResponseSuccessFulCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null value is sent as an empty field, so a key "a" mapped to null posts a= and
                // the key is kept.
                form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        enqueue(url, "POST", form.build(), headers, callback);
    }

    @Override
    public void postJsonWithHeaders(String url, Map<String, String> params, Map<String, String> headers, ResponseSuccessFulCallback callback) {
        postJsonWithHeaders(url, GsonUtils.toJSONString(params), headers, callback);
    }

    @Override
    public void postJsonWithHeaders(String url, String json, Map<String, String> headers, ResponseSuccessFulCallback callback) {
        enqueue(url, "POST", jsonBody(json), headers, callback);
    }

    /**
     * A malformed url reaches the callback as onFail(-1, …) like any other failed call.
     */
    private void enqueue(String url, String method, RequestBody body, Map<String, String> headers, ResponseSuccessFulCallback callback) {
        Request request;
        try {
            // Besides a malformed url, Request.Builder also throws for a body on GET or a missing
            // body on POST, and those cases end in onFail(-1, …) as well.
            request = new Request.Builder().url(url).method(method, body).headers(buildHeaders(headers)).build();
        } catch (RuntimeException e) {
            callback.onFail(-1, e.toString());
            return;
        }
        // Only the method and url are logged; this callback path never logs a body.
        Log.d(TAG, request.method() + " " + request.url());
        mOkHttpClient.newCall(request).enqueue(callback);
    }

    @Override
    public HttpSyncRequestResult postJsonWithHeaders(String url, String json, Map<String, String> headers) {
        // Passing json as bodyText lets execute log it unless notLogBody is "true".
        return execute(url, "POST", jsonBody(json), headers, json);
    }

    @Override
    public HttpSyncRequestResult postHeaders(String url, MediaType mediaType, Map<String, String> headers) {
        // The body is zero bytes but still carries mediaType, so the server sees that content type
        // with a length of 0.
        return execute(url, "POST", RequestBody.create(new byte[0], mediaType), headers, null);
    }

    @Override
    public HttpSyncRequestResult delWithJsonHeaders(String url, String json, Map<String, String> headers) {
        return execute(url, "DELETE", jsonBody(json), headers, json);
    }

    @Override
    public HttpSyncRequestResult uploadBytesByPut(String url, MediaType mediaType, Map<String, String> headers, byte[] data, UploadProgressListener listener) {
        // bodyText is null, so the uploaded bytes never reach the log whatever the headers say.
        return execute(url, "PUT", new ProgressRequestBody(mediaType, data, listener), headers, null);
    }

    /**
     * Never throws: a failed call, an unreadable reply or a non-2xx status comes back as an
     * unsuccessful result with its exception set. bodyText is the body as logged (null: binary).
     */
    public HttpSyncRequestResult execute(String url, String method, RequestBody body, Map<String, String> headers, String bodyText) {
        HttpSyncRequestResult result = new HttpSyncRequestResult();
        // With null headers the body is logged; a header notLogBody set to "TRUE" still logs,
        // because the comparison is case-sensitive.
        boolean logBody = headers == null || !"true".equals(headers.get(NOT_LOG_BODY));
        try {
            Request request = new Request.Builder().url(url).method(method, body).headers(buildHeaders(headers)).build();
            Log.d(TAG, method + " " + url + (logBody && bodyText != null ? " " + bodyText : ""));
            // try-with-resources closes the Response and frees its connection, even when reading
            // the body throws.
            try (Response response = mOkHttpClient.newCall(request).execute()) {
                result.errorCode = response.code();
                // string() reads the whole body into memory; if it throws, the catch below runs
                // with errorCode already holding the status.
                result.result = response.body() == null ? "" : response.body().string();
                // response.header returns the last value of a repeated header, so only one value
                // per name is kept.
                for (String name : response.headers().names()) {
                    result.responseHeaders.put(name, response.header(name));
                }
                // isSuccessful means a status from 200 to 299; a 304, for example, gives success
                // false, the body in result and an IOException naming HTTP 304.
                result.success = response.isSuccessful();
                if (!result.success) {
                    result.exception = new IOException("HTTP " + response.code() + " " + response.message() + ": " + result.result);
                }
            }
        } catch (Exception e) {
            result.success = false;
            result.exception = e;
        }
        return result;
    }

    private static RequestBody jsonBody(String json) {
        // A null json is sent as an empty body that is still typed as JSON.
        return RequestBody.create((json == null ? "" : json).getBytes(StandardCharsets.UTF_8), JSON);
    }

    private static Headers buildHeaders(Map<String, String> headers) {
        Headers.Builder builder = new Headers.Builder();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // Null values are skipped because Headers.Builder.add rejects null, so such a
                // header is left out instead of failing the request.
                if (!NOT_LOG_BODY.equals(entry.getKey()) && entry.getValue() != null) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder.build();
    }

    /**
     * Writes the bytes in chunks and tells the listener after each one.
     */
    public static class ProgressRequestBody extends RequestBody {
        public final MediaType mMediaType;
        public final byte[] mData;
        public final UploadProgressListener mListener;

        public ProgressRequestBody(MediaType mediaType, byte[] data, UploadProgressListener listener) {
            this.mMediaType = mediaType;
            this.mData = data;
            this.mListener = listener;
        }

        @Override
        public MediaType contentType() {
            return mMediaType;
        }

        @Override
        public long contentLength() {
            // Must equal the bytes that writeTo writes, since OkHttp sends it as the
            // Content-Length.
            return mData.length;
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            int written = 0;
            while (written < mData.length) {
                // Each write is at most 8192 bytes; 20000 bytes go out as 8192, 8192 and 3616, and
                // the listener hears 8192, 16384 and 20000 of 20000. An empty array writes nothing
                // and never calls the listener.
                int count = Math.min(8192, mData.length - written);
                sink.write(mData, written, count);
                written += count;
                if (mListener != null) {
                    mListener.onProgress(written, mData.length);
                }
            }
        }
    }

    public static class Builder {
        public EventListener mListener;
        /**
         * 15 seconds unless setTimeout changes it, applied to connect, read and write alike.
         */
        public long mTimeoutSeconds = 15;

        public Builder setListener(EventListener listener) {
            this.mListener = listener;
            return this;
        }

        public Builder setTimeout(long seconds) {
            this.mTimeoutSeconds = seconds;
            return this;
        }

        public CustomizeHttpRequestImpl create() {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(mTimeoutSeconds, TimeUnit.SECONDS)
                    .readTimeout(mTimeoutSeconds, TimeUnit.SECONDS)
                    .writeTimeout(mTimeoutSeconds, TimeUnit.SECONDS);
            // Without a listener the client keeps OkHttp's default event listener.
            if (mListener != null) {
                builder.eventListener(mListener);
            }
            return new CustomizeHttpRequestImpl(builder.build());
        }
    }
}
