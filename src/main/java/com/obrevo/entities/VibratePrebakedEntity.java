/*
 * Selects a predefined vibration by effect id and strength, with a flag for falling back when that
 * effect is absent. Accessors store values as given, without checking them against any platform
 * constants.
 */
package com.obrevo.entities;

//震动预设模式
public class VibratePrebakedEntity {
    public int effectId;//震动ID，取值范围请参考VibrationEffect类
    public  int effectStrength;//震动强度
    public boolean fallback;//没有预定义的效果时，是否回退到一个非预定义的震动

    public int getEffectId() {
        return effectId;
    }

    public void setEffectId(int effectId) {
        this.effectId = effectId;
    }

    public int getEffectStrength() {
        return effectStrength;
    }

    public void setEffectStrength(int effectStrength) {
        this.effectStrength = effectStrength;
    }

    public boolean isFallback() {
        return fallback;
    }

    public void setFallback(boolean fallback) {
        this.fallback = fallback;
    }
}
