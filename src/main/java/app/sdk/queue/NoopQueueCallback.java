/*
 * Accepts request results and ignores both outcomes; QueueManager.setToken installs it as the
 * listener for token polling.
 */
package app.sdk.queue;

import com.obrevo.game.callback.ResutCallBackListener;

public class NoopQueueCallback implements ResutCallBackListener {
    public final QueueManager manager;

    public NoopQueueCallback(QueueManager manager) {
        this.manager = manager;
    }

    @Override
    public void succes(String body) {

    }

    @Override
    public void error(int code, String msg) {

    }
}
