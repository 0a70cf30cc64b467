package com.eldanex.http;

import java.util.Map;
import java.util.TreeMap;

/**
 * Outcome of a blocking request. errorCode is the HTTP status, or -1 when no reply came; when
 * isSuccess is false, exception tells why.
 */
public class HttpSyncRequestResult {

    public boolean success;
    public int errorCode = -1;
    public String result;
    /**
     * Header names match in any case, as in HTTP ("ETag" finds "Etag").
     */
    public Map<String, String> responseHeaders = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    /**
     * transient: kept out of the JSON that callers log.
     */
    public transient Exception exception;

    public boolean isSuccess() {
        return success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public Map<String, String> getResponseHeaders() {
        return responseHeaders;
    }
}
