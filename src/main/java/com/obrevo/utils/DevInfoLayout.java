/*
 * Builds a developer debug panel: a semi-transparent vertical LinearLayout that inflates
 * layout_dev_info, looks up its buttons, switches, spinners and text fields, and binds each one to
 * a listener object from app.devinfo.ui that is given this layout. Those listeners read and change
 * the panel's state (fold, saving, keep, sync state, click count, mock key event and timing
 * fields) through the public static getter and setter pairs near the end of the class. A
 * MockEventHandler on the main looper is shared with them through getUiHandler. The host fills in
 * operator types, provider, version text and super-resolution info after construction. Detaching
 * the view clears every message queued on that handler.
 */
package com.obrevo.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import app.convert.ConvertInfoAdapter;
import app.platform.PlatformSdk;
import app.platform.WlcgGameConfig;
import app.devinfo.ui.AudioChannelSelectListener;
import app.devinfo.ui.ConfigSource;
import app.devinfo.ui.ConvertInfoSelectListener;
import app.devinfo.ui.DataPipeTestClickListener;
import app.devinfo.ui.FoldClickListener;
import app.devinfo.ui.FunctionTestClickListener;
import app.devinfo.ui.InputMethodSwitchListener;
import app.devinfo.ui.KeepSwitchListener;
import app.devinfo.ui.MainMenuItemClickListener;
import app.devinfo.ui.MockEventHandler;
import app.devinfo.ui.OperateLogSwitchListener;
import app.devinfo.ui.OperatorSelectListener;
import app.devinfo.ui.ResolutionClickListener;
import app.devinfo.ui.SaveFrameListener;
import app.devinfo.ui.SaveVideoClickListener;
import app.devinfo.ui.SendDataMenuListener;
import app.devinfo.ui.SensorSwitchListener;
import app.devinfo.ui.StringArrayAdapter;
import app.devinfo.ui.SuperResolutionListener;
import app.devinfo.ui.VideoEncoderModeListener;

import com.obrevo.game.R;
import com.obrevo.game.wlcg.WLCGListener;
import com.obrevo.mobile.entity.StateSyncEnum;
import com.eldanex.storage.TAGUtils;

import java.util.ArrayList;
import java.util.List;

public class DevInfoLayout extends LinearLayout {
    /**
     * ONE_HOUR_MS below is 60 * 60 * 1000 = 3,600,000 ms.
     */
    public static final long DEFAULT_DELAY_MS = 2000L;
    /**
     * What codes 34, 35 and 37 mean is decided by MockEventHandler; this class only posts
     * MSG_SEND_UP and removes all three on detach.
     */
    public static final int MSG_SEND_KEY = 34;
    public static final int MSG_SEND_UP = 35;
    public static final int MSG_CHECK_STATE = 37;
    public static final long ONE_HOUR_MS = 3600000L;
    public static final String TAG = TAGUtils.buildLogTAG("DevInfoLayout");

    public enum MockKeyEventEnum {
        /**
         * Each constant pairs a key code and a delay in ms with a format string whose %s takes the
         * key code name and whose %d takes delayTime.
         */
        NULL(KeyEvent.KEYCODE_DPAD_CENTER, Integer.MAX_VALUE, "占位用，不会发送[%s]事件（%dms一个）"),
        down持续一小时(KeyEvent.KEYCODE_DPAD_CENTER, 30, "循环发送[%s]Down事件（%dms一个），持续一小时"),
        down持续一小时_结束发送up(KeyEvent.KEYCODE_DPAD_CENTER, 30, "[%s]循环发送Down事件（%dms一个），持续一小时，最后发送Up事件"),
        _500msDownUp持续一小时(KeyEvent.KEYCODE_DPAD_CENTER, 500, "[%s]循环发送DownUp事件（%dms一个），持续一小时"),;
        /**
         * Fields are set only by the enum constructor here; constants are read through
         * getMockKeyEvent and chosen through setMockKeyEvent.
         */
        public int mockKeycode;
        public String desc;
        public long delayTime;

        MockKeyEventEnum(int keycode, long delayTime, String desc) {
            this.mockKeycode = keycode;
            this.delayTime = delayTime;
            this.desc = desc;
        }

        /**
         * Formats desc with the key's name from KeyEvent.keyCodeToString and the delay; for
         * _500msDownUp持续一小时 this fills in KEYCODE_DPAD_CENTER and 500. The %d works with the long
         * delayTime.
         */
        public final String getShowToastStr() {
            return String.format(desc, KeyEvent.keyCodeToString(mockKeycode), delayTime);
        }
    }

    /**
     * Filled in initListeners with two entries, "UE" at index 0 and "OneAudio" at index 1, and
     * shown by spinner_audiochannel_type.
     */
    public List<String> audioChannelTypes;
    public TextView tv_version_info;
    public ImageView iv_fold;
    public LinearLayout ll_function_conatiner;
    public Button btn_savevideostream;
    public Button btn_function_test;
    public Button btn_datapipe_test;
    public Spinner spinner_change_operator;
    public Spinner spinner_change_convertinfo;
    public Spinner spinner_audiochannel_type;
    public Switch switch_rotation;
    public Switch switch_open_sensor;
    public Switch switch_newinputmethod;
    public Switch switch_keep;
    public Switch switch_opentouch_log;
    public Switch switch_cvbr_cbr;
    public Switch switch_super_resolution;
    public EditText resolutionInput;
    public Button resolutionButton;

    public String versionInfo;
    public String superResolutionInfo;
    public String superResolutionTime;
    //是否正在保存视频流
    public boolean isSaving = false;
    //是否收起菜单
    public boolean isFolded = true;
    /**
     * Null until setGsIpTypes is given a non-null list; testGameApis and getGsIpTypes must cope
     * with that.
     */
    public List<String> gsIpTypes;
    public int provider;
    public ConvertInfoAdapter convertInfoAdapter;
    /**
     * Changed only through nextClickCount, which returns the value before incrementing.
     */
    public int clickCount = 0;
    public Handler mHandler;
    /**
     * lastEventTime and firstTime are only stored and read here, through
     * setLastEventTime/getLastEventTime and setFirstTime/getFirstTime.
     */
    public long lastEventTime;
    public WLCGListener mWLCGListener;
    public long firstTime = 0;
    /**
     * Starts at NULL, whose desc says no event is sent and whose delay is Integer.MAX_VALUE.
     */
    public MockKeyEventEnum mockKeyEvent = MockKeyEventEnum.NULL;

    public DevInfoLayout(Context context) {
        this(context, null);
    }

    public DevInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DevInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // Field initializers, including isKeepOn, syncState and autoSendEnabled further down, have
        // already run at this point, before the rest of this constructor body.
        super(context, attrs, defStyleAttr);
        // Created before inflation and before initListeners, so listeners built there can already
        // reach it through getUiHandler. Messages run on the UI thread.
        mHandler = new MockEventHandler(DevInfoLayout.this, Looper.getMainLooper());

        // 设置垂直布局方向
        setOrientation(VERTICAL);

        // 设置半透明灰色背景
        setBackgroundColor(Color.parseColor("#86222222"));

        // 设置内边距
        int padding = 20;
        // setPadding takes pixels, so this is 20 px on each side whatever the screen density.
        setPadding(padding, padding, padding, padding);

        // 加载布局
        LayoutInflater.from(context).inflate(R.layout.layout_dev_info, this, true);
        // initListeners dereferences every view found here except tv_version_info,
        // spinner_change_operator and resolutionInput, so the inflated layout must contain those
        // ids or construction fails with a NullPointerException.
        iv_fold = (ImageView) findViewById(R.id.iv_fold);
        ll_function_conatiner = (LinearLayout) findViewById(R.id.ll_function_conatiner);
        tv_version_info = (TextView) findViewById(R.id.tv_version_info);
        btn_savevideostream = (Button) findViewById(R.id.btn_savevideostream);
        btn_function_test = (Button) findViewById(R.id.btn_function_test);
        btn_datapipe_test = findViewById(R.id.btn_datapipe_test);
        spinner_change_operator = (Spinner) findViewById(R.id.spinner_change_operator);
        spinner_change_convertinfo = (Spinner) findViewById(R.id.spinner_change_convertinfo);
        spinner_audiochannel_type = (Spinner) findViewById(R.id.spinner_audiochannel_type);
        switch_rotation = (Switch) findViewById(R.id.switch_rotation);
        switch_open_sensor = (Switch) findViewById(R.id.switch_open_sensor);
        switch_newinputmethod = (Switch) findViewById(R.id.switch_newinputmethod);
        switch_keep = (Switch) findViewById(R.id.switch_keep);
        switch_opentouch_log = findViewById(R.id.switch_opentouch_log);
        switch_cvbr_cbr = findViewById(R.id.switch_cvbr_cbr);
        switch_super_resolution = findViewById(R.id.switch_super_resolution);
        resolutionInput = findViewById(R.id.game_resoultion_etx);
        resolutionButton = findViewById(R.id.resoultion_btn);
        initListeners();
    }

    private void showToast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Each listener is attached before the matching setChecked(false) or setSelection call. So a
     * switch that the layout starts checked reports the change to false to its listener. A switch
     * that is already unchecked does not trigger the callback.
     */
    private void initListeners() {
        // isFolded is true here, so the panel starts with the function container hidden and the up
        // icon shown.
        updateFoldView();
        switch_keep.setOnCheckedChangeListener(new KeepSwitchListener(this));

        // 设置分辨率按钮listener
        resolutionButton.setOnClickListener(new ResolutionClickListener(this));

        // isKeepOn still holds its initializer value true here, so the switch and the field can
        // disagree unless KeepSwitchListener updates the field.
        switch_keep.setChecked(false);
        iv_fold.setOnClickListener(new FoldClickListener(this));
        btn_function_test.setOnClickListener(new FunctionTestClickListener(this));
        btn_datapipe_test.setOnClickListener(new DataPipeTestClickListener(this));
        convertInfoAdapter = new ConvertInfoAdapter(getContext());
        // The convert-info spinner gets its adapter and listener but stays hidden; nothing in this
        // class makes it visible again.
        spinner_change_convertinfo.setVisibility(GONE);
        spinner_change_convertinfo.setAdapter(convertInfoAdapter);
        spinner_change_convertinfo.setOnItemSelectedListener(new ConvertInfoSelectListener(this));
        // isSaving is false during construction, so the button starts as "保存视频流".
        btn_savevideostream.setText(isSaving ? "关闭保存" : "保存视频流");
        btn_savevideostream.setOnClickListener(new SaveVideoClickListener(this));
        switch_rotation.setOnCheckedChangeListener(new ConfigSource(this));
        switch_rotation.setChecked(false);
        switch_open_sensor.setOnCheckedChangeListener(new SensorSwitchListener(this));
        switch_open_sensor.setChecked(false);
        switch_newinputmethod.setOnCheckedChangeListener(new InputMethodSwitchListener(this));
        switch_newinputmethod.setChecked(false);
        switch_opentouch_log.setOnCheckedChangeListener(new OperateLogSwitchListener(this));
        switch_opentouch_log.setChecked(false);
        audioChannelTypes = new ArrayList<>();
        audioChannelTypes.add("UE");
        audioChannelTypes.add("OneAudio");
        spinner_audiochannel_type.setAdapter(new StringArrayAdapter(this, getContext(), R.layout.layout_gsiptypes_spinner_item, audioChannelTypes));
        spinner_audiochannel_type.setOnItemSelectedListener(new AudioChannelSelectListener(this));
        // Selects "OneAudio"; the spinner reports that selection to AudioChannelSelectListener,
        // which was attached just before.
        spinner_audiochannel_type.setSelection(1);
        switch_cvbr_cbr.setOnCheckedChangeListener(new VideoEncoderModeListener(this));
        switch_super_resolution.setOnCheckedChangeListener(new SuperResolutionListener(this));
        ((Switch) findViewById(R.id.switch_save_asframe)).setOnCheckedChangeListener(new SaveFrameListener(this));
    }

    /**
     * Maps isFolded to the container's visibility and the arrow icon. Callers change isFolded
     * through setFolded and then call refreshFoldView, because setting the field alone does not
     * update the views.
     */
    private void updateFoldView() {
        if (isFolded) {
            ll_function_conatiner.setVisibility(GONE);
            iv_fold.setImageResource(R.drawable.up_white);
        } else {
            ll_function_conatiner.setVisibility(VISIBLE);
            iv_fold.setImageResource(R.drawable.down_white);
        }
    }

    public boolean isKeepOn = true;

    public StateSyncEnum syncState = StateSyncEnum.ON_PAUSE;

    public boolean autoSendEnabled = true;

    public long lastSendTime = 0;
    public static long getLastSendTime(DevInfoLayout layout) {
        return layout.lastSendTime;
    }
    /**
     * Stamps wall-clock time before queuing MSG_SEND_UP, so the handler, which runs later on the
     * main thread, sees the new lastSendTime.
     */
    public void recordSendTime() {
        lastSendTime = System.currentTimeMillis();
        mHandler.sendEmptyMessage(MSG_SEND_UP);
    }

    public void setWLCGListener(WLCGListener WLCGListener) {
        mWLCGListener = WLCGListener;
    }

    public void clearSuperResolutionInfo() {
        this.superResolutionInfo = null;
    }

    /**
     * The popup is anchored to btn_function_test and rebuilt on every call; item clicks go to
     * MainMenuItemClickListener.
     */
    private void showFunctionMenuItems() {
        PopupMenu popupMenu = new PopupMenu(getContext(), btn_function_test);
        popupMenu.getMenuInflater().inflate(R.menu.menu_game_api_test, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new MainMenuItemClickListener(this));
        popupMenu.show();
    }


    private void showDataPipeMenuItems() {
        PopupMenu popupMenu = new PopupMenu(getContext(), btn_datapipe_test);
        popupMenu.getMenuInflater().inflate(R.menu.menu_datapipe_api_test, popupMenu.getMenu());
        // A new popup and listener are made on each call; the two fixed strings are handed to
        // SendDataMenuListener as given.
        popupMenu.setOnMenuItemClickListener(new SendDataMenuListener(this, "张三", "zs"));
        popupMenu.show();
    }

    /**
     * The three SDK calls always run. The operator call runs only when gsIpTypes holds at least
     * one entry, and it always uses the first entry.
     */
    private void testGameApis() {
        PlatformSdk.getInstance().sendMSGToGame("测试");
        PlatformSdk.getInstance().openSensor(true);
        PlatformSdk.getInstance().setTestEnabled(true);
        if (gsIpTypes != null && !gsIpTypes.isEmpty()) {
            PlatformSdk.getInstance().customOperatorForType(gsIpTypes.get(0));
        }
    }

    /**
     * Applies a fixed batch of settings through the PlatformSdk and WlcgGameConfig singletons in
     * this order. Every value is a constant, not read from any switch or spinner on the panel.
     */
    private void applyDebugSettings() {
        PlatformSdk.getInstance().setBitrateByLevel(1);
        PlatformSdk.getInstance().setBitrateAdjustMode(0);
        PlatformSdk.getInstance().autoBitrateAdjust(5000);
        PlatformSdk.getInstance().setAVLagThreshold(80, 80);
        PlatformSdk.getInstance().setDecodeFailedTime(15);
        PlatformSdk.getInstance().setBitrate(8000);
        PlatformSdk.getInstance().setFps(60);
        PlatformSdk.getInstance().setCustomSensorParameter(4.0, 6.0);
        PlatformSdk.getInstance().openNewInputMethod(false);
        PlatformSdk.getInstance().setCursorMode(0);
        WlcgGameConfig.getInstance().openAutoReconnectServer(true);
        PlatformSdk.getInstance().openVerificationForLastGameData(true);
        PlatformSdk.getInstance().setReceiveDateTime(getContext(), 2);
        PlatformSdk.getInstance().openTouchForSurfaceView(true);
        PlatformSdk.getInstance().openDebug(true);
    }

    /**
     * A null list or a missing spinner leaves both the field and the spinner unchanged. Each
     * accepted call replaces the spinner's adapter and attaches a new OperatorSelectListener.
     */
    public void setGsIpTypes(List<String> gsIpTypes) {
        if (spinner_change_operator == null || gsIpTypes == null) {
            return;
        }
        this.gsIpTypes = gsIpTypes;
        spinner_change_operator.setAdapter(new ArrayAdapter(getContext(), R.layout.layout_gsiptypes_spinner_item, this.gsIpTypes));
        spinner_change_operator.setOnItemSelectedListener(new OperatorSelectListener(this));
    }

    public void setProvider(int provider) {
        this.provider = provider;
        // Only provider 2 hides the rotation switch; setting another provider later does not show
        // it again.
        if(provider == 2) {
            switch_rotation.setVisibility(GONE);
        }
    }

    /**
     * The text is stored even when the view is missing, so getVersionInfo still returns it.
     */
    public void setVersionInfo(final String versionInfo) {
        this.versionInfo = versionInfo;
        if (tv_version_info != null) {
            tv_version_info.setText(versionInfo);
        }
    }

    public void setSuperResolutionInfo(String superResolutionInfo) {
        this.superResolutionInfo = superResolutionInfo;
    }

    public void setSuperResolutionTime(String superResolutionTime) {
        this.superResolutionTime = superResolutionTime;
    }

    /**
     * Works only while the switch is currently VISIBLE. Calling it with false unchecks the switch,
     * which can fire SuperResolutionListener if it was checked, and makes it INVISIBLE. After that
     * every later call, including with true, returns early and the switch stays hidden.
     */
    public void setSuperResolutionVisible(boolean visible) {
        if (switch_super_resolution.getVisibility() != View.VISIBLE) {
            return;
        }
        switch_super_resolution.setChecked(false);
        switch_super_resolution.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the queue here stops handler messages from running after the view has left the
        // window. removeCallbacksAndMessages(null) also drops any posted Runnables.
        if (mHandler != null) {
            mHandler.removeMessages(MSG_SEND_KEY);
            mHandler.removeMessages(MSG_SEND_UP);
            mHandler.removeMessages(MSG_CHECK_STATE);
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    // 供外部监听器类访问内部状态与方法
    public static Handler getUiHandler(DevInfoLayout layout) {
        // Gives the listener classes the same handler that recordSendTime posts to and that
        // onDetachedFromWindow clears.
        return layout.mHandler;
    }

    public static TextView getVersionTextView(DevInfoLayout layout) {
        return layout.tv_version_info;
    }

    public static EditText getResolutionInput(DevInfoLayout layout) {
        return layout.resolutionInput;
    }

    public static boolean isFolded(DevInfoLayout layout) {
        return layout.isFolded;
    }

    public static void refreshFoldView(DevInfoLayout layout) {
        layout.updateFoldView();
    }

    public static void openFunctionMenu(DevInfoLayout layout) {
        layout.showFunctionMenuItems();
    }

    public static void openDataPipeMenu(DevInfoLayout layout) {
        layout.showDataPipeMenuItems();
    }

    public static ConvertInfoAdapter getConvertInfoAdapter(DevInfoLayout layout) {
        return layout.convertInfoAdapter;
    }

    public static String getLogTag() {
        return TAG;
    }

    public static Button getSaveVideoStreamButton(DevInfoLayout layout) {
        return layout.btn_savevideostream;
    }

    public static WLCGListener getWLCGListener(DevInfoLayout layout) {
        return layout.mWLCGListener;
    }

    public static String getVersionInfo(DevInfoLayout layout) {
        return layout.versionInfo;
    }

    public static boolean isKeepOn(DevInfoLayout layout) {
        return layout.isKeepOn;
    }

    public static void invokeTestCommands(DevInfoLayout layout) {
        layout.testGameApis();
    }

    public static void applyPlayerConfig(DevInfoLayout layout) {
        layout.applyDebugSettings();
    }

    public static int getProvider(DevInfoLayout layout) {
        return layout.provider;
    }

    public static StateSyncEnum getSyncState(DevInfoLayout layout) {
        return layout.syncState;
    }

    public static int getClickCount(DevInfoLayout layout) {
        return layout.clickCount;
    }

    /**
     * Post-increment: with clickCount at 0 this returns 0 and leaves the field at 1.
     */
    public static int nextClickCount(DevInfoLayout layout) {
        return layout.clickCount++;
    }

    public static boolean isAutoSendEnabled(DevInfoLayout layout) {
        return layout.autoSendEnabled;
    }

    /**
     * Returns the raw list stored by setGsIpTypes, or null if none was accepted yet.
     */
    public static List getGsIpTypes(DevInfoLayout layout) {
        return layout.gsIpTypes;
    }

    public static String getSuperResolutionInfo(DevInfoLayout layout) {
        return layout.superResolutionInfo;
    }

    public static String getSuperResolutionTime(DevInfoLayout layout) {
        return layout.superResolutionTime;
    }

    public static long getFirstTime(DevInfoLayout layout) {
        return layout.firstTime;
    }

    public static MockKeyEventEnum getMockKeyEvent(DevInfoLayout layout) {
        return layout.mockKeyEvent;
    }

    public static long getLastEventTime(DevInfoLayout layout) {
        return layout.lastEventTime;
    }

    /**
     * Each setter below stores the value and returns it unchanged, so a listener can assign a
     * field and use the result in one expression.
     */
    public static boolean setFolded(DevInfoLayout layout, boolean folded) {
        layout.isFolded = folded;
        return folded;
    }

    public static boolean setSaving(DevInfoLayout layout, boolean saving) {
        layout.isSaving = saving;
        return saving;
    }

    public static boolean setKeepOn(DevInfoLayout layout, boolean keepOn) {
        layout.isKeepOn = keepOn;
        return keepOn;
    }

    public static boolean setAutoSendEnabled(DevInfoLayout layout, boolean enabled) {
        layout.autoSendEnabled = enabled;
        return enabled;
    }

    public static boolean isSaving(DevInfoLayout layout) {
        return layout.isSaving;
    }

    public static StateSyncEnum setSyncState(DevInfoLayout layout, StateSyncEnum state) {
        layout.syncState = state;
        return state;
    }

    public static long setLastEventTime(DevInfoLayout layout, long time) {
        layout.lastEventTime = time;
        return time;
    }

    public static long setFirstTime(DevInfoLayout layout, long time) {
        layout.firstTime = time;
        return time;
    }

    public static MockKeyEventEnum setMockKeyEvent(DevInfoLayout layout, MockKeyEventEnum event) {
        layout.mockKeyEvent = event;
        return event;
    }

    /**
     * Behaves the same as the private showToast, but listener classes can call it from outside.
     */
    public static void showLayoutToast(DevInfoLayout layout, String text) {
        Toast.makeText(layout.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
