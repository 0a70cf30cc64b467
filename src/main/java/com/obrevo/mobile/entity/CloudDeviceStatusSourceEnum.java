/*
 * Marks whether a device status came from an SDK query or from GS.
 */
package com.obrevo.mobile.entity;

public enum CloudDeviceStatusSourceEnum {
    queryStatus,  //SDK查询命令
    fromGS  //GS传递
}
