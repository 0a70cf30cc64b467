/*
 * Turns analog stick positions into keyboard key presses sent through WLinkConfig. isJoyConverted
 * handles the left stick from LX/LY and isJoyReleased handles the right stick from RX/RY; each
 * converts only when the entity's type resolves to the ordinal-1 JoyTypeEnum, and then returns
 * true. Both feed handleDirection, which keeps the current direction and the held keys in the
 * direction and pressedKeys fields. The right stick borrows those fields for the call and keeps
 * its own state in rightDirection and rightPressedKeys, while the remaining entry points only log
 * and return false.
 */
package app.input.convert;

import android.view.KeyEvent;

import androidx.collection.ArrayMap;

import com.obrevo.entities.JoyEntity;
import com.obrevo.entities.WLCGGamePadInfo;
import com.obrevo.game.log.LogUtils;
import com.obrevo.gamepadutils.game_control_convert.GameControl;
import com.obrevo.mobile.WLinkConfig;
import com.eldanex.storage.TAGUtils;

/**
 * 手柄摇杆转方向键
 */
public class JoystickConverter implements GameControl.JoyKeyHandler {
    public String TAG= TAGUtils.buildLogTAG("JoystikConvert");
    public static final String NOT_SUPPORTED_SUFFIX = " 暂未开发，不做转换";
    /**
     * Holds the last direction of the stick being handled; it is null until the first call, so the
     * first movement releases nothing.
     */
    public GameControl.DirectionAngleEnum direction;
    /**
     * Maps each held key code to a label; because entries are keyed by code, a repeated press
     * keeps a single entry and gets a single later release.
     */
    public ArrayMap<Integer, String> pressedKeys = new ArrayMap<>();
    /**
     * 右摇杆的前一个方向与按键
     */
    private GameControl.DirectionAngleEnum rightDirection;
    private ArrayMap<Integer, String> rightPressedKeys = new ArrayMap<>();

    /**
     * Releases all held keys when the direction changes, then presses the key or key pair for the
     * new direction and records them. Example: going from right+up to up sends ACTION_UP for the
     * right and up codes, clears the map, then sends ACTION_DOWN for up alone. When the direction
     * is unchanged nothing is released, and the same keys get ACTION_DOWN again.
     */
    private void handleDirection(JoyEntity item, GameControl.DirectionAngleEnum newDirection) {
        LogUtils.d(TAG, "" + newDirection.name);

        if (direction == null || direction == newDirection) {
            this.direction = newDirection;
        } else {
            // direction changed: release every key still held down
            for (int key : pressedKeys.keySet()) {
                WLinkConfig.onKeyBoardEvent(key, KeyEvent.ACTION_UP);
            }
            pressedKeys.clear();

            this.direction = newDirection;
        }

        // The cases match on DirectionAngleEnum ordinals, so reordering that enum's constants
        // changes which keys each direction presses; ordinal 0 and any unlisted ordinal press
        // nothing.
        switch (direction.ordinal()) {
            case 3: // down
                WLinkConfig.onKeyBoardEvent(item.down, KeyEvent.ACTION_DOWN);
                pressedKeys.put(item.down, "down");
                break;
            case 1: // right
                WLinkConfig.onKeyBoardEvent(item.right, KeyEvent.ACTION_DOWN);
                pressedKeys.put(item.right, "right");
                break;
            case 7: // up
                WLinkConfig.onKeyBoardEvent(item.up, KeyEvent.ACTION_DOWN);
                pressedKeys.put(item.up, "");
                break;
            case 5: // left
                WLinkConfig.onKeyBoardEvent(item.left, KeyEvent.ACTION_DOWN);
                pressedKeys.put(item.left, "left");
                break;
            case 6: // left + up
                WLinkConfig.onKeyBoardEvent(item.left, KeyEvent.ACTION_DOWN);
                WLinkConfig.onKeyBoardEvent(item.up, KeyEvent.ACTION_DOWN);
                pressedKeys.put(item.left, "left");
                pressedKeys.put(item.up, "");
                break;
            case 8: // right + up
                WLinkConfig.onKeyBoardEvent(item.right, KeyEvent.ACTION_DOWN);
                WLinkConfig.onKeyBoardEvent(item.up, KeyEvent.ACTION_DOWN);
                pressedKeys.put(item.right, "right");
                pressedKeys.put(item.up, "");
                break;
            case 4: // left + down
                WLinkConfig.onKeyBoardEvent(item.left, KeyEvent.ACTION_DOWN);
                WLinkConfig.onKeyBoardEvent(item.down, KeyEvent.ACTION_DOWN);
                pressedKeys.put(item.left, "left");
                pressedKeys.put(item.down, "down");
                break;
            case 2: // right + down
                WLinkConfig.onKeyBoardEvent(item.right, KeyEvent.ACTION_DOWN);
                WLinkConfig.onKeyBoardEvent(item.down, KeyEvent.ACTION_DOWN);
                pressedKeys.put(item.right, "right");
                pressedKeys.put(item.down, "down");
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isJoyReleased(JoyEntity item, WLCGGamePadInfo wlcgGamePadInfo) {
        // Null input returns false, so nothing is pressed or released.
        if(item == null || wlcgGamePadInfo == null) {
            return false;
        }
        LogUtils.d(TAG,"convertRight");
        boolean isConverted = false;
        GameControl.JoyTypeEnum convertType = GameControl.JoyTypeEnum.getJoyTypeEnum(item.type);
        // Only ordinal 1 of JoyTypeEnum converts; the other types log and leave the result false.
        switch (convertType.ordinal()) {
            case 1: {
                // Swaps the right stick's saved state into the shared fields so handleDirection
                // can work on it, then copies the result back and restores the left stick's state.
                // Skipping the copy-back would lose the right stick's held keys, and its next
                // direction change would never release them.
                GameControl.DirectionAngleEnum leftDirection = direction;
                ArrayMap<Integer, String> leftPressedKeys = pressedKeys;
                direction = rightDirection;
                pressedKeys = rightPressedKeys;
                handleDirection(item, GameControl.calculateDirection(wlcgGamePadInfo.RX, wlcgGamePadInfo.RY));
                rightDirection = direction;
                rightPressedKeys = pressedKeys;
                direction = leftDirection;
                pressedKeys = leftPressedKeys;
                isConverted = true;//消耗掉这次Event
                break;
            }
            case 2:
                LogUtils.d(TAG,convertType.name + NOT_SUPPORTED_SUFFIX);

                break;
            case 3:
                LogUtils.d(TAG,convertType.name + NOT_SUPPORTED_SUFFIX);
                break;
            case 0:
                LogUtils.d(TAG,"不做转换！！！");
                break;
            default:
                break;
        }

        return isConverted;
    }

    @Override
    public boolean isKeyReleased(int keyCode) {
        LogUtils.d(TAG,"LT转换 暂未开发，不做转换");
        return false;
    }

    @Override
    public boolean isJoyConverted(JoyEntity item, WLCGGamePadInfo wlcgGamePadInfo) {
        if(item == null || wlcgGamePadInfo == null) {
            return false;
        }
        LogUtils.d(TAG,"convertLeft");
        boolean isConverted = false;
        GameControl.JoyTypeEnum convertType = GameControl.JoyTypeEnum.getJoyTypeEnum(item.type);

        switch (convertType.ordinal()) {
            // The left stick uses the shared fields directly, with no swap.
            case 1:
                handleDirection(item, GameControl.calculateDirection(wlcgGamePadInfo.LX, wlcgGamePadInfo.LY));
                isConverted = true;//消耗掉这次Event
                break;
            case 2:
                LogUtils.d(TAG,convertType.name + NOT_SUPPORTED_SUFFIX);
                break;
            case 3:
                LogUtils.d(TAG,convertType.name() + NOT_SUPPORTED_SUFFIX);
                break;
            default:
                break;
        }

        return isConverted;
    }

    @Override
    public boolean isAxisConverted(int axis, int axisValue) {
        LogUtils.d(TAG,"十字键转换 暂未开发，不做转换");
        return false;
    }


    @Override
    public boolean isKeyConverted(int keyCode) {
        LogUtils.d(TAG,"RT转换 暂未开发，不做转换");
        return false;
    }


}
