/*
 * Receives the permission result for requests made by InputUtils and reads the device and grant
 * flag from the broadcast extras. A granted permission triggers no action here.
 */
package app.input2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;

import com.obrevo.mobile.view.MyLog;

/**
 * Handles the broadcast from the USB permission request made in InputUtils.findUsbDevice. The
 * result is only logged when permission is denied.
 */
public class UsbPermissionReceiver extends BroadcastReceiver {
    private final InputUtils manager;
    public UsbPermissionReceiver(InputUtils manager) {
        this.manager = manager;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action arriving at this receiver is ignored.
        if (InputUtils.USB_PERMISSION_ACTION.equals(intent.getAction())) {
            try {
                UsbDevice dev = (UsbDevice)intent.getParcelableExtra("device");
                // These are the UsbManager extra keys for the device and the grant flag; a missing
                // flag defaults to false and is logged as denied.
                boolean permission = intent.getBooleanExtra("permission", false);
                if (!permission) {
                    MyLog.i("InputUtils", "permission denied for device " + dev);
                }
            }
            catch (Exception e) {
                // A failure while reading the extras, such as a wrong type for the device extra,
                // is printed instead of thrown.
                e.printStackTrace();
            }
        }
    }
}
