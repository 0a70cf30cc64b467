/*
 * Serializable record of a network location lookup, holding type, other, region, city and tag as
 * in the class's documented sample, plus a selectType. Accessors pass values straight through,
 * null included, and toString renders every field.
 */
package com.obrevo.entities;

import java.io.Serializable;

public class ISPEntity implements Serializable {

    /**
     * type : local
     * other : ::
     * region : CN
     * city : Guangdong
     * tag : null
     */

    public String type;
    public String other;
    public String region;
    public String city;
    public String tag;

    /**
     * selectType is absent from the documented sample shape and has its own accessor pair.
     */
    public String selectType;

    public String getSelectType() {
        return selectType;
    }

    public void setSelectType(String selectType) {
        this.selectType = selectType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        // Wraps each value in single quotes. A null field prints as 'null', so an unset field and
        // the literal text null look identical in the output.
        return "ISPEntity{" +
                "type='" + type + '\'' +
                ", other='" + other + '\'' +
                ", region='" + region + '\'' +
                ", city='" + city + '\'' +
                ", tag='" + tag + '\'' +
                ", selectType='" + selectType + '\'' +
                '}';
    }
}
