/*
 * Serializable record of one touch pointer: its id, two float coordinates and an action code. The
 * fields are public and also exposed through getters and setters, and toString prints all four for
 * logging.
 */
package com.obrevo.game.entity;

import java.io.Serializable;

public class TouchEntity implements Serializable {
    public int pointerId;
    public float xValue;
    /**
     * The accessors getyXvalue and setyXvalue follow this field name, so renaming it means
     * renaming both.
     */
    public float yXvalue;
    public int action;

    public int getPointerId() {
        return pointerId;
    }

    public void setPointerId(int pointerId) {
        this.pointerId = pointerId;
    }

    public float getxValue() {
        return xValue;
    }

    public void setxValue(float xValue) {
        this.xValue = xValue;
    }

    public float getyXvalue() {
        return yXvalue;
    }

    public void setyXvalue(float yXvalue) {
        this.yXvalue = yXvalue;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    @Override
    public String toString() {
        return "TouchEntity{" +
                "pointerId=" + pointerId +
                ", xValue=" + xValue +
                ", yXvalue=" + yXvalue +
                ", action=" + action +
                '}';
    }
}
