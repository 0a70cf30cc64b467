/*
 * Logs the outcome of the measurement and forwards it to the listener only when one is set. It
 * then advances the ping queue through runNextPingTaskStatic on the PlatformSdk singleton, not on
 * an instance stored here.
 */
package app.platform;

import android.util.Log;

import com.obrevo.DistributePingRunnable;
import com.obrevo.game.callback.ResutCallBackListener;

/**
 * End of one queued tenant-wide measurement (getNodeList): hands the node list result on and starts
 * the next queued task.
 */
public class PingResultCallback implements ResutCallBackListener {

    public final DistributePingRunnable runnable;
    public final ResutCallBackListener listener;

    public PingResultCallback(DistributePingRunnable runnable, ResutCallBackListener listener) {
        this.runnable = runnable;
        this.listener = listener;
    }

    @Override
    public void succes(String result) {
        Log.e("测速列表----》》》", "start ping success .....");
        if (listener != null) {
            listener.succes(result);
        }
        // Advances the queue only after the listener returns, so a listener that throws keeps the
        // next task from starting.
        PlatformSdk.runNextPingTaskStatic(PlatformSdk.getInstance());
    }

    @Override
    public void error(int code, String message) {
        Log.e("测速列表----》》》", "start ping error ....." + code);
        if (listener != null) {
            listener.error(code, message);
        }
        PlatformSdk.runNextPingTaskStatic(PlatformSdk.getInstance());
    }
}
