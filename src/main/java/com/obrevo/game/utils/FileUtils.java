package com.obrevo.game.utils;

import android.content.Context;

import com.eldanex.storage.StorageUtils;

import java.io.File;

/**
 * File helpers of the game library (directories, MD5 of a file).
 */
public class FileUtils {

    /**
     * True when file is a directory afterwards: an existing one, or one made now. False for null
     * and for an existing plain file.
     */
    public static boolean createOrExistsDir(File file) {
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }

    /**
     * The MD5 of the file's bytes as 32 lower-case hex digits, or null when it can't be read.
     */
    public static String getFileMD5ToString(File file) {
        return StorageUtils.getFileMD5(file);
    }

    /**
     * The directory subPath under the app's external files directory (its internal files directory
     * when there is none), created if needed.
     */
    public static File getParentDir(Context context, String subPath) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, subPath);
        createOrExistsDir(dir);
        return dir;
    }
}
