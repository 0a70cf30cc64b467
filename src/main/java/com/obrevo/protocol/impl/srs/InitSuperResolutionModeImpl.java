/*
 * Loads the selected super-resolution model into the ObreVoSR engine and announces the outcome.
 * init resets the support flag, checks that the model file exists, initialises the engine with the
 * application and then loads the model. The result is copied into GameActivity.sSuportSr, returned
 * later by currentSupportSR, and sent to the listener as a 6449 JSON. On failure, the same JSON
 * plus the model path is also reported as 6433.
 */
package com.obrevo.protocol.impl.srs;

import android.util.Log;

import app.sdk.GameSdk;
import app.sdk.api.SuperResolutionSupport;
import app.platform.PlatformSdk;

import com.obrevo.entities.EnableSrEnum;
import com.obrevo.entities.SuperReslutionDownInfo;
import com.obrevo.game.log.LogUtils;
import com.obrevo.game.wlcg.WLCGListener;
import com.obrevo.mobile.GameActivity;
import com.obrevo.mobile.entity.ObrevoSRInitResult;
import com.obrevo.mobile.sr.ObreVoSR;
import com.eldanex.storage.TAGUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 初始化超分模型
 * <p>
 * 初始化后通过 startGameInfo 返回json字符串：
 * {
 * “enableSuperResolution”:”…”,
 * ”msg”:” ”
 * }
 */
public class InitSuperResolutionModeImpl implements SuperResolutionSupport {

    public static final String TAG = TAGUtils.buildLogTAG("InitSuperResolutionMode");


    /**
     * Stays false until a model loads; each init starts again from false, so a failed reload
     * clears earlier support.
     */
    public boolean currentSupportSR = false;


    @Override
    public boolean currentSupportSR() {
        return currentSupportSR;
    }

    @Override
    public void init(GameSdk gameSdk, WLCGListener wlcgListener, SuperReslutionDownInfo selectSRDownInfo) {
        currentSupportSR = false;
        String msg = "";
        //mobile-sr模型文件
        File srmodelFile = selectSRDownInfo.getFile();
        //判断文件是否存在
        if (srmodelFile != null && srmodelFile.exists()) {

            //超分引擎初始化入口
            ObrevoSRInitResult initResult = ObreVoSR.getInstance().init(PlatformSdk.mApplication);

            if (initResult.isInitSuccess()) {
                // Support depends on the model loading from its absolute path, not only on the
                // engine initialising.
                currentSupportSR = ObreVoSR.getInstance().ObreVoLoadSrEngine(srmodelFile.getAbsolutePath());
                LogUtils.debug_d(TAG, "load[" + srmodelFile.getAbsolutePath() + "] result=" + currentSupportSR);
                if (!currentSupportSR) {
                    msg = "模型初始化失败";
                }
            } else {
                // The engine's own failure text is passed on; when loading succeeds, msg stays
                // empty in the enable notice.
                msg = initResult.getMsg();
                Log.d(TAG, "ObreVoSR 初始化失败！！！" + initResult.getMsg());
            }
        } else {
            currentSupportSR = false;
            msg = "模型文件不存在或者为null";
        }

        GameActivity.sSuportSr = currentSupportSR;


        JSONObject result = new JSONObject();
        try {
            if (currentSupportSR) {
                result.put("enableSuperResolution", EnableSrEnum.ENABLE.value);
                result.put("msg", msg);
            } else {
                result.put("enableSuperResolution", EnableSrEnum.DISABLE.value);
                result.put("msg", msg);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (wlcgListener != null) {
            wlcgListener.startGameInfo(6449, result.toString());
        }

        //上报SDK 模型初始化失败
        if (!currentSupportSR) {
            try {
                // The file entry is added after the listener notice, so only the 6433 report
                // carries it.
                result.put("file", srmodelFile == null ? "file is null" : srmodelFile.getAbsolutePath());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            PlatformSdk.getInstance().reportSdkInfo2(6433, result.toString());
        }

    }


}
