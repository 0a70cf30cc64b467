/*
 * Holds one line returned by a line query. Equality and hashing use only nodeId, so a HashSet or
 * map key keeps one entry per node even when lineId, type or names differ.
 */
package com.obrevo.entities;

import java.io.Serializable;
import java.util.Objects;

/***
 * 请求服务器线路后返回结果
 */
public class ServerLineResult implements Serializable {
    /***
     * 线路id
     */
    public String lineId;

    /***
     * 节点id(即服务器id)
     */
    public String nodeId;

    /***
     * 服务商
     */
    public String provide;

    /***
     * 是否打通标志
     */
    public int pingResult;

    /***
     * 类型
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

    @Override
    public boolean equals(Object object){//按节点id比较
        if(this == object){
            return true;
        }

        // Requires an exact class match, not instanceof, so an instance of a subclass never equals
        // a ServerLineResult, even with the same nodeId.
        if (object == null || ServerLineResult.class != object.getClass()) {
            return false;
        }
        ServerLineResult serverLineResult = (ServerLineResult)object;
        // nodeId must be set on this object before equals is called, or it throws
        // NullPointerException; a null nodeId on the other object just gives false. Example:
        // nodeId "7" on both with lineIds "a" and "b" gives true.
        return nodeId.equals(serverLineResult.nodeId);
    }

    @Override
    public int hashCode(){
        // Hashing nodeId alone keeps hashCode consistent with equals. A null nodeId hashes without
        // throwing and gives 31, from 31 * 1 + 0.
        return Objects.hash(nodeId);
    }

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

    public String getProvide() {
        return provide;
    }

    public void setProvide(String provide) {
        this.provide = provide;
    }

    public int getPingResult() {
        return pingResult;
    }

    public void setPingResult(int pingResult) {
        this.pingResult = pingResult;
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

    @Override
    public String toString() {
        return "ServerLineResult{" +
        "lineId='" + lineId + '\'' +
        ", nodeId='" + nodeId + '\'' +
        ", provide='" + provide + '\'' +
        ", pingResult=" + pingResult +
        ", type='" + type + '\'' +
        ", nodeName='" + nodeName + '\'' +
        ", nodeAlias='" + nodeAlias + '\'' +
        '}';
    }
}
