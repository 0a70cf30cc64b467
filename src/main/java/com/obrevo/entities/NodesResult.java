/*
 * Serializable result holding a list of ServerLineResult entries and a bandwidth figure. The
 * getter hands back the stored list itself, so changes made through it show here, and the list may
 * be null.
 */
package com.obrevo.entities;

import java.io.Serializable;
import java.util.List;

public class NodesResult implements Serializable {
    public List<ServerLineResult> nodeResult;
    public double bandwidth;

    public double getBandwidth() {
        return bandwidth;
    }

    public void setBandwidth(double bandwidth) {
        this.bandwidth = bandwidth;
    }

    public List<ServerLineResult> getNodeResult() {
        return nodeResult;
    }

    public void setNodeResult(List<ServerLineResult> nodeResult) {
        this.nodeResult = nodeResult;
    }
}
