/*
 * Holds normalized network scores for round-trip time, packet loss and nqi, where a higher value
 * means a better network.
 */
package com.obrevo.entities;

public class NetworkNormalizeInfoEntity {
    /**
     * 归一化后rtt
     * 0 表示网络极差，1表示网络极佳;
     */
    public double rtt;

    /**
     * 归一化后plr
     * 0~1
     * 0 表示网络极差，1表示网络极佳;
     */
    public double plr;

    /**
     * nqi
     * 0~20
     * 0 表示网络极差，20表示网络极佳;
     */
    public double nqi;


    public double getRtt() {
        return rtt;
    }

    /**
     * Setters store any double as given; the documented 0 to 1 and 0 to 20 ranges are not clamped
     * here.
     */
    public void setRtt(double rtt) {
        this.rtt = rtt;
    }

    public double getPlr() {
        return plr;
    }

    public void setPlr(double plr) {
        this.plr = plr;
    }

    public double getNqi() {
        return nqi;
    }

    public void setNqi(double nqi) {
        this.nqi = nqi;
    }
}
