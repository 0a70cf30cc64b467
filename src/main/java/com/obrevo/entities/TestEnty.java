/*
 * Groups two string fields with a list of ServerLineEntity lines. getLines returns the stored list
 * itself, so changes made through it show in this object.
 */
package com.obrevo.entities;

import java.util.List;

public class TestEnty {
    public String sk;
    public String ks;

    public List<ServerLineEntity> lines;

    public String getSk() {
        return sk;
    }

    public void setSk(String sk) {
        this.sk = sk;
    }

    public String getKs() {
        return ks;
    }

    public void setKs(String ks) {
        this.ks = ks;
    }

    public List<ServerLineEntity> getLines() {
        return lines;
    }

    public void setLines(List<ServerLineEntity> lines) {
        this.lines = lines;
    }
}
