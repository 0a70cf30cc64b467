/*
 * Holds summary statistics of packet loss and round-trip time, giving the maximum, average and
 * standard deviation for each, named after the sample keys.
 */
package com.obrevo.entities;

public class NetworkStateEntity {
    /**
     * plr_max : 0.92
     * rtt_avg : 0.0
     * plr_avg : 0.02875
     * rtt_max : 30
     * plr_std_dev : 0.08114514539366208
     * rtt_std_dev : 0.0
     */

    public double plr_max;
    public double rtt_avg;
    public double plr_avg;
    /**
     * rtt_max is a long while every other statistic is a double, matching the whole-number 30 in
     * the sample; a fractional maximum would need rounding before it is set.
     */
    public long rtt_max;
    public double plr_std_dev;
    public double rtt_std_dev;

    public double getPlr_max() {
        return plr_max;
    }

    public void setPlr_max(double plr_max) {
        this.plr_max = plr_max;
    }

    public double getRtt_avg() {
        return rtt_avg;
    }

    public void setRtt_avg(double rtt_avg) {
        this.rtt_avg = rtt_avg;
    }

    public double getPlr_avg() {
        return plr_avg;
    }

    public void setPlr_avg(double plr_avg) {
        this.plr_avg = plr_avg;
    }

    public long getRtt_max() {
        return rtt_max;
    }

    /**
     * Setters store values unchecked, and averages and standard deviations are not recomputed from
     * each other.
     */
    public void setRtt_max(long rtt_max) {
        this.rtt_max = rtt_max;
    }

    public double getPlr_std_dev() {
        return plr_std_dev;
    }

    public void setPlr_std_dev(double plr_std_dev) {
        this.plr_std_dev = plr_std_dev;
    }

    public double getRtt_std_dev() {
        return rtt_std_dev;
    }

    public void setRtt_std_dev(double rtt_std_dev) {
        this.rtt_std_dev = rtt_std_dev;
    }
}
