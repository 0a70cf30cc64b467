/*
 * Wraps a listener and, on construction, attaches an info panel to the activity's content view, or
 * to the given container, showing a provider label and the SDK version. Callbacks go to the
 * wrapped listener first and are then read for display data. Code 6122 supplies server IP types,
 * 6449 toggles the super-resolution section, 6450 hides and clears it, and statistics JSON updates
 * super-resolution timing. The panel gets this overlay as its listener, so panel events pass
 * through these overrides too. If the panel's constructor throws, infoLayout stays null and every
 * later panel update is skipped.
 */
package app.overlay;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.devinfo.ui.CommonUtils;
import app.platform.PlatformSdk;

import com.obrevo.entities.EnableSrEnum;
import com.obrevo.game.wlcg.WLCGListener;
import com.obrevo.mobile.view.MyLog;
import com.obrevo.utils.DevInfoLayout;
import com.eldanex.storage.GsonUtils;
import com.eldanex.storage.TAGUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionOverlay extends ListenerDelegate {
    public static final String TAG = TAGUtils.buildLogTAG("ShowInfo");
    public DevInfoLayout infoLayout;
    /**
     * Provider id. The value 2 selects one label and any other value selects the default label;
     * the id is also passed to the panel.
     */
    public int provider;

    public Activity mActivity;
    /**
     * contentView is the activity's android.R.id.content view. container is used only when that
     * lookup returns null.
     */
    public FrameLayout container, contentView;

    public VersionOverlay(WLCGListener listener, Activity activity, FrameLayout container, int provider){
        super(listener);
        mActivity = activity;
        this.container = container;
        this.provider = provider;
        contentView = activity.findViewById(android.R.id.content);
        try {
            // Built from PlatformSdk.mApplication, not from the activity. Any failure here or in
            // showVersionInfo is logged and swallowed.
            infoLayout = new DevInfoLayout(PlatformSdk.mApplication);
            showVersionInfo();
        }catch (Exception e){
            Log.e(TAG,"create DevInfoLayout error "+ CommonUtils.getStackTraceString(e));
        }
    }

    private void setInfoVisible(boolean isVisible) {
        if (infoLayout != null) {
            infoLayout.setSuperResolutionVisible(isVisible);
        }
    }

    private void reset() {
        if (infoLayout != null) {
            infoLayout.clearSuperResolutionInfo();
        }
    }


    /**
     * 显示版本信息（sdk+游戏插件）
     */
    private void showVersionInfo() {
        // A null container aborts the display, even though contentView is tried first.
        if (mActivity == null || container == null) {
            MyLog.w(TAG, "showVersionInfoInview fail：activity or container is null!");
            return;
        }
        // A call from any other thread logs and skips the panel. Since this runs only from the
        // constructor, the overlay must be constructed on the main thread for the panel to appear.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            MyLog.w(TAG, "showVersionInfoInview fail：current is not in MainThread!");
            return;
        }
            // The parent check keeps the panel from being added a second time. Adding it again
            // would throw, because a view can have only one parent.
            if (infoLayout != null && infoLayout.getParent() == null) {
                String providerName = "";
                if (provider == 2) {
                    providerName = "阿里调度";
                } else {
                    providerName = "示例调度";
                }
                MyLog.w(TAG, "showVersionInfoInview : will show GamePlugin version info:"+"V3.30.8_20231127_1008.0.8-xc");
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                infoLayout.setVersionInfo(providerName+"\nGameSdk版本:\nV3.30.8_20231127_1008.0.8-xc");
                // Places the panel at the top right, with a 150 px top margin and a 50 px right
                // margin.
                layoutParams.gravity = Gravity.RIGHT;
                layoutParams.topMargin = 150;
                layoutParams.rightMargin = 50;
                if(contentView != null){
                    contentView.addView(infoLayout, layoutParams);
                }else {
                    container.addView(infoLayout, layoutParams);
                }
                infoLayout.setProvider(provider);
                // Panel events are routed to this overlay, which forwards them to the wrapped
                // listener.
                infoLayout.setWLCGListener(this);
            }
    }

    @Override
    public void onGamePadSwitchMouse(boolean b, String msg) {
        if(delegate != null){
            delegate.onGamePadSwitchMouse(b,msg);
        }
    }

    @Override
    public void onVirtualConnect(int choose, String id, String info) {
        if(delegate != null){
            delegate.onVirtualConnect(choose,id,info);
        }
    }

    @Override
    public void onVirtualDisConnect(int choose, String id, String info) {
        if(delegate != null){
            delegate.onVirtualDisConnect(choose,id,info);
        }
    }

    @Override
    public void onWechatVirtualQrData(String s) {
        if(delegate != null){
            delegate.onWechatVirtualQrData(s);
        }
        Log.i("ZQ", "无手柄："+s);
    }

    /**
     * Updates the super-resolution level text; it is ignored when the panel was not created.
     */
    public void setSuperResolutionInfo(String superResolutionLevel) {
        if (infoLayout != null) {
            infoLayout.setSuperResolutionInfo(superResolutionLevel);
        }
    }

    @Override
    public void showGameStatisticsData(String jsonData) {
        if (delegate != null){
            delegate.showGameStatisticsData(jsonData);
        }
        //超分时间
        if (infoLayout != null) {
            try {
                // Malformed JSON is caught and logged. Missing keys read as 0 through optInt, so
                // {} clears the timing text. For example, {"srAvgTime":12,"srMaxTime":30} shows
                // average 12 and maximum 30.
                JSONObject jsonObject = new JSONObject(jsonData);
                int srAvgTime = jsonObject.optInt("srAvgTime");
                int srMaxTime = jsonObject.optInt("srMaxTime");
                if (srAvgTime == 0 && srMaxTime == 0) {
                    infoLayout.setSuperResolutionTime("");
                } else {
                    infoLayout.setSuperResolutionTime("超分耗时平均:" + srAvgTime + ",最大:" + srMaxTime);
                }
            } catch (JSONException e) {
                Log.e(TAG, "获取超分平均/最大时间异常：");
                e.printStackTrace();
            }
        }
    }

    @Override
    public void startGameInfo(int code, String msg) {
        if (delegate != null){
            delegate.startGameInfo(code,msg);
        }
        //GS IP类型列表
        if (code == 6122) {
            try {
                Log.i(TAG, "6122具体信息:" + msg);
                // msg is parsed as a JSON array of strings. Any exception during parsing or the
                // update is caught and logged, leaving the panel's IP types unchanged.
                List<String> list = GsonUtils.parseArray(msg, String.class);
                if (infoLayout != null) {
                    infoLayout.setGsIpTypes(list);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "发生的错误：" + e.getLocalizedMessage());
            }

        }
        //超分
        if (code == 6449) {
            try {
                // A missing key reads as 0. Any value other than EnableSrEnum.ENABLE.value hides
                // the section.
                int enableSuperResolution = new JSONObject(msg).optInt("enableSuperResolution");
                if (enableSuperResolution == EnableSrEnum.ENABLE.value) {
                    setInfoVisible(true);
                } else {
                    setInfoVisible(false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (code == 6450) {
            // Code 6450 hides the info and then clears the layout's super-resolution info.
            setInfoVisible(false);
            reset();
        }
    }

    @Override
    public void startGameScreen() {
        // Forwards through super first, then calls recordSendTime on the panel if it exists.
        super.startGameScreen();
        if (infoLayout != null) {
            infoLayout.recordSendTime();
        }
    }


}
