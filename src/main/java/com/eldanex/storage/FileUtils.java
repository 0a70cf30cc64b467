package com.eldanex.storage;

import android.content.res.AssetManager;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * True when the directory exists afterwards.
     */
    public static boolean createDir(File dir) {
        if (dir == null) {
            return false;
        }
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * An existing, readable, non-empty file.
     */
    public static boolean isAccessableFile(File file) {
        return file != null && file.isFile() && file.canRead() && file.length() > 0;
    }

    public static boolean checkMd5(File file, String md5) {
        if (TextUtils.isEmpty(md5)) {
            return false;
        }
        return md5.equalsIgnoreCase(StorageUtils.getFileMD5(file));
    }

    /**
     * Free bytes on the volume of the path; 0 when it cannot be read.
     */
    public static long getAvailableSpace(String absPath) {
        try {
            return new StatFs(absPath).getAvailableBytes();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Copies the asset into destDir under its own name and returns the copy's path, or null when
     * it fails.
     */
    public static String copyAssets(AssetManager assetManager, String assetName, String destDir) {
        File dest = new File(destDir, assetName);
        InputStream in = null;
        OutputStream out = null;
        try {
            createDir(dest.getParentFile());
            in = assetManager.open(assetName);
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return dest.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
    }
}
