/*
 * Names the two decoder kinds, hardware with code 1 and software with code 2, each with a Chinese
 * label.
 */
package com.obrevo.mobile.entity;

public enum DecoderTypeEnum {
    HARDWARE("硬解",1),
    SOFTWARE("软解",2);

    public String name;
    public int type;

    DecoderTypeEnum(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name==null?"":name;
    }

    public int getType() {
        return type;
    }

    /**
     * Enum constants are single shared objects, so these setters change the value for every user
     * of that constant.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "DecoderTypeEnum{" +
                "name='" + name + '\'' +
                ", type=" + type +
                '}';
    }
}
