package com.obrevo.entities;

import java.util.List;

/**
 * The game-to-node relation: the ids of the nodes a game is deployed on, with the list's version
 * and timestamp.
 */
public class GameNodeContactEntity {
    public String version;
    public String timestamp;
    public List<String> nodeList;

    public String getVersion() {
        return version;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public List<String> getNodeList() {
        return nodeList;
    }
}
