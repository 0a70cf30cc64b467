/*
 * Contract for recording incoming video bytes to disk, switched on or off, as one file or one file
 * per frame.
 */
package com.obrevo.mobile.protocol;

import com.obrevo.mobile.GameActivity;

public interface SaveVideoStreamProtocol {
    public void saveVideoStream(byte[] data,GameActivity activity);

    void close();

    /*是否开启保存视频流*/
    void openOrClose(boolean isOpen);

    /*将视频流保存为帧的方式.*/
    void saveAsFrame(boolean isAsFrame);

}
