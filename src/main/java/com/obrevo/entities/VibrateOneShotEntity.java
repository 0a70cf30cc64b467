/*
 * Holds one vibration pulse as a duration and an amplitude, with no range checks. An unset
 * amplitude reads as 0, which is outside the range its comment gives.
 */
package com.obrevo.entities;

//震动一次
public class VibrateOneShotEntity {
    public long duration;	//震动时间，单位：毫秒
    public int amplitude;	//振幅，取值范围值是(0,255]。或者使用VibrationEffect.DEFAULT_AMPLITUDE。

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getAmplitude() {
        return amplitude;
    }

    public void setAmplitude(int amplitude) {
        this.amplitude = amplitude;
    }


}
