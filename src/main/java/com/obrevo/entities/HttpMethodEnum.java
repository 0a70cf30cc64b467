/*
 * Maps each request type to its HTTP verb string; DEL carries the full verb DELETE.
 */
package com.obrevo.entities;

/**
 * @Description 请求类型
 */
public enum HttpMethodEnum {

    POST("POST"),
    PUT("PUT"),
    GET("GET"),
    DEL("DELETE");


    public final String methodName;

    HttpMethodEnum(String methodName) {
        this.methodName = methodName;
    }
}
