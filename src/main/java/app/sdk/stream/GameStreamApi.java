package app.sdk.stream;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.obrevo.game.wlcg.WLCGListener;
import com.obrevo.mobile.entity.FrameFileType;

import java.util.Map;

/**
 * Only getSDKVersion, setBitrateByLevel and getBizData return a value. Every other call returns
 * void. The three startStream methods differ only in adding a game key, and then a token as well.
 */
public interface GameStreamApi {


    /**
     * 获取SDK版本号
     *
     * @return
     */
    String getSDKVersion();

    /**
     * 初始化
     *
     * @param context
     */
    void init(Context context);


    /* ------------------------------------------
     *
     * 				初始化设置
     * -------------------------------------------
     */


    /**
     * 设置SDK运行过程中需要的参数
     * @param extra
     */
    void setExtraParams(Map<String, String> extra, int playeyType);


    /* ------------------------------------------
     *
     * 				SDK生命周期
     * -------------------------------------------
     */

    /**
     * 启动串流
     *
     * @param activity
     * @param frameLayout
     * @param width
     * @param height
     * @param listener
     */
    void startStream(Activity activity, FrameLayout frameLayout, int width, int height, WLCGListener listener);
    /**
     * 启动串流
     *
     * @param activity
     * @param frameLayout
     * @param width
     * @param height
     * @param gameKey
     * @param listener
     */
    void startStreamWithKey(Activity activity, FrameLayout frameLayout, int width, int height,String gameKey, WLCGListener listener);

    /**
     * 启动串流
     *
     * @param activity
     * @param frameLayout
     * @param width
     * @param height
     * @param gameKey
     * @param token
     * @param listener
     */
    void startStreamWithKeys(Activity activity, FrameLayout frameLayout, int width, int height,String gameKey,String token, WLCGListener listener);

    void release();

    void onPause();

    void onResume();

    void reconnectServer();


    /* ------------------------------------------
     *
     * 				键鼠事件接口
     * -------------------------------------------
     */

    /**
     * 按键
     *
     * @param code   按键键码
     * @param action 是点击按下还是抬起
     */
    void onKeyBoardEvent(int code, int action);

    /**
     * 鼠标事件
     *
     * @param code
     * @param x
     * @param y
     * @param dir
     */
    void onCustomMouseEvent(int code, int x, int y, int dir);

    /**
     * 处理触屏点击事件
     *
     * @param event
     */
    void onCustomTouchEvent(MotionEvent event);

    /**
     * 处理原生手柄（物理手柄）Motion事件
     *
     * @param event
     */
    void defaultOnGenericMotionEvent(MotionEvent event);

    /**
     * 处理原生手柄（物理手柄）按键事件
     *
     * @param keyCode
     * @param event
     */
    void defaultOnKeyDown(int keyCode, KeyEvent event);

    /**
     * 处理原生手柄（物理手柄）按键事件
     *
     * @param keyCode
     * @param event
     */
    void defaultOnKeyUp(int keyCode, KeyEvent event);


    /**
     * Unlike defaultOnKeyDown, this takes a pad index and raw int codes instead of an Android
     * KeyEvent.
     */
    void onGamePadButton(int index, int event, int keyCode);

    /**
     * Takes an axis code and an int direction rather than a MotionEvent, as
     * defaultOnGenericMotionEvent does.
     */
    void onGamePadAxis(int index, int eventAction, int code, int direction);

    /**
     * Takes doubles, whereas sendSensorData takes int axis values plus an index.
     */
    void setCustomSensorParameter(double x, double y);


    // -----------------------------------------------------------------------------------------------
    // 接口描述 : 业务方注册输入事件
    // -----------------------------------------------------------------------------------------------
    void registerInputDevice(Activity onStreamActivity);
    // -----------------------------------------------------------------------------------------------
    // 接口描述 : 业务方去注册输入事件
    // -----------------------------------------------------------------------------------------------
    void unRegisterInputDevice(Activity onStreamActivity);

    /**
     * 发送数据到游戏
     *
     * @param buffer
     * @param length
     */
    void sendDataToGame(byte[] buffer, int length);
    /**
     * Keyed form of sendDataToGame. sendHighFqDataToGame takes the same three arguments in the
     * same order.
     */
    void sendDataToGameWithKey(String key,byte[] buffer, int length);

    /**
     * 高频发送数据到游戏
     *
     * @param buffer
     * @param length
     */
    void sendHighFqDataToGame(String key ,byte[] buffer, int length);

    /**
     * 发生MSG数据到游戏
     *
     * @param msg
     */
    void sendMSGToGame(String msg);

    /**
     * 直连传递推流参数
     *
     * @param ip
     * @param port
     * @param userId
     * @param webId
     */
    void directConnection(String ip, String port, String userId, String webId);

    /**
     * 业务方环境切换
     *
     * @param plat
     */
    void customOperatorForType(String plat);

    /**
     * 发送传感器事件
     */
    void sendSensorData(int index, int x, int y, int z);

    /**
     * 设置码率
     *
     * @param bitrate 码率
     */
    void setBitrate(int bitrate);


    /**
     * 按档位设置码率
     *
     * @param level
     * @return
     */
    String setBitrateByLevel(int level);

    /**
     * 设置帧率
     *
     * @param fps
     */
    void setFps(int fps);






    /**
     * 退出游戏
     */
    void exitGame(boolean sdkCallback);

    void setServerInfo(String ip,String id);

    void setGamePadUserIndex(int index);

    void openSensor(boolean isOpen);

    void setStreamEnabled(boolean bEnabled);

    /**
     * 设置自动码率值
     */
    void autoBitrateAdjust(int bEnabled);

    void setFrameFileType(FrameFileType type);

    void OpenVibration(boolean isOpen);

    void sendPushStatus(int status);

    /**
     * Returns a String directly, not through a listener.
     */
    String getBizData();

    /**
     * Takes no flag, unlike exitGame, whose boolean chooses whether the SDK callback fires.
     */
    void cusDisconnect();

    /**
     * 开启关闭数据重传
     * @param isSwitch
     */
    void switchDataRetransmission(boolean isSwitch);

    /**
     * A boolean switch like switchDataRetransmission. Both true and false go through this one
     * method.
     */
    void enableLowDelayAudio(boolean isSwitch);

    /**
     * 设置音画锁的缓冲时间
     * @param defaultValue  默认值
     * @param maxValue  最大值
     */
    void setAVLagThreshold(int defaultValue,int maxValue);

    void openDetectOperateDelay(boolean op);

    void setDecodeFailedTime(int time);


    void saveOutputFrameFile(boolean isOpen);

    /**
     * 开启or关闭前向纠错
     * @param isForward
     */
    void switchForwardErrorCorrection(boolean isForward) ;
}
