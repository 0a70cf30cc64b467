/*
 * Names each input message kind that goes through protobuf serialization, with a description of
 * each.
 */
package com.obrevo.mobile.entity;

/**
 * protobuf序列化类型
 */
public enum ProtobufSerializEnum {
    touch("触摸消息的序列化"),
    keyboard("键盘消息序列化"),
    mous_key("鼠标按键消息序列化"),
    mouse_move("鼠标移动消息序列化"),
    onGyroscope("传感器消息序列化"),
    xinput_key("xbox按键消息序列化"),
    xinput_joystick("xbox摇杆消息序列化");

    public String desc;

    ProtobufSerializEnum(String desc) {
        this.desc = desc;
    }

    /**
     * Returns empty instead of null, since desc is public and can be reassigned.
     */
    public String getDesc() {
        return desc == null ? "" : desc;
    }
}
