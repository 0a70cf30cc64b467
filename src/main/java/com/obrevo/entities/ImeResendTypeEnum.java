package com.obrevo.entities;

/**
 * 重新发送输入法消息
 */
public enum ImeResendTypeEnum {
    //标准事件
    sendKeyEvent,
    //云端输入法高度比例
    sendCloudImeHeightRatio,
    //云端输入法参数
    sendCloudImeParam,
    //透传消息
    sendMsg;
}
