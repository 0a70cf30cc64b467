/*
 * Dispatches the debug popup menu: each item id selects one test action, most of which forward a
 * numeric command code and a label to the layout's WLCG listener, toggle a setting in WLCGConfig
 * or WLinkConfig, or call PlatformSdk. The state it reads and flips (keep-on flag, sync state,
 * mock key mode, last event time) lives on the DevInfoLayout and is reached through its static
 * accessors. The mock key items arm a MSG_CHECK_STATE message on the layout's UI handler;
 * MockEventHandler's handling of that code keeps re-posting it there until an hour has passed.
 */
package app.devinfo.ui;

import android.view.MenuItem;
import android.widget.PopupMenu;

import app.platform.PlatformSdk;
import com.obrevo.entities.RemoteServerOpenAudioRecordEntity;
import com.obrevo.game.R;
import com.obrevo.game.wlcg.WLCGConfig;
import com.obrevo.mobile.WLinkConfig;
import com.obrevo.mobile.entity.CMDEnum;
import com.obrevo.mobile.entity.StateSyncEnum;
import com.obrevo.utils.DevInfoLayout;
import com.obrevo.utils.MockCrashException;
import com.eldanex.storage.GsonUtils;

public class MainMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    private final DevInfoLayout devInfoLayout;

    public MainMenuItemClickListener(DevInfoLayout devInfoLayout) {
        this.devInfoLayout = devInfoLayout;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.send_pcm_toarm) {
            // Builds an audio-record request (source 1, format 2, 16000 Hz, channel from
            // CommonUtils.toCarrierType(16), a fixed test package name), serializes it to JSON and
            // sends it with code 6085; nothing is sent when the layout has no listener.
            RemoteServerOpenAudioRecordEntity entity = new RemoteServerOpenAudioRecordEntity();
            entity.setAudioSource(1);
            entity.setEnable(true);
            entity.setChannel(CommonUtils.toCarrierType(16));
            entity.setFormat(2);
            entity.setSampleRate(16000);
            entity.setPkg("com.obrevo.testaudio");
            if (DevInfoLayout.getWLCGListener(devInfoLayout) != null) {
                DevInfoLayout.getWLCGListener(devInfoLayout).startGameInfo(6085, GsonUtils.toJSONString(entity));
            }
        } else if (itemId == R.id.open_close_sdk_handlevibrate) {
            // The flag is flipped first so the vibration call and the toast both read the new
            // value.
            DevInfoLayout.setKeepOn(devInfoLayout, !DevInfoLayout.isKeepOn(devInfoLayout));
            WLCGConfig.openVibration(DevInfoLayout.isKeepOn(devInfoLayout));
            DevInfoLayout.showLayoutToast(devInfoLayout, DevInfoLayout.isKeepOn(devInfoLayout) ? "" : "");
        } else if (itemId == R.id.mock_crash) {
            // The exception is not caught here, so it leaves the menu callback and propagates up
            // the UI thread's call stack.
            throw new MockCrashException("--------" + "这是一个测试崩溃(请忽略)" + "--------");
        } else if (itemId == R.id.dot_operate) {
            DevInfoLayout.invokeTestCommands(devInfoLayout);
        } else if (itemId == R.id.dot_set) {
            DevInfoLayout.applyPlayerConfig(devInfoLayout);
        } else if (itemId == R.id.fun_265_264) {
            // Only provider 1 runs the decode-error test; any other provider just gets a toast.
            if (DevInfoLayout.getProvider(devInfoLayout) == 1) {
                WLinkConfig.testDecodeError();
            } else {
                DevInfoLayout.showLayoutToast(devInfoLayout, "其他调度不支持");
            }
        } else if (itemId == R.id.fun_bitrate_gear) {
            if (DevInfoLayout.getWLCGListener(devInfoLayout) != null) {
                DevInfoLayout.getWLCGListener(devInfoLayout).startGameInfo(8002, "自定义setBitrateGear");
            }
        } else if (itemId == R.id.fun_bitrate_range) {
            if (DevInfoLayout.getWLCGListener(devInfoLayout) != null) {
                DevInfoLayout.getWLCGListener(devInfoLayout).startGameInfo(8008, "使用码率范围接口设置上下限");
            }
        } else if (itemId == R.id.fun_bitrate_autobitrateadjust) {
            if (DevInfoLayout.getWLCGListener(devInfoLayout) != null) {
                DevInfoLayout.getWLCGListener(devInfoLayout).startGameInfo(8003, "老接口设置码率跟码率下限");
            }
        } else if (itemId == R.id.fun_mock_send_statesync) {
            // Sends the stored state and then stores the opposite one, so clicks alternate: if
            // ON_PAUSE is stored it is sent and ON_RESUME is queued for the next click, and any
            // state other than ON_PAUSE is followed by ON_PAUSE.
            WLinkConfig.mockSetStateSync(DevInfoLayout.getSyncState(devInfoLayout));
            DevInfoLayout.showLayoutToast(devInfoLayout, "" + DevInfoLayout.getSyncState(devInfoLayout).explain + "");
            //更新下次点击应该发送的内容
            if (DevInfoLayout.getSyncState(devInfoLayout) == StateSyncEnum.ON_PAUSE) {
                DevInfoLayout.setSyncState(devInfoLayout, StateSyncEnum.ON_RESUME);
            } else {
                DevInfoLayout.setSyncState(devInfoLayout, StateSyncEnum.ON_PAUSE);
            }
        } else if (itemId == R.id.reStartGame) {
            //平台接口重启游戏
            PlatformSdk.getInstance().reStartGame();
        } else if (itemId == R.id.mockkeyevent_only_down) {
            // Each mock key item records the start time used for the one-hour cutoff, sets the
            // mode, drops any pending check message so only one loop runs, and posts a fresh one
            // so it starts immediately.
            DevInfoLayout.setLastEventTime(devInfoLayout, System.currentTimeMillis());
            DevInfoLayout.setMockKeyEvent(devInfoLayout, DevInfoLayout.MockKeyEventEnum.down持续一小时);
            DevInfoLayout.getUiHandler(devInfoLayout).removeMessages(DevInfoLayout.MSG_CHECK_STATE);
            DevInfoLayout.getUiHandler(devInfoLayout).sendEmptyMessage(DevInfoLayout.MSG_CHECK_STATE);
            DevInfoLayout.showLayoutToast(devInfoLayout, DevInfoLayout.getMockKeyEvent(devInfoLayout).getShowToastStr());
        } else if (itemId == R.id.mockkeyevent_repeat_down_endup) {
            DevInfoLayout.setLastEventTime(devInfoLayout, System.currentTimeMillis());
            DevInfoLayout.setMockKeyEvent(devInfoLayout, DevInfoLayout.MockKeyEventEnum.down持续一小时_结束发送up);
            DevInfoLayout.getUiHandler(devInfoLayout).removeMessages(DevInfoLayout.MSG_CHECK_STATE);
            DevInfoLayout.getUiHandler(devInfoLayout).sendEmptyMessage(DevInfoLayout.MSG_CHECK_STATE);
            DevInfoLayout.showLayoutToast(devInfoLayout, DevInfoLayout.getMockKeyEvent(devInfoLayout).getShowToastStr());
        } else if (itemId == R.id.mockkeyevent_repeat_500msdownup) {
            DevInfoLayout.setLastEventTime(devInfoLayout, System.currentTimeMillis());
            DevInfoLayout.setMockKeyEvent(devInfoLayout, DevInfoLayout.MockKeyEventEnum._500msDownUp持续一小时);
            DevInfoLayout.getUiHandler(devInfoLayout).removeMessages(DevInfoLayout.MSG_CHECK_STATE);
            DevInfoLayout.getUiHandler(devInfoLayout).sendEmptyMessage(DevInfoLayout.MSG_CHECK_STATE);
            DevInfoLayout.showLayoutToast(devInfoLayout, DevInfoLayout.getMockKeyEvent(devInfoLayout).getShowToastStr());
        } else if (itemId == R.id.mockkeyevent_cancel) {
            // Cancelling only removes the pending check message, so no final code-1 button call is
            // made for the mode that was running.
            DevInfoLayout.getUiHandler(devInfoLayout).removeMessages(DevInfoLayout.MSG_CHECK_STATE);
            DevInfoLayout.showLayoutToast(devInfoLayout, "");
        } else if (itemId == R.id.screen2_portrait) {
            //竖屏
            DevInfoLayout.getWLCGListener(devInfoLayout).startGameInfo(6083, "portrait");
        } else if (itemId == R.id.screen2_landscape) {
            //游戏横屏
            DevInfoLayout.getWLCGListener(devInfoLayout).startGameInfo(6083, "landscape");
        } else if (itemId == R.id.fun_send_dpi) {
            if (DevInfoLayout.getWLCGListener(devInfoLayout) != null) {
                DevInfoLayout.getWLCGListener(devInfoLayout).startGameInfo(8004, "");
            }
        } else if (itemId == R.id.fun_send_gps) {
            // Codes 8004, 8005 and 8007 are sent with an empty payload and only when a listener is
            // present.
            if (DevInfoLayout.getWLCGListener(devInfoLayout) != null) {
                DevInfoLayout.getWLCGListener(devInfoLayout).startGameInfo(8005, "");
            }
        } else if (itemId == R.id.setfps) {
            if (DevInfoLayout.getWLCGListener(devInfoLayout) != null) {
                DevInfoLayout.getWLCGListener(devInfoLayout).startGameInfo(8007, "");
            }
        } else if (itemId == R.id.set_cloudime_height) {
            DevInfoLayout.getWLCGListener(devInfoLayout).startGameInfo(8006, "");
        } else if (itemId == R.id.requestIFrame) {
            //客户端申请I帧
            PlatformSdk.getInstance().androidCmdAfterFirstVideo(CMDEnum.RequestIFrame.callCmd, "", "", "");
        } else if (itemId == R.id.fun_upload_image) {
            DevInfoLayout.getWLCGListener(devInfoLayout).startGameInfo(8011, "上传图片（测试） ");
        }
        // Returns false for every item, including unknown ids, so the click is not reported as
        // consumed.
        return false;
    }
}
