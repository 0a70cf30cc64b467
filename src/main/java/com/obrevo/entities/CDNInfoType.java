package com.obrevo.entities;

/**
 * Where a CDN version report (6625) comes from: the tenant config (ping), the old or the new game
 * node list.
 */
public enum CDNInfoType {
    OLD("old"),
    NEW("new"),
    PING("ping");

    private final String type;

    CDNInfoType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
