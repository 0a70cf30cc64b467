package com.eldanex.bridge.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Shrinks report text to fit WorkManager's Data limit: GZIP, then Base64 without line breaks.
 */
public class CompressUtils {

    /**
     * Empty text is returned as it is.
     */
    public static String compressString(String text) throws IOException {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(text.getBytes(StandardCharsets.UTF_8));
        gzip.close();
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Inverse of compressString; text that is not its output throws.
     */
    public static String unCompressString(String compressed) throws IOException {
        if (TextUtils.isEmpty(compressed)) {
            return compressed;
        }
        GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(compressed, Base64.NO_WRAP)));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = gzip.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        gzip.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
