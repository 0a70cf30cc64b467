package com.obrevo.entities;

//缓存发送数据
public enum ResendDataEnum {
    /**
     * The only kind of data kept for resending.
     */
    SetGameResolution;//设置游戏分辨率
}
