/*
 * Singleton that connects gamepad support to the Android system. registerReceivers installs a
 * USB-permission broadcast receiver and an input-device hotplug listener. unregisterReceivers
 * removes both and clears the four GamePadManager pads. findUsbDevice maps a vendor/product ID
 * pair to an attached USB device and requests permission when needed. The receiver and listener
 * are created once with this instance, so the same objects reach both the register and the
 * unregister calls.
 */
package app.gamepad;

import app.input2.GamePadManager;
import android.annotation.SuppressLint;
import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.input.InputManager;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.view.InputDevice;

import app.stream.sdk.GameService;

import app.util.TextBuilder;

import com.obrevo.entities.WLCGGamePadInfo;
import com.obrevo.mobile.view.MyLog;

@SuppressLint({"NewApi"})
public class InputUtils {

    // The permission PendingIntent and the receiver's filter both use this action, so results of
    // the requests reach the receiver.
    public static final String ACTION_USB_PERMISSION = "com.obrevo.zennorio.USB_PERMISSION";
    public final BroadcastReceiver usbPermissionReceiver = new UsbPermissionReceiver(this);
    public final InputManager.InputDeviceListener inputDeviceListener = new InputHotplugListener(this);

    /**
     * 单例模式
     */
    public static final InputUtils INSTANCE = new InputUtils();

    public static final InputUtils getInstance() {
        return INSTANCE;
    }


    // Returns the first attached device whose VID and PID both match, or null when none matches or
    // the application is not yet set. The permission request is asynchronous, so the returned
    // device may still lack permission. The device argument is used only in log text.
    public UsbDevice findUsbDevice(InputDevice device, int vid, int pid) {
        Application application = GameService.application;
        if(application == null){
            return null;
        }
        UsbManager usbManager = (UsbManager) application.getSystemService(Context.USB_SERVICE);
        for (UsbDevice usbDevice : usbManager.getDeviceList().values()) {
            MyLog.d("InputUtils", "Found a UsbDevice: " + usbDevice);
            if(usbDevice.getVendorId() == vid && usbDevice.getProductId() == pid) {
                if(!usbManager.hasPermission(usbDevice)) {
                    usbManager.requestPermission(usbDevice, PendingIntent.getBroadcast(GameService.application, 0, new Intent(ACTION_USB_PERMISSION), 0));
                }
                MyLog.d("InputUtils", TextBuilder.start("Match the UsbDevice which the device ID is ").append(device.getId()).toString());
                return usbDevice;
            }
        }
        // For example, vid 0x45e and pid 0x28e are logged as VID/PID(045E/028E).
        MyLog.e("InputUtils", TextBuilder.start("Not found the usb device which the device ID is ").append(device.getId()).append(", ").append(String.format("VID/PID(%04X/%04X)", vid, pid).toUpperCase()).toString());
        return null;
    }

    private boolean checkPermission(UsbDevice usbDevice) {

        return false;
    }

    public void unregisterReceivers(Context context) {
        try {
            context.unregisterReceiver(this.usbPermissionReceiver);
            InputManager inputManager = (InputManager) context.getSystemService(Context.INPUT_SERVICE);
            inputManager.unregisterInputDeviceListener(this.inputDeviceListener);

            // Clearing every slot here drops pads whose removal events the unregistered listener
            // would no longer deliver.
            for(int i = 0; i < 4; i++){
                WLCGGamePadInfo gamePadInfo = GamePadManager.pads[i];
                gamePadInfo.clear();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void registerReceivers(Context context) {
        try {
            IntentFilter intentFilter = new IntentFilter(ACTION_USB_PERMISSION);
            // A null handler makes the listener run on the calling thread's looper.
            context.registerReceiver(this.usbPermissionReceiver, intentFilter);
            ((InputManager) context.getSystemService(Context.INPUT_SERVICE)).registerInputDeviceListener(this.inputDeviceListener, null);
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }

    }
}
