/*
 * Relays error and success callbacks to a second listener type with matching methods, doing
 * nothing when that listener is null.
 */
package app.listener.bridge;

import com.obrevo.game.callback.ResutCallBackListener;

public class ResultCallbackForwarder implements ResutCallBackListener {

    /**
     * Public and not final, so it can be replaced or cleared after construction; null turns both
     * callbacks into no-ops.
     */
    public com.eldanex.bridge.listener.ResutCallBackListener mListener;

    public ResultCallbackForwarder(com.eldanex.bridge.listener.ResutCallBackListener listener) {
        this.mListener = listener;
    }
    @Override
    public void error(int code, String message) {
        if (mListener !=null){
            mListener.error(code,message);
        }
    }

    @Override
    public void succes(String msg) {
        if (mListener !=null){
            mListener.succes(msg);
        }
    }
}
