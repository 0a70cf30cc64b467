/*
 * Runs the playback-performance check and hands the listener a VideoCodecFpsEnum suggestion.
 * startPlay answers missing inputs, a missing content view, or a device without H265 decoding with
 * the H264_30 default; it then reuses a stored result still inside the validity window, and
 * otherwise downloads a sample HEVC clip, plays it on a SurfaceView added to the activity's
 * content view, stores the measured VideoPlayPerformance, and derives the suggestion from its
 * average decode and render rates. Fresh measurements and fallbacks are also passed to needReport;
 * a reused stored result is not. The player and downloader are created lazily and kept for later
 * calls.
 */
package com.eldanex.check_playperformance.protocol;

import android.app.Activity;
import android.app.Application;
import android.media.MediaFormat;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.obrevo.file_downloader.FileTransferUtils;
import com.eldanex.bridge.entity.VideoCodecFpsEnum;
import com.eldanex.check_playperformance.checkplay.BaseCheckVideoPlay;
import com.eldanex.check_playperformance.checkplay.CheckVideoPlayFactory;
import com.eldanex.check_playperformance.checkplay.CheckVideoPlayUtils;
import com.eldanex.check_playperformance.entity.CheckPlayPerformanceConstants;
import com.eldanex.check_playperformance.entity.CheckPlayPerformanceErrorCode;
import com.eldanex.check_playperformance.entity.RemoteVideoInfo;
import com.eldanex.check_playperformance.entity.VideoPlayPerformance;
import com.eldanex.check_playperformance.listener.DownloadRemoteVideoListener;
import com.eldanex.check_playperformance.listener.OnCheckPlayCallback;
import com.eldanex.check_playperformance.listener.ProxyCheckPlayPerformanceListener;
import com.eldanex.storage.GsonUtils;
import com.eldanex.storage.StorageProtol;
import com.eldanex.storage.TAGUtils;
import com.eldanex.storage.WLStorageFactory;

import java.io.File;
import java.io.FileInputStream;

import org.json.JSONObject;

public class CheckPlayPerformanceImpl implements CheckPlayPerformanceProtocol {
    public final static String TAG= TAGUtils.buildLogTAG("CheckPlayPerformance");
    /**
     * Created on the first successful download and reused afterwards; surfaceDestroyed calls its
     * onDestroy.
     */
    public BaseCheckVideoPlay mCheckPlay;
    /**
     * Assigned in startPlay only after the early checks pass; the onPlayEnd callback writes the
     * new result through it.
     */
    public StorageProtol mStorageProtocol;
    /**
     * Public and created only when null, so a different implementation assigned before startPlay
     * is used instead.
     */
    public DownloadRemoteVideoProtocol mDownloadRemoteVideoProtocol;
    /**
     * Set first in startPlay so even the early fallback paths can notify it; the nested callbacks
     * read this field rather than a captured copy, so a second startPlay redirects the callbacks
     * of an earlier run still in progress.
     */
    public ProxyCheckPlayPerformanceListener mProxyCheckPlayPerformanceListener;
    public CheckPlayPerformanceImpl(){
        Log.d(TAG,"create");
    }


    /**
     * Maps two rounded average rates to one of four suggestions: the decode rate chooses H265 or
     * H264 against 55, the render rate chooses 60 or 30 against 40, both inclusive. Decode 58 with
     * render 35 gives H265_30; decode 54 with render 60 gives H264_60.
     */
    private VideoCodecFpsEnum createVideoCodecFpsEnum(int decodeFps,int renderFps){
        Log.d("VideoCodecFps","decodeFps="+decodeFps+" renderFps="+renderFps);
        Log.d("VideoCodecFps","decodeFpsThreshold="+ CheckPlayPerformanceConstants.PLAY_PERFORMANCE_DECODE_FPS_THRESHOLD+" renderFpsThreshold="+ CheckPlayPerformanceConstants.PLAY_PERFORMANCE_RENDER_FPS_THRESHOLD);
        if(decodeFps>= CheckPlayPerformanceConstants.PLAY_PERFORMANCE_DECODE_FPS_THRESHOLD){
            if(renderFps>= CheckPlayPerformanceConstants.PLAY_PERFORMANCE_RENDER_FPS_THRESHOLD){
                return VideoCodecFpsEnum.H265_60;
            }else{
               return VideoCodecFpsEnum.H265_30;
            }
        }else{
            if(renderFps>= CheckPlayPerformanceConstants.PLAY_PERFORMANCE_RENDER_FPS_THRESHOLD){
                return VideoCodecFpsEnum.H264_60;
            }else{
                return VideoCodecFpsEnum.H264_30;
            }
        }
    }


    /**
     * 初始解码阈值
     */
    private String getInitCompareConfig()
    {
        try {
            // Produces {"cDecodeFps":55,"cRenderFps":40}, appended to each report so it carries
            // the thresholds the suggestion was judged against.
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("cDecodeFps", CheckPlayPerformanceConstants.PLAY_PERFORMANCE_DECODE_FPS_THRESHOLD);
            jsonObject.put("cRenderFps", CheckPlayPerformanceConstants.PLAY_PERFORMANCE_RENDER_FPS_THRESHOLD);
            return  jsonObject.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
            // If building the JSON throws, the same thresholds go out as the plain string "55_40".
            return CheckPlayPerformanceConstants.PLAY_PERFORMANCE_DECODE_FPS_THRESHOLD+"_"+CheckPlayPerformanceConstants.PLAY_PERFORMANCE_RENDER_FPS_THRESHOLD;
        }
    }

    /**
     * Fallback path used by each early rejection and by the download, playback and setup failure
     * handlers: suggests H264_30, then reports it with the reason, e.g. "H264_30_application is
     * null!_{"cDecodeFps":55,"cRenderFps":40}".
     */
    private void retrunDefaultSuggest(String reason){
        Log.e(TAG,"because ["+reason+"] will retrun the defult config!!!");
        VideoCodecFpsEnum videoCodecFpsEnum= VideoCodecFpsEnum.H264_30;
        Log.d(TAG,"retrunDefaultSuggest"+videoCodecFpsEnum.name());
        mProxyCheckPlayPerformanceListener.onSuggestCodecConfig(videoCodecFpsEnum);
        mProxyCheckPlayPerformanceListener.needReport(videoCodecFpsEnum.name()+"_"+reason+"_"+getInitCompareConfig());
    }

    private void returnSuggestConfig(VideoPlayPerformance videoPlayPerformance,String cache,boolean needReport){
        // Average rates are total frames × 1000 / play time in ms, rounded up: 1650 decoded and
        // 1150 rendered frames over 30000 ms give ceil(55.0) = 55 and ceil(38.33) = 39, hence
        // H265_30.
        VideoCodecFpsEnum videoCodecFpsEnum= createVideoCodecFpsEnum((int) Math.ceil((videoPlayPerformance.getDecodeFpsTotal()*1000f/videoPlayPerformance.getCurrentPlayTime())),(int) Math.ceil((videoPlayPerformance.getRenderFpsTotal()*1000f/videoPlayPerformance.getCurrentPlayTime())));
        mProxyCheckPlayPerformanceListener.onSuggestCodecConfig(videoCodecFpsEnum);
        // False for a reused stored result, so only fresh measurements are reported; cache is the
        // measurement's JSON, placed between the suggestion name and the thresholds.
        if(needReport){
            Log.d(TAG,"suggestConfig will send2SdkInfo");
            mProxyCheckPlayPerformanceListener.needReport(videoCodecFpsEnum.toString()+"_"+cache+"_"+getInitCompareConfig());
        }
    }

    @Override
    public void startPlay(Application application, Activity activity, boolean isBackground,ProxyCheckPlayPerformanceListener listener) {
        mProxyCheckPlayPerformanceListener=listener;
        if(null==application){
            retrunDefaultSuggest("application is null!");
            return;
        }
        if(null==activity){
            retrunDefaultSuggest("activity is null!");
            return;
        }
        // The test SurfaceView is later added to this content container, so playback needs it to
        // exist.
        ViewGroup conatiner= activity.findViewById(android.R.id.content);
        if(null==conatiner){
            retrunDefaultSuggest("get activity rootview fail!");
            return;
        }
        //不支持H265解码
        if(!CheckVideoPlayUtils.isCanUseH265Codec()){
            retrunDefaultSuggest("not support H265 decode retun the default config");
            return;
        }
        FileTransferUtils.init(application);
        // The store named check_play_ability is read here and written in onPlayEnd under the same
        // SPKey.CHECK_PLAY_RESULT, so the two must stay in step.
        mStorageProtocol= WLStorageFactory.getInstance().getStorageProtocol(application,"check_play_ability");
        String checkPlayResult=mStorageProtocol.getString(CheckPlayPerformanceConstants.SPKey.CHECK_PLAY_RESULT,"");
        if(!TextUtils.isEmpty(checkPlayResult)){
            Log.d(TAG,"cacheCheckPlayResult="+checkPlayResult);
            // A parse error or a stale or incomplete record falls through to a new download
            // instead of ending the check.
            try {
                VideoPlayPerformance videoPlayPerformance=GsonUtils.parseObject(checkPlayResult,VideoPlayPerformance.class);
                if (videoPlayPerformance.isValid()) {
                    Log.d(TAG,"will return the cacheCheckPlayResult");
                    returnSuggestConfig(videoPlayPerformance,checkPlayResult,false);
                    return;
                } else {
                    Log.d(TAG,"cacheCheckPlayResult is not valid!");
                }
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG,"cacheCheckPlayResult is empty");
        }

        // The built-in HEVC sample address and checksum are used with MD5 verification on; the
        // MIME type set here is the one the player is later initialised with.
        RemoteVideoInfo remoteVideoInfo=new RemoteVideoInfo();
        remoteVideoInfo.setMimeType(MediaFormat.MIMETYPE_VIDEO_HEVC);
        remoteVideoInfo.setCheckMD5(true);
        remoteVideoInfo.setName("sample.H265");
        Log.w(TAG,"remoteVideoInfo url is empty,use the default url");
        remoteVideoInfo.setAddress(CheckPlayPerformanceConstants.Address.DEFAULT_HEVC_CHECKPLAY);
        remoteVideoInfo.setMd5(CheckPlayPerformanceConstants.MD5.DEFAULT_HEVC_CHECKPLAY);
        if(null==mDownloadRemoteVideoProtocol){
            mDownloadRemoteVideoProtocol=new DownloadRemoteVideoImpl();
        }
        mDownloadRemoteVideoProtocol.download(application,remoteVideoInfo, new DownloadRemoteVideoListener() {
            @Override
            public void onFail(int code, String reason) {
                // Only the storage-access error reports onDownloadEnd(false); other failure codes
                // go straight to the default suggestion without any download-end call.
                if(code==CheckPlayPerformanceErrorCode.CODE_ERROR_ACCESS_OSS){
                    mProxyCheckPlayPerformanceListener.onDownloadEnd(false);
                }
                retrunDefaultSuggest("downloadRemoteVideo failed,code="+code+",message="+reason);

            }
            @Override
            public void onDownloadStart() {
                mProxyCheckPlayPerformanceListener.onDownloadStart();
            }
            @Override
            public void onDownloadProgress(float percent) {
                mProxyCheckPlayPerformanceListener.onDownloadProgress(percent);
            }

            @Override
            public void onDownloadSuccess(File videoFile,RemoteVideoInfo remoteVideoInfo) {
                // Reported before playback setup, so a setup exception below still follows an
                // onDownloadEnd(true).
                mProxyCheckPlayPerformanceListener.onDownloadEnd(true);
                try {
                    // Opened now and handed to mCheckPlay.init once the surface exists; a missing
                    // or unreadable file throws into the catch below and yields the default
                    // suggestion.
                    FileInputStream fileInputStream=new FileInputStream(videoFile);
                    if(null==mCheckPlay){
                        mCheckPlay= CheckVideoPlayFactory.getInstance().getCheckPlay();
                    }
                    //创建surfaceView
                    SurfaceView videoView=new SurfaceView(application.getApplicationContext());
                    // Background mode uses a 1×1 pixel view so the test plays without covering the
                    // screen; otherwise the view fills the container.
                    videoView.setLayoutParams(new ViewGroup.LayoutParams(isBackground? 1:ViewGroup.LayoutParams.MATCH_PARENT,isBackground? 1:ViewGroup.LayoutParams.MATCH_PARENT));
                    //添加到root view
                    conatiner.addView(videoView);
                    // Decoding needs a live Surface, so init and start run inside surfaceCreated
                    // rather than right after the view is added.
                    videoView.getHolder().addCallback(new SurfaceHolder.Callback() {
                        @Override
                        public void surfaceCreated(SurfaceHolder holder) {
                            mProxyCheckPlayPerformanceListener.onPlayStart();
                            // Decoder output goes to the new surface, using the MIME type carried
                            // by the downloaded video info.
                            mCheckPlay.init(fileInputStream, remoteVideoInfo.getMimeType(), holder.getSurface(), new OnCheckPlayCallback() {
                                @Override
                                public void onFailed(String des) {
                                    mProxyCheckPlayPerformanceListener.onPlayEnd(false,des);
                                    retrunDefaultSuggest("start play failed:"+des);

                                }
                                @Override
                                public void onOneSecondsCallback(VideoPlayPerformance videoPlayPerformance) {
                                    Log.d(TAG,"onOneSecondsCallback="+videoPlayPerformance.toString());
                                }

                                @Override
                                public void onPlayEnd(VideoPlayPerformance videoPlayPerformance) {
                                    // Stamping here starts the validity window that isValid checks
                                    // on later runs; it must precede serialisation, or the stored
                                    // record would keep 0 and be rejected.
                                    videoPlayPerformance.setLastRecordTime(System.currentTimeMillis());
                                    String checkPlayCache=GsonUtils.toJSONString(videoPlayPerformance);
                                    mStorageProtocol.save(CheckPlayPerformanceConstants.SPKey.CHECK_PLAY_RESULT,checkPlayCache);
                                    mProxyCheckPlayPerformanceListener.onPlayEnd(true,"");
                                    // A view that is already detached has a null parent; the
                                    // resulting exception is only printed and the suggestion still
                                    // follows.
                                    try {
                                        ((ViewGroup)videoView.getParent()).removeView(videoView);
                                    }catch (Exception Ex){
                                        Ex.printStackTrace();
                                    }
                                    // Rated from the fresh measurement and reported together with
                                    // its stored JSON.
                                    returnSuggestConfig(videoPlayPerformance,checkPlayCache,true);
                                }
                            });
                            // start follows init in the same callback, so playback begins only
                            // after its result callbacks are registered.
                            mCheckPlay.start();
                        }

                        @Override
                        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                        }
                        @Override
                        public void surfaceDestroyed(SurfaceHolder holder) {
                            // Releasing the player here ties its lifetime to the surface it
                            // renders into; the callback is then removed from the holder.
                            if (null!=mCheckPlay) {
                                mCheckPlay.onDestroy();
                            }
                            try {
                                holder.removeCallback(this);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                }catch (Exception e){
                    // Catches failures in opening the file, creating the player or adding the
                    // view; errors raised later inside the surface callbacks run outside this try
                    // and are not caught here.
                    retrunDefaultSuggest("play error:"+e.toString());
                }
            }
        });
    }
}
