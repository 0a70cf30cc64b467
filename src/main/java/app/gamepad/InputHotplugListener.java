/*
 * Listens for input-device hotplug events from the system InputManager. Added and changed devices
 * are only logged. A removed device is looked up among slots 0 to 3 of GamePadManager.pads, and
 * the first matching pad is cleared.
 */
package app.gamepad;

import app.input2.GamePadManager;
import android.hardware.input.InputManager;

import com.obrevo.entities.WLCGGamePadInfo;
import com.obrevo.mobile.view.MyLog;

public class InputHotplugListener implements InputManager.InputDeviceListener {
    private final InputUtils inputUtils;

    public InputHotplugListener(InputUtils inputUtils){
        this.inputUtils = inputUtils;
    }

    @Override
    public void onInputDeviceAdded(int deviceId) {
        MyLog.d("InputUtils", "InputDeviceAdded: " + deviceId);
    }

    @Override
    public void onInputDeviceChanged(int deviceId) {
        MyLog.d("InputUtils", "InputDeviceChanged: " + deviceId);
    }

    @Override
    public void onInputDeviceRemoved(int deviceId) {
        MyLog.d("InputUtils", "InputDeviceRemoved: " + deviceId);
        // Scans slots 0 to 3 and stops at the first pad whose device ID matches, so each removal
        // clears at most one slot.
        for(int i = 0; i < 4; i++){
            // The catch keeps a failing slot, such as a null entry, from ending the scan of the
            // remaining slots.
            try {
                WLCGGamePadInfo gamePadInfo = GamePadManager.pads[i];
                if(gamePadInfo.isTheDeviceID(deviceId)){
                    MyLog.d("InputUtils", "InputDeviceRemoved:" + deviceId +" index:"+i+" name:" + gamePadInfo.m_Device.getName());
                    gamePadInfo.clear();
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
