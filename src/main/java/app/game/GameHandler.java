/*
 * Turns Android Message objects posted to this Handler into calls on a GameListener. handleMessage
 * wraps the dispatch in a try/catch, so a bad payload or a failed cast in any branch is printed
 * and dropped instead of reaching the Looper. The what code picks the branch. Most branches pass
 * m.obj as text to startGameInfo under a fixed numeric code, while others first unpack a Bundle,
 * split a string or build JSON. A static flag shared by every instance lets only one MSG_ERROR
 * reach the listener until a new handler is constructed.
 */
package app.game;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.obrevo.mobile.entity.SwitchVideoTypeEnum;
import com.obrevo.mobile.game.GameListener;
import com.obrevo.mobile.utils.StringUtils;
import com.obrevo.mobile.view.MyLog;
import com.eldanex.storage.TAGUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class GameHandler extends Handler {
    public final static String TAG = TAGUtils.buildLogTAG("GameHandler");
    /**
     * Public and non-final, so it can be swapped after construction. Only the MSG_ERROR branch
     * tests it for null; in the other branches a null listener throws, and handleMessage catches
     * and prints that.
     */
    public GameListener listener;
    /**
     * Static, so it is shared by all GameHandler instances: once any handler delivers MSG_ERROR,
     * later errors are dropped on every handler until a constructor sets it back to false.
     */
    public static boolean errorReported = false; //错误只上报一次

    /**
     * Values of Message.what that handleGameMessage switches on; senders must use these same
     * numbers for a message to reach its branch.
     */
    public static final int MSG_INFO = 0;
    public static final int MSG_ERROR = 8;
    public static final int MSG_START_SCREEN = 19;
    public static final int MSG_SHOW_CONFIG = 23;
    public static final int MSG_STATISTICS = 24;   //更新游戏内的性能统计信息
    public static final int MSG_PING = 25;
    public static final int MSG_DECODER_ERROR = 26;   //解码器错误
    public static final int MSG_GAME_DATA = 27;
    public static final int MSG_GAMEPAD_VIBRATION = 28;
    public static final int MSG_CURSOR_DATA = 29;
    public static final int MSG_CURSOR_POSITION = 30;
    public static final int MSG_PASSTHROUGH_31 = 31;
    public static final int MSG_KEYED_GAME_DATA = 32;
    public static final int MSG_SCREEN_ROTATION = 33;//屏幕旋转
    public static final int MSG_BUSINESS_DATA_CONFIRM = 34;
    public static final int MSG_CLIPBOARD = 35;
    public static final int MSG_UDP_PING_ERROR = 36;
    public static final int MSG_RESTART_RESULT = 37;
    public static final int MSG_SCREEN_ORIENTATION = 40;
    public static final int CONFIGURATION_CHANGE = 41;
    public static final int MSG_TRIM_MEMORY = 42;
    public static final int LowMemory = 43;
    public static final int MSG_GAMEPAD_MOUSE_SWITCH = 44;//手柄点击模拟鼠标切换

    public static final int MSG_CODEC_INPUT_ERROR = 60;
    public static final int MSG_CODEC_OUTPUT_ERROR = 61;
    public static final int MSG_DECODER_NAME = 62;
    public static final int MSG_LOW_LATENCY = 63;
    public static final int MSG_HUAWEI_LOW_LATENCY = 64;
    public static final int MSG_CODEC_EXCEPTION = 65;
    public static final int MSG_CODEC_CONSUME = 66;
    public static final int MSG_AUDIO_VIDEO_STATE = 80;
    public static final int MSG_CAMERA_STATE = 90;
    public static final int MSG_RESET_DECODER = 91;
    public static final int MSG_DEVICE_STATUS = 92;

    public static final int MSG_CURSOR_JSON = 110;//光标数据
    public static final int MSG_REQUEST_IFRAME = 120;
    /**
     * Resets the shared errorReported flag, so creating a handler for a new session lets its first
     * error through again.
     */
    public GameHandler(GameListener listener) {
        // The no-argument Handler constructor binds to the Looper of the thread that creates this
        // object, so every listener callback below runs on that thread.
        super();
        this.listener = listener;
        errorReported = false;
    }

    private void handleGameMessage(Message m) {
        String msg = "";
        switch (m.what) {
            case MSG_INFO:
                msg = (String) m.obj;
                listener.startGameInfo(m.arg1, msg );
                break;
            case MSG_ERROR:
                if (listener != null && !errorReported) {
                    // The flag is set before the callback, so even if startGameError throws, no
                    // second error is reported.
                    errorReported = true;
                    msg = (String) m.obj;
                    listener.startGameError(m.arg1, msg);
                }
                break;
            case MSG_DECODER_ERROR:
                // Message.getData() creates an empty Bundle when none was set, so missing keys
                // fall back to the defaults given to getString.
                Bundle bundle = m.getData();
                if (bundle != null) {
                    String mime = bundle.getString("mime", "");
                    String error = bundle.getString("errorMsg", "");
                    String codeStandard = "";
                    // Maps the codec MIME type to a label. For mime "video/hevc" and errorMsg "x",
                    // the listener gets videoCodecError("H265") and then info 6170 with
                    // "创建[H265]解码器失败,x". Any mime that contains neither type yields an empty
                    // label.
                    if (mime.contains("video/hevc")) {
                        codeStandard = "H265";
                    } else if (mime.contains("video/avc")) {
                        codeStandard = "H264";
                    }
                    listener.videoCodecError(codeStandard);
                    listener.startGameInfo(6170, "创建[" + codeStandard + "]解码器失败,"+error);
                }
                break;
            case MSG_START_SCREEN:
                listener.startGameScreen();  //切到游戏场景
                break;
            case MSG_GAME_DATA:
                byte[] gameData = (byte[]) m.obj;
                listener.onGameData(gameData);
                break;
            case MSG_KEYED_GAME_DATA:
                Bundle bundle2 = m.getData();
                if (bundle2 != null) {
                    MyLog.d(TAG, "bundle:" + bundle2.toString());
                    // getString returns null when the sender set no "key", and that null is passed
                    // on to onGameDataWithKey as is.
                    String key = bundle2.getString("key");
                    byte[] gameData2 = (byte[]) m.obj;
                    listener.onGameDataWithKey(key, gameData2);
                }
                break;
            case MSG_GAMEPAD_VIBRATION:
                // The payload is "a,b". For obj "120,80" and arg2 1, this calls
                // OnGamePadVibration(1, 120, 80). Any count of parts other than two is ignored,
                // and a non-numeric part throws NumberFormatException, which handleMessage
                // catches.
                msg = m.obj.toString();
                if(StringUtils.isNotEmpty(msg)){
                    String[] vibration = msg.split(",");
                    if(vibration.length==2){
                        listener.OnGamePadVibration(m.arg2, Integer.parseInt(vibration[0]), Integer.parseInt(vibration[1]));
                    }

                }
                break;
            case MSG_CURSOR_DATA:
                // arg1 and arg2 travel with the text here; the MSG_CURSOR_JSON case below uses the
                // single-string overload instead.
                listener.onCursorData(m.arg1, m.obj.toString(), m.arg2);
                break;
            case MSG_CURSOR_POSITION:
                listener.onCursorPos(m.arg1, m.arg2);
                break;
            case MSG_STATISTICS:
                listener.showGameStatisticsData(m.obj.toString());
                break;
            case MSG_SCREEN_ROTATION:
                Bundle bundle1 = m.getData();
                // These defaults apply when the bundle or its keys are missing, so the JSON sent
                // as info 6083 always carries both screen_orientation and switch_video_type.
                String orientation = "landscape";
                int switchVideoType = SwitchVideoTypeEnum.NULL.value;
                if (bundle1 != null) {
                    orientation = bundle1.getString("screen_orientation", "landscape");
                    switchVideoType = bundle1.getInt("switch_video_type", SwitchVideoTypeEnum.NULL.value);
                } else {
                    Log.w(TAG, "DISPLAY_GAME_SCREEN_ROTATION bundle is null");
                }
                try {
                    JSONObject json = new JSONObject();
                    json.put("screen_orientation", orientation);
                    json.put("switch_video_type", switchVideoType);
                    listener.startGameInfo(6083, json.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case MSG_REQUEST_IFRAME:
                // From here on, most branches forward m.obj.toString() under a fixed code. A null
                // obj throws here and is caught in handleMessage.
                listener.startGameInfo(6429, m.obj.toString());
                break;
            case MSG_CURSOR_JSON://光标数据
                listener.onCursorData(m.obj.toString());
                break;
            case MSG_AUDIO_VIDEO_STATE:
                listener.startGameInfo(30001, m.obj.toString());
                break;
            case MSG_CODEC_INPUT_ERROR:
                listener.startGameInfo(6171, m.obj.toString());
                break;
            case MSG_CODEC_OUTPUT_ERROR:
                listener.startGameInfo(6172, m.obj.toString());
                break;
            case MSG_DECODER_NAME:
                listener.startGameInfo(6173, m.obj.toString());
                break;
            case MSG_LOW_LATENCY:
                listener.startGameInfo(6174, m.obj.toString());
                break;
            case MSG_HUAWEI_LOW_LATENCY:
                listener.startGameInfo(6175, m.obj.toString());
                break;
            case MSG_CODEC_EXCEPTION:
                listener.startGameInfo(6176, m.obj.toString());
                break;
            case MSG_CODEC_CONSUME:
                listener.startGameInfo(6177, m.obj.toString());
                break;
            case MSG_BUSINESS_DATA_CONFIRM:
                listener.startGameInfo(6125, m.obj.toString());
                break;
            case MSG_CLIPBOARD:
                listener.startGameInfo(6134, m.obj.toString());
                break;
            case MSG_UDP_PING_ERROR:
                listener.startGameInfo(6168, m.obj.toString());
                break;
            case MSG_RESTART_RESULT:
                listener.startGameInfo(6319, m.obj.toString());
                break;
            // These what values are forwarded unchanged as their own info codes; for example, what
            // 6088 becomes startGameInfo(6088, text).
            case 30012:
            case 30013:
            case 30014:
            case 30015:
            case 6067:
            case 30010:
            case 30011:
            case 6088:
            case 6089:
            case 31000:
                listener.startGameInfo(m.what, m.obj.toString());
                break;
            case MSG_CAMERA_STATE:
                listener.startGameInfo(6623, m.obj.toString());
                break;
            case MSG_RESET_DECODER:
                listener.startGameInfo(6624, m.obj.toString());
                break;
            case MSG_DEVICE_STATUS:
                listener.startGameInfo(30002, m.obj.toString());
                break;
            case MSG_SCREEN_ORIENTATION:
                listener.startGameInfo(6160, m.obj.toString());
                break;
            case CONFIGURATION_CHANGE:
                listener.startGameInfo(6161, m.obj.toString());
                break;
            case MSG_TRIM_MEMORY:
                listener.startGameInfo(6162, m.obj.toString());
                break;
            case LowMemory:
                listener.startGameInfo(6163, m.obj.toString());
                break;
            case MSG_SHOW_CONFIG:
                listener.showConfigView();
                break;
            case MSG_GAMEPAD_MOUSE_SWITCH:
                // The boolean is true only when the text equals "login_ready". A null obj gives
                // false and passes null on as the text.
                msg = (String)m.obj;
                listener.onGamePadSwitchMouse("login_ready".equals(msg), msg);
                break;
            // Any other what value is dropped silently.
            default:
                break;
        }
    }

    @Override
    public void handleMessage(Message m) {
        // Catches every Exception from dispatch, such as ClassCastException, NullPointerException
        // or NumberFormatException. It prints the exception and returns, so the Handler keeps
        // processing later messages.
        try {
            handleGameMessage(m);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
