/*
 * Relays error and succes with the same code, message or result to the wrapped listener. When that
 * listener is null, both calls are dropped without an exception.
 */
package app.stream.sdk;

import com.obrevo.game.callback.ResutCallBackListener;

public class ForwardingCallback implements ResutCallBackListener {

    public final GameService this$0;
    public final ResutCallBackListener val$listener;

    public ForwardingCallback(GameService gameService, ResutCallBackListener resutCallBackListener) {
        this.this$0 = gameService;
        this.val$listener = resutCallBackListener;
    }

    @Override
    public void error(int code, String message) {
        ResutCallBackListener resutCallBackListener = this.val$listener;
        if (resutCallBackListener != null) {
            resutCallBackListener.error(code, message);
        }
    }

    @Override
    public void succes(String result) {
        ResutCallBackListener resutCallBackListener = this.val$listener;
        if (resutCallBackListener != null) {
            resutCallBackListener.succes(result);
        }
    }
}
