/*
 * Contract for sending mouse input through a GameActivity, with a cap on interpolated points and a
 * reset of remembered state.
 */
package com.obrevo.mobile.protocol;

import com.obrevo.mobile.GameActivity;

public interface MouseEventProtocol {
    //发送数据
    void sendData(GameActivity activity,int eventType, int actionType,float mouseRelativeXP, float mouseRelativeYP, float touchX, float touchY);

    void setMaxInsertCount(int count);

    void resetData();

}
