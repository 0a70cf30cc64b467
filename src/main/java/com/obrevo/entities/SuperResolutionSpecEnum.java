/*
 * Lists super-resolution schemes by a numeric string code and a resolution and frame-rate label.
 * create finds a scheme by exact code and returns NULL otherwise.
 */
package com.obrevo.entities;

import android.text.TextUtils;

public enum SuperResolutionSpecEnum {
    NULL("-100","null"),
    _720P_30Fps("1","720P_30FPS"),
    _720P_60Fps("2","720P_60FPS"),
    _1080P_30Fps("3","1080P_30FPS"),
    _1080P_60Fps("4","1080P_60FPS"),
    _1080P_45Fps("10","1080P_45FPS"),//其他的新增的分辨率方案
    ;

    public String value;
    public String desc;
    SuperResolutionSpecEnum(String value,String desc){
        this.value = value;
        this.desc = desc;
    }

    /**
     * Matching is exact, so "04" or " 4" gives NULL rather than _1080P_60Fps. No codes 5 to 9
     * exist.
     */
    public static final SuperResolutionSpecEnum create(String value){
        SuperResolutionSpecEnum[] values = SuperResolutionSpecEnum.values();
        for (SuperResolutionSpecEnum value1 : values) {
            if (TextUtils.equals(value1.value,value)){
                return value1;
            }
        }
        return NULL;
    }
}
