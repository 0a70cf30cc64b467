package com.obrevo.entities;

/**
 * @Description 停止测速回调类
 */
public class NodeFailureEntity {
    /**
     * There are no accessors, so fields are read directly. code defaults to 0 and msg to null.
     */
    public int code; // 状态码
    public String msg;
}
