/*
 * Reacts to super-resolution status codes from the game SDK and keeps the in-game SR switch, the
 * stats reports and the on-screen info in step. Three fields carry state between calls. callResize
 * records the size the app asked to resize to, and a later 30012 format change turns SR on only
 * when its message equals that size; codes 30011, 30013 and 30014 set the flag directly.
 * appCallSetGameResolution closes an active resize and arms needWait6112, so that the next
 * checkSRSupport with a non-zero size asks the registered SuperResolutionManager to update its
 * selection. resetData clears all three fields.
 */
package com.obrevo.protocol.impl.srs;

import android.util.Log;

import app.sdk.GameSdk;
import app.sdk.api.GameResolutionController;
import app.sdk.api.SuperResolutionSupport;
import app.sdk.api.SuperResolutionManager;
import app.overlay.VersionOverlay;
import app.platform.ServiceRegistry;
import app.platform.PlatformSdk;

import com.obrevo.entities.EnableSrEnum;
import com.obrevo.entities.SuperReslutionDownInfo;
import com.obrevo.entities.SuperResolutionInfo;
import com.obrevo.game.log.LogUtils;
import com.obrevo.game.wlcg.WLCGListener;
import com.obrevo.mobile.GameActivity;
import com.eldanex.storage.TAGUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用超分
 */
public class HandleSuperResolutionImpl implements GameResolutionController {


    public static final String TAG = TAGUtils.buildLogTAG("HandleSuperResolution");

    /**
     * Holds "WxH" from the last callResize that opened the resize, or is empty when that call
     * closed the resize or failed to parse.
     */
    public String mResizeWidthHeight = "";
    /**
     * Whether SR output is treated as active; it drives SuperResolutionSwitch and the text of the
     * reports and overlay.
     */
    public boolean currentIsSuperResolution = false;
    /**
     * 感兴趣的后台消息
     */
    public boolean needWait6112 = false;


    @Override
    public boolean handle(GameSdk gameSdk, final WLCGListener wlcgListener, int command, String msg) {
        // Returns true for the six codes handled below and false for any other, leaving those to
        // the caller.
        switch (command) {
            case 30010: {
                //{"code":30010,"msg":"setupResolution success result=true"}
                if (msg.contains("success") && msg.contains("result=true")) {
                }
                // Any message containing "success" counts as success. Failures go to the listener
                // as 6450 unless they mention "disable env", and every outcome is reported as
                // 6445.
                if (msg.contains("success")) {
                    Log.d(TAG, "resize成功：" + msg);
                } else {
                    Log.d(TAG, "resize失败:" + msg);
                    if (!msg.contains("disable env")) {
                        Log.d(TAG, "ignore this resize [" + msg + "]");
                        wlcgListener.startGameInfo(6450, "resize 失败");
                    }
                }
                PlatformSdk.getInstance().reportSdkInfo2(6445, "resize state：" + msg);
            }
            return true;

            case 30011: {
                Log.d(TAG, "resize_not_response:" + msg);
                // The resize got no response, so SR is switched off, and the message is passed to
                // the listener and reported as 6444.
                currentIsSuperResolution = false;
                gameSdk.SuperResolutionSwitch(currentIsSuperResolution);
                wlcgListener.startGameInfo(6450, msg);
                PlatformSdk.getInstance().reportSdkInfo2(6444, msg);
                return true;
            }

            case 30012: {
                Log.e(TAG, "super_resolution_formatchanged----" + msg);
                wlcgListener.startGameInfo(6117, msg);

                // For example, after callResize opened 960x540, a 30012 message of "960x540" turns
                // SR on and any other text turns it off; the result is then reported and shown.
                currentIsSuperResolution = mResizeWidthHeight.equals(msg);
                gameSdk.SuperResolutionSwitch(currentIsSuperResolution);
                //2,展示
                reportSuperResolutionState(wlcgListener, msg);
            }
            return true;

            case 30013: {
                Log.e(TAG, "超分失败20次----");
                currentIsSuperResolution = false;
                gameSdk.SuperResolutionSwitch(currentIsSuperResolution);
                // Besides clearing the flag, a zero-size resize is sent to the SDK so the stream
                // stops resizing.
                closeResize(gameSdk);
                wlcgListener.startGameInfo(6450, "连续超分失败20次");
                PlatformSdk.getInstance().reportSdkInfo2(6443, "连续超分失败20次");
                return true;
            }

            case 30015: {
                Log.d(TAG, "super_resolution_init_openglerror:" + msg);
                //关闭超分
                wlcgListener.startGameInfo(6450, msg);
                PlatformSdk.getInstance().reportSdkInfo2(6433, msg);
                // Marks the activity as lacking SR support before the reconnect;
                // InitSuperResolutionModeImpl.init sets the same static flag.
                GameActivity.sSuportSr = false;

                // 开始重连底层
                gameSdk.reconnectServer();
            }
            return true;

            //动态resolution宽高变化
            case 30014: {
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    String before_change_w = jsonObject.optInt("resize_width") + "";
                    String before_change_h = jsonObject.optInt("resize_height") + "";
                    // The message uses the same keys as callResize. The SR flag comes straight
                    // from open_resize_texture, and missing keys read as 0 or false through
                    // optInt/optBoolean.
                    currentIsSuperResolution = jsonObject.optBoolean("open_resize_texture");

                    gameSdk.SuperResolutionSwitch(currentIsSuperResolution);

                    //3,上报SDK统计信息
                    reportSuperResolutionState(wlcgListener, before_change_w + "x" + before_change_h);

                    return true;
                } catch (JSONException e) {
                    // A message that is not JSON leaves handle as an unchecked exception instead
                    // of a return value.
                    throw new RuntimeException(e);
                }
            }

            default:
                return false;
        }
    }

    private void closeResize(GameSdk gameSdk) {
        // A 0x0 resize with the texture flag off asks the SDK to stop resizing; it is sent after
        // repeated SR failures and when the app sets its own game resolution while SR is active.
        JSONObject resizeMsg = new JSONObject();
        try {
            resizeMsg.put("resize_width", 0);
            resizeMsg.put("resize_height", 0);
            resizeMsg.put("open_resize_texture", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        gameSdk.resize(resizeMsg.toString());
    }

    private void reportSuperResolutionState(WLCGListener wlcgListener, String state) {   //游戏中session的展示，判断分辨率变化，同步开关状态
        PlatformSdk.getInstance().reportSdkInfo2(6117, (currentIsSuperResolution ? "超分：" : "") + state);
        // The model is described only while SR is on: its package version, name and doubled
        // resolution go out as sv, sm and sr under 6447. With no manager, selection or info, an
        // empty JSON object is still sent and the overlay gets no model name.
        if (currentIsSuperResolution) {
            JSONObject srMsg = new JSONObject();
            String superResolutionName = "";
            try {
                SuperResolutionManager superResolutionManager = ServiceRegistry.getService(SuperResolutionManager.class);
                if (superResolutionManager != null) {
                    SuperReslutionDownInfo selectSRDownInfo = superResolutionManager.getSelectSuperResolutionDownInfo();
                    if (selectSRDownInfo != null) {
                        SuperResolutionInfo sRInfo = selectSRDownInfo.getSuperResolutionInfo();
                        if (sRInfo != null) {
                            superResolutionName = sRInfo.getSuperResolutionName();
                            srMsg.put("sv", sRInfo.getPackageVer());
                            srMsg.put("sm", sRInfo.getSuperResolutionName());
                            srMsg.put("sr", sRInfo.getGameResolutionAfter());
                        }
                    } else {
                        Log.e(TAG, "super_resolution_formatchanged sRInfo is null!!");
                    }
                } else {
                    Log.e(TAG, "super_resolution_formatchanged selectSRDownInfo is null!!");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            PlatformSdk.getInstance().reportSdkInfo2(6447, srMsg.toString());
            setDebuetgSuperResolutionInfo(wlcgListener, superResolutionName, state);
            return;
        }

        setDebuetgSuperResolutionInfo(wlcgListener, "", state);
    }


    private void setDebuetgSuperResolutionInfo(WLCGListener wlcgListener, String SuperResolutionName, String state) { //展示超分信息


        //展示超分信息
        if (wlcgListener instanceof VersionOverlay) {
            // Only an overlay listener shows this text, and state must be "WxH". For example, with
            // SR on, 960x540 shows the model name, stream 960x540 and render 1920x1080.
            String[] split = state.split("x");
            if (split == null || split.length != 2) {
                ((VersionOverlay) wlcgListener).setSuperResolutionInfo("超分返回的串流分辨率不对");
                return;
            }
            try {
                int resize_width = Integer.parseInt(split[0]);
                int resize_height = Integer.parseInt(split[1]);
                StringBuffer superResolutionTitle = new StringBuffer();
                if (currentIsSuperResolution) {
                    superResolutionTitle.append(SuperResolutionName);
                    superResolutionTitle.append("\n超分串流分辨率:" + resize_width + "x" + resize_height);
                    superResolutionTitle.append("\n超分渲染分辨率:" + (resize_width << 1) + "x" + (resize_height << 1));
                } else {
                    superResolutionTitle.append("串流分辨率:" + resize_width + "x" + resize_height);
                }
                ((VersionOverlay) wlcgListener).setSuperResolutionInfo(superResolutionTitle.toString());

            } catch (NumberFormatException e) {
                ((VersionOverlay) wlcgListener).setSuperResolutionInfo("超分返回的串流分辨率解析出错");
                e.printStackTrace();
                return;
            }

        }

    }


    @Override
    public void checkSRSupport(GameSdk gameSdk, WLCGListener wlcgListener, int width, int height) {
        // A zero side is rejected before the flag check, so needWait6112 stays armed for a later
        // valid size.
        if (width == 0 || height == 0) {
            Log.e(TAG, "checkSRSupport: 宽高异常 " + width + " " + height);
            return;
        }
        //不需要响应的消息直接抛弃
        if (!needWait6112) {
            return;
        }
        //更新超分支持
        SuperResolutionManager superResolutionManager = ServiceRegistry.getService(SuperResolutionManager.class);
        if (superResolutionManager != null) {
            superResolutionManager.updateSelectSuperResolution(gameSdk, wlcgListener, width, height);
        }
        // Cleared after one update, so further size reports are ignored until the next
        // appCallSetGameResolution.
        needWait6112 = false;
    }

    /**
     * 当APP调用setGameResolution，关闭画质增强，同时通知SDK外部分辨率更改
     */
    @Override
    public void appCallSetGameResolution(GameSdk gameSdk, WLCGListener wlcgListener, int gameWidth, int gameHeight) {
        LogUtils.d(TAG, "appCallSetGameResolution:" + gameWidth + " " + gameHeight);
        SuperResolutionSupport superResolutionSupport = ServiceRegistry.getService(SuperResolutionSupport.class);
        // When no support service is registered, or it reports no SR, the closing notice is
        // skipped but the wait flag is still armed.
        boolean isSupportSR = superResolutionSupport != null && superResolutionSupport.currentSupportSR();
        if (isSupportSR) {

            // The zero-size resize is sent only while SR is active; currentIsSuperResolution
            // itself is left unchanged here.
            if (currentIsSuperResolution) {
                closeResize(gameSdk);
            }
            JSONObject result = new JSONObject();
            try {
                // The listener gets code 6449 with the same JSON shape that
                // InitSuperResolutionModeImpl.init sends, here carrying the
                // CLOSE_WITH_SET_GAME_RESOLUTION value.
                result.put("enableSuperResolution", EnableSrEnum.CLOSE_WITH_SET_GAME_RESOLUTION.value);
                result.put("msg", "调用了动态切换分辨率，关闭超分");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (wlcgListener != null) {
                wlcgListener.startGameInfo(6449, result.toString());
            }
        }
        needWait6112 = true;
    }

    /**
     * 解析APP主动调用 callResize 方法传入的 msg
     */
    @Override
    public void callResize(String msg) {
        LogUtils.d(TAG, "callResize:" + msg);
        try {
            JSONObject json = new JSONObject(msg);
            // Only an open request records a size:
            // {"open_resize_texture":true,"resize_width":960,"resize_height":540} stores
            // "960x540", while a closing or unparsable message clears it.
            if (json.optBoolean("open_resize_texture")) {
                String before_change_w = json.optInt("resize_width") + "";
                String before_change_h = json.optInt("resize_height") + "";
                mResizeWidthHeight = before_change_w + "x" + before_change_h;
            } else {
                mResizeWidthHeight = "";
            }
        } catch (JSONException e) {
            mResizeWidthHeight = "";
            Log.e(TAG, "callResize: ", e);
        }
    }

    @Override
    public void resetData() {
        // Returns the handler to its starting state: SR off, no pending size update and no
        // recorded resize.
        currentIsSuperResolution = false;
        needWait6112 = false;
        mResizeWidthHeight = "";
    }
}
