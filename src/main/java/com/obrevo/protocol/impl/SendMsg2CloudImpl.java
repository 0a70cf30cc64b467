/*
 * Tells the cloud Android device which payload kinds to carry as protobuf, using the fixed JSON
 * flags in transUseProtobufJson. The delivery path depends on the platform's game scheme. For an
 * x86 game the JSON goes out as a command. For an ARM game it is UTF-8 encoded, wrapped by
 * CommonUtils.buildGameData under the trans_useProtobuf type and sent as raw game data. sendSome
 * is the only entry point.
 */
package com.obrevo.protocol.impl;

import android.util.Log;

import app.devinfo.ui.CommonUtils;
import app.platform.PlatformSdk;
import app.sdk.GameSdk;
import app.sdk.api.DataSender;

import com.obrevo.entities.SdkSendDataEnum;
import com.obrevo.mobile.entity.CMDEnum;
import com.eldanex.storage.TAGUtils;

import java.io.UnsupportedEncodingException;

public class SendMsg2CloudImpl implements DataSender {
    public static final String TAG = TAGUtils.buildLogTAG(SendMsg2CloudImpl.class.getSimpleName());

    private void transUseProtobuf(GameSdk gameSdk) {
        Log.d(TAG, "transUseProtobuf---->");
        // Only X86_GAME and ARM_GAME are handled; any other scheme sends nothing.
        switch (PlatformSdk.getInstance().getGameScheme()) {
            case X86_GAME:
                Log.d(TAG, "transUseProtobuf to x86");
                //向云上安卓设备下发是否使用protobuf 消息
                gameSdk.androidCmdAfterFirstVideo(CMDEnum.TransUseProtobuf.callCmd, transUseProtobufJson, "", "");
                break;
            case ARM_GAME:
                Log.d(TAG, "transUseProtobuf to arm");
                String transJson = transUseProtobufJson;
                byte[] protobufJsonBytes = null ;
                try {
                    protobufJsonBytes = transJson.getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The JSON bytes are framed with the trans_useProtobuf type, so the ARM side
                // receives a typed packet rather than a bare string.
                byte[] sendBytes = CommonUtils.buildGameData(SdkSendDataEnum.trans_useProtobuf, protobufJsonBytes, protobufJsonBytes.length);
                if (sendBytes != null){
                    gameSdk.sendDataToGame(sendBytes, sendBytes.length);
                }else{
                    Log.e(TAG, "send to arm，data is null!!!");
                }
                break;
        }

    }

    /**
     * Flags file and JSON payloads for protobuf transport and leaves plain text off; both scheme
     * branches send this same string.
     */
    public static final String transUseProtobufJson = "{\"transFile\":true,\"transJson\":true,\"transTxt\":false}";
    @Override
    public void sendSome(GameSdk gameSdk) {
        //向云上安卓设备下发是否使用protobuf 消息
        transUseProtobuf(gameSdk);
    }
}
