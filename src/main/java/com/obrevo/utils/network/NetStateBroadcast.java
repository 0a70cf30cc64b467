/*
 * Turns each received broadcast into a network state for a ReceiverEntry listener.
 * checkNetworkState maps the active network to MOBILE, WIFI, CONNECTED or NOT_CONNECTED, then
 * compares the Wi-Fi and mobile entries, which may call PlatformSdk's cusDisconnect or suppress
 * the notification. notifyListener forwards the result tagged analysisNetworkInfo.
 */
package com.obrevo.utils.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import app.platform.PlatformSdk;
import app.devinfo.ui.listener.ReceiverEntry;

import com.obrevo.entities.NetworkTypeEnum;
import com.eldanex.storage.TAGUtils;

/**
 * 网络更改
 */
public class NetStateBroadcast extends BroadcastReceiver {
    public static final String TAG = TAGUtils.buildLogTAG("NetStateBroadcast");

    /**
     * Null after the no-argument constructor, in which case notifyListener drops every state.
     */
    public ReceiverEntry listener;

    public NetStateBroadcast(ReceiverEntry listener) {
        this.listener = listener;
    }

    public NetStateBroadcast() {
    }

    private void checkNetworkState(Context context) {
        // Starts as NOT_CONNECTED, so a missing ConnectivityManager or active network reports that
        // state.
        NetworkTypeEnum connectionStatus = NetworkTypeEnum.NOT_CONNECTED;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            if (activeNetwork != null) {
                if (activeNetwork.isConnected()) {
                    int nType = activeNetwork.getType();
                    switch (nType) {
                        //3G/4G
                        case ConnectivityManager.TYPE_MOBILE:
                            connectionStatus = NetworkTypeEnum.MOBILE;
                            break;
                        //wifi
                        case ConnectivityManager.TYPE_WIFI:
                            connectionStatus = NetworkTypeEnum.WIFI;
                            break;
                        // Any other connected type, such as ethernet, is reported as generic
                        // CONNECTED.
                        default:
                            connectionStatus = NetworkTypeEnum.CONNECTED;
                            break;
                    }
                } else { // 网络不是连接的
                    connectionStatus = NetworkTypeEnum.NOT_CONNECTED;
                }
            } else { // 网络不是连接的
                Log.e(TAG, "activeNetInfo is null");
            }


            NetworkInfo mWifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mMobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // Acts only when both entries exist and they are not both connected. Wi-Fi up with
            // mobile down calls cusDisconnect and still notifies; both down returns without
            // notifying; mobile up with Wi-Fi down falls through and notifies. Example: Wi-Fi off
            // and mobile off fail the first test, and the else-if sees mobile not connected and
            // returns.
            if (mWifiNetworkInfo != null && mMobileNetworkInfo != null
                    && (!mWifiNetworkInfo.isConnected() || !mMobileNetworkInfo.isConnected())) {
                if (mWifiNetworkInfo.isConnected() && !mMobileNetworkInfo.isConnected()) {
                    Log.e(TAG, "CU_Android_CONNECTS-->>WIFI已连接,移动数据已断开");
                    PlatformSdk.getInstance().cusDisconnect();
                } else if (mWifiNetworkInfo.isConnected() || !mMobileNetworkInfo.isConnected()) {
                    //wifi与移动数据都未连接，不通知
                    return;
                }
            }
        } else {
            Log.e(TAG, "ConnectivityManager is null");
        }
        notifyListener(connectionStatus, "analysisNetworkInfo");
    }

    private void notifyListener(final NetworkTypeEnum networkType, String from) {
        if (listener == null) return;
        listener.onNetworkState(networkType, from);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's contents are not read; every broadcast rechecks the current state.
        checkNetworkState(context);
    }
}
