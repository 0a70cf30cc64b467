/*
 * Connection parameters with defaults: a 5000 connect timeout, screen adaptation off, a 5000
 * reconnect interval and 10 reconnect attempts. Two setters enforce lower bounds, while the
 * connect-timeout setter stores any value. Writing the public fields directly bypasses the bounds.
 */
package com.obrevo.entities;

public class GameAdapterParamEntity {
    public int connectTimeout = 5000;

    public boolean gameScreenAdaptation = false;

    public int autoReconnectTimeout = 5000;//从断开接连接到发起自动重连最少时间间隔

    public int autoReconnectMaxCount = 10;

    public int getAutoReconnectMaxCount() {
        return autoReconnectMaxCount;
    }

    /**
     * 最大重连次数，最小为1
     */
    public void setAutoReconnectMaxCount(int autoReconnectMaxCount) {
        // Values below 1 become 1: 0 or -3 gives 1, and 7 is kept.
        if (autoReconnectMaxCount >= 1)
            this.autoReconnectMaxCount = autoReconnectMaxCount;
        else
            this.autoReconnectMaxCount = 1;
    }


    public int getAutoReconnectTimeout() {
        return autoReconnectTimeout;
    }

    /**
     * 从断开接连接到发起自动重连最少时间间隔 默认5000
     */
    public void setAutoReconnectTimeout(int autoReconnectTimeout) {
        // Values below 1000 become 1000: 500 gives 1000, and 1500 is kept.
        if (autoReconnectTimeout >= 1000)
            this.autoReconnectTimeout = autoReconnectTimeout;
        else
            this.autoReconnectTimeout = 1000;
    }

    public boolean isGameScreenAdaptation() {
        return gameScreenAdaptation;
    }

    public void setGameScreenAdaptation(boolean gameScreenAdaptation) {
        this.gameScreenAdaptation = gameScreenAdaptation;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    /**
     * Not bounded: 0 or a negative value is stored as given.
     */
    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }
}
