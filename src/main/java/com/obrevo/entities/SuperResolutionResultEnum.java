/*
 * Maps the two report outcomes to ints: supported is 1 and unsupported is 0.
 */
package com.obrevo.entities;

//超分上报的结果
public enum SuperResolutionResultEnum {
    SUPPORT(1),
    UN_SUPPORT(0);

    public int value;

    SuperResolutionResultEnum(int value){
        this.value = value;
    }
}
