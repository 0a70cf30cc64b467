/*
 * Reports whether any attached input device looks like a gamepad and caches the answer in
 * mGamePadConnectFlag. getGamePadState scans the device ids from InputManager and stops at the
 * first device that getGamePadUserIndex accepts. A device passes when it has joystick-class
 * sources, the full gamepad or joystick source bits, a name other than "sim-TP", and either a hat
 * axis or "gamepad" in its lowercased name.
 */
package com.obrevo.game.utils;

import android.hardware.input.InputManager;
import android.view.InputDevice;
import android.view.MotionEvent;

import androidx.annotation.Keep;

import com.obrevo.mobile.view.MyLog;

import java.util.Locale;

@Keep
public class PhysicsGamePadStatusUtils {

    public static volatile PhysicsGamePadStatusUtils sPhysicsGamePadStatusUtils;

    public boolean mGamePadConnectFlag = false;
    public static PhysicsGamePadStatusUtils getInstance() {
        synchronized (PhysicsGamePadStatusUtils.class) {
            if (sPhysicsGamePadStatusUtils == null) {
                sPhysicsGamePadStatusUtils = new PhysicsGamePadStatusUtils();
            }
        }
        return sPhysicsGamePadStatusUtils;
    }


    public boolean getGamePadState(InputManager inputManager) {
        int[] deviceIds = inputManager.getInputDeviceIds();
        boolean isGamePad = false;
        for (int i = 0; i < deviceIds.length; i++) {
            InputDevice inputDevice = InputDevice.getDevice(deviceIds[i]);
            // InputDevice.getDevice can return null for an id that has since gone away; the check
            // below treats that as not a gamepad.
            isGamePad = getGamePadUserIndex(inputDevice);
            if (isGamePad) break;
        }
        // The flag reflects only the latest scan; an empty device list sets it to false.
        mGamePadConnectFlag = isGamePad;
        return mGamePadConnectFlag;
    }
    public boolean getGamePadUserIndex(InputDevice dev) {
        if (dev == null){
            MyLog.i("ZQ", "getGamePadUserIndex  NULL");
            return false;
        }
        if ((dev.getSources() & InputDevice.SOURCE_CLASS_JOYSTICK) == 0) {
            // not joystick.
            MyLog.i("ZQ", "not joystick. treat as user 0.");
            return false;
        }

        // Each test requires every bit of the named source, and passing either one is enough.
        if ((dev.getSources() & InputDevice.SOURCE_GAMEPAD) != InputDevice.SOURCE_GAMEPAD &&
                (dev.getSources() & InputDevice.SOURCE_JOYSTICK) != InputDevice.SOURCE_JOYSTICK) {
            // not joystick.
            return false;
        }

        // the virtual device named "sim-TP" is not a gamepad
        if (dev.getName().equals("sim-TP")) return false;

        boolean isJoystick = false;
        for (InputDevice.MotionRange range : dev.getMotionRanges()) {
            // The name test does not depend on the range, so any device named with "gamepad"
            // passes at its first range. A device with no motion ranges fails whatever its name.
            if ((range.getAxis() == MotionEvent.AXIS_HAT_X) ||
                    (range.getAxis() == MotionEvent.AXIS_HAT_Y) ||
                    dev.getName().toLowerCase(Locale.ROOT).contains("gamepad")
            ) {
                isJoystick = true;
                break;
            }
        }

        if (!isJoystick) {
            MyLog.i("ZQ", "it has no valid motionrange, so it's not joystick. treat as user 0.");
            return false;
        }
        return true;
    }

    public boolean ismGamePadConnectFlag() {
        return mGamePadConnectFlag;
    }
}
