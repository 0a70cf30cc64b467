package com.obrevo.entities;

import android.text.TextUtils;

/**
 * app-->sdk
 */
public enum  SdkSendDataEnum {
    NULL(""),
    COPY_CLIPBOARD("copy_clipboard"),   //粘贴板数据
    trans_useProtobuf("trans_useProtobuf"), //传输是否使用protobuf


    ;
    public String key;

    SdkSendDataEnum(String key){
        this.key = key;
    }

    /**
     * Empty or null cmd gives NULL. Otherwise the first constant, in declaration order, whose non-empty key
     * prefixes cmd is returned, or NULL if none does.
     */
    public static SdkSendDataEnum create(String cmd){
        if (!TextUtils.isEmpty(cmd)){
            SdkSendDataEnum[] values = SdkSendDataEnum.values();
            for (SdkSendDataEnum v : values){
                if (!TextUtils.isEmpty(v.key) && cmd.startsWith(v.key)){
                    return v;
                }
            }
        }
        return NULL;
    }
}
