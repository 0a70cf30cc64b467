/*
 * Holds process-wide input setup. register wires a USB permission broadcast receiver and an
 * InputDeviceMonitor to the system, and unregister removes both and clears GamePadManager's first
 * four pads. findUsbDevice looks up an attached USB device by vendor and product id. The receiver
 * and listener are built once per instance with that instance as their back-reference, and
 * getInstance returns the shared INSTANCE.
 */
package app.input2;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.input.InputManager;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.view.InputDevice;

import app.platform.PlatformSdk;

import com.obrevo.entities.WLCGGamePadInfo;
import com.obrevo.game.utils.PhysicsGamePadStatusUtils;
import com.obrevo.mobile.view.MyLog;

import java.util.Iterator;
import java.util.Map;

@SuppressLint({"NewApi"})
public class InputUtils {
    public static final InputUtils INSTANCE = new InputUtils();
    public static final String USB_PERMISSION_ACTION = "com.obrevo.zennorio.USB_PERMISSION";
    public final BroadcastReceiver usbReceiver;
    public final InputManager.InputDeviceListener inputListener;
    // Null until register assigns it.
    public InputManager inputManager;

    public InputUtils() {
        this.usbReceiver = new UsbPermissionReceiver(this);
        this.inputListener = new InputDeviceMonitor(this);
        this.inputManager = null;
    }

    public static final InputUtils getInstance() {
        return INSTANCE;
    }

    // Returns the first attached device whose vendor and product ids both match, or null if none
    // matches or no application is set. When permission is missing, a request is sent and the
    // device is still returned at once; the answer arrives later as a broadcast.
    public UsbDevice findUsbDevice(InputDevice device, int vid, int pid) {
        if (PlatformSdk.mApplication != null) {
            UsbManager usbManager = (UsbManager)PlatformSdk.mApplication.getSystemService("usb");
            Map<String, UsbDevice> devices = usbManager.getDeviceList();

            Iterator iterator = devices.values().iterator();

            while(iterator.hasNext()) {
                UsbDevice usbDevice = (UsbDevice)iterator.next();
                MyLog.d("InputUtils", "Found a UsbDevice: " + usbDevice);
                if (usbDevice.getVendorId() == vid && usbDevice.getProductId() == pid) {
                    if (!usbManager.hasPermission(usbDevice)) {
                        // This action string must equal USB_PERMISSION_ACTION, which the register
                        // filter and UsbPermissionReceiver both match, or the result never reaches
                        // the receiver.
                        PendingIntent requestPendingIntent = PendingIntent.getBroadcast(PlatformSdk.mApplication, 0, new Intent("com.obrevo.zennorio.USB_PERMISSION"), 0);
                        usbManager.requestPermission(usbDevice, requestPendingIntent);
                    }

                    MyLog.d("InputUtils", "Match the UsbDevice which the device ID is " + device.getId());
                    return usbDevice;
                }
            }

            // The ids print as four-digit uppercase hex, so vid 10 and pid 255 become
            // VID/PID(000A/00FF).
            MyLog.e("InputUtils", "Not found the usb device which the device ID is " + device.getId() + ", " + String.format("VID/PID(%04X/%04X)", vid, pid).toUpperCase());
        }
        return null;
    }

    private boolean isUsbGamePad(UsbDevice usbDevice) {
        return false;
    }

    public void register(Context context) {
        try {
            IntentFilter filter = new IntentFilter("com.obrevo.zennorio.USB_PERMISSION");
            context.registerReceiver(this.usbReceiver, filter);
            this.inputManager = (InputManager)context.getSystemService("input");
            PhysicsGamePadStatusUtils.getInstance().getGamePadState(this.inputManager);
            // The pad state is read before the listener is attached, and a null handler makes
            // callbacks run on the calling thread's looper.
            this.inputManager.registerInputDeviceListener(this.inputListener, null);
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }

    }

    public void unregister(Context context) {
        try {
            context.unregisterReceiver(this.usbReceiver);
            InputManager sm = (InputManager)context.getSystemService("input");
            sm.unregisterInputDeviceListener(this.inputListener);
            WLCGGamePadInfo[] pads = GamePadManager.pads;

            // If any earlier step throws, such as unregistering a receiver that was never
            // registered, the pad slots are not cleared.
            for(int i = 0; i < 4; ++i) {
                pads[i].clear();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
