/*
 * Receives the result broadcasts of the USB permission requests that InputUtils.findUsbDevice
 * sends. It acts only on intents carrying that action. It logs the device when permission was
 * denied and does nothing on a grant.
 */
package app.gamepad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.obrevo.mobile.view.MyLog;

public class UsbPermissionReceiver extends BroadcastReceiver {
    private final InputUtils inputUtils;

    public UsbPermissionReceiver(InputUtils inputUtils){
        this.inputUtils = inputUtils;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (InputUtils.ACTION_USB_PERMISSION.equals(intent.getAction())) {
            try {
                UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                // A missing granted flag defaults to false, so it is logged as a denial.
                if (!intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    MyLog.i("InputUtils", "permission denied for device " + device);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
