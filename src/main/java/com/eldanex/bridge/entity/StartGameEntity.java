package com.eldanex.bridge.entity;

/**
 * What the host gives to start a game: sdkMsg is the dispatch string from the platform.
 */
public class StartGameEntity {

    public String sdkMsg;
    public String onlineUserId;
    public ConnectTypeEnum connectType = ConnectTypeEnum.TCP;
    public boolean controlClient;
    public boolean openChannelEncrypt;
    public boolean openVerification;

    public String getSdkMsg() {
        return sdkMsg;
    }

    public String getOnlineUserId() {
        return onlineUserId;
    }

    public boolean isControlClient() {
        return controlClient;
    }

    public boolean isOpenChannelEncrypt() {
        return openChannelEncrypt;
    }

    public boolean isOpenVerification() {
        return openVerification;
    }
}
