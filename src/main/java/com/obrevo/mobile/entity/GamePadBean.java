/*
 * Carries one gamepad input state: a button value, two trigger values, four thumbstick axes and a
 * player index. Fields are public with getter and setter pairs; clear() zeroes them so one
 * instance can be reused between samples, and toString prints all eight for logging.
 */
package com.obrevo.mobile.entity;

/**
 * 手柄按键的bean类
 */
public class GamePadBean {

    /**
     * Stored as a single int; nothing here splits it into individual buttons.
     */
    public int wButtons = 0;//手柄按键值
    public int bLeftTrigger = 0;//左扳机
    public int bRightTrigger = 0;//右扳机
    public int sThumbLX = 0;//左摇杆水平轴
    public int sThumbLY = 0;//左摇杆竖直轴
    public int sThumbRX = 0;//右摇杆水平轴
    public int sThumbRY = 0;//右摇杆竖直轴
    /**
     * Zero after construction and after clear(), so a reused bean addresses player 0 until it is
     * set again.
     */
    public int userIndex = 0;//玩家序号

    // 清空数据
    public void clear (){
        // Each assignment is independent, so order does not matter; the bean has no state beyond
        // these eight fields.
        wButtons = 0;
        bLeftTrigger = 0;
        bRightTrigger = 0;
        sThumbLX = 0;
        sThumbLY = 0;
        sThumbRX = 0;
        sThumbRY = 0;
        userIndex = 0;
    }

    public int getwButtons() {
        return wButtons;
    }

    public void setwButtons(int wButtons) {
        this.wButtons = wButtons;
    }

    public int getbLeftTrigger() {
        return bLeftTrigger;
    }

    public void setbLeftTrigger(int bLeftTrigger) {
        this.bLeftTrigger = bLeftTrigger;
    }

    public int getbRightTrigger() {
        return bRightTrigger;
    }

    public void setbRightTrigger(int bRightTrigger) {
        this.bRightTrigger = bRightTrigger;
    }

    public int getsThumbLX() {
        return sThumbLX;
    }

    public void setsThumbLX(int sThumbLX) {
        this.sThumbLX = sThumbLX;
    }

    public int getsThumbLY() {
        return sThumbLY;
    }

    public void setsThumbLY(int sThumbLY) {
        this.sThumbLY = sThumbLY;
    }

    public int getsThumbRX() {
        return sThumbRX;
    }

    public void setsThumbRX(int sThumbRX) {
        this.sThumbRX = sThumbRX;
    }

    public int getUserIndex() {
        return userIndex;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    public int getsThumbRY() {
        return sThumbRY;
    }

    public void setsThumbRY(int sThumbRY) {
        this.sThumbRY = sThumbRY;
    }

    @Override
    public String toString() {
        // Fields appear in declaration order, which makes log lines easy to match against the
        // field list.
        return "GamePadBean{" +
                "wButtons=" + wButtons +
                ", bLeftTrigger=" + bLeftTrigger +
                ", bRightTrigger=" + bRightTrigger +
                ", sThumbLX=" + sThumbLX +
                ", sThumbLY=" + sThumbLY +
                ", sThumbRX=" + sThumbRX +
                ", sThumbRY=" + sThumbRY +
                ", userIndex=" + userIndex +
                '}';
    }
}
