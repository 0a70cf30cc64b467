package com.obrevo.entities;

/**
 * One stick of a convert config, e.g. {"type":1,"up":51,"down":47,"left":29,"right":32}: the
 * convert type (GameControl.JoyTypeEnum value) and the Android key codes sent for each direction.
 */
public class JoyEntity {
    public int type;
    public int up;
    public int down;
    public int left;
    public int right;

    @Override
    public String toString() {
        return "JoyEntity{" +
                "type=" + type +
                ", up=" + up +
                ", down=" + down +
                ", left=" + left +
                ", right=" + right +
                '}';
    }
}
