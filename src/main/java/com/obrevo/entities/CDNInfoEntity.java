/*
 * Holder of four string fields (version, timestamp, host url, type) with getters and setters. The
 * no-argument constructor leaves all four null.
 */
package com.obrevo.entities;

public class CDNInfoEntity {

    public String version;
    public String timestamp;
    public String hostUrl;
    public String type;

    public CDNInfoEntity(){

    }

    /**
     * All four parameters are Strings, so swapped arguments still compile. The order is version,
     * timestamp, hostUrl, type.
     */
    public CDNInfoEntity(String version,String timestamp,String hostUrl,String type){
        this.version = version;
        this.timestamp = timestamp;
        this.hostUrl = hostUrl;
        this.type = type;
    }

    public String getHostUrl() {
        return hostUrl;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    public void setHostUrl(String hostUrl) {
        this.hostUrl = hostUrl;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
