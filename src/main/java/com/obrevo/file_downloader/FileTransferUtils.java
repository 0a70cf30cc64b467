/*
 * Keeps the application context and one shared OkHttpClient for the downloader. Each init call
 * replaces the context but builds the client, with a 15 s connect and 30 s read timeout, only if
 * none exists. getOkHttpClient falls back to a default OkHttpClient when init has not run first.
 */
package com.obrevo.file_downloader;

import android.app.Application;
import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Set-up of the file downloader: the application context and the HTTP client the downloads use.
 */
public class FileTransferUtils {
    private static Context sContext;
    private static OkHttpClient sOkHttpClient;

    public static synchronized void init(Application application) {
        sContext = application.getApplicationContext();
        if (sOkHttpClient == null) {
            sOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
    }

    public static Context getContext() {
        return sContext;
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (sOkHttpClient == null) {
            sOkHttpClient = new OkHttpClient();
        }
        return sOkHttpClient;
    }
}
