/*
 * Holds four long counters (jank, bigJank, currentflow, totalflow) with plain accessors and a
 * reset.
 */
package com.obrevo.mobile.entity;

public class WeakNetworkObserve {
    public long jank;
    public long bigJank;
    public long currentflow;
    public long totalflow;


    public long getBigJank() {
        return bigJank;
    }

    public long getCurrentflow() {
        return currentflow;
    }

    public long getJank() {
        return jank;
    }

    public long getTotalflow() {
        return totalflow;
    }

    //参数置零
    public  void resetData(){
        // Zeroes all four counters together, so a new observation period starts from nothing;
        // values set directly on the fields are cleared the same way.
        jank = 0;
        bigJank = 0;
        currentflow = 0;
        totalflow = 0;
    }

    public void setBigJank(long bigJank) {
        this.bigJank = bigJank;
    }

    public void setCurrentflow(long currentflow) {
        this.currentflow = currentflow;
    }

    public void setJank(long jank) {
        this.jank = jank;
    }

    public void setTotalflow(long totalflow) {
        this.totalflow = totalflow;
    }
}
