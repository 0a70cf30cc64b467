package com.obrevo.mobile.sr;

import android.content.Context;
import android.os.Build;

import com.obrevo.mobile.BuildConfig;
import com.obrevo.mobile.GameActivity;
import com.obrevo.mobile.entity.ObrevoSRInitResult;
import com.obrevo.mobile.entity.SRCpuEnum;
import com.obrevo.mobile.view.MyLog;

import java.io.File;

/**
 * Super resolution engine of the native library. It runs only on the three Snapdragon chips of
 * SRCpuEnum; the model file is handed to the engine when it is loaded.
 */
public class ObreVoSR {
    private static final String TAG = "ObreVoSR";
    private static volatile ObreVoSR instance;
    private Context mContext;
    private boolean engineLoaded = false;

    public static ObreVoSR getInstance() {
        if (instance == null) {
            synchronized (ObreVoSR.class) {
                if (instance == null) {
                    instance = new ObreVoSR();
                }
            }
        }
        return instance;
    }

    /**
     * The chip this device runs on, from its SoC model (API 31+) or its board/hardware name.
     */
    public SRCpuEnum getSRType() {
        String soc = Build.VERSION.SDK_INT >= 31 ? Build.SOC_MODEL : "";
        String names = (soc + " " + Build.BOARD + " " + Build.HARDWARE).toLowerCase();
        if (names.contains("sm8550") || names.contains("kalama")) {
            return SRCpuEnum._8gen2;
        }
        if (names.contains("sm8450") || names.contains("sm8475") || names.contains("taro")) {
            return SRCpuEnum._8gen1;
        }
        if (names.contains("sm8350") || names.contains("lahaina")) {
            return SRCpuEnum._888;
        }
        return SRCpuEnum.other;
    }

    public ObrevoSRInitResult init(Context context) {
        ObrevoSRInitResult result = new ObrevoSRInitResult();
        mContext = context;
        SRCpuEnum type = getSRType();
        if (type == SRCpuEnum.other) {
            result.setInitSuccess(false);
            result.setMsg("不支持超分的cpu:" + Build.HARDWARE);
        } else {
            result.setInitSuccess(true);
            result.setMsg(type.desc);
        }
        return result;
    }

    /**
     * Loads the engine with the model file; false when the file is missing or the engine fails.
     */
    public boolean ObreVoLoadSrEngine(String modelPath) {
        if (mContext == null || modelPath == null || !new File(modelPath).isFile()) {
            return false;
        }
        try {
            GameActivity.setAdspLibPath(modelPath, 0);
            engineLoaded = GameActivity.loadSrEngine(BuildConfig.gameLibraryVerName, mContext.getPackageName(), "", "") == 0;
        } catch (UnsatisfiedLinkError e) {
            MyLog.e(TAG, "load sr engine failed: " + e);
            engineLoaded = false;
        }
        return engineLoaded;
    }

    public void onDestory() {
        if (!engineLoaded) {
            return;
        }
        engineLoaded = false;
        try {
            GameActivity.destroySrEngine();
        } catch (UnsatisfiedLinkError e) {
            MyLog.e(TAG, "destroy sr engine failed: " + e);
        }
    }
}
