/*
 * Serializable pair of a line IP string and a line type such as the documented cstnet. Accessors
 * pass values straight through, null included.
 */
package com.obrevo.entities;

import java.io.Serializable;

public class LineEntity implements Serializable {

    /**
     * type : cstnet
     */

    public String lineIp;
    public String type;

    public String getLineIp() {
        return lineIp;
    }

    public void setLineIp(String lineIp) {
        this.lineIp = lineIp;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
