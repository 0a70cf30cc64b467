/*
 * Maps a scheme string to one of three game type constants and falls back to the unknown constant
 * when nothing matches.
 */
package com.obrevo.entities;

import android.text.TextUtils;

public enum GameSchemeEnum {

    UNKNOW_GAME_SCHEME("unknow_game", "未知的游戏类型"),
    ARM_GAME("arm_ks", "arm游戏"),
    X86_GAME("x86", "x86游戏");

    public String schemeType;
    public String desc;

    GameSchemeEnum(String schemeType, String desc) {
        this.schemeType = schemeType;
        this.desc = desc;
    }

    /**
     * Scans values() in declaration order with null-safe, case-sensitive TextUtils.equals. "x86"
     * returns X86_GAME, while null, "X86" or any unlisted string returns UNKNOW_GAME_SCHEME.
     */
    public static GameSchemeEnum create(String schemeType) {
        for (GameSchemeEnum gameSchemeEnum : GameSchemeEnum.values()) {
            if (TextUtils.equals(gameSchemeEnum.schemeType, schemeType)) {
                return gameSchemeEnum;
            }
        }
        return UNKNOW_GAME_SCHEME;
    }


    /*******************************************************************************
     *********************************************************************************
     ***********************************get or set************************************
     *********************************************************************************
     */

    public String getSchemeType() {
        // Every constant passes non-null strings, but the fields are public and mutable, so the
        // getters still map null to an empty string.
        return schemeType == null ? "" : schemeType;
    }


    public String getDesc() {
        return desc == null ? "" : desc;
    }
}
