package com.eldanex.bridge.entity;

/**
 * Settings the host passes by name through genericMethod. Type 1 are game adapter parameters,
 * type 2 the rest.
 */
public enum GenericMethodEnum {
    gameScreenAdaptation(1),
    connectTimeout(1),
    setSendMaxFileSize(2),
    setCloudImeHeightRatio(2),
    sendActionId2CloudIme(2),
    closeCloudIme(2),
    sdkListenIme(2),
    initSR(2),
    openSR(2);

    public final int type;

    GenericMethodEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
