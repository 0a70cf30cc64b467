/*
 * Wraps the caller's listener for one queued per-game node task. Each outcome is forwarded only
 * when a listener was given, and the queue then advances through the singleton PlatformSdk.
 */
package app.platform;

import com.obrevo.DistributePingRunnable;
import com.obrevo.game.callback.ResutCallBackListener;

/**
 * End of one queued per-game node task: hands the result on and starts the next queued task.
 */
public class DistributeNodeCallback implements ResutCallBackListener {

    public final DistributePingRunnable runnable;
    public final ResutCallBackListener listener;

    public DistributeNodeCallback(DistributePingRunnable runnable, ResutCallBackListener listener) {
        this.runnable = runnable;
        this.listener = listener;
    }

    @Override
    public void succes(String data) {
        if (listener != null) {
            listener.succes(data);
        }
        // Runs after the listener returns, so a listener that throws keeps the next queued task
        // from starting.
        PlatformSdk.runNextPingTaskStatic(PlatformSdk.getInstance());
    }

    @Override
    public void error(int code, String message) {
        if (listener != null) {
            listener.error(code, message);
        }
        PlatformSdk.runNextPingTaskStatic(PlatformSdk.getInstance());
    }
}
