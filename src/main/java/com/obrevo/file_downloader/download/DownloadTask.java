/*
 * Runs one HTTP download on a shared thread pool and reports it to the registered listeners. The
 * builder methods set the folder, file name and callback thread. start fills in defaults, resets
 * progress, sends onStart and hands download to the pool. download streams the body into
 * "<name>.tmp", updating the shared Progress and sending onProgress at most every 100 ms. It then
 * moves the temporary file into place and sends onFinish, or deletes it and sends onError. On both
 * paths the task is dropped from FileDownload before the final event.
 */
package com.obrevo.file_downloader.download;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obrevo.file_downloader.FileTransferUtils;
import com.obrevo.file_downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Request;
import okhttp3.Response;

/**
 * One download: GETs the url into a temporary file in the folder and renames it to the file name
 * when complete. Listeners are called on the main thread unless postOnMainThread(false); then on the
 * task's own thread (each task has one, so a listener may block it).
 */
public class DownloadTask {
    private static final long PROGRESS_INTERVAL_MS = 100;
    /**
     * A cached pool reuses an idle thread or makes a new one per started task, so downloads run in
     * parallel; daemon threads do not keep the process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "FileDownload");
        thread.setDaemon(true);
        return thread;
    });

    final Progress progress = new Progress();
    /**
     * Copy-on-write lets register run from another thread while post iterates, without
     * ConcurrentModificationException; each loop sees the list as it was when the loop began.
     */
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    private boolean postOnMainThread = true;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    DownloadTask(String tag, String url) {
        progress.tag = tag;
        progress.url = url;
    }

    public DownloadTask folder(String folder) {
        progress.folder = folder;
        return this;
    }

    public DownloadTask fileName(String fileName) {
        progress.fileName = fileName;
        return this;
    }

    public DownloadTask postOnMainThread(boolean postOnMainThread) {
        this.postOnMainThread = postOnMainThread;
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
        return this;
    }

    /**
     * Keeps the task in FileDownload under its tag while it runs.
     */
    public DownloadTask save() {
        FileDownload.getInstance().save(this);
        return this;
    }

    public void start() {
        if (progress.folder == null) {
            progress.folder = FileDownload.getInstance().getFolder();
        }
        if (TextUtils.isEmpty(progress.fileName)) {
            String last = progress.url == null ? null : Uri.parse(progress.url).getLastPathSegment();
            progress.fileName = TextUtils.isEmpty(last) ? String.valueOf(progress.url == null ? 0 : progress.url.hashCode()) : last;
        }
        // These are reset so that a task started again shows a fresh LOADING state in onStart.
        progress.currentSize = 0;
        progress.fraction = 0;
        progress.exception = null;
        progress.status = Progress.LOADING;
        post(listener -> listener.onStart(progress));
        EXECUTOR.execute(this::download);
    }

    private void download() {
        File dir = new File(progress.folder);
        File file = new File(dir, progress.fileName);
        File tmp = new File(dir, progress.fileName + ".tmp");
        // filePath names the final file from the start, although bytes go to the temporary file
        // until the move.
        progress.filePath = file.getAbsolutePath();
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("can't create folder " + dir);
            }
            Request request = new Request.Builder().url(progress.url).get().build();
            try (Response response = FileTransferUtils.getOkHttpClient().newCall(request).execute()) {
                // Any non-2xx response or missing body throws, so the catch deletes the temporary
                // file and reports onError.
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("HTTP " + response.code() + " " + response.message());
                }
                // contentLength is -1 when unknown; fraction then stays 0 until success sets it to
                // 1.
                progress.totalSize = response.body().contentLength();
                long lastPost = 0;
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        progress.currentSize += len;
                        if (progress.totalSize > 0) {
                            // For example, 4096 of 16384 bytes gives 0.25.
                            progress.fraction = progress.currentSize * 1f / progress.totalSize;
                        }
                        long now = System.currentTimeMillis();
                        // lastPost starts at 0, so the first chunk always posts; after that,
                        // posting at most every 100 ms keeps the event queue from flooding.
                        if (now - lastPost >= PROGRESS_INTERVAL_MS) {
                            lastPost = now;
                            post(listener -> listener.onProgress(progress));
                        }
                    }
                }
            }
            // && binds tighter than ||, so this fails when an existing file cannot be deleted or
            // when the rename fails; the old file is deleted only if present.
            if (file.exists() && !file.delete() || !tmp.renameTo(file)) {
                throw new IOException("can't move the download to " + file);
            }
            progress.fraction = 1f;
            progress.status = Progress.FINISH;
            // This last onProgress carries fraction 1, since throttling may have skipped the final
            // chunk.
            post(listener -> listener.onProgress(progress));
            // The task is removed before onFinish, so FileDownload.getTask(tag) no longer returns
            // it; remove(tag, task) leaves a newer task saved under the same tag.
            FileDownload.getInstance().remove(this);
            post(listener -> listener.onFinish(file, progress));
        } catch (Exception e) {
            tmp.delete();
            progress.exception = e;
            progress.status = Progress.ERROR;
            FileDownload.getInstance().remove(this);
            post(listener -> listener.onError(progress));
        }
    }

    private interface Event {
        void call(DownloadListener listener);
    }

    private void post(final Event event) {
        Runnable run = () -> {
            for (DownloadListener listener : listeners) {
                event.call(listener);
            }
        };
        if (postOnMainThread) {
            mainHandler.post(run);
        } else {
            // Inline delivery runs on the worker thread, or, for onStart, on the thread that
            // called start.
            run.run();
        }
    }
}
