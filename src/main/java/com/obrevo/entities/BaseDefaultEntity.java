/*
 * Serializable pair of strings held in public fields named `Key` and `Value`, with getters,
 * setters and a `toString` that quotes both.
 */
package com.obrevo.entities;

import java.io.Serializable;

public class BaseDefaultEntity implements Serializable {

    public String Key;
    public String Value;

    public String getKey() {
        return Key;
    }

    public String getValue() {
        return Value;
    }

    public void setKey(String key) {
        Key = key;
    }

    public void setValue(String value) {
        Value = value;
    }

    /**
     * Null fields print as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "BaseDefaultEntity{" +
                "Key='" + Key + '\'' +
                ", Value='" + Value + '\'' +
                '}';
    }
}
