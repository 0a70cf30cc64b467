package com.eldanex.http;

import java.util.Map;

import okhttp3.MediaType;

/**
 * Blocking requests, for worker threads. headers may be null; a header "notLogBody" = "true" keeps
 * the request body out of the log and is not sent.
 */
public interface HttpSyncRequestProtocol {

    HttpSyncRequestResult postJsonWithHeaders(String url, String json, Map<String, String> headers);

    /**
     * POST with an empty body of the given type.
     */
    HttpSyncRequestResult postHeaders(String url, MediaType mediaType, Map<String, String> headers);

    HttpSyncRequestResult delWithJsonHeaders(String url, String json, Map<String, String> headers);

    HttpSyncRequestResult uploadBytesByPut(String url, MediaType mediaType, Map<String, String> headers, byte[] data, UploadProgressListener listener);
}
