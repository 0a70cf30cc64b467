/*
 * Turns stick positions into keyboard key presses when a stick's JoyEntity type has ordinal 1.
 * calculateDirection maps the axes to a direction, and handleDirection presses the keys configured
 * for it, first releasing held keys when the direction changes. The left stick's state lives in
 * currentDirection and pressedKeys, and the right stick's in rightDirection and rightPressedKeys.
 * isJoyReleased swaps the right stick's state in around handleDirection so one helper serves both
 * sticks. A true return tells GamePadConvert not to forward that stick's raw axes; the hat and
 * trigger checks always return false.
 */
package app.convert;

import android.view.KeyEvent;

import androidx.collection.ArrayMap;

import com.obrevo.entities.JoyEntity;
import com.obrevo.entities.WLCGGamePadInfo;
import com.obrevo.gamepadutils.game_control_convert.GameControl;
import com.obrevo.mobile.WLinkConfig;

import app.device2.WlcgLog;
import app.util.TextBuilder;
import sdk.logging.AppLog;

public class JoystickKeyConvert implements GameControl.JoyKeyHandler {
    public String TAG = WlcgLog.bracketTag("JoystikConvert");
    public static final String UNDEVELOPED_TIP = " 暂未开发，不做转换";

    /**
     * 前一个方向
     */
    public GameControl.DirectionAngleEnum currentDirection;
    /**
     * 按键
     */
    public ArrayMap<Integer, String> pressedKeys = new ArrayMap<>();
    /**
     * 右摇杆的前一个方向与按键
     */
    private GameControl.DirectionAngleEnum rightDirection;
    private ArrayMap<Integer, String> rightPressedKeys = new ArrayMap<>();

    /**
     * Repeated events in the same direction send ACTION_DOWN again without an ACTION_UP in
     * between. Any direction without a case below presses nothing, so moving to it from a held
     * direction only releases keys.
     */
    private void handleDirection(JoyEntity joy, GameControl.DirectionAngleEnum direction) {
        AppLog.debug(TAG, TextBuilder.of("摇杆转换：").append(direction.name).toString());
        // On the first call nothing is released. Example: after RIGHT_DOWN, a RIGHT event releases
        // both the right and down keys and then presses right again.
        if (currentDirection != null && currentDirection != direction) {
            for (Integer keyCode : pressedKeys.keySet()) {
                WLinkConfig.onKeyBoardEvent(keyCode, KeyEvent.ACTION_UP);
            }
            // Cleared after the releases so the map again holds only what the new direction
            // presses.
            pressedKeys.clear();
        }
        currentDirection = direction;
        switch (direction) {
            case RIGHT_DOWN:
                WLinkConfig.onKeyBoardEvent(joy.right, KeyEvent.ACTION_DOWN);
                WLinkConfig.onKeyBoardEvent(joy.down, KeyEvent.ACTION_DOWN);
                // The map is keyed by key code, so if two directions share a key it is stored and
                // later released once.
                pressedKeys.put(joy.right, "right");
                pressedKeys.put(joy.down, "down");
                break;
            case DOWN:
                WLinkConfig.onKeyBoardEvent(joy.down, KeyEvent.ACTION_DOWN);
                pressedKeys.put(joy.down, "down");
                break;
            case LEFT_DOWN:
                WLinkConfig.onKeyBoardEvent(joy.left, KeyEvent.ACTION_DOWN);
                WLinkConfig.onKeyBoardEvent(joy.down, KeyEvent.ACTION_DOWN);
                pressedKeys.put(joy.left, "left");
                pressedKeys.put(joy.down, "down");
                break;
            case LEFT_UP:
                WLinkConfig.onKeyBoardEvent(joy.left, KeyEvent.ACTION_DOWN);
                WLinkConfig.onKeyBoardEvent(joy.up, KeyEvent.ACTION_DOWN);
                pressedKeys.put(joy.left, "left");
                pressedKeys.put(joy.up, "up");
                break;
            case RIGHT_UP:
                WLinkConfig.onKeyBoardEvent(joy.right, KeyEvent.ACTION_DOWN);
                WLinkConfig.onKeyBoardEvent(joy.up, KeyEvent.ACTION_DOWN);
                pressedKeys.put(joy.right, "right");
                pressedKeys.put(joy.up, "up");
                break;
            case LEFT:
                WLinkConfig.onKeyBoardEvent(joy.left, KeyEvent.ACTION_DOWN);
                pressedKeys.put(joy.left, "left");
                break;
            case RIGHT:
                WLinkConfig.onKeyBoardEvent(joy.right, KeyEvent.ACTION_DOWN);
                pressedKeys.put(joy.right, "right");
                break;
            case UP:
                WLinkConfig.onKeyBoardEvent(joy.up, KeyEvent.ACTION_DOWN);
                pressedKeys.put(joy.up, "up");
                break;
        }
    }

    @Override
    public boolean isJoyReleased(JoyEntity joy, WLCGGamePadInfo gamePadInfo) {
        if (null != joy && null != gamePadInfo) {
            AppLog.debug(TAG, "convertRight");
            GameControl.JoyTypeEnum joyTypeEnum = GameControl.JoyTypeEnum.getJoyTypeEnum(joy.type);
            // 按转换类型的枚举序号分支
            switch (joyTypeEnum.ordinal()) {
                case 0:
                    AppLog.debug(TAG, "不做转换！！！");
                    break;
                case 1: {
                    // The right stick uses RX/RY; isJoyConverted uses LX/LY for the left stick.
                    GameControl.DirectionAngleEnum directionAngleEnum = GameControl.calculateDirection(gamePadInfo.RX, gamePadInfo.RY);
                    // The left stick's state is saved, the right stick's state is loaded,
                    // handleDirection runs, the result is written back to the right fields, and
                    // the left state is restored. Restoring before the write-back would lose the
                    // right stick's keys.
                    GameControl.DirectionAngleEnum leftDirection = currentDirection;
                    ArrayMap<Integer, String> leftPressedKeys = pressedKeys;
                    currentDirection = rightDirection;
                    pressedKeys = rightPressedKeys;
                    handleDirection(joy, directionAngleEnum);
                    rightDirection = currentDirection;
                    rightPressedKeys = pressedKeys;
                    currentDirection = leftDirection;
                    pressedKeys = leftPressedKeys;
                    // Returns true even when the direction pressed no key, so the right stick's
                    // raw axes are never forwarded while this type is set.
                    return true;
                }
                case 2:
                    AppLog.debug(TAG, joyTypeEnum.name + UNDEVELOPED_TIP);
                    break;
                case 3: {
                    AppLog.debug(TAG, joyTypeEnum.name + UNDEVELOPED_TIP);
                    break;
                }
                default:
                    break;
            }
        }
        return false;
    }

    @Override
    public boolean isKeyReleased(int keyCode) {
        AppLog.debug(TAG, "LT转换 暂未开发，不做转换");
        return false;
    }

    @Override
    public boolean isJoyConverted(JoyEntity joy, WLCGGamePadInfo gamePadInfo) {
        if (null != joy && null != gamePadInfo) {
            AppLog.debug(TAG, "convertLeft");
            GameControl.JoyTypeEnum joyTypeEnum = GameControl.JoyTypeEnum.getJoyTypeEnum(joy.type);
            // 按转换类型的枚举序号分支
            switch (joyTypeEnum.ordinal()) {
                // The same conversion as the right stick, but it works directly on the left fields
                // with LX/LY; every other ordinal returns false, so the raw axes are forwarded.
                case 1: {
                    GameControl.DirectionAngleEnum directionAngleEnum = GameControl.calculateDirection(gamePadInfo.LX, gamePadInfo.LY);
                    handleDirection(joy, directionAngleEnum);
                    return true;
                }
                case 2:
                    AppLog.debug(TAG, joyTypeEnum.name + UNDEVELOPED_TIP);
                    break;
                case 3:
                    AppLog.debug(TAG, joyTypeEnum.name() + UNDEVELOPED_TIP);
                    // 暂未开发，不做转换
                    break;
                default:
                    break;
            }
        }
        return false;

    }


    @Override
    public boolean isAxisConverted(int keyCodeX, int keyCodeY) {
        AppLog.debug(TAG, "十字键转换 暂未开发，不做转换");
        return false;
    }

    @Override
    public boolean isKeyConverted(int keyCode) {
        AppLog.debug(TAG, "RT转换 暂未开发，不做转换");
        return false;
    }
}
