/*
 * Obtains a test video for the play-performance check. The public download method stores the info
 * and listener in fields. It reuses a file in the app cache directory when that file is readable
 * and passes the optional MD5 check; otherwise it checks free space and starts a download through
 * the shared FileDownload instance. In download(boolean), both the onFinish and onError callbacks
 * feed downloadError, which either schedules another attempt or reports onFail. The callbacks read
 * the fields set by the public method, so that method must run before any attempt.
 */
package com.eldanex.check_playperformance.protocol;

import android.app.Application;
import android.util.Log;

import com.obrevo.file_downloader.Progress;
import com.obrevo.file_downloader.download.FileDownload;
import com.eldanex.check_playperformance.entity.RemoteVideoInfo;
import com.eldanex.check_playperformance.listener.DownloadRemoteVideoListener;
import com.eldanex.check_playperformance.listener.ProxyDownloadListener;
import com.eldanex.storage.FileUtils;
import com.eldanex.storage.StorageUtils;
import com.eldanex.storage.TAGUtils;
import com.eldanex.storage.TryAgain;

import java.io.File;

public class DownloadRemoteVideoImpl implements DownloadRemoteVideoProtocol {

    public static final String TAG = TAGUtils.buildLogTAG("DownloadRemoteH265");

    public DownloadRemoteVideoListener mDownloadRemoteVideoListener;
    public Application mApplication;
    public RemoteVideoInfo mRemoteVideoInfo;
    public String downloadFileName;

    public String url;//下载地址
    public String taskTag;//下载任务的Tag

    /**
     * Retry counter shared by all attempts of this instance. It is created once in the constructor
     * and this class never resets it.
     */
    public TryAgain mTryAgain;


    public DownloadRemoteVideoImpl() {
        Log.d(TAG, "create");
        mTryAgain = new TryAgain("DownloadRemoteVideo", 2);
    }

    /**
     * 1.检查sdcard空间
     * 2.创建符合要求的缓存目录
     * 3.检查缓存是否符合要求
     * <p>
     * 4.发起下载请求
     * 4.1.开始下载请求
     * 4.2.完成下载，检查是否符合要求，
     *
     * @param application           上下文
     * @param remoteVideoInfo       265配置
     * @param downloadRemoteH265Url 下载监听
     */
    @Override
    public void download(Application application, RemoteVideoInfo remoteVideoInfo, DownloadRemoteVideoListener
            downloadRemoteH265Url) {
        mApplication = application;
        mRemoteVideoInfo = remoteVideoInfo;
        mDownloadRemoteVideoListener = downloadRemoteH265Url;

        Log.d(TAG, "" + mRemoteVideoInfo.toString());

        // Builds the cache file name from the MIME type with each slash turned into an underscore,
        // so video/hevc gives checkPlay_video_hevc.dat and each MIME type gets its own cached
        // file.
        downloadFileName = "checkPlay_" + mRemoteVideoInfo.getMimeType().replaceAll("/", "_") + ".dat";

        Log.d(TAG, "downloadFileName = " + downloadFileName);

        File remotePluginCacheDir = new File(mApplication.getCacheDir(), "checkPlay_cache");
        // A failure here is reported at once as -1011 and skips the retry path, as does the -1012
        // space failure below.
        boolean suc = FileUtils.createDir(remotePluginCacheDir);
        if (!suc) {
            Log.w(TAG, "create remotePluginCacheDir fail!!" + remotePluginCacheDir.getAbsolutePath());
            mDownloadRemoteVideoListener.onFail(-1011, "创建测试265播放缓存文件夹失败：" + remotePluginCacheDir.getAbsolutePath());
            return;
        }

        File cacheFile = new File(remotePluginCacheDir, downloadFileName);
        // A readable cached file counts as success without any request when MD5 checking is off or
        // the MD5 matches. A mismatch falls through to a fresh download.
        if (FileUtils.isAccessableFile(cacheFile)) {
            //可访问文件,检测md5
            Log.d(TAG, "cache file is accessable");
            if (!mRemoteVideoInfo.isCheckMD5()) {
                mDownloadRemoteVideoListener.onDownloadSuccess(cacheFile, mRemoteVideoInfo);
                return;
            }
            boolean md5Check = FileUtils.checkMd5(cacheFile, mRemoteVideoInfo.getMd5());
            if (md5Check) {
                mDownloadRemoteVideoListener.onDownloadSuccess(cacheFile, mRemoteVideoInfo);
                return;
            }
            Log.d(TAG, "cache file check fail,will download new file ");

        } else {
            //不可访问文件，下载
            Log.d(TAG, "cache file is not accessable,will download new file ");
        }
        // Fixed requirement of 1024 * 1024 * 100 = 104,857,600 bytes, compared with the space
        // FileUtils reports for the cache directory. The real file size is not consulted.
        long fileSize = (long) (1024 * 1024 * 100);//约100MB

        if (fileSize > FileUtils.getAvailableSpace(remotePluginCacheDir.getAbsolutePath())) {
            //缓存空间不足
            mDownloadRemoteVideoListener.onFail(-1012, "缓存H265视频所需空间不足！");
            return;
        }

        // Points the shared downloader at the cache directory. Together with
        // fileName(downloadFileName) below, this aims the download at the path the cache check
        // inspects.
        FileDownload.getInstance().setFolder(remotePluginCacheDir.getAbsolutePath());


        url = mRemoteVideoInfo.getAddress();
        // The URL doubles as the task tag, so every retry uses the same tag and file name.
        taskTag = url;
        download(true);

    }

    /**
     * Runs one attempt. isFirstDownload is true only for the call from the public method; retries
     * pass false.
     */
    private void download(final boolean isFirstDownload) {
        Log.d(TAG, "start download:" + mTryAgain.getCurrentTryCount());

        FileDownload.getInstance().request(taskTag, url)
                .fileName(downloadFileName)
                .register(new ProxyDownloadListener(taskTag) {

                    @Override
                    public void onStart(Progress progress) {
                        Log.v(TAG, "download start");
                        // The start is announced to the listener only on the first attempt, while
                        // progress fractions are forwarded on every attempt.
                        if (isFirstDownload) {
                            mDownloadRemoteVideoListener.onDownloadStart();
                        }
                    }

                    @Override
                    public void onProgress(Progress progress) {
                        super.onProgress(progress);
                        mDownloadRemoteVideoListener.onDownloadProgress(progress.fraction);
                    }

                    @Override
                    public void onFinish(File file, Progress progress) {
                        super.onFinish(file, progress);

                        Log.d(TAG, "download finish:" + file.getAbsolutePath());
                        int errorCode;
                        String errorMsg;


                        // Checks the finished file the same way as the cached one. Anything other
                        // than success becomes -1013 or -1014 and goes to downloadError.
                        if (FileUtils.isAccessableFile(file)) {
                            if (!mRemoteVideoInfo.isCheckMD5()) {
                                //不校验md5直接，认为成功
                                mDownloadRemoteVideoListener.onDownloadSuccess(file, mRemoteVideoInfo);
                                return;
                            }
                            boolean md5Illegale = FileUtils.checkMd5(file, mRemoteVideoInfo.getMd5());
                            if (md5Illegale) {
                                mDownloadRemoteVideoListener.onDownloadSuccess(file, mRemoteVideoInfo);
                                return;
                            }
                            //md5不合法
                            errorCode = -1014;
                            // Removes the file that failed the check. The delete result ends the
                            // message, e.g. md5校验失败:true.
                            boolean delete = file.delete();
                            errorMsg = "md5校验失败:" + delete;
                        } else {
                            //文件不可访
                            errorCode = -1013;
                            errorMsg = "文件不可访问";
                        }
                        downloadError(errorCode, errorMsg);
                    }


                    @Override
                    public void onError(Progress progress) {
                        super.onError(progress);
                        Throwable exception = progress.exception;
                        String errorMsg = exception == null ? "" : exception.toString();
                        downloadError(-1015, errorMsg);
                    }
                })
                .save()
                .start();
    }

    private void downloadError(int errorCode, String msg) {
        Log.w(TAG, "downloadError:" + msg);
        // While mTryAgain allows it, the counter is advanced and download(false) is posted after
        // 1000 ms through StorageUtils.postDelay. Once retries are used up, only the last error
        // code and message reach onFail.
        if (mTryAgain.canTryAgain()) {
            //延迟重试
            mTryAgain.doTryAgain();

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    download(false);
                }
            };
            Log.i(TAG, "network is not connected," +
                    "will retry download after " + 1000 + "ms,current retry download count = " + mTryAgain.getCurrentTryCount());
            StorageUtils.postDelay(runnable, 1000L);
        } else {
            Log.w(TAG, "download fail,will return downloadError");
            mDownloadRemoteVideoListener.onFail(errorCode, msg);
        }
    }
}
