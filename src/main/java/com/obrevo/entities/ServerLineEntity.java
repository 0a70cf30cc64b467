/*
 * Describes one server line by its node, address, port, provider and labels, plus an int flag for
 * whether a line test got through. It is Serializable and has only accessors. With no equals
 * override, two instances with the same ids are still unequal, unlike ServerLineResult, which
 * compares by node id.
 */
package com.obrevo.entities;

import java.io.Serializable;

/***
 * 服务器线路
 */
public class ServerLineEntity implements Serializable {
    /***
     * 线路id
     */
    public String lineId;

    /***
     * 节点id
     */
    public String nodeId;

    /***
     * 是否打通标志
     */
    public int pingResult;
    /**
     * This is an int, so unset reads as 0. lineAddr, declared further down, holds the matching
     * host.
     */
    public int linePort;

    /***
     * 类型编号
     */
    public String type;

    /***
     * 中文名称
     */
    public String nodeName;
    /***
     * 英文别名
     */
    public String nodeAlias;

    /***
     * 线路ip
     */
    public String lineAddr;

    /***
     * 线路商
     */
    public String provide;

    /***
     * tag标签
     */
    public String tag;

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    /**
     * Returns the raw int. An unset flag reads as 0 and cannot be told apart from an explicit 0.
     */
    public int getPingResult() {
        return pingResult;
    }

    public void setPingResult(int pingResult) {
        this.pingResult = pingResult;
    }

    public int getLinePort() {
        return linePort;
    }

    public void setLinePort(int linePort) {
        this.linePort = linePort;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getNodeAlias() {
        return nodeAlias;
    }

    public void setNodeAlias(String nodeAlias) {
        this.nodeAlias = nodeAlias;
    }

    /**
     * Returns lineAddr as stored, possibly null. These getters apply no empty-string default,
     * unlike SuperResolutionInfo.
     */
    public String getLineAddr() {
        return lineAddr;
    }

    public void setLineAddr(String lineAddr) {
        this.lineAddr = lineAddr;
    }

    public String getProvide() {
        return provide;
    }

    public void setProvide(String provide) {
        this.provide = provide;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
