/*
 * Describes a vibration waveform as paired duration and amplitude arrays plus a repeat index. The
 * accessors hand back the arrays themselves and never check that their lengths match. An unset
 * repeat reads as 0, not -1.
 */
package com.obrevo.entities;

//震动波形
public class VibrateWaveEntity {
    public long[] timings;//表示震级的持续时间（以毫秒为单位）;
    public int[] amplitudes;//表示每个条目的振幅，即对应于该条目的时间
    public int repeat;//repeat参数指定要重复的timings数组的索引，或-1表示不重复。


    public long[] getTimings() {
        return timings;
    }

    public void setTimings(long[] timings) {
        this.timings = timings;
    }

    public int[] getAmplitudes() {
        return amplitudes;
    }

    public void setAmplitudes(int[] amplitudes) {
        this.amplitudes = amplitudes;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

}
