package com.eldanex.bridge.entity;

/**
 * A network state and its description, handed to the host as JSON.
 */
public class NetworkDescEntity {

    public int value;
    public String desc;

    public NetworkDescEntity(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }
}
