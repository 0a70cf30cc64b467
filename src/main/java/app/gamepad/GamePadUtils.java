/*
 * Routes Android key and joystick motion events from controllers and keyboards to WLinkConfig,
 * keeping per-controller axis and trigger values in the shared GamePadManager.pads array. Key
 * events come in through defaultOnKeyDown and defaultOnKeyUp. shouldHandleDevice marks each one as
 * controller or keyboard input, and it then goes to inputGamepadKey or to sendKeyboardKey.
 * Joystick motion comes in through defaultOnGenericMotionEvent, which calls processJoystickInput
 * for every historical sample and then for the current one. Each call scales the axes to integers,
 * stores them on the pad and sends them. generateJoystickDeviceValueEvent does the same scaling
 * for the current sample and returns the values instead of sending them.
 */
package app.gamepad;

import app.input2.GamePadManager;
import android.os.Build;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import app.device2.WlcgLog;
import app.util.TextBuilder;
import com.obrevo.entities.JoystickDeviceInfo;
import com.obrevo.entities.WLCGGamePadInfo;
import com.obrevo.mobile.WLinkConfig;
import com.obrevo.mobile.view.MyLog;

public class GamePadUtils {
    public String TAG = WlcgLog.bracketTag("GamePadUtils");

    /**
     * Fixed user index for outgoing controller input; -1 means none is set. Any value above -1
     * replaces the per-device index in processJoystickInput and inputGamepadKey, so every
     * controller then reports as that one user.
     */
    public int gamePadUserIndex = -1;



    /**
     * 判断按键是否按手柄事件处理
     * @param keyEvent
     * @return true，表示按手柄处理，否则不按手柄处理
     */
    public boolean isGamePadDeviceKey(KeyEvent keyEvent) {
        if (keyEvent == null) {
            return false;
        }
        InputDevice device = keyEvent.getDevice();
        // A null device still counts as a controller, because shouldHandleDevice returns true for
        // null. Only a device that fails both controller checks and is an alphabetic keyboard
        // gives false.
        return shouldHandleDevice(device);
    }

    /**
     * 判断按键是否来自键盘
     * @param keyEvent
     * @return true，表示来自键盘，否则不是来自键盘
     */
    public boolean isKeyboardSource(KeyEvent keyEvent) {
        if (keyEvent == null) {
            return false;
        }
        int source = keyEvent.getSource();
        // Any bit of the keyboard source flag is enough, so a device that reports keyboard
        // together with other sources also passes.
        return (source & InputDevice.SOURCE_KEYBOARD) != 0;
    }

    public void defaultOnGenericMotionEvent(MotionEvent event) {
        int eventSource = event.getSource();
        // Only motion whose source has the joystick class bit and whose action is exactly
        // ACTION_MOVE is processed; all other motion is ignored without a log.
        if ((eventSource & InputDevice.SOURCE_CLASS_JOYSTICK) != 0) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_MOVE: {
                    int user_index= GamePadManager.getGamePadUserIndex(event.getDevice());
                    // -1 is the lookup's failure value, so the event is dropped instead of being
                    // used to index pads.
                    if (user_index==-1){
                        MyLog.d(TAG,"onGenericMotionEvent. Fail to get user_index.");
                        return;
                    }
                    // An index past the end of pads is logged and dropped.
                    if (user_index > GamePadManager.pads.length - 1) {
                        Log.e(TAG, "user_index 过大!!!user_index:" + user_index + "，m_GamePads.length：" + GamePadManager.pads.length);
                        return;
                    }
                    MyLog.d(TAG,"这里不是" + "onKey" + "事件 " +"user_index="+user_index);
                    int historySize = event.getHistorySize();
                    MyLog.d(TAG,"这里不是" + "onKey" + "事件 " +"historySize="+ historySize);

                    // 先处理历史采样点，再处理当前值
                    for (int i = 0; i < historySize; i++) {
                        processJoystickInput(user_index, GamePadManager.pads[user_index], event, i);
                    }
                    processJoystickInput(user_index, GamePadManager.pads[user_index], event, -1);
                    break;
                }
            }
        }
    }

    /**
     * Presses and releases share one path; the action inside the event tells the receiver which it
     * is.
     */
    public void defaultOnKeyDown(int keyCode, KeyEvent event) {
        handleKeyEvent(event);
    }

    /**
     * The key code is corrected through GamePadManager before routing, so both paths send the
     * corrected code. The controller path is tried first. For events that are not from a
     * controller, Enter and Delete are still sent as keyboard keys even without the keyboard
     * source flag. Returns false when neither path takes the event.
     */
    private boolean handleKeyEvent(KeyEvent keyEvent) {
        int keyCode = GamePadManager.correctKeyCode(keyEvent);
        if (isGamePadDeviceKey(keyEvent)) {
            dispatchGamePadKey(keyCode, keyEvent);
            return true;
        } else {
            if (isKeyboardSource(keyEvent) || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DEL) {
                sendKeyboardKey(keyCode, keyEvent.getAction());
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same routing as defaultOnKeyDown; only the event's action marks it as a release.
     */
    public void defaultOnKeyUp(int keyCode, KeyEvent event) {
        handleKeyEvent(event);
    }

    public void sendKeyboardKey(int keyCode, int action) {
        MyLog.d(TAG, "inputKeyboardKey:keyCode:" + keyCode + " action:" + action);
        // The action is forwarded unchanged, e.g. KeyEvent.ACTION_DOWN or ACTION_UP.
        WLinkConfig.onKeyBoardEvent(keyCode, action);
    }

    /**
     * No bounds check happens here; pass -1 to go back to per-device indices.
     */
    public void setGamePadUserIndex(int index) {
        gamePadUserIndex = index;
    }


    //获取手柄摇杆被操作后返回的值，未超过死区时返回0
    public static float getAxisValue(MotionEvent event, InputDevice device, int axis, int historyPos) {
        InputDevice.MotionRange range = device.getMotionRange(axis, event.getSource());
        if (range != null) {
            final float flat = range.getFlat();
            float value;
            if (historyPos < 0) {
                value = event.getAxisValue(axis);
            } else {
                value = event.getHistoricalAxisValue(axis, historyPos);
            }
            if (Math.abs(value) > flat) {
                return value;
            }
        }
        return 0;
    }

    /**
     * 是否是带X、Y轴的摇杆类手柄
     * @param device
     * @return
     */
    private boolean isGamePad(InputDevice device) {
        int sources = device.getSources();
        // Every bit of SOURCE_JOYSTICK must be present, not just one of them, and the device must
        // also report both X and Y axes.
        if ((sources & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK) {
            if (getMotionRange(device, MotionEvent.AXIS_X) != null && getMotionRange(device, MotionEvent.AXIS_Y) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks up the joystick source first and falls back to the gamepad source, so a device that
     * lists its stick axes under either source qualifies.
     */
    private InputDevice.MotionRange getMotionRange(InputDevice device, int axis) {
        InputDevice.MotionRange range = device.getMotionRange(axis, InputDevice.SOURCE_JOYSTICK);
        if (range == null)
            range = device.getMotionRange(axis, InputDevice.SOURCE_GAMEPAD);
        return range;
    }

    /**
     * 是否是操作手柄摇杆的消息
     * @param event
     * @return
     */
    public boolean isJoystickMotion(MotionEvent event){
        if (event==null){
            return false;
        }
        int eventSource = event.getSource();
        // Applies the same source and action test as defaultOnGenericMotionEvent but touches no
        // pad state.
        if ((eventSource & InputDevice.SOURCE_CLASS_JOYSTICK) != 0) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_MOVE: {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断是否是手柄按键设备
     * @param device
     * @return
     */
    private boolean isJoystickDevice(InputDevice device) {
        int sources = device.getSources();
        // Every bit of the mask 1025 must be set in the device's sources; a device that has only
        // some of them fails.
        if ((sources & 1025) == 1025) {
            return true;
        }
        return false;
    }

    /**
     * 根据摇杆事件生成手柄设备数值
     * @param user_index
     * @param event
     * @return 手柄数值，user_index无效时返回null
     */
    public JoystickDeviceInfo generateJoystickDeviceValueEvent(int user_index, MotionEvent event) {
        // Runs the same axis mapping as processJoystickInput for the current sample only and sends
        // nothing. It still writes the scaled values into the shared pad in GamePadManager.pads,
        // so a later send of that pad uses them.
        JoystickDeviceInfo joystickDeviceInfo;
        if (user_index==-1){
            MyLog.d(TAG,"generateJoystickDeviceValueEvent. Fail to get user_index.");
            return null;
        }
        if (user_index > GamePadManager.pads.length - 1) {
            Log.e(TAG, "user_index 过大!!!user_index:" + user_index + "，m_GamePads.length：" + GamePadManager.pads.length);
            return null;
        }
        WLCGGamePadInfo gamepad = GamePadManager.pads[user_index];
        int historyPos = -1;
        // historyPos stays -1 in this method, so every axis is read from the current sample.
        float hat_x = getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_HAT_X, historyPos);
        float hat_y = getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_HAT_Y, -1);
        // Stick axes in [-1, 1] are scaled by 32767. Y is negated, so a stick pushed up, which
        // Android reports as negative, gives a positive LY: a Y reading of -1.0 gives LY 32767.
        gamepad.LX = (int) (getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_X, historyPos) * 32767);
        gamepad.LY = 0 - (int) (getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_Y, historyPos) *  32767);

        // ANDROID_MODE
        if (gamepad.m_mode == 2) {
            //[-1, 1]
            gamepad.RX = (int) (getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_Z,historyPos)  * 32767);
            //[-1, 1]
            gamepad.RY = 0 - (int) (getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_RZ, historyPos) * 32767);
            // When m_dropGasBrake is set, L2 and R2 are not written here. They keep the value the
            // pad already held, for example one set by a trigger button in inputGamepadKey.
            if (!gamepad.m_dropGasBrake) {
                float brake = getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_BRAKE, historyPos);
                float gas = getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_GAS,historyPos);
                float throttle = getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_THROTTLE,historyPos);
                // Gas and throttle are merged by taking the larger, so either axis drives the same
                // trigger. Triggers scale [0, 1] to [0, 255]; a brake of 0.5 gives 127.
                float value = Math.max(gas, throttle);
                if (gamepad.m_brakeOnLeft) {
                    gamepad.L2 = (int) (brake * 255);
                    gamepad.R2 = (int) (value * 255);
                } else {
                    gamepad.L2 = (int) (value * 255);
                    gamepad.R2 = (int) (brake * 255);
                }
                MyLog.i(TAG, "ANDROID_MODE generateJoystickDeviceValue: brake:" + brake + " gas:" + gas + " throttle:" + throttle + " gamepad.L2:" + gamepad.L2 + " R2:" + gamepad.R2);
            }
        }else {
            // XBOX_MODE
            if (gamepad.m_mode == 1) {
                // If both m_hasLTRT and m_hasRXRYRZ are set, the second block overwrites RX, RY,
                // L2 and R2 from the first. If neither is set, only the left stick changes. In the
                // second block, Z and RZ map to triggers as (v + 1) * 127, so -1 gives 0, a
                // dead-zone reading gives 127, and 1 gives 254.
                if (gamepad.m_hasLTRT) {
                    //[-1, 1]
                    gamepad.RX = (int) (getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_Z,  historyPos) * 32767);
                    //[-1, 1]
                    gamepad.RY = 0 - (int) (getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_RZ, historyPos) * 32767);
                    float ltrigger = getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_LTRIGGER,  historyPos);
                    float rtrigger = getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_RTRIGGER, historyPos);
                    //[0, 1]
                    gamepad.L2 = (int) (ltrigger * 255);
                    //[0, 1]
                    gamepad.R2 = (int) (rtrigger * 255);
                    MyLog.i(TAG, "XBOX_MODE generateJoystickDeviceValue: AXIS_LTRIGGER:" + ltrigger + " AXIS_RTRIGGER:" + rtrigger + " gamepad.L2:" + gamepad.L2 + " R2:" + gamepad.R2);
                }
                //如果是XINPUT手柄  ltirigger-Z rtrigger-RZ
                if (gamepad.m_hasRXRYRZ) {
                    //[-1, 1]
                    gamepad.RX = (int) (getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_RX, historyPos) * 32767);
                    //[-1, 1]
                    gamepad.RY = 0 - (int) (getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_RY, historyPos) * 32767);
                    //[-1, 1]
                    gamepad.L2 = (int) ((getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_Z, historyPos) + 1) * (127));
                    //[-1, 1]
                    gamepad.R2 = (int) ((getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_RZ, historyPos) + 1) * (127));
                }
            } else {
                //[-1, 1]
                float axis_z = getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_Z, historyPos);
                float axis_rx = getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_RX, historyPos);
                // The horizontal right-stick value comes from whichever of Z and RX is further
                // from zero, and RX wins a tie. For example, Z 0.4 and RX -0.4 give RX -13106
                // before the negative adjustment below. L2 and R2 are not touched in this branch.
                if (Math.abs(axis_z) > Math.abs(axis_rx)) {
                    gamepad.RX = (int) (axis_z * 32767);
                } else {
                    gamepad.RX = (int) (axis_rx * 32767);
                }
                gamepad.RY = 0 - (int) (getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_RZ, historyPos) * 32767);
                MyLog.d(TAG, "generateJoystickDeviceValue--->axis_z " + axis_z + " axis_rx " + axis_rx + " gamepad.RX " + gamepad.RX);
            }
        }

        // Negative results are moved one further down so the full negative end is reachable. -1.0
        // scales to -32767 and becomes -32768; -0.5 truncates to -16383 and becomes -16384. Zero
        // and positive values stay unchanged.
        if (gamepad.LX < 0) {
            gamepad.LX = (int) (gamepad.LX - 1);
        }
        if (gamepad.LY < 0) {
            gamepad.LY = (int) (gamepad.LY - 1);
        }
        if (gamepad.RX < 0) {
            gamepad.RX = (int) (gamepad.RX - 1);
        }
        if (gamepad.RY < 0) {
            gamepad.RY= (int) (gamepad.RY - 1);
        }
        MyLog.w(TAG, TextBuilder.of("generateJoystickDeviceValue: wbuttons:").append(gamepad.wButtons).append(" L2:").append(gamepad.L2).append(" R2:").append(gamepad.R2).append(" LX:").append(gamepad.LX).append(" LY:").append(gamepad.LY).append(" RX:").append(gamepad.RX).append(" RY:").append(gamepad.RY).append(" HAT_X:").append(hat_x).append(" HAT_Y:").append(hat_y).toString());

        // The wrapper holds a reference to the pad object itself, so later events that update that
        // pad also change what this result shows.
        joystickDeviceInfo = new JoystickDeviceInfo();
        joystickDeviceInfo.gamePadInfo = gamepad;
        // The cast truncates toward zero, so a hat reading strictly between -1 and 1 gives 0.
        joystickDeviceInfo.hat_x = (int) hat_x;
        joystickDeviceInfo.hat_y = (int) hat_y;
        return joystickDeviceInfo;
    }

    /**
     * Maps one sample, chosen by historyPos (-1 for the current one), in the same way as
     * generateJoystickDeviceValueEvent. It then sends the hat, both sticks and both triggers
     * through WLinkConfig.onGamePadAxis. The pad object persists in GamePadManager.pads, so any
     * value a branch does not write, such as L2 and R2 in the fallback mode, is sent as it was
     * left by earlier events.
     */
    private void processJoystickInput(int user_index, WLCGGamePadInfo gamepad, MotionEvent event, int historyPos) {
        float hat_x = getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_HAT_X, historyPos);
        MyLog.d(TAG,"processJoystickInput:hat_x===="+ hat_x);
        float hat_y = getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_HAT_Y, historyPos);
        MyLog.d(TAG,"processJoystickInpu:that_y===="+ hat_y);
        gamepad.LX =  (int)(getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_X, historyPos) * 32767);
        gamepad.LY = 0 - (int)(getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_Y, historyPos) * 32767);

        // ANDROID_MODE
        if (gamepad.m_mode == 2) {
            //[-1, 1]
            //右摇杆左右操作RX AXIS_Z
            //右摇杆上下操作RY  AXIS_RZ
            gamepad.RX = (int) (getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_Z, historyPos) * 32767);
            gamepad.RY = 0 - (int) (getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_RZ, historyPos) * 32767);

            if (!gamepad.m_dropGasBrake) {
                float brake = getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_BRAKE, historyPos);
                float gas = getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_GAS, historyPos);
                float throttle = getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_THROTTLE, historyPos);
                //throttle是油门，也可能同gas一样作为油门
                float value = Math.max(gas, throttle);
                if (gamepad.m_brakeOnLeft) {
                    //左刹车右油门
                    gamepad.L2 = (int) (brake * 255);
                    gamepad.R2 = (int) (value * 255);
                } else {
                    //左油门右刹车
                    gamepad.L2 = (int) (value * 255);
                    gamepad.R2 = (int) (brake * 255);
                }
                MyLog.i(TAG, "ANDROID_MODE gamePad: brake:" + brake + " gas:" + gas + " throttle:" + throttle + " gamepad.L2:" + gamepad.L2 + " R2:" + gamepad.R2);
            }
        } else {
            // XBOX_MODE
            if (gamepad.m_mode == 1) {
                if (gamepad.m_hasLTRT) {
                    //[-1, 1]
                    gamepad.RX = (int) (getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_Z, historyPos) * 32767);
                    //[-1, 1]
                    gamepad.RY = 0 - (int) (getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_RZ, historyPos) * 32767);
                    float ltrigger = getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_LTRIGGER, historyPos);
                    float rtrigger = getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_RTRIGGER, historyPos);
                    //[0, 1]
                    gamepad.L2 = (int) (ltrigger * 255);
                    //[0, 1]
                    gamepad.R2 = (int) (rtrigger * 255);
                    MyLog.i(TAG, "XBOX_MODE gamePad: AXIS_LTRIGGER:" + ltrigger + " AXIS_RTRIGGER:" + rtrigger + " gamepad.L2:" + gamepad.L2 + " R2:" + gamepad.R2);
                }
                //如果是XINPUT手柄  ltirigger-Z rtrigger-RZ
                if (gamepad.m_hasRXRYRZ) {
                    //[-1, 1]
                    gamepad.RX = (int) (getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_RX, historyPos) * 32767);
                    //[-1, 1]
                    gamepad.RY = 0 - (int) (getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_RY, historyPos) * 32767);
                    //[-1, 1]
                    gamepad.L2 = (int) ((getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_Z, historyPos) + 1) * (127));
                    //[-1, 1]
                    gamepad.R2 = (int) ((getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_RZ, historyPos) + 1) * (127));
                }
            } else {
                //[-1, 1]
                float axis_z = getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_Z, historyPos);
                float axis_rx = getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_RX, historyPos);
                if (Math.abs(axis_z) > Math.abs(axis_rx)) {
                    gamepad.RX = (int) (axis_z * 32767);
                } else {
                    gamepad.RX = (int) (axis_rx * 32767);
                }
                gamepad.RY = 0 - (int) (getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_RZ, historyPos) * 32767);
                MyLog.d(TAG, "gloud--->axis_z " + axis_z + " axis_rx " + axis_rx + " gamepad.RX " + gamepad.RX);
            }
        }

        if (gamepad.LX < 0) {
            gamepad.LX = (int) (gamepad.LX - 1);
        }
        if (gamepad.LY < 0) {
            gamepad.LY = (int) (gamepad.LY - 1);
        }
        if (gamepad.RX < 0) {
            gamepad.RX = (int) (gamepad.RX - 1);
        }
        if (gamepad.RY < 0) {
            gamepad.RY= (int) (gamepad.RY - 1);
        }
        MyLog.w(TAG, TextBuilder.of("CU_Android2222 gamePad: wbuttons:").append(gamepad.wButtons).append(" L2:").append(gamepad.L2).append(" R2:").append(gamepad.R2).append(" LX:").append(gamepad.LX).append(" LY:").append(gamepad.LY).append(" RX:").append(gamepad.RX).append(" RY:").append(gamepad.RY).append(" HAT_X:").append(hat_x).append(" HAT_Y:").append(hat_y).toString());

        // 指定了用户索引时优先使用
        int userI = user_index;
        // The override changes only the index that is sent; values are still read from the pad at
        // user_index.
        if (gamePadUserIndex > -1) {
            userI = gamePadUserIndex;
        }
        // Five calls go out per sample, in a fixed order, each with its own constant second
        // argument: hat, right stick, left stick, then L2 as the first value paired with 0, and R2
        // as the second value after 0.
        WLinkConfig.onGamePadAxis(userI, 8209, (int) hat_x, (int) hat_y);
        WLinkConfig.onGamePadAxis(userI, 8200, gamepad.RX, gamepad.RY);
        WLinkConfig.onGamePadAxis(userI, 8199, gamepad.LX, gamepad.LY);
        WLinkConfig.onGamePadAxis(userI, 8201, gamepad.L2, 0);
        WLinkConfig.onGamePadAxis(userI, 8208, 0, gamepad.R2);
    }

    /**
     * For trigger keys, updates the pad's stored L2 or R2 before sending the button, so the next
     * axis send from processJoystickInput carries the same level. Only the upper bound of
     * user_index is checked, so the index must not be negative; dispatchGamePadKey returns on -1
     * before calling.
     */
    public void inputGamepadKey(int keyCode, int action, int user_index) {
        MyLog.d(TAG, "inputGamepadKey:keyCode:" + keyCode + " action:" + action + " user_index:" + user_index);

        // 指定了用户索引时优先使用
        if (gamePadUserIndex > -1) {
            user_index = gamePadUserIndex;
        }
        if (user_index > GamePadManager.pads.length - 1) {
            Log.e(TAG, "user_index 过大!!!user_index:" + user_index + "，m_GamePads.length：" + GamePadManager.pads.length);
            return;
        }

        // 扳机类按键需要同步更新L2/R2的数值
        int keyDown;
        // ACTION_DOWN and 8210 count as pressed; every other action, including ACTION_UP, counts
        // as released.
        if (action != 8210 && action != KeyEvent.ACTION_DOWN) {
            keyDown = 0;
        } else {
            keyDown = 1;
        }

        switch (keyCode) {
            // DPAD_CENTER is sent as key code 96. The trigger cases keep their key code and only
            // set the stored trigger value, 255 when pressed and 0 when released.
            case KeyEvent.KEYCODE_DPAD_CENTER:
                keyCode = 96;
                break;
            case KeyEvent.KEYCODE_BUTTON_7:
                if (keyDown == 1)
                    GamePadManager.pads[user_index].L2 = 255;
                else
                    GamePadManager.pads[user_index].L2 = 0;
                break;
            case KeyEvent.KEYCODE_BUTTON_8:
                if (keyDown == 1)
                    GamePadManager.pads[user_index].R2 = 255;
                else
                    GamePadManager.pads[user_index].R2 = 0;
                break;
            case KeyEvent.KEYCODE_BUTTON_L2:
                if (keyDown == 1) {
                    GamePadManager.pads[user_index].L2 = 255;
                } else {
                    GamePadManager.pads[user_index].L2 = 0;
                }
                break;
            case KeyEvent.KEYCODE_BUTTON_R2:
                if (keyDown == 1) {
                    GamePadManager.pads[user_index].R2 = 255;
                } else {
                    GamePadManager.pads[user_index].R2 = 0;
                }
                break;
            default:
                break;
        }

        // The action is sent as received, not the derived keyDown flag.
        WLinkConfig.onGamePadButton(user_index, keyCode, action);
    }

    /**
     * 判断输入设备是否要处理
     * @param device
     * @return
     */
    private boolean shouldHandleDevice(InputDevice device) {
        // A key with no device is handled as controller input.
        if (device == null)
            return true;
        //既不是手柄也不是摇杆设备时需要进一步判断
        if (!isGamePad(device) && !isJoystickDevice(device)) {
            // Only on API level R, a device with id -1 that passes neither controller check is
            // handled if any attached device passes isGamePad or isJoystickDevice. The scan stops
            // at the first match.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R && (device.getId() == -1)) {
                //id为-1的虚拟设备，在有手柄或摇杆设备在线时需要处理
                int[] deviceIds = InputDevice.getDeviceIds();
                for (int id : deviceIds) {
                    InputDevice inputDevice = InputDevice.getDevice(id);
                    if (inputDevice != null && (isGamePad(inputDevice) || isJoystickDevice(inputDevice))) {
                        return true;
                    }
                }
            }
            //是键盘，不处理
            if (device.getKeyboardType() == InputDevice.KEYBOARD_TYPE_ALPHA) {
                return false;
            }
        }
        // This also covers devices that are neither controllers nor alphabetic keyboards, which
        // are still handled as controller input.
        return true;
    }

    private void dispatchGamePadKey(int keyCode, KeyEvent event) {
        // The index comes from the event's device. An unknown device gives -1 and the key is
        // dropped, even when gamePadUserIndex is set, because the override is applied only inside
        // inputGamepadKey.
        int user_index = GamePadManager.getGamePadUserIndex(event.getDevice());
        if (user_index == -1) {
            return;
        }
        inputGamepadKey(keyCode, event.getAction(), user_index);
    }
}
