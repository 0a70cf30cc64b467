package com.obrevo.file_downloader.download;

import com.obrevo.file_downloader.FileTransferUtils;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Entry of the downloader: request(tag, url) makes a task; a saved task is kept under its tag until
 * it ends. Files go to the folder set here unless the task names its own.
 */
public class FileDownload {
    private static final FileDownload INSTANCE = new FileDownload();
    private final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();
    private String folder;

    public static FileDownload getInstance() {
        return INSTANCE;
    }

    public FileDownload setFolder(String folder) {
        this.folder = folder;
        return this;
    }

    /**
     * The folder set here, else "download" in the app's cache directory.
     */
    public String getFolder() {
        if (folder == null && FileTransferUtils.getContext() != null) {
            return new File(FileTransferUtils.getContext().getCacheDir(), "download").getAbsolutePath();
        }
        return folder;
    }

    public DownloadTask request(String tag, String url) {
        return new DownloadTask(tag, url);
    }

    public DownloadTask getTask(String tag) {
        return tasks.get(tag);
    }

    void save(DownloadTask task) {
        tasks.put(task.progress.tag, task);
    }

    void remove(DownloadTask task) {
        tasks.remove(task.progress.tag, task);
    }
}
