/*
 * Sorts Android key and motion input into remote-control, gamepad or keyboard input and forwards
 * it through WLinkConfig calls. Key events enter through defaultOnKeyDown and defaultOnKeyUp,
 * which both route to handleKeyEvent. Motion events enter through defaultOnGenericMotionEvent,
 * which replays each historical sample and then the current one through processJoystickInput.
 * Stick and trigger values are written into the shared per-slot WLCGGamePadInfo objects in
 * GamePadManager.pads, so button presses and axis moves change the same object. When the userIndex
 * field is 0 or more, it replaces the device-derived slot for everything sent. For button presses
 * it also picks which pads entry is written.
 */
package app.input2;

import android.os.Build;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.obrevo.entities.JoystickDeviceInfo;
import com.obrevo.entities.WLCGGamePadInfo;
import com.obrevo.game.log.LogUtils;
import com.obrevo.mobile.WLinkConfig;
import com.obrevo.mobile.view.MyLog;
import com.eldanex.storage.TAGUtils;

import java.util.List;

public class GamePadUtils {
    public String TAG = TAGUtils.buildLogTAG("GamePadUtils");
    /**
     * Slot override: -1 means none. Any value above -1 replaces the device-derived slot in
     * sendGamepadKey and processJoystickInput. It is set through setGamePadUserIndex.
     */
    public int userIndex = -1;

    /**
     * 判断按键事件是否来自遥控器
     *
     * @param event event
     * @return true 设备没有摇杆轴且为方向键输入源, 否则 false
     */
    public static boolean isRemoteControlEvent(KeyEvent event) {
        // A null event or a null device means the event is not from a remote, and no device query
        // is made.
        if (event == null) {
            return false;
        }
        InputDevice inputDevice = event.getDevice();
        if (inputDevice == null) {
            return false;
        }
        // Scans the device's axes. Any hat, Z/RZ or gas/brake axis marks the device as a
        // controller, and the loop stops at the first match.
        List<InputDevice.MotionRange> range = inputDevice.getMotionRanges();
        boolean containsJoyStick = false;
        for (int i = 0; i < range.size(); i++) {
            if (range.get(i).getAxis() == MotionEvent.AXIS_HAT_X || range.get(i).getAxis() == MotionEvent.AXIS_HAT_Y) {
                containsJoyStick = true;
                break;
            }
            if (range.get(i).getAxis() == MotionEvent.AXIS_Z || range.get(i).getAxis() == MotionEvent.AXIS_RZ
                    || range.get(i).getAxis() == MotionEvent.AXIS_GAS || range.get(i).getAxis() == MotionEvent.AXIS_BRAKE) {
                containsJoyStick = true;
                break;
            }

        }
        // A device without those axes counts as a remote only if all SOURCE_DPAD bits are set. For
        // example, a keyboard without the DPAD bits returns false here.
        int inputSource = inputDevice.getSources();
        boolean isRemoteController = !containsJoyStick &&
                (inputSource & (InputDevice.SOURCE_DPAD)) == InputDevice.SOURCE_DPAD;
        return isRemoteController;
    }

    /**
     * Routes one key event and returns whether it was handled. The remote test runs first, so a
     * DPAD-only device never reaches the gamepad branch. The gamepad test accepts every device
     * except an alphabetic keyboard that is neither gamepad nor joystick (see isNotGamePad), so
     * the keyboard branch mostly sees such keyboards.
     */
    private boolean handleKeyEvent(KeyEvent event) {

        // The key code sent onward comes from GamePadManager.correctKeyCode, not from the keyCode
        // argument of the key callbacks.
        int correctKeyCode = GamePadManager.correctKeyCode(event);
        Log.d(TAG, "handleKey: getCorrectKeyCode = " + correctKeyCode);

        LogUtils.debug_d(TAG, "handleKey, device = " + event.getDevice());

        // 先过滤遥控器按键事件
        boolean isRemoteController = isRemoteControlEvent(event);
        if (isRemoteController) {
            // 遥控器摇杆只需要服务端收到对应按键即可，其他不用设置
            LogUtils.d(TAG, "inputRemoteControlKey: " + event.toString());
            sendRemoteControlKey(correctKeyCode, event);
            return true;
        } else if (isGamePadKeyEvent(event)) {
            // Returning false here marks the event as unhandled. It does not fall through to the
            // keyboard branch.
            if (event.getScanCode() == 0) {
                // 有些按键ScanCode为0，多数为转换按键，所以这里不去响应
                Log.e("ObreVo", "按键ScanCode为0，多数为转换按键，所以这里不去响应");
                return false;
            }
            dispatchGamepadKey(correctKeyCode, event);
            return true;
        } else if (isKeyboardKeyEvent(event) || KeyEvent.KEYCODE_ENTER == correctKeyCode || KeyEvent.KEYCODE_DEL == correctKeyCode) {
            // 键盘按键，回车键和删除键也需要发送
            sendKeyboardKey(correctKeyCode, event.getAction());
            return true;
        } else {
            Log.e("ObreVo", "未识别设备类型");
            return false;
        }
    }

    /**
     * Uses the same test defaultOnGenericMotionEvent applies before processing: any joystick-class
     * source bit plus ACTION_MOVE. A null event gives false.
     */
    public boolean isJoystickMove(MotionEvent event) {
        if (null == event) {
            return false;
        }
        if ((event.getSource() & InputDevice.SOURCE_CLASS_JOYSTICK) != 0 && event.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }

        return false;
    }

    /**
     * Returns isNotGamePad for the event's device. That is true for a null device and for every
     * device except an alphabetic keyboard that is neither gamepad nor joystick.
     */
    public boolean isGamePadKeyEvent(KeyEvent event) {
        if (event == null) {
            return false;
        }
        InputDevice dev = event.getDevice();
        return isNotGamePad(dev);
    }

    /**
     * All three must hold: every keyboard source bit, a non-virtual device and the alphabetic
     * keyboard type. dev must be non-null.
     */
    public boolean isKeyboardDevice(InputDevice dev) {
        return (dev.getSources() & InputDevice.SOURCE_KEYBOARD) == InputDevice.SOURCE_KEYBOARD && (!dev.isVirtual()) && dev.getKeyboardType() == InputDevice.KEYBOARD_TYPE_ALPHABETIC;
    }

    /**
     * Each test requires all bits of its constant, so an event that carries only some of the
     * SOURCE_JOYSTICK bits does not match the first test.
     */
    public boolean isJoystickKeyEvent(KeyEvent event) {
        if (event == null) {
            return false;
        }
        // This tests the joystick and gamepad source bits.
        return (event.getSource() & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK
                || (event.getSource() & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD;
    }

    /**
     * Only joystick-class ACTION_MOVE events are handled; other motion events return without any
     * call. The slot comes from GamePadManager.getGamePadUserIndex for the event's device.
     */
    public void defaultOnGenericMotionEvent(MotionEvent event) {
        if ((event.getSource() & InputDevice.SOURCE_CLASS_JOYSTICK) != 0 && event.getAction() == MotionEvent.ACTION_MOVE) {
            // 只处理手柄摇杆的移动, 手柄的按钮只要获取到相应的 action 发送到服务器就行了
            int user_index = GamePadManager.getGamePadUserIndex(event.getDevice());
            if (user_index == -1) {
                MyLog.d(TAG, "onGenericMotionEvent. Fail to get user_index.");
                return;
            }
            // Only the upper bound needs checking, since -1 was rejected above. For example, with
            // 4 pads, slot 4 is rejected because the last valid index is 3.
            if ((user_index) > (GamePadManager.pads.length - 1)) {
                Log.e(TAG, "user_index 过大!!!" + "user_index:" + user_index + "，m_GamePads.length：" + GamePadManager.pads.length);
                return;
            }

            MyLog.d(TAG, "这里不是onKey事件 user_index=" + user_index);

            final int historySize = event.getHistorySize();
            final int tp = user_index;
            // pay attention to historical data
            MyLog.d(TAG, "这里不是onKey事件 historySize=" + historySize);
            // A move event can batch several samples. Replaying the history before the current
            // sample (-1) sends every intermediate position, each as its own set of five axis
            // messages.
            for (int i = 0; i < historySize; i++) {
                processJoystickInput(tp, GamePadManager.pads[user_index], event, i);
            }

            // process the current joystick data
            processJoystickInput(tp, GamePadManager.pads[user_index], event, -1);

        }
    }

    /**
     * keyCode is not read, and the handled flag from handleKeyEvent is not returned.
     */
    public void defaultOnKeyDown(int keyCode, KeyEvent event) {
        handleKeyEvent(event);
    }

    /**
     * Key-up follows the same routing, so releases reach the server with their ACTION_UP action.
     */
    public void defaultOnKeyUp(int keyCode, KeyEvent event) {
        handleKeyEvent(event);
    }

    /**
     * Pass -1 to clear the override.
     */
    public void setGamePadUserIndex(int gamePadUserIndex) {
        this.userIndex = gamePadUserIndex;
    }

    /**
     * Forwards the key code and the raw KeyEvent action without a slot, so keyboard input is not
     * tied to any gamepad.
     */
    public void sendKeyboardKey(int keyCode, int action) {
        MyLog.d(TAG, "inputKeyboardKey:keyCode:" + keyCode + " action:" + action);
        WLinkConfig.onKeyBoardEvent(keyCode, action);
    }

    /**
     * Sends one gamepad button. The override replaces the caller's slot before the bounds check,
     * so the check covers whichever slot is used.
     */
    public void sendGamepadKey(int keyCode, int action, int user_index) {
        MyLog.d(TAG, "inputGamepadKey:keyCode:" + keyCode + " action:" + action + " user_index:" + user_index);
        if (userIndex > -1) {
            user_index = userIndex;
        }
        if ((user_index > (GamePadManager.pads.length - 1))) {
            Log.e(TAG, "user_index 过大!!!" + "user_index:" + user_index + "，m_GamePads.length：" + GamePadManager.pads.length);
            return;
        }
        // A key counts as pressed for ACTION_DOWN or the action value 8210. Any other action,
        // including ACTION_UP, counts as released.
        boolean is_down = action == 8210 || action == KeyEvent.ACTION_DOWN;
        // L2/R2 presses (also BUTTON_7/BUTTON_8) set the pad's analog trigger to 255 or 0. Later
        // axis messages for that slot carry this value until a motion event recomputes the
        // trigger.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BUTTON_L2:
            case KeyEvent.KEYCODE_BUTTON_7:
                if (is_down) {
                    GamePadManager.pads[user_index].L2 = 255;
                } else {
                    GamePadManager.pads[user_index].L2 = 0;
                }

                break;
            case KeyEvent.KEYCODE_BUTTON_R2:
            case KeyEvent.KEYCODE_BUTTON_8:
                if (is_down) {
                    GamePadManager.pads[user_index].R2 = 255;
                } else {
                    GamePadManager.pads[user_index].R2 = 0;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER: {
                // 确认键按手柄 A 键发送
                keyCode = KeyEvent.KEYCODE_BUTTON_A;
            }
            break;
            default:
                break;
        }
        // Forwards the possibly remapped key code with the original action.
        WLinkConfig.onGamePadButton(user_index, keyCode, action);
    }

    /**
     * Computes the same axis mapping as processJoystickInput, for the current sample only, and
     * returns it instead of sending it. userIndex is not consulted here. It returns null for slot
     * -1 or a slot past the pads array. The result wraps the shared pads entry itself, so later
     * events change the object the caller holds.
     */
    public JoystickDeviceInfo buildJoystickInfo(int user_index_new, MotionEvent event) {
        int user_index = user_index_new;

        if (user_index == -1) {
            MyLog.d(TAG, "generateJoystickDeviceValueEvent. Fail to get user_index.");
            return null;
        }
        if ((user_index) > (GamePadManager.pads.length - 1)) {
            Log.e(TAG, "user_index 过大!!!" + "user_index:" + user_index + "，m_GamePads.length：" + GamePadManager.pads.length);
            return null;
        }

        WLCGGamePadInfo gamepad = GamePadManager.pads[user_index];

        // Hat values are not stored on the pad. They go only into the returned object, truncated
        // to int.
        float hat_x = getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_HAT_X, -1);
        float hat_y = getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_HAT_Y, -1);

        // Sticks scale -1..1 to ±32767, and Y is negated. For example, AXIS_Y -0.5 gives -16383.5,
        // which truncates to -16383 and becomes 16383.
        gamepad.LX = (int) (getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_X, -1) * 32767);
        gamepad.LY = 0 - (int) (getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_Y, -1) * 32767);

        // Android 模式
        if (gamepad.m_mode == 2) {
            // Mode 2 takes the right stick from Z/RZ. Unless gas/brake are dropped, it takes one
            // trigger from the brake and the other from the larger of gas and throttle. For
            // example, gas 0.2 and throttle 0.8 give 0.8, which becomes 204 on the non-brake side.
            gamepad.RX = (int) (getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_Z, -1) * 32767);
            // may need to invert AXIS_RY for controllers with separated sticks
            gamepad.RY = 0 - (int) (getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_RZ, -1) * 32767);
            // When gas/brake are dropped, L2/R2 keep their last values, such as those set by
            // sendGamepadKey.
            if (!gamepad.m_dropGasBrake) {
                float brake = getAxisValue(event, gamepad.m_Device,
                        MotionEvent.AXIS_BRAKE, -1);
                float gas = getAxisValue(event, gamepad.m_Device,
                        MotionEvent.AXIS_GAS, -1);
                float throttle = getAxisValue(event, gamepad.m_Device,
                        MotionEvent.AXIS_THROTTLE, -1);
                float trigger = Math.max(gas, throttle);
                // m_brakeOnLeft puts the brake on L2; otherwise the brake drives R2.
                if (gamepad.m_brakeOnLeft) {
                    gamepad.L2 = (int) (brake * 255);
                    gamepad.R2 = (int) (trigger * 255);
                } else {
                    gamepad.L2 = (int) (trigger * 255);
                    gamepad.R2 = (int) (brake * 255);
                }
                MyLog.i(TAG, "ObreVo-Key ANDROID_MODE generateJoystickDeviceValue: " +
                        "brake:" + brake + " gas:" + gas + " throttle:" + throttle +
                        " gamepad.L2:" + gamepad.L2 + " R2:" + gamepad.R2);
            }

        // Xbox 模式
        } else if (gamepad.m_mode == 1) {
            // Both blocks can run. If the device has both flags, the RX/RY block runs second and
            // overwrites the right stick and triggers. If it has neither, RX, RY, L2 and R2 keep
            // their previous values.
            if (gamepad.m_hasLTRT) {
                gamepad.RX = (int) (getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_Z, -1) * 32767);
                gamepad.RY = 0 - (int) (getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_RZ, -1) * 32767);
                float LL = getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_LTRIGGER, -1);
                float RR = getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_RTRIGGER, -1);
                gamepad.L2 = (int) (LL * 255);
                gamepad.R2 = (int) (RR * 255);
                MyLog.i(TAG, "ObreVo-Key XBOX_MODE generateJoystickDeviceValue: " +
                        "AXIS_LTRIGGER:" + LL + " AXIS_RTRIGGER:" + RR +
                        " gamepad.L2:" + gamepad.L2 + " R2:" + gamepad.R2);
            }
            if (gamepad.m_hasRXRYRZ) {
                gamepad.RX = (int) (getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_RX, -1) * 32767);
                gamepad.RY = 0 - (int) (getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_RY, -1) * 32767);
                // Z and RZ are mapped as -1..1 triggers here: (v + 1) * 127 sends -1 to 0, 0 to
                // 127 and 1 to 254.
                gamepad.L2 = (int) ((getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_Z, -1) + 1) * 127);
                gamepad.R2 = (int) ((getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_RZ, -1) + 1) * 127);
            }
        }
        // 其他模式（4、5 除外）: 右摇杆 X 取 AXIS_Z 与 AXIS_RX 中偏移较大者
        else if (gamepad.m_mode != 4 && gamepad.m_mode != 5) {
            // Right X takes whichever of Z and RX is further from center, and a tie picks RX. For
            // example, Z 0.2 and RX -0.6 give -19660, which the shift below turns into -19661.
            // L2/R2 are not set in this branch.
            float axis_z = getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_Z, -1);
            float axis_rx = getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_RX, -1);
            if (Math.abs(axis_z) > Math.abs(axis_rx)) {
                gamepad.RX = (int) (axis_z * 32767);
            } else {
                gamepad.RX = (int) (axis_rx * 32767);
            }

            gamepad.RY = 0 - (int) (getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_RZ, -1) * 32767);

            MyLog.d(TAG, "ObreVo-Key generateJoystickDeviceValue--->axis_z "
                    + axis_z
                    + " axis_rx " + axis_rx
                    + " gamepad.RX " + gamepad.RX

            );

        }
        // 模式 4: 刹车/油门作为 L2/R2
        else if (gamepad.m_mode == 4) {
            // The brake drives L2 and gas drives R2, each scaled from 0..1 to 0..255. For example,
            // gas 0.5 gives 127.
            float brake = getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_BRAKE, -1);
            float gas = getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_GAS, -1);
            gamepad.L2 = (int) (brake * 255);
            gamepad.R2 = (int) (gas * 255);
            // In this method, mode 4 takes the right stick from AXIS_Z/AXIS_RZ.
            gamepad.RX = (int) (getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_Z, -1) * 32767);
            gamepad.RY = 0 - (int) (getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_RZ, -1) * 32767);
        }
        // 模式 5
        else {
            // Triggers come from LTRIGGER/RTRIGGER, or from RX/RY when isHarmonyOs is set, and use
            // the same (v + 1) * 127 mapping.
            gamepad.RX = (int) (getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_Z, -1) * 32767);
            gamepad.RY = 0 - (int) (getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_RZ, -1) * 32767);
            gamepad.L2 = (int) ((getAxisValue(event, gamepad.m_Device, !GamePadManager.isHarmonyOs ? MotionEvent.AXIS_LTRIGGER : MotionEvent.AXIS_RX, -1) + 1) * 127);
            gamepad.R2 = (int) ((getAxisValue(event, gamepad.m_Device, !GamePadManager.isHarmonyOs ? MotionEvent.AXIS_RTRIGGER : MotionEvent.AXIS_RY, -1) + 1) * 127);
        }
        // Negative stick values shift down by one so full deflection reaches -32768. For example,
        // -1.0 gives -32767, then -32768, which covers the signed 16-bit range; zero is not
        // shifted.
        int base = 1;
        if (gamepad.LX < 0) {
            gamepad.LX = gamepad.LX - base;
        }
        if (gamepad.LY < 0) {
            gamepad.LY = gamepad.LY - base;
        }
        if (gamepad.RX < 0) {
            gamepad.RX = gamepad.RX - base;
        }
        if (gamepad.RY < 0) {
            gamepad.RY = gamepad.RY - base;
        }

        MyLog.w(TAG, "ObreVo-Key generateJoystickDeviceValue: "
                + "wbuttons:---------------"
                + gamepad.wButtons
                + " L2:"
                + gamepad.L2
                + " R2:"
                + gamepad.R2
                + " LX:"
                + gamepad.LX
                + " LY:"
                + gamepad.LY
                + " RX:"
                + gamepad.RX
                + " RY:"
                + gamepad.RY
                + " HAT_X:"
                + hat_x
                + " HAT_Y:"
                + hat_y
        );
        JoystickDeviceInfo joystickDeviceInfo = new JoystickDeviceInfo();
        joystickDeviceInfo.gamePadInfo = gamepad;
        joystickDeviceInfo.hat_x = (int) hat_x;
        joystickDeviceInfo.hat_y = (int) hat_y;
        return joystickDeviceInfo;


    }

    /**
     * Resolves the slot from the event's device. An unknown device (-1) drops the key before the
     * userIndex override in sendGamepadKey could apply.
     */
    private void dispatchGamepadKey(int keyCode, KeyEvent keyEvent) {
        int user_index = GamePadManager.getGamePadUserIndex(keyEvent.getDevice());
        if (user_index == -1) {
            return;
        }
        sendGamepadKey(keyCode, keyEvent.getAction(), user_index);
    }

    /**
     * True when the event source carries all keyboard bits. Unlike isKeyboardDevice, it does not
     * check the keyboard type or whether the device is virtual.
     */
    public boolean isKeyboardKeyEvent(KeyEvent event) {
        if (event == null) {
            return false;
        }
        return (event.getSource() & InputDevice.SOURCE_KEYBOARD) == InputDevice.SOURCE_KEYBOARD;
    }

    /**
     * Check whether the device is a joystick source device with X and Y axes
     *
     * @param dev: the device to check
     * @return if it is a gamepad, return true; otherwise, return false;
     */
    public boolean isGamePadDevice(InputDevice dev) {
        if (dev == null) {
            return false;
        }

        // We know a gamepad must contain AXIS_X and AXIS_Y, otherwise it's not a valid gamepad.
        return (dev.getSources() & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK && getMotionRangeOf(dev, MotionEvent.AXIS_X) != null && getMotionRangeOf(dev, MotionEvent.AXIS_Y) != null;

    }



    /*
        Returns false only for full keyboards that are neither gamepads nor joysticks;
        a null device or any other device returns true.
     */
    public boolean isNotGamePad(final InputDevice dev) {
        // Because a null device returns true, handleKeyEvent sends keys from events without a
        // device down the gamepad branch.
        if (dev == null)
            return true;

        if (!isGamePadDevice(dev) && !isJoystickDevice(dev)) {
            // Applies only on API level 30 and for a device id of -1. If any attached device
            // qualifies as a gamepad or joystick, the event is treated as gamepad input whatever
            // its keyboard type.
            if (Build.VERSION.SDK_INT == 30 && dev.getId() == -1) {
                int[] deviceIds = InputDevice.getDeviceIds();
                // 判断 InputDevice 中是否有手柄或遥控器设备
                for (int deviceId : deviceIds) {
                    InputDevice device = InputDevice.getDevice(deviceId);
                    if (device != null && (isGamePadDevice(device) || isJoystickDevice(device)))
                        return true;
                }
            }
            // Otherwise only an alphabetic keyboard yields false; any other keyboard type returns
            // true.
            return dev.getKeyboardType() != InputDevice.KEYBOARD_TYPE_ALPHABETIC;
        }
        return true;
    }

    /**
     * Maps one sample (historyPos, or -1 for the current values) into the pad's fields and then
     * sends five axis messages. index2 is the device slot the caller used to pick gamepad;
     * userIndex, when set, replaces it only for sending.
     */
    private void processJoystickInput(int index2, WLCGGamePadInfo gamepad, MotionEvent event, int historyPos) {
        float hat_x = getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_HAT_X, historyPos);
        MyLog.d(TAG, "ObreVo-Key processJoystickInput:hat_x====" + hat_x);

        float hat_y = getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_HAT_Y, historyPos);
        MyLog.d(TAG, "ObreVo-Key processJoystickInpu:that_y====" + hat_y + "   gamepad.m_mode：" + gamepad.m_mode);

        // Uses the same stick scaling and Y negation as buildJoystickInfo.
        gamepad.LX = (int) (getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_X, historyPos) * 32767);
        gamepad.LY = 0 - (int) (getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_Y, historyPos) * 32767);

        // Android 模式
        if (gamepad.m_mode == 2) {
            gamepad.RX = (int) (getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_Z, historyPos) * 32767);
            // may need to invert AXIS_RY for controllers with separated sticks
            gamepad.RY = 0 - (int) (getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_RZ, historyPos) * 32767);
            if (!gamepad.m_dropGasBrake) {
                float brake = getAxisValue(event, gamepad.m_Device,
                        MotionEvent.AXIS_BRAKE, historyPos);
                float gas = getAxisValue(event, gamepad.m_Device,
                        MotionEvent.AXIS_GAS, historyPos);
                float throttle = getAxisValue(event, gamepad.m_Device,
                        MotionEvent.AXIS_THROTTLE, historyPos);
                float trigger = Math.max(gas, throttle);
                if (gamepad.m_brakeOnLeft) {
                    gamepad.L2 = (int) (brake * 255);
                    gamepad.R2 = (int) (trigger * 255);
                } else {
                    gamepad.L2 = (int) (trigger * 255);
                    gamepad.R2 = (int) (brake * 255);
                }
                MyLog.i(TAG, "ObreVo-Key ANDROID_MODE gamePad: " +
                        "brake:" + brake + " gas:" + gas + " throttle:" + throttle +
                        " gamepad.L2:" + gamepad.L2 + " R2:" + gamepad.R2);
            }

        // Xbox 模式
        } else if (gamepad.m_mode == 1) {
            if (gamepad.m_hasLTRT) {
                gamepad.RX = (int) (getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_Z, historyPos) * 32767);
                gamepad.RY = 0 - (int) (getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_RZ, historyPos) * 32767);
                float LL = getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_LTRIGGER, historyPos);
                float RR = getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_RTRIGGER, historyPos);
                gamepad.L2 = (int) (LL * 255);
                gamepad.R2 = (int) (RR * 255);
                MyLog.i(TAG, "XBOX_MODE gamePad: " +
                        "AXIS_LTRIGGER:" + LL + " AXIS_RTRIGGER:" + RR +
                        " gamepad.L2:" + gamepad.L2 + " R2:" + gamepad.R2);
            }
            if (gamepad.m_hasRXRYRZ) {
                gamepad.RX = (int) (getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_RX, historyPos) * 32767);
                gamepad.RY = 0 - (int) (getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_RY, historyPos) * 32767);
                gamepad.L2 = (int) ((getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_Z, historyPos) + 1) * 127);
                gamepad.R2 = (int) ((getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_RZ, historyPos) + 1) * 127);
            }

            MyLog.i("TK", "ObreVo-Key XBOX_MODE gamePad: " +
                    "AXIS_LTRIGGER:"
                    + " gamepad.L2:" + gamepad.L2 + " R2:" + gamepad.R2);

        // 其他模式（4、5 除外）: 右摇杆 X 取 AXIS_Z 与 AXIS_RX 中偏移较大者
        } else if (gamepad.m_mode != 4 && gamepad.m_mode != 5) {
            float axis_z = getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_Z,
                    historyPos);
            float axis_rx = getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_RX,
                    historyPos);
            if (Math.abs(axis_z) > Math.abs(axis_rx)) {
                gamepad.RX = (int) (axis_z * 32767);
            } else {
                gamepad.RX = (int) (axis_rx * 32767);
            }

            gamepad.RY = 0 - (int) (getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_RZ, historyPos) * 32767);
            MyLog.d(TAG, "nimbus--->axis_z "
                    + axis_z
                    + " axis_rx " + axis_rx
                    + " gamepad.RX " + gamepad.RX
                    + "  mode:" + gamepad.m_mode
            );

        } else {
            // Modes 4 and 5 share the Z/RZ right stick and differ only in where the triggers come
            // from.
            gamepad.RX = (int) (getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_Z, historyPos) * 32767);
            gamepad.RY = 0 - (int) (getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_RZ, historyPos) * 32767);

            if (gamepad.m_mode == 4) {
                // 刹车/油门作为 L2/R2
                float brake = getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_BRAKE, historyPos);
                float gas = getAxisValue(event, gamepad.m_Device, MotionEvent.AXIS_GAS, historyPos);
                gamepad.L2 = (int) (brake * 255);
                gamepad.R2 = (int) (gas * 255);
            } else {
                gamepad.L2 = (int) ((getAxisValue(event, gamepad.m_Device, !GamePadManager.isHarmonyOs ? MotionEvent.AXIS_LTRIGGER : MotionEvent.AXIS_RX, historyPos) + 1) * 127);
                // The ternary is written in the opposite order from the L2 line, but it still
                // picks RY when isHarmonyOs is set and RTRIGGER otherwise.
                gamepad.R2 = (int) ((getAxisValue(event, gamepad.m_Device, GamePadManager.isHarmonyOs ? MotionEvent.AXIS_RY : MotionEvent.AXIS_RTRIGGER, historyPos) + 1) * 127);
            }
        }

        // Applies the same one-step negative shift as buildJoystickInfo, once for every sample.
        if (gamepad.LX < 0)
            gamepad.LX = gamepad.LX - 1;
        if (gamepad.LY < 0)
            gamepad.LY = gamepad.LY - 1;
        if (gamepad.RX < 0)
            gamepad.RX = gamepad.RX - 1;
        if (gamepad.RY < 0)
            gamepad.RY = gamepad.RY - 1;

        MyLog.w(TAG,
                "ObreVo-Key CU_Android2222 gamePad: " + "wbuttons: ===== ="
                        + gamepad.wButtons + " L2:" + gamepad.L2 + " R2:" + gamepad.R2
                        + " LX:" + gamepad.LX + " LY:" + gamepad.LY + " RX:" + gamepad.RX
                        + " RY:" + gamepad.RY + " HAT_X:" + hat_x + " HAT_Y:" + hat_y
                        + "   m_mode：" + gamepad.m_mode
        );

        // This local shadows the field, and index2 is used only when no override is set.
        int userIndex = this.userIndex > -1 ? this.userIndex : index2;
        // 8209: 方向键(HAT), 8200: 右摇杆, 8199: 左摇杆, 8201: L2, 8208: R2
        WLinkConfig.onGamePadAxis(userIndex, 8209, (int) hat_x, (int) hat_y);
        WLinkConfig.onGamePadAxis(userIndex, 8200, gamepad.RX, gamepad.RY);
        WLinkConfig.onGamePadAxis(userIndex, 8199, gamepad.LX, gamepad.LY);
        // L2 travels in the first value and R2 in the second, each with 0 in the other position.
        WLinkConfig.onGamePadAxis(userIndex, 8201, gamepad.L2, 0);
        WLinkConfig.onGamePadAxis(userIndex, 8208, 0, gamepad.R2);
    }

    /**
     * Tries the joystick source first and falls back to the gamepad source. Returns null when
     * neither reports the axis.
     */
    private InputDevice.MotionRange getMotionRangeOf(InputDevice dev, int axis) {
        InputDevice.MotionRange result = dev.getMotionRange(axis, InputDevice.SOURCE_JOYSTICK);
        if (result == null) {
            result = dev.getMotionRange(axis, InputDevice.SOURCE_GAMEPAD);
        }

        return result;
    }

    /**
     * Returns 0 for a null device, for an axis the device lacks under the event's source, or for a
     * value inside the flat zone. For example, flat 0.1 with value 0.08 gives 0, while -0.3 is
     * returned as is. A historyPos below 0 reads the current value.
     */
    public static float getAxisValue(MotionEvent event, InputDevice dev,
                                     int axis, int historyPos) {
        if (dev == null) {
            return 0;
        }

        InputDevice.MotionRange range = dev.getMotionRange(axis, event.getSource());
        if (range != null) {
            final float flat = range.getFlat();
            final float value =
                    historyPos < 0 ? event.getAxisValue(axis)
                            : event.getHistoricalAxisValue(axis, historyPos);

            // Ignore axis values that are within the 'flat' region of the
            // joystick axis center.
            if (Math.abs(value) > flat) {
                return value;
            }
        }
        return 0;
    }

    /**
     * Forwards the key with its raw action and no slot; this path does not check the scan code.
     */
    public void sendRemoteControlKey(int keyCode, KeyEvent event) {
        WLinkConfig.onRemoteControllButton(keyCode, event.getAction());
    }

    /**
     * True when all SOURCE_GAMEPAD bits are present. Unlike isGamePadDevice, it does not check for
     * X/Y axes.
     */
    public boolean isJoystickDevice(InputDevice dev) {
        if (dev == null) {
            return false;
        }
        // check the gamepad source bits
        return (dev.getSources() & InputDevice.SOURCE_GAMEPAD) ==
                InputDevice.SOURCE_GAMEPAD;
    }
}
