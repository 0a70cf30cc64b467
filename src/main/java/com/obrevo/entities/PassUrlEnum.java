/*
 * Pairs each pass-through collection environment's display name with its base URL; name and url
 * are public, mutable fields.
 */
package com.obrevo.entities;

/**
 * @Description 透传地址
 */
public enum PassUrlEnum {

    NULL("null", ""),
    DEV("dev测试环境", "http://jpaas.example"),
    OBREVO_DEV("示例云测试环境", "https://jpaas.example"),
    MIHOYO_ONLINE("示例客户生产","https://paas-collect-customer.example"),
    JINSHAN_ONLINE("示例云示例伙伴生产","https://paas-collect.example");

    public String name;
    public String url;

    PassUrlEnum(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
