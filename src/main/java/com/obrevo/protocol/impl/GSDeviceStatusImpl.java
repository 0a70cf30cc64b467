/*
 * Relays device-status packets from the server to the cloud side through the platform's WLCG
 * listener, reports each packet to the platform, and remembers the last GPS status it saw.
 * receiveGsDeviceData parses the JSON, forwards the raw string, and for GPS actions stores the
 * parsed StatusEntity in lastSendGPSEntity. disConnect reads that field and sends one GPS-off
 * message only when the last known state was on, then overwrites the field with the off state.
 * resetData clears the field, and the lifecycle callbacks only log or do nothing.
 */
package com.obrevo.protocol.impl;

import android.util.Log;

import app.sdk.api.GsDeviceHandler;
import app.platform.PlatformSdk;

import com.obrevo.game.log.LogUtils;
import com.obrevo.game.wlcg.WLCGListener;
import com.obrevo.mobile.entity.CloudDeviceStatusActionEnum;
import com.obrevo.mobile.entity.CloudDeviceStatusEntity;
import com.obrevo.mobile.entity.CloudDeviceStatusSourceEnum;
import com.obrevo.mobile.entity.StatusEntity;
import com.eldanex.storage.GsonUtils;
import com.eldanex.storage.TAGUtils;

/**
 * 接收服务器设备状态信息
 */
public class GSDeviceStatusImpl implements GsDeviceHandler {

    public static final String TAG = TAGUtils.buildLogTAG("GSDeviceStatus");
    /**
     * Last GPS state seen or sent. It is null until a GPS packet parses and again after resetData,
     * and while null no GPS-off message is sent.
     */
    public StatusEntity lastSendGPSEntity;



    /**
     * 给云手机发送关闭GPS的消息
     */
    private void sendCloseGPSMsg() {
        Log.d(TAG, "sendCloseGPSMsg");
        if (lastSendGPSEntity == null) {
            Log.d(TAG, "sendCloseGPSMsg: lastSendGPSEntity is null");
            return;
        }
        // A GPS-off is sent only after an "on" state, so a disconnect with GPS already off does
        // nothing.
        if (!lastSendGPSEntity.isStatus()) {
            Log.d(TAG, "sendCloseGPSMsg: lastSendGPSEntity is not true");
            return;
        }
        final WLCGListener wlcgListener = PlatformSdk.getInstance().getWLCGListener();
        if (wlcgListener == null) {
            Log.e(TAG, "sendCloseGPSMessage: WLCGListener is null!!");
            return;
        }
        StatusEntity statusEntity = new StatusEntity();
        statusEntity.setStatus(false);
        // The off state is stored before sending, so a second disConnect returns at the status
        // check instead of sending a duplicate.
        lastSendGPSEntity = statusEntity;
        CloudDeviceStatusEntity cloudDeviceStatusEntity = new CloudDeviceStatusEntity();
        cloudDeviceStatusEntity.setAction(CloudDeviceStatusActionEnum.GPS.action);
        cloudDeviceStatusEntity.setInfo(GsonUtils.toJSONString(statusEntity));
        String cloudDeviceStatusJsonStr = GsonUtils.toJSONString(cloudDeviceStatusEntity);

        // The same code 6250 is used here, for the report on the next line, and in
        // receiveGsDeviceData.
        wlcgListener.startGameInfo(6250, cloudDeviceStatusJsonStr); // 向云侧传递游戏信息
        PlatformSdk.getInstance().reportSdkInfo2(6250, "disConnect--deviceStatusData：" + cloudDeviceStatusJsonStr);

    }

    /**
     * 断开连接回调通知
     */
    @Override
    public void disConnect() {
        Log.d(TAG, "disConnect");

        // 尝试发送关闭GPS的消息
        sendCloseGPSMsg();
    }

    // 接收服务器设备状态信息
    @Override
    public void receiveGsDeviceData(String deviceStatusData, CloudDeviceStatusSourceEnum enumDeviceTypeCode) {
        LogUtils.debug_d(TAG, "receiveGsDeviceData " +
                enumDeviceTypeCode.name() + " " + deviceStatusData);
        final WLCGListener wlcgListener = PlatformSdk.getInstance().getWLCGListener();
        if (wlcgListener == null) {
            Log.e(TAG, "receiveGsDeviceData: wlcgListener is null");
            return;
        }

        // 向服务器上报 数据包
        PlatformSdk.getInstance().reportSdkInfo2(6250, enumDeviceTypeCode.name() + "--deviceStatusData：" + deviceStatusData);
        // The report above runs before parsing, so malformed data is still reported but is never
        // forwarded: a parse exception leaves this null and the method returns below.
        CloudDeviceStatusEntity cloudDeviceStatusEntity = null;
        try {
            cloudDeviceStatusEntity = GsonUtils.parseObject(deviceStatusData, CloudDeviceStatusEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (cloudDeviceStatusEntity == null) {
            Log.w(TAG, "receiveGsDeviceData:cloudDeviceStatusEntity is null");
            return;
        }
        // The original string is forwarded, not a re-serialised copy of the parsed entity.
        wlcgListener.startGameInfo(6250, deviceStatusData); // 向云端发送游戏信息

        // Only the GPS action changes local state; every other action is just forwarded and
        // reported.
        CloudDeviceStatusActionEnum cloudDeviceStatusActionEnum = CloudDeviceStatusActionEnum.create(cloudDeviceStatusEntity.getAction());
        Log.d(TAG, "CloudDeviceStatusActionEnum=" + cloudDeviceStatusActionEnum);

        switch (cloudDeviceStatusActionEnum) {
            case GPS:
                try {
                    StatusEntity statusEntity = GsonUtils.parseObject(cloudDeviceStatusEntity.getInfo(), StatusEntity.class);
                    // If the info parses to null, the field becomes null and a later disconnect
                    // sends nothing; if parsing throws, the previous value is kept.
                    lastSendGPSEntity = statusEntity;
                } catch (Exception e) {
                    Log.e(TAG, "gen lastSendGPSEntity has error:");
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }



    }

    @Override
    public void resetData() {
        // After a reset, disConnect sends no GPS-off until a new GPS packet arrives.
        lastSendGPSEntity = null;
    }

    @Override
    public void onStart() {

    }

	@Override
    public void onResume() {
        Log.d(TAG, "onResume");
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause");
    }

    @Override
    public void onStop() {

        Log.d(TAG, "onStop");


    }
}
