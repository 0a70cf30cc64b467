/*
 * Listens for input devices being added, changed or removed and keeps GamePadManager's pad table
 * in step. An added gamepad or joystick is registered only if no slot holds it yet, a removed
 * device's slot is cleared, and changes are only logged.
 */
package app.input2;

import android.hardware.input.InputManager;
import android.util.Log;
import android.view.InputDevice;

import com.obrevo.entities.WLCGGamePadInfo;
import com.obrevo.mobile.view.MyLog;

public class InputDeviceMonitor implements InputManager.InputDeviceListener {
    private final InputUtils manager;

    public InputDeviceMonitor(InputUtils manager) {
        this.manager = manager;
    }

    @Override
    public void onInputDeviceAdded(int deviceId) {
        MyLog.d("InputUtils", "InputDeviceAdded: " + deviceId);
        GamePadUtils helper = new GamePadUtils();
        InputDevice device = InputDevice.getDevice(deviceId);
        // InputDevice.getDevice returns null when the id is unknown, for example when the device
        // disappears before this callback runs.
        if(device == null){
            Log.e("InputUtils", "onInputDeviceAdded: device is null,"+deviceId);
            return;
        }else if(!helper.isGamePadDevice(device) && !helper.isJoystickDevice(device)){
            MyLog.d("新添加设备不是游戏手柄 " +
                    "    ids = ", "" + deviceId);
            return;
        }
        // -1 means no slot holds this device, so a device that is reported again is not registered
        // twice.
        int mGamePadID = GamePadManager.findPadIndex(device);
        if (mGamePadID == -1) {
            GamePadManager.registerDevice(device);
        }
    }

    @Override
    public void onInputDeviceChanged(int ids) {
        MyLog.d("ZQ", "InputDeviceChanged: " + ids);
    }

    @Override
    public void onInputDeviceRemoved(int deviceId) {
        MyLog.d("ZQ", "InputDeviceRemoved: " + deviceId);
        // Scans the first four slots and clears only the first one that owns the id; an exception
        // from a slot, such as a null entry, is printed and the scan moves on.
        for (int i = 0;i<4;i++){
            try {
                WLCGGamePadInfo padInfo = GamePadManager.pads[i];
                if (padInfo.isTheDeviceID(deviceId)){
                    MyLog.d("ZQ", "InputDeviceRemoved:"+deviceId +" index:"+i+" name:"+padInfo.m_Device.getName());
                    padInfo.clear();
                    break;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
