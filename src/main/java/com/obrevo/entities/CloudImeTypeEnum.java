/*
 * Input-method modes, each with an int code and a description; `create` turns a code back into a
 * constant.
 */
package com.obrevo.entities;

public enum CloudImeTypeEnum {
    _null(-100, "占位用，防止空指针"),
    CloudIme(0, "启用云端的输入法"),
    LocalIme_Replace(1, "启用本地输入法替换模式"),
    LocalIme_Append(2, "启用本地输入法追加模式");

    public final int value;
    public final String desc;

    CloudImeTypeEnum(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    /**
     * Linear search over the constants. An unknown code returns `CloudIme`, not `_null`:
     * `create(5)` gives `CloudIme`, while `create(-100)` gives `_null`.
     */
    public static CloudImeTypeEnum create(int value) {
        for (CloudImeTypeEnum item : CloudImeTypeEnum.values()) {
            if (value == item.value) {
                return item;
            }
        }
        return CloudImeTypeEnum.CloudIme;
    }
}
