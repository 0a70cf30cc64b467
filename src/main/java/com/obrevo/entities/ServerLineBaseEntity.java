/*
 * Serializable record of one line: node id, line id, downstream host and port, with plain
 * accessors.
 */
package com.obrevo.entities;

import java.io.Serializable;

//远程库存线路基础信息
public class ServerLineBaseEntity implements Serializable {

    public String node_id;   //线路节点id
    public String line_id;   //线路ID，用于标记识别测速
    public String line_addr; //下行域名地址, ip或者域名
    /**
     * This is an int, so an unset port reads as 0, which is not a usable destination port. Readers
     * should check it before connecting.
     */
    public int line_port;    //下行域名端口

    public String getNode_id() {
        return node_id;
    }

    public void setNode_id(String node_id) {
        this.node_id = node_id;
    }

    public String getLine_id() {
        return line_id;
    }

    public void setLine_id(String line_id) {
        this.line_id = line_id;
    }

    public String getLine_addr() {
        return line_addr;
    }

    public void setLine_addr(String line_addr) {
        this.line_addr = line_addr;
    }

    public int getLine_port() {
        return line_port;
    }

    public void setLine_port(int line_port) {
        this.line_port = line_port;
    }
}
