/*
 * Handler bound to the Looper of the thread that builds it; it turns the two ping messages into
 * one final callback on GameService's result listener.
 */
package app.stream.sdk;

import android.os.Handler;
import android.os.Message;

public class PingResultHandler extends Handler {

    public final GameService this$0;

    public PingResultHandler(GameService gameService) {
        super();
        this.this$0 = gameService;
    }

    // 26216: 测速成功, 26217: 测速失败
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int n = msg.what;
        if (n == 26216) {
            // Both branches act only while a result listener is set and isStarting is true, and
            // each clears starting first, so at most one success or error reaches the listener per
            // start.
            if (GameService.getResultListener(this.this$0) != null && GameService.isStarting(this.this$0)) {
                GameService.setStarting(this.this$0, false);
                GameService.debugMode = false;
                GameService.getResultListener(this.this$0).succes((String) GameService.getPingResult(this.this$0).get("wlPing"));
                return;
            }
            return;
        }
        if (msg.what != 26217) {
            return;
        }
        if (GameService.getResultListener(this.this$0) != null && GameService.isStarting(this.this$0)) {
            GameService.setStarting(this.this$0, false);
            int errorCode = msg.arg1;
            // Only these two codes set debugMode; any other error code leaves it as it was.
            if (errorCode == 6017 || errorCode == 6018) {
                GameService.debugMode = true;
            }
            String message = msg.obj.toString();
            GameService.getResultListener(this.this$0).error(errorCode, message);
            this.this$0.reportStatus(errorCode, message, "", "", "", "", "", "", "");
        }
    }
}
