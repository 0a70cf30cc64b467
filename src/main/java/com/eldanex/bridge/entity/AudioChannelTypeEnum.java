package com.eldanex.bridge.entity;

/**
 * Where the game's audio input comes from; value is the channel type sent with "audio_input_open".
 */
public enum AudioChannelTypeEnum {
    UE(1),
    ARM_VIRTUAL_MIC(2);

    public final int value;

    AudioChannelTypeEnum(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return name() + "(" + value + ")";
    }
}
