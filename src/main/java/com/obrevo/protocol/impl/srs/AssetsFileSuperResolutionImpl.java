/*
 * Supplies a super-resolution model bundled in the app assets, along with the resolutions that go
 * with it. startGameSize should run first: it fits the game's requested size into a supported band
 * and stores it in srWidth/srHeight, which every later info object reads (both stay 0 until then).
 * getSelectSuperResolutionDownInfo copies the asset that matches the engine's CPU type into the
 * cache directory and wraps it with those sizes. parsePassSdkMsg passes that to the registered
 * SuperResolutionSupport, and doSuperResolutionResize turns the same stream size into a resize
 * JSON. The list and enable queries report nothing available.
 */
package com.obrevo.protocol.impl.srs;

import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.util.Log;

import app.sdk.GameSdk;
import app.sdk.api.SuperResolutionSupport;
import app.sdk.api.SuperResolutionManager;
import app.platform.ServiceRegistry;
import app.platform.PlatformSdk;

import com.obrevo.entities.SuperReslutionDownInfo;
import com.obrevo.entities.SuperResolutionInfo;
import com.obrevo.game.wlcg.WLCGListener;
import com.obrevo.listener.OpenSuperResolutionListener;
import com.obrevo.listener.RequestSuperResolutionListener;
import com.obrevo.mobile.entity.SRCpuEnum;
import com.obrevo.mobile.sr.ObreVoSR;
import com.eldanex.storage.FileUtils;
import com.eldanex.storage.TAGUtils;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 集成from assets
 */
public class AssetsFileSuperResolutionImpl implements SuperResolutionManager {
    public static final String TAG = TAGUtils.buildLogTAG("AssetsFileSuperResolution");

    /**
     * Kept from parsePassSdkMsg so the resize error path can report code 6450; exitGame clears it,
     * which is why the uses check for null.
     */
    public WLCGListener mWLCGListener;
    /**
     * Stream width chosen by specHandler; the resolution after super resolution is taken as twice
     * this on each axis.
     */
    public int srWidth;
    public int srHeight;

    /**
     * 获取游戏期望的分辨率
     */
    public void startGameSize(int width, int height) {
        Log.d(TAG,"startGameSize width"+width+" height"+height);
        // For example, 2400x1080 is scaled by 1920/2400 = 0.8 to 1920x864, which passes every
        // later step unchanged.
        Point point = specHandler(width, height);
        srWidth = point.x;
        srHeight = point.y;
    }

    @Override
    public void updateSelectSuperResolution(GameSdk gameSdk, final WLCGListener wlcgListener, int width, int height) {

    }

    /**
     * 返回选择的超分
     */
    @Override
    public SuperReslutionDownInfo getSelectSuperResolutionDownInfo() {

        Application application = PlatformSdk.mApplication;
        //从sdk里读取
        ObreVoSR obreVoSR = ObreVoSR.getInstance();
        // The engine reports which CPU class it detected; only _888, _8gen1 and _8gen2 are mapped
        // to a model asset here.
        SRCpuEnum srCpuEnum = obreVoSR.getSRType();
        String srPath = null;
        switch (srCpuEnum) {
            case _888:
                // copyAssets writes the named asset into the app cache directory, and the path it
                // returns is what the File below points at.
                srPath = FileUtils.copyAssets(application.getAssets(), "zongheceshi_888.md", application.getCacheDir().getAbsolutePath());
                break;
            case _8gen1:
                srPath = FileUtils.copyAssets(application.getAssets(), "zongheceshi_8gen1.md", application.getCacheDir().getAbsolutePath());
                break;
            case _8gen2:
                srPath = FileUtils.copyAssets(application.getAssets(), "zongheceshi_8gen2.md", application.getCacheDir().getAbsolutePath());
                break;
        }
        Log.d(TAG, "getSelectSuperResolutionDownInfo: " + srCpuEnum.desc + " " + srPath);
        SuperResolutionInfo info = new SuperResolutionInfo();
        // Each call copies the asset again and builds a fresh info object, so callers such as
        // doSuperResolutionResize see the srWidth/srHeight current at call time.
        File destfile = new File(srPath);
        info.setSuperResolutionName(destfile.getName());
        info.setGameResolution(srWidth + "x" + srHeight);
        info.setStreamResolution(srWidth + "x" + srHeight);
        // Shifting left by one doubles each side, so a 1280x720 stream is recorded as 2560x1440
        // after super resolution.
        info.setGameResolutionAfter((srWidth << 1) + "x" + (srHeight << 1));
        info.setPackageVer("本地测试");

        SuperReslutionDownInfo superResolutionDownInfo = new SuperReslutionDownInfo(info, destfile);
        return superResolutionDownInfo;
    }


    /**
     * 返回可选超分
     */
    @Override
    public List<SuperReslutionDownInfo> getSuperResolutionDownInfoList() {
        // No alternatives are offered; this implementation only serves the bundled model through
        // getSelectSuperResolutionDownInfo.
        return Collections.emptyList();
    }


    /**
     * 超分是否可用
     */
    @Override
    public boolean superResolutionEnable() {
        return false;
    }

    /**
     * 解析创建参数
     */
    @Override
    public void parsePassSdkMsg(JSONObject mParam, GameSdk gameSdk, WLCGListener wlcgListener) {
        // Stored before init so that later resize failures are reported to the same listener.
        this.mWLCGListener = wlcgListener;
        // The support service may not be registered; in that case no model is loaded and only the
        // listener is recorded.
        SuperResolutionSupport superResolutionSupport = ServiceRegistry.getService(SuperResolutionSupport.class);
        if (superResolutionSupport != null) {
            superResolutionSupport.init(gameSdk, wlcgListener, getSelectSuperResolutionDownInfo());
        }
    }


    @Override
    public void request(Context context, String url, String fileName, RequestSuperResolutionListener requestSuperResolutionListener) {
        Log.d(TAG,"request start..."+url+" "+fileName);
    }

    @Override
    public void doSuperResolutionResize(boolean openResize, OpenSuperResolutionListener openSuperResolutionListener) {
        SuperReslutionDownInfo downInfo = getSelectSuperResolutionDownInfo();
        // The stream resolution was written as "WxH" by getSelectSuperResolutionDownInfo, so
        // before startGameSize it reads "0x0" and the resize asks for 0 by 0.
        String superResolution = downInfo.getSuperResolutionInfo().getStreamResolution().toLowerCase();
        String[] resolutionArr = superResolution.split("x");

        // A well-formed value splits into exactly two parts. Anything else is reported as error
        // -1, and also as 6450 to the game listener when the caller wanted to open the resize.
        if (resolutionArr == null || resolutionArr.length != 2) {
            openSuperResolutionListener.error(-1, "分辨率格式不对：" + superResolution);
            if (openResize) {
                if (mWLCGListener != null) {
                    mWLCGListener.startGameInfo(6450, "超分分辨率格式不对");
                }
            }
            return;
        }
        try {
            int resize_width = Integer.parseInt(resolutionArr[0]);
            int resize_height = Integer.parseInt(resolutionArr[1]);

            // These are the keys HandleSuperResolutionImpl.callResize and its 30014 case parse;
            // for example, 1280x720 with openResize true gives
            // {"resize_width":1280,"resize_height":720,"open_resize_texture":true}.
            JSONObject resizeMsg = new JSONObject();
            resizeMsg.put("resize_width", resize_width);
            resizeMsg.put("resize_height", resize_height);
            resizeMsg.put("open_resize_texture", openResize);
            openSuperResolutionListener.succes(resizeMsg.toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            openSuperResolutionListener.error(-1, "分辨率格式不对：" + superResolution);
            if (openResize) {
                if (mWLCGListener != null) {
                    mWLCGListener.startGameInfo(6450, "超分分辨率格式不对");
                }
            }
        } catch (JSONException e) {
            // A JSONException is only printed, so neither succes nor error reaches the listener in
            // that case.
            e.printStackTrace();
        }
    }

    @Override
    public void exitGame() {
        // Once the listener is dropped, later error paths skip the 6450 notice.
        mWLCGListener = null;
    }


    /**
     * 准备值超阈值的   4k =《1920x1080  2k=《1680x1080  1440p=1280x720 1080p=1280x720
     */
    public Point specHandler(int widht, int height) {
        // The steps run in a fixed order: shrink to fit 1920 wide, then 1260 tall; grow to at
        // least 1280 wide, then 720 tall; then shrink by width if both sides exceed 1680x1080.
        // Each scaling keeps the aspect ratio, apart from int truncation.
        int toSRWidth = widht;
        int toSRHeight = height;
        int maxNeedWidth = 0;
        int maxNeedHeight = 0;

        //宽度最大值
        int maxWidth = 1920;

        //高度最大值
        int maxHeight = 1260;

        //超过最大阈值缩小
        if (maxWidth < toSRWidth) {
            float wProportion = maxWidth * 1.0f / toSRWidth;
            maxNeedWidth = (int) (toSRWidth * wProportion);
            maxNeedHeight = (int) (toSRHeight * wProportion);
            toSRWidth = maxNeedWidth;
            toSRHeight = maxNeedHeight;
        }

        if (maxHeight < toSRHeight) {
            float hProportion = maxHeight * 1.0f / toSRHeight;
            maxNeedWidth = (int) (toSRWidth * hProportion);
            maxNeedHeight = (int) (toSRHeight * hProportion);
            toSRWidth = maxNeedWidth;
            toSRHeight = maxNeedHeight;
        }

        //低于2K
        int min2LWidth = 1280;
        int min2LHeight = 720;

        if (toSRWidth < min2LWidth) {
            // For example, 640x360 is scaled by 2.0 to 1280x720, which then passes the height
            // check unchanged.
            float wProportion = min2LWidth * 1.0f / toSRWidth;
            maxNeedWidth = (int) (toSRWidth * wProportion);
            maxNeedHeight = (int) (toSRHeight * wProportion);
            toSRWidth = maxNeedWidth;
            toSRHeight = maxNeedHeight;
        }

        if (toSRHeight < min2LHeight) {
            float hProportion = min2LHeight * 1.0f / toSRHeight;
            maxNeedWidth = (int) (toSRWidth * hProportion);
            maxNeedHeight = (int) (toSRHeight * hProportion);
            toSRWidth = maxNeedWidth;
            toSRHeight = maxNeedHeight;
        }

        //宽高同时超过 1680x1080 时按宽度缩小
        int max2KWidth = 1680;
        int max2KHeight = 1080;

        // Both bounds are strict: 1920x1200 becomes 1680x1050 (factor 0.875), while 1920x1080 is
        // left as it is.
        if (toSRWidth > max2KWidth && toSRHeight > max2KHeight) {
            float wProportion = max2KWidth * 1.0f / toSRWidth;
            maxNeedWidth = (int) (toSRWidth * wProportion);
            maxNeedHeight = (int) (toSRHeight * wProportion);
            toSRWidth = maxNeedWidth;
            toSRHeight = maxNeedHeight;
        }

        //限制宽度最大 1920
        int min0LWidth = 1920;
        int min0LHeight = 1260;
        // This final clamp works on each axis alone without rescaling the other. A tall size grown
        // by the minimum-width step, such as 720x1260 → 1280x2240, ends as 1280x1260.
        maxNeedWidth = Math.min(toSRWidth, min0LWidth);
        maxNeedHeight = Math.min(toSRHeight, min0LHeight);
        return new Point(maxNeedWidth, maxNeedHeight);
    }

}
