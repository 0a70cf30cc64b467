/*
 * Serializable holder for one chunk of bytes together with its lenght, index, addTime and key. The
 * fields are public, so the getters and setters are not the only way to reach them.
 */
package com.obrevo.game.entity;

import java.io.Serializable;

public class GameData implements Serializable {
    public int lenght;
    public byte[] data;
    public int index;
    public long addTime;
    public String key;
    public final static String DEFAULT_KEY = "_obrevo_Android_";
    /**
     * Never returns null: an unset key reads as an empty string, although the key field itself can
     * still hold null.
     */
    public String getKey() {
        if(key==null) {
            return "";
        }else{
            return key;
        }
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getAddTime() {
        return addTime;
    }


    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public int getLenght() {
        return lenght;
    }

    public void setLenght(int lenght) {
        this.lenght = lenght;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
