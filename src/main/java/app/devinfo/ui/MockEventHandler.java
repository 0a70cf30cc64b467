/*
 * Runs the layout's timed debug loops on the given Looper: each message code performs one step and
 * then re-posts itself, so a loop continues until its message is removed. One loop taps a fixed
 * screen point every two seconds, one refreshes the version text every second, and one replays a
 * mock remote-control key until an hour after the layout's last event time.
 */
package app.devinfo.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.obrevo.game.wlcg.WLCGConfig;
import com.obrevo.mobile.WLinkConfig;
import com.obrevo.utils.DevInfoLayout;

public class MockEventHandler extends Handler {
    private final DevInfoLayout devInfoLayout;

    public MockEventHandler(DevInfoLayout devInfoLayout, Looper looper) {
        super(looper);
        this.devInfoLayout = devInfoLayout;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // The base dispatch runs first, so any callback or handleMessage work for the message
        // happens before the switch below; message codes not listed are ignored.
        super.dispatchMessage(msg);
        switch (msg.what) {
            case DevInfoLayout.MSG_SEND_KEY:
                // Both events use the same point (100, 100) and the current time, forming a tap;
                // the down must be sent before the up.
                MotionEvent down = MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), MotionEvent.ACTION_DOWN, 100, 100, 0);
                WLCGConfig.onCustomTouchEvent(down);
                MotionEvent up = MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), MotionEvent.ACTION_UP, 100, 100, 0);
                WLCGConfig.onCustomTouchEvent(up);
                sendEmptyMessageDelayed(DevInfoLayout.MSG_SEND_KEY, 2000L);
                break;
            case DevInfoLayout.MSG_SEND_UP:
                // Integer division truncates to whole seconds, e.g. 125400 ms elapsed becomes 125.
                long delta = System.currentTimeMillis() - DevInfoLayout.getLastSendTime(devInfoLayout);
                delta = delta / 1000L;
                if (DevInfoLayout.getVersionTextView(devInfoLayout) != null) {
                    // The text is reset to the version info and then extended, so each tick
                    // rebuilds it instead of appending to the previous tick's text.
                    DevInfoLayout.getVersionTextView(devInfoLayout).setText(DevInfoLayout.getVersionInfo(devInfoLayout));
                    //添加超分信息提示
                    if (!TextUtils.isEmpty(DevInfoLayout.getSuperResolutionInfo(devInfoLayout))) {
                        DevInfoLayout.getVersionTextView(devInfoLayout).append("" + DevInfoLayout.getSuperResolutionInfo(devInfoLayout));
                    }
                    if (!TextUtils.isEmpty(DevInfoLayout.getSuperResolutionTime(devInfoLayout))) {
                        DevInfoLayout.getVersionTextView(devInfoLayout).append("" + DevInfoLayout.getSuperResolutionTime(devInfoLayout));
                    }
                    DevInfoLayout.getVersionTextView(devInfoLayout).append("" + CommonUtils.formatDuration(delta));

                    // A first time of zero or less is treated as unset and the second duration is
                    // omitted.
                    if (DevInfoLayout.getFirstTime(devInfoLayout) > 0) {
                        long firstTimeDelay = (System.currentTimeMillis() - DevInfoLayout.getFirstTime(devInfoLayout)) / 1000;
                        DevInfoLayout.getVersionTextView(devInfoLayout).append("" + CommonUtils.formatDuration(firstTimeDelay));
                    }
                }
                // Re-posted even when the text view is null, so the loop keeps running until
                // removed.
                sendEmptyMessageDelayed(DevInfoLayout.MSG_SEND_UP, 1000);
                break;
            case DevInfoLayout.MSG_CHECK_STATE:
                // Down-only modes send code 0 on each tick, while the 500 ms mode sends code 0
                // then code 1; other modes send nothing.
                switch (DevInfoLayout.getMockKeyEvent(devInfoLayout)) {
                    case down持续一小时_结束发送up:
                        WLinkConfig.onRemoteControllButton(DevInfoLayout.getMockKeyEvent(devInfoLayout).mockKeycode, 0);
                        break;
                    case down持续一小时:
                        WLinkConfig.onRemoteControllButton(DevInfoLayout.getMockKeyEvent(devInfoLayout).mockKeycode, 0);
                        break;
                    case _500msDownUp持续一小时:
                        WLinkConfig.onRemoteControllButton(DevInfoLayout.getMockKeyEvent(devInfoLayout).mockKeycode, 0);
                        WLinkConfig.onRemoteControllButton(DevInfoLayout.getMockKeyEvent(devInfoLayout).mockKeycode, 1);
                        break;
                    default:
                        break;
                }
                // The cutoff is measured from the last event time set when the mode was chosen;
                // once an hour has passed the message is not re-posted, which ends the loop.
                if (System.currentTimeMillis() - DevInfoLayout.getLastEventTime(devInfoLayout) >= DevInfoLayout.ONE_HOUR_MS) {
                    DevInfoLayout.showLayoutToast(devInfoLayout, "");
                    //停止触发定时任务之前要发送一次up事件
                    if (DevInfoLayout.getMockKeyEvent(devInfoLayout) == DevInfoLayout.MockKeyEventEnum.down持续一小时_结束发送up) {
                        WLinkConfig.onRemoteControllButton(DevInfoLayout.getMockKeyEvent(devInfoLayout).mockKeycode, 1);
                    }
                } else {
                    // Re-posts to the layout's UI handler rather than to this handler, after the
                    // mode's own delay.
                    DevInfoLayout.getUiHandler(devInfoLayout).sendEmptyMessageDelayed(DevInfoLayout.MSG_CHECK_STATE, DevInfoLayout.getMockKeyEvent(devInfoLayout).delayTime);
                }
                break;
        }
    }
}
