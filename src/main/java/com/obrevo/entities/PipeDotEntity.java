/*
 * Counts pipe traffic with a game over one reporting window: sends, sends carrying a key,
 * successful sends, received replies and replies carrying a key. Callers bump the counters through
 * the add methods or set them directly, read them for reporting, and call resetData to start the
 * next window. equals and hashCode compare all five counters, so two snapshots with identical
 * counts are interchangeable as map keys.
 */
package com.obrevo.entities;

/**
 * @Description pipe单点上报策略（单点上报）
 */
public class PipeDotEntity {

    public int sendDataToGameCount = 0; //发送数据给游戏次数
    public int sendDataToGameWithKeyCount = 0; //发送带key的数据给游戏次数
    public int sendDataToGameSuccessCount = 0; //发送数据给游戏成功次数
    public int onGameDataCount = 0; //收到游戏返回数据次数
    public int onGameDataWithKeyCount = 0; //收到带key的游戏返回数据次数


    /**
     * Zeroes all five counters in place, restoring the state of a freshly built instance; any
     * holder of this object sees the reset.
     */
    public void resetData() {
        this.sendDataToGameCount = 0; //发送数据给游戏次数
        this.sendDataToGameWithKeyCount = 0; //发送带key的数据给游戏次数
        this.sendDataToGameSuccessCount = 0; //发送数据给游戏成功次数
        this.onGameDataCount = 0; //收到游戏返回数据次数
        this.onGameDataWithKeyCount = 0; //收到带key的游戏返回数据次数
    }

    /**
     * Each add method does a plain int increment; past Integer.MAX_VALUE the count wraps to
     * Integer.MIN_VALUE.
     */
    public void addSendDataToGameCount() {
        sendDataToGameCount++;
    }

    public void addSendDataToGameWithKeyCount() {
        sendDataToGameWithKeyCount++;
    }

    public void addOnGameDataCount() {
        onGameDataCount++;
    }

    public void addOnGameDataWithKeyCount() {
        onGameDataWithKeyCount++;
    }

   /*
    *****************************************************************************************
    **************************************************************************************
    ********************************************get or set********************************
    * ****************************************************************************************
    * ****************************************************************************************
    * */

    public int getSendDataToGameCount() {
        return sendDataToGameCount;
    }

    public void setSendDataToGameCount(int sendDataToGameCount) {
        this.sendDataToGameCount = sendDataToGameCount;
    }

    public int getSendDataToGameWithKeyCount() {
        return sendDataToGameWithKeyCount;
    }

    public void setSendDataToGameWithKeyCount(int sendDataToGameWithKeyCount) {
        this.sendDataToGameWithKeyCount = sendDataToGameWithKeyCount;
    }

    public int getOnGameDataCount() {
        return onGameDataCount;
    }

    public void setOnGameDataCount(int onGameDataCount) {
        this.onGameDataCount = onGameDataCount;
    }

    public int getOnGameDataWithKeyCount() {
        return onGameDataWithKeyCount;
    }

    public void setOnGameDataWithKeyCount(int onGameDataWithKeyCount) {
        this.onGameDataWithKeyCount = onGameDataWithKeyCount;
    }

    public int getSendDataToGameSuccessCount() {
        return sendDataToGameSuccessCount;
    }

    public void setSendDataToGameSuccessCount(int sendDataToGameSuccessCount) {
        this.sendDataToGameSuccessCount = sendDataToGameSuccessCount;
    }

    /**
     * Uses getClass rather than instanceof, so a subclass instance never equals a PipeDotEntity
     * even with matching counts. All five counters must match for the result to be true.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (PipeDotEntity.class != obj.getClass()) return false;
        final PipeDotEntity other = (PipeDotEntity) obj;
        if (this.sendDataToGameCount != other.sendDataToGameCount
                || this.sendDataToGameWithKeyCount != other.sendDataToGameWithKeyCount
                || this.sendDataToGameSuccessCount != other.sendDataToGameSuccessCount
                || this.onGameDataCount != other.onGameDataCount
                || this.onGameDataWithKeyCount != other.onGameDataWithKeyCount
        ) {
            return false;
        }
        return true;
    }

    /**
     * Folds the five counters in field order with multiplier 31, using the same fields that equals
     * compares. Counts 1,0,0,0,0 step through 1, 31, 961 and 29791 to 923521, and int overflow
     * wraps silently. The hash changes with every increment, so an instance mutated while it is a
     * key in a HashSet or HashMap can no longer be found there.
     */
    @Override
    public int hashCode() {
        int result = sendDataToGameCount;
        result = 31 * result + sendDataToGameWithKeyCount;
        result = 31 * result + sendDataToGameSuccessCount;
        result = 31 * result + onGameDataCount;
        result = 31 * result + onGameDataWithKeyCount;
        return result;
    }
}
