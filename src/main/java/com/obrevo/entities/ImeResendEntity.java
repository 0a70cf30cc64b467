/*
 * Holds one input-method resend request: its type from ImeResendTypeEnum, a key code and action,
 * and message text.
 */
package com.obrevo.entities;

//输入法 重发实体
public class ImeResendEntity {
    public ImeResendTypeEnum imeResendTypeEnum; //重新发送 类型枚举
    /**
     * keyCode and keyAction default to 0 when not set, and no check ties them to the chosen resend
     * type.
     */
    public int keyCode;
    public int keyAction;
    public String sendMsg;  //重新发送消息

    public ImeResendTypeEnum getImeResendTypeEnum() {
        return imeResendTypeEnum;
    }

    public void setImeResendTypeEnum(ImeResendTypeEnum imeResendTypeEnum) {
        this.imeResendTypeEnum = imeResendTypeEnum;
    }

    /**
     * Only this getter in the class guards against null; it returns an empty string instead.
     */
    public String getSendMsg() {
        return sendMsg == null ? "" : sendMsg;
    }

    public void setSendMsg(String sendMsg) {
        this.sendMsg = sendMsg;
    }

    public int getKeyCode() {
        return keyCode;
    }

    public void setKeyCode(int keyCode) {
        this.keyCode = keyCode;
    }

    public int getKeyAction() {
        return keyAction;
    }

    public void setKeyAction(int keyAction) {
        this.keyAction = keyAction;
    }

}
