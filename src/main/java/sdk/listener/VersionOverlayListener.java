/*
 * Wraps another WLCGListener, forwarding every callback to it. On construction it also pins a
 * small info panel over the activity showing a scheduler title and a fixed SDK version string. The
 * panel is a DevInfoLayout built from GameService.application. It goes into the activity's content
 * frame when that frame is found, otherwise into the supplied container. Later, startGameInfo
 * fills the same panel with a string list parsed from the info that comes with code 6122.
 */
package sdk.listener;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import app.stream.sdk.GameService;

import com.alibaba.fastjson.JSON;
import com.obrevo.game.wlcg.WLCGListener;
import com.obrevo.mobile.view.MyLog;
import com.obrevo.utils.DevInfoLayout;

import java.util.List;

public class VersionOverlayListener extends WLCGListenerForwarder {
    public static final String TAG = "ShowInfo";
    public Activity mActivity;
    public FrameLayout container;
    public FrameLayout mContent;
    public int schedulerType;

    public DevInfoLayout infoLayout;

    public VersionOverlayListener(WLCGListener theDelegate, Activity mRoot, FrameLayout container, int schedulerType) {
        super(theDelegate);
        this.mActivity = mRoot;
        this.container = container;
        this.schedulerType = schedulerType;
        // Looked up before showVersionInfo runs, because that method prefers this frame over the
        // given container.
        this.mContent = (FrameLayout) mRoot.findViewById(android.R.id.content);
        infoLayout = new DevInfoLayout(GameService.application);

        // The panel is attached from the constructor, so the listener must be built on the main
        // thread. On any other thread the panel is skipped with only a warning in the log.
        showVersionInfo(mRoot, container);
    }

    private void showVersionInfo(Activity theActivity, FrameLayout theContainer) {

        if (theActivity == null || theContainer == null) {
            MyLog.w(TAG, "showVersionInfoInview fail：activity or container is null!");
            return;
        }

        if (Looper.getMainLooper() != Looper.myLooper()) {
            MyLog.w(TAG, "showVersionInfoInview fail：current is not in MainThread!");
            return;
        }

        String title;

        // The parent check stops the panel from being added twice; addView throws for a view that
        // already has a parent.
        if (infoLayout != null && infoLayout.getParent() == null) {
            // schedulerType 2 selects the first title, and every other value, 0 included, selects
            // the second.
            if (schedulerType == 2) {
                title = "阿里调度";
            } else {
                title = "蔚领调度";
            }
            MyLog.w(TAG, "showVersionInfoInview : will show GamePlugin version info:" + "wl_V3.3.0_20220121_8.8.0");
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            infoLayout.setInfo(title + "\nGameSdk版本:\n" + "wl_V3.3.0_20220121_8.8.0");
            // Places the panel at the top right, 50 pixels in from the top and right edges.
            lp.gravity = Gravity.RIGHT;
            lp.topMargin = 50;
            lp.rightMargin = 50;
            if (mContent != null) {
                mContent.addView(infoLayout, lp);
            } else {
                theContainer.addView(infoLayout, lp);
            }
        }
    }

    @Override
    public void startGameInfo(int infoCode, String info) {
        // The wrapped listener is notified before the panel is touched, for every code, so the
        // panel handling below never changes what the delegate receives.
        if (listener != null) {
            listener.startGameInfo(infoCode, info);
        }

        switch (infoCode) {
            case 6122:
                try {
                    Log.i(TAG, "6122具体信息:" + info);
                    // info must be a JSON array of strings. Any parse failure is caught and
                    // logged, and the panel keeps its previous list.
                    List<String> list = JSON.parseArray(info, String.class);
                    if (infoLayout != null) {
                        infoLayout.setGsIpTypes(list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "发生的错误：" + e.getLocalizedMessage());
                }

                break;
        }
    }
}
