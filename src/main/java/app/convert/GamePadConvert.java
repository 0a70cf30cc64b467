/*
 * Applies a JSON conversion config received through onMessage. Key events are remapped either from
 * gamepad to keyboard or from keyboard to gamepad, and anything unmapped goes to the GamePadUtils
 * default handlers. Joystick motion is split into left stick, right stick, hat, L2 and R2 reports
 * sent through WLinkConfig, and any input the registered JoyKeyHandler claims is skipped. Until
 * onMessage brings a usable config, no key is converted. Axes are forwarded only while a
 * JoyKeyHandler is registered.
 */
package app.convert;

import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.alibaba.fastjson.JSON;
import com.obrevo.entities.GameConvertConvertEntity;
import com.obrevo.entities.JoyEntity;
import com.obrevo.entities.JoystickDeviceInfo;
import com.obrevo.entities.WLCGGamePadInfo;
import com.obrevo.gamepadutils.game_control_convert.GameControl;
import com.obrevo.mobile.WLinkConfig;

import app.device2.DeviceUtils;
import app.device2.WlcgLog;
import app.input2.GamePadManager;
import app.stream.sdk.ObjectRegistry;
import app.util.TextBuilder;
import sdk.logging.AppLog;

import java.util.HashMap;

/**
 * Applies a per-game conversion config. At most one key-conversion direction is active at a time,
 * and stick handling is delegated to the registered JoyKeyHandler.
 */
public class GamePadConvert extends BaseConvert {
    /**
     * Keys are gamepad key codes and values are keyboard key codes; it is read only while
     * gamePadToKeyBoardEnabled is true.
     */
    public HashMap<Integer, Integer> gamePadToKeyBoardConvertMap;//手柄-->键盘
    /**
     * Set only when the gamepad-to-keyboard map is null or empty and this map is not, so the two
     * flags are never both true.
     */
    public boolean keyBoardToGamePadEnabled = false;//键盘-->手柄

    public HashMap<Integer, Integer> keyBoardToGamePadConvertMap;//键盘-->手柄
    public boolean gamePadToKeyBoardEnabled = false;//手柄-->键盘

    /**
     * Null means the stick is not converted and its raw axes are forwarded.
     */
    public JoyEntity leftJoy;
    public JoyEntity rightJoy;

    public GamePadConvert() {
        super();
        TAG = WlcgLog.bracketTag("ConvertImpl");
        Log.d(TAG, "根据获取到的游戏配置文件进行实体键盘手柄按键等的转换类");
    }


    /**
     * Runs before each parse, so an empty, unparsable or partial message cannot leave mappings
     * from the previous config active.
     */
    private void reset() {
        gamePadToKeyBoardConvertMap = null;
        gamePadToKeyBoardEnabled = false;
        keyBoardToGamePadConvertMap = null;
        keyBoardToGamePadEnabled = false;
        leftJoy = null;
        rightJoy = null;
    }

    @Override
    public void onMessage(String convertInfo) {
        super.onMessage(convertInfo);
        reset();
        // A null or empty string skips parsing and leaves everything reset, which turns off all
        // conversion.
        if (!TextUtils.isEmpty(convertInfo)) {
            GameConvertConvertEntity info = null;
            try {
                info = JSON.parseObject(convertInfo, GameConvertConvertEntity.class);
            } catch (Exception e) {
                Log.e(TAG, TextBuilder.of("convertInfo to GameConvertConvertEntity fail:").append(DeviceUtils.getStackTraceString(e)).toString());
                info = null;
            }
            if (info != null) {
                gamePadToKeyBoardConvertMap = info.getGamePadToKeyBoardConvertMap();
                keyBoardToGamePadConvertMap = info.getKeyBoardToGamePadConvertMap();

                leftJoy = info.leftJoy;
                rightJoy = info.rightJoy;
                // Gamepad-to-keyboard takes priority: if both maps are non-empty, the keyboard map
                // is stored but its flag stays false, so it is never used.
                if (null != gamePadToKeyBoardConvertMap && !gamePadToKeyBoardConvertMap.isEmpty()) {
                    Log.d(TAG, "[onKeyDown/onKeyUp]会执行手柄按键---->键盘按键");
                    gamePadToKeyBoardEnabled = true;
                } else if (null != keyBoardToGamePadConvertMap && !keyBoardToGamePadConvertMap.isEmpty()) {
                    Log.d(TAG, "[onKeyDown/onKeyUp]会执行键盘按键---->手柄按键");
                    keyBoardToGamePadEnabled = true;
                }

                // Joy types are only logged here; they take effect in onGenericMotionEvent through
                // the JoyKeyHandler.
                if (null != leftJoy) {
                    int leftJoyType = leftJoy.type;

                    GameControl.JoyTypeEnum leftJoyTypeEnum = GameControl.JoyTypeEnum.getJoyTypeEnum(leftJoyType);
                    Log.d(TAG, TextBuilder.of("左摇杆[onGenericMotionEvent]").append(leftJoyTypeEnum.toString()).toString());

                }
                if (null != rightJoy) {
                    int rightJoyType = rightJoy.type;

                    GameControl.JoyTypeEnum rightJoyTypeEnum = GameControl.JoyTypeEnum.getJoyTypeEnum(rightJoyType);
                    Log.d(TAG, TextBuilder.of("右摇杆[onGenericMotionEvent]").append(rightJoyTypeEnum.toString()).toString());
                }

            }
        }
    }


    @Override
    public void onGenericMotionEvent(MotionEvent event) {
        AppLog.debug(TAG, TextBuilder.of("onGenericMotion:").append(event.getAction()).toString());
        // Motion that is not joystick input is ignored completely; nothing is sent for it.
        if (gamePadHandler.isJoystickMotion(event)) {
            Log.d(TAG, "是摇杆设备输入!!!");
            //手柄索引值
            int index = GamePadManager.getGamePadUserIndex(event.getDevice());

            if (userIndex > -1) {
                index = userIndex;
            }

            // A null result logs a warning and sends nothing for this event.
            JoystickDeviceInfo joystickDeviceInfo = gamePadHandler.generateJoystickDeviceValueEvent(index, event);
            if (null != joystickDeviceInfo) {
                WLCGGamePadInfo gamePadInfo = joystickDeviceInfo.gamePadInfo;

                GameControl.JoyKeyHandler joyChecker = ObjectRegistry.get(GameControl.JoyKeyHandler.class);
                if (joyChecker != null) {
                    // Each flag true means the checker already handled that input, so its raw axis
                    // is not forwarded. The right stick uses isJoyReleased and the left uses
                    // isJoyConverted.
                    boolean isLeftJoy = joyChecker.isJoyConverted(leftJoy, gamePadInfo);
                    boolean isRightJoy = joyChecker.isJoyReleased(rightJoy, gamePadInfo);
                    // With JoystickKeyConvert as the handler, these three checks always return
                    // false, so the hat, L2 and R2 values are always forwarded.
                    boolean isHat = joyChecker.isAxisConverted(joystickDeviceInfo.hat_x, joystickDeviceInfo.hat_y);
                    boolean isLT = joyChecker.isKeyReleased(gamePadInfo.L2);
                    boolean isRT = joyChecker.isKeyConverted(gamePadInfo.R2);

                    if (!isLeftJoy) {
                        // Each axis group is reported with its own fixed code, followed by its x
                        // and y values.
                        WLinkConfig.onGamePadAxis(index, 8199, gamePadInfo.LX,
                                gamePadInfo.LY);

                    }
                    if (!isRightJoy) {
                        WLinkConfig.onGamePadAxis(index, 8200, gamePadInfo.RX,
                                gamePadInfo.RY);
                    }
                    // 是否十字键
                    if (!isHat) {
                        WLinkConfig.onGamePadAxis(index, 8209,
                                joystickDeviceInfo.hat_x, joystickDeviceInfo.hat_y);
                    }
                    // 是否L2
                    if (!isLT) {
                        // L2 travels in the x slot with y fixed at 0, while R2 below travels in
                        // the y slot with x at 0.
                        WLinkConfig.onGamePadAxis(index, 8201, gamePadInfo.L2, 0);
                    }
                    // 是否R2
                    if (!isRT) {
                        WLinkConfig.onGamePadAxis(index, 8208, 0, gamePadInfo.R2);
                    }

                } else {
                    // Without a handler, no axis at all is forwarded, including the hat and
                    // triggers.
                    Log.e(TAG, "onGenericMotionEvent:JoystikConvertProtocol is null!!!");
                }

            } else {
                Log.w(TAG, "onGenericMotionEvent:WLCGGamePadInfo is null!!!");
            }

        }


    }

    @Override
    public void onKeyDown(int keyCode, KeyEvent event) {
        // True means the key was sent in converted form, so the default handling is skipped to
        // avoid sending it twice.
        if (convertKeyEvent(keyCode, event, true)) {
            return;
        }
        gamePadHandler.defaultOnKeyDown(keyCode, event);
    }

    @Override
    public void onKeyUp(int keyCode, KeyEvent event) {
        if (convertKeyEvent(keyCode, event, false)) {
            return;
        }
        // Reached when no mapping applies, which includes every key before a config is loaded.
        gamePadHandler.defaultOnKeyUp(keyCode, event);
    }

    /**
     * 处理转换键盘事件
     */
    private boolean convertKeyEvent(int keyCode, KeyEvent event, boolean isDown) {
        AppLog.debug(TAG, "isKeyDown：" + isDown + " keyCode:" + keyCode);

        // Only one direction is checked: while gamepad conversion is on, keyboard events fall
        // straight through to the default handler.
        if (gamePadToKeyBoardEnabled) {
            // Keys from devices that are not gamepads are not looked up.
            if (gamePadHandler.isGamePadDeviceKey(event)) {
                // Example: with the map {96: 62}, gamepad key 96 sends keyboard key 62 with the
                // event's own action, so down and up stay paired.
                Integer keyCode2 = gamePadToKeyBoardConvertMap.get(keyCode);
                AppLog.debug(TAG, "手柄---->键盘按键：convertCode:" + keyCode2);
                if (keyCode2 != null) {
                    //执行键鼠逻辑
                    gamePadHandler.sendKeyboardKey(keyCode2, event.getAction());
                    return true;
                }
            }
        } else if (keyBoardToGamePadEnabled) {
            //只针对键盘
            if (gamePadHandler.isKeyboardSource(event)) {
                Integer keyCode2 = keyBoardToGamePadConvertMap.get(keyCode);
                AppLog.debug(TAG, "键盘--->手柄按键：convertCode:" + keyCode2);
                if (keyCode2 != null) {
                    //执行游戏手柄逻辑
                    gamePadHandler.inputGamepadKey(keyCode2, event.getAction(), userIndex);
                    return true;
                }
            }
        }
        AppLog.debug(TAG, "deviceInputEventConvert:do not convert!!!!");
        // False makes the caller use the default GamePadUtils handling for this key.
        return false;
    }

}
