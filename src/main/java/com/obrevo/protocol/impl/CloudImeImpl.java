/*
 * Handles the input-method (IME) requests from the remote game and replays IME data when the
 * session asks for it. handle records the IME mode named in the request and forwards the content
 * both to the platform report and to the listener. While needCacheImeRelatedData is on,
 * cacheImeRelatedData keeps the latest message in replace mode or queues height-ratio entries in
 * cloud mode. resendMsgToGame replays these entries once and switches caching off. Separately,
 * after sdkListenIme(true), the keyboard-height listener either closes the cloud IME or sends the
 * keyboard's share of the screen height.
 */
package com.obrevo.protocol.impl;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewTreeObserver;

import androidx.activity.ComponentActivity;

import app.util.TextBuilder;
import app.sdk.api.ImeHandler;
import app.sdk.GameSdk;
import app.platform.PlatformSdk;
import app.devinfo.ui.CommonUtils;
import app.sdk.util.KeyboardHeightUtils;

import com.obrevo.entities.CloudImeTypeEnum;
import com.obrevo.entities.ImeResendEntity;
import com.obrevo.entities.ImeResendTypeEnum;
import com.obrevo.game.log.LogUtils;
import com.obrevo.game.wlcg.WLCGConfig;
import com.obrevo.game.wlcg.WLCGListener;
import com.obrevo.mobile.entity.CMDEnum;
import com.obrevo.mobile.entity.CloudDeviceStatusActionEnum;
import com.eldanex.storage.GsonUtils;
import com.eldanex.storage.TAGUtils;

import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudImeImpl implements ImeHandler {

    public static final String TAG = TAGUtils.buildLogTAG("CloudIme");
    /**
     * Mode set by the last handle call. It decides which cache cacheImeRelatedData fills and which
     * branch resendMsgToGame runs; _null disables both.
     */
    public CloudImeTypeEnum mCloudImeTypeEnum = CloudImeTypeEnum._null;
    /**
     * Cloud-mode queue, drained oldest-first by resendMsgToGame.
     */
    public LinkedList<ImeResendEntity> resendAppendImeDataList = new LinkedList<>();
    /**
     * Replace mode keeps only the newest message, because each cached sendMsg overwrites the
     * previous one.
     */
    public String resendReplaceImeMsg = "";
    //sdk是否需要监听本地键盘高度变化
    public boolean sdkListenerIme = false;
    //SDK是否需要缓存输入相关的逻辑，本次连接中是否拉起过输入法
    public boolean needCacheImeRelatedData = false;

    public KeyboardHeightUtils mKeyboardHeightUtils;

    public ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;

    @Override
    public void cacheImeRelatedData(ImeResendEntity resendEntity) {
        if (!needCacheImeRelatedData) {
            return;
        }
        ImeResendTypeEnum imeResendTypeEnum = resendEntity.getImeResendTypeEnum();
        LogUtils.debug_d(TAG, TextBuilder.newBuilder("will cache ").append(imeResendTypeEnum.name()).toString());
        // Entries that do not fit the current mode are dropped. For example, a sendMsg in cloud
        // mode is ignored, and so is any entry while the mode is _null.
        switch (mCloudImeTypeEnum) {
            case LocalIme_Replace:
                if (imeResendTypeEnum == ImeResendTypeEnum.sendMsg) {
                    resendReplaceImeMsg = resendEntity.getSendMsg();
                }
                break;
            case CloudIme:
                if (imeResendTypeEnum == ImeResendTypeEnum.sendCloudImeHeightRatio) {
                    resendAppendImeDataList.add(resendEntity);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void handle(JSONObject json,  WLCGListener listener) {
        LogUtils.debug_d(TAG, TextBuilder.newBuilder("handle").append(json.toString()).toString());
        // arg holds the text content, and arg1 holds a JSON string carrying the "imes" mode plus
        // any extra fields.
        String content = json.optString("arg");
        String customData = json.optString("arg1");
        // Default code, used unless the cloud mode is selected. If arg1 is not valid JSON, the
        // exception is printed, the mode is left as it was, and the raw arg is still reported and
        // sent with this code.
        int code = 6077;
        try {
            json = new JSONObject(customData);
            CloudImeTypeEnum cloudImeTypeEnum = CloudImeTypeEnum.create(json.optInt("imes"));
            switch (cloudImeTypeEnum) {
                case CloudIme:
                    // In cloud mode the payload becomes the arg1 object without "imes" and with
                    // "content" added. For example, arg "hi" with arg1 {"imes":…,"x":1} gives
                    // {"x":1,"content":"hi"}.
                    code = 6073;
                    json.remove("imes");
                    json.put("content", content);
                    content = json.toString();
                    PlatformSdk.getInstance().setCloudImeHeightRatio(-2.0F);
                    break;
                case LocalIme_Replace:
                    break;
                default:
                    break;
            }
            //保存下开启输入法的模式，可能是替换模式与追加模式，用于重发
            mCloudImeTypeEnum = cloudImeTypeEnum;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PlatformSdk.getInstance().reportSdkInfo2(code, content);
        listener.startGameInfo(code, content);
    }


    @Override
    public void needCacheImeRelatedData(boolean needCache) {
        LogUtils.debug_d(TAG, "needCacheImeRelatedData:" + needCache);
        needCacheImeRelatedData = needCache;
    }


    @Override
    public void resendMsgToGame(GameSdk mGameSdk) {
        if (!needCacheImeRelatedData) {
            Log.d(TAG, "not need resendMsgToGame");
            return;
        }
        LogUtils.debug_d(TAG, "需要进行重发");
        //1.发送后未改变状态的话，不用管
        needCacheImeRelatedData = false;
        //2.根据保存的字段，进行重发
        switch (mCloudImeTypeEnum) {
            case LocalIme_Replace:
                LogUtils.debug_d(TAG, TextBuilder.newBuilder("替换模式重发数据：").append(resendReplaceImeMsg).toString());
                if (!TextUtils.isEmpty(resendReplaceImeMsg)) {
                    mGameSdk.sendMSGToGame(resendReplaceImeMsg);
                    PlatformSdk.getInstance().reportSdkInfo2(6250, TextBuilder.newBuilder("替换模式重发数据：").append(resendReplaceImeMsg).toString());
                    resendReplaceImeMsg = "";
                }
                break;
            case CloudIme:
                LogUtils.debug_d(TAG, TextBuilder.newBuilder("追加模式重发数据：").append(resendAppendImeDataList.size()).toString());
                PlatformSdk.getInstance().reportSdkInfo2(6250, TextBuilder.newBuilder("追加模式重发数据：").append(GsonUtils.toJSONString(resendAppendImeDataList)).toString());
                // poll removes each entry as it is sent, so the queue ends empty. The 4 ms sleep
                // blocks the calling thread; for example, 50 entries take at least 200 ms.
                while (!resendAppendImeDataList.isEmpty()) {
                    ImeResendEntity poll = resendAppendImeDataList.poll();
                    LogUtils.debug_d(TAG, TextBuilder.newBuilder("-->").append(GsonUtils.toJSONString(poll)).toString());
                    if (poll != null) {
                        switch (poll.getImeResendTypeEnum()) {
                            case sendKeyEvent:
                                mGameSdk.onKeyBoardEvent(poll.getKeyCode(), poll.getKeyAction());
                                break;
                            case sendCloudImeHeightRatio:
                            case sendCloudImeParam:
                                mGameSdk.androidCmdAfterConnect(CMDEnum.DeviceStatus.callCmd,
                                        CloudDeviceStatusActionEnum.IME.action,
                                        poll.getSendMsg(), "");
                                break;
                            case sendMsg:
                                mGameSdk.sendMSGToGame(poll.getSendMsg());
                                break;
                        }
                    }
                    //延时一下，避免发送太快
                    SystemClock.sleep(4);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void resetData() {
        mCloudImeTypeEnum = CloudImeTypeEnum._null;
        needCacheImeRelatedData = false;
        resendAppendImeDataList.clear();
        resendReplaceImeMsg = "";
    }

    @Override
    public void resigerGetKeyBoardHeight(ComponentActivity act) {
        // Does nothing unless sdkListenIme(true) was called earlier. Each call that passes this
        // check creates and starts a new KeyboardHeightUtils and keeps a reference only to the
        // newest one.
        if (!sdkListenerIme) {
            return;
        }
        mKeyboardHeightUtils = new KeyboardHeightUtils(act);
        mKeyboardHeightUtils.setKeyboardHeightListener(new KeyboardHeightUtils.KeyboardHeightListener() {
            @Override
            public void onKeyboardHeightChanged(int height) {
                Log.d(TAG, "onKeyboardHeightChanged: " + height);
                if (height <= 0) {
                    Log.d(TAG, "onKeyBoard closeCloudIme");
                    WLCGConfig.closeCloudIme();
                } else {
                    Log.d(TAG, "onKeyBoard setCloudImeHeightRatio");
                    // The ratio is keyboard height over screen height. For example, a 540 px
                    // keyboard on a 1920 px screen gives 0.28125. A height of 0 or less closes the
                    // cloud IME instead.
                    WLCGConfig.setCloudImeHeightRatio(height * 1.0f / CommonUtils.getScreenHeight(PlatformSdk.mApplication));
                }
            }
        });
        mKeyboardHeightUtils.start();
    }

    @Override
    public void sdkListenIme(boolean sdkListenerImeSwitch) {
        PlatformSdk.getInstance().reportSdkInfo2(6250, "sdk处理监听本地输入法逻辑=" + sdkListenerImeSwitch);
        sdkListenerIme = sdkListenerImeSwitch;
    }

    @Override
    public void unResigerGetKeyBoardHeight() {
        // Only the KeyboardHeightUtils created last is closed. The call is a no-op if registration
        // never passed the sdkListenerIme check.
        if (mKeyboardHeightUtils != null) {
            mKeyboardHeightUtils.close();
        }
    }
}
