/*
 * Holds two lazily built request objects behind one shared instance: a default one with 15-second
 * timeouts that serves both the callback and the blocking interfaces, and a separate one with
 * 30-second timeouts from getWorkManagerHttpRequest.
 */
package com.eldanex.http;

/**
 * The shared request objects: one for the SDK's calls, one with longer timeouts for the report
 * workers.
 */
public class HttpRequestFactory {

    public static HttpRequestFactory mInstance = new HttpRequestFactory();

    public CustomizeHttpRequestImpl mDefaultTimeoutRequest;
    public CustomizeHttpRequestImpl mWorkManagerRequest;

    public static HttpRequestFactory getInstance() {
        return mInstance;
    }

    /**
     * Every getter is synchronized on the instance, so concurrent first calls still build only one
     * object of each kind.
     */
    public synchronized HttpRequestProtocol getDefaultTimeoutHttpRequest() {
        return getDefaultRequest();
    }

    public synchronized HttpSyncRequestProtocol getDefaultTimeoutHttpSyncRequest() {
        return getDefaultRequest();
    }

    public synchronized HttpRequestProtocol getWorkManagerHttpRequest() {
        if (mWorkManagerRequest == null) {
            mWorkManagerRequest = new CustomizeHttpRequestImpl.Builder().setTimeout(30).create();
        }
        return mWorkManagerRequest;
    }

    private CustomizeHttpRequestImpl getDefaultRequest() {
        if (mDefaultTimeoutRequest == null) {
            mDefaultTimeoutRequest = new CustomizeHttpRequestImpl.Builder().create();
        }
        return mDefaultTimeoutRequest;
    }
}
