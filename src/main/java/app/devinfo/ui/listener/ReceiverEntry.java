package app.devinfo.ui.listener;

import com.obrevo.entities.NetworkTypeEnum;

/**
 * Told by NetStateBroadcast which network the device is on after a connectivity change.
 */
public interface ReceiverEntry {

    void onNetworkState(NetworkTypeEnum networkType, String from);
}
