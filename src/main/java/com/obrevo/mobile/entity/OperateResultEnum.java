/*
 * Maps success and failure to their lower-case result strings.
 */
package com.obrevo.mobile.entity;

public enum OperateResultEnum {
    SUCCESS("success"),
    FAIL("fail");

    public String result;

    OperateResultEnum(String result) {
        this.result = result;
    }
}
