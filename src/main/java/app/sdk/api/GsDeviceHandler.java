/*
 * Receives cloud device status messages tagged with their source and handles disconnection. It
 * also follows activity lifecycle and data reset.
 */
package app.sdk.api;

import com.obrevo.mobile.entity.CloudDeviceStatusSourceEnum;
import com.obrevo.protocol.impl.ResetDataProtocol;

public interface GsDeviceHandler extends ResetDataProtocol, ActivityLifecycleListener {

    void disConnect();

    void receiveGsDeviceData(String msg, CloudDeviceStatusSourceEnum mCloudDeviceStatusSourceEnum);
}
