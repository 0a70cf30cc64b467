package com.eldanex.bridge.entity;

/**
 * System actions the game asks the device to perform.
 */
public enum CallSystemActionEnum {
    send_sms,
    send_email,
    send_email2,
    dial_phone
}
