package com.obrevo.file_downloader;

/**
 * State of one download as its listener sees it. fraction runs from 0 to 1 (0 while the size is
 * unknown); exception is set on error.
 */
public class Progress {
    public static final int NONE = 0;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String tag;
    public String url;
    public String folder;
    public String fileName;
    public String filePath;
    public long totalSize = -1;
    public long currentSize;
    public float fraction;
    public int status = NONE;
    public Throwable exception;

    @Override
    public String toString() {
        return "Progress{" +
                "tag=" + tag +
                ", url=" + url +
                ", filePath=" + filePath +
                ", fraction=" + fraction +
                ", totalSize=" + totalSize +
                ", currentSize=" + currentSize +
                ", status=" + status +
                '}';
    }
}
