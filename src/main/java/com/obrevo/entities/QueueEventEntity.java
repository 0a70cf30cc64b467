/*
 * Holds one queue update: an int status code plus the queue size, seat number and message, with
 * size and seat kept as strings. The accessors only read and write the public fields.
 */
package com.obrevo.entities;

//排队消息类
public class QueueEventEntity {
    /**
     * An unset value reads as 0, which is the preparation stage in the list beside it.
     */
    public int queueStatus;  //用户排队状态 0、准备阶段；1、游戏中可观战；2、游戏排队中；3、游戏启动中
    public String queuingSize;   //当前排队人数
    public String seatNo;//seatNo,当用户于排队状态中时，返回排队人头号，队头为1
    public String message;//用户游戏中：试玩游戏剩余时间游戏结束返回0；用户于排队游戏：队头队员准备中断线返回剩余的恢复等待时间；游戏启动中：当前排队人员加载游戏时返回游戏剩余加载时间

    public int getQueueStatus() {
        return queueStatus;
    }

    public void setQueueStatus(int queueStatus) {
        this.queueStatus = queueStatus;
    }

    public String getQueuingSize() {
        return queuingSize;
    }

    public void setQueuingSize(String queuingSize) {
        this.queuingSize = queuingSize;
    }

    public String getSeatNo() {
        return seatNo;
    }

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
