/*
 * Bridges a ping result onto GameService's handler. An error becomes message 26217 with the code
 * in arg1 and the text in obj. A success stores the result under wlPing and sends 26216, the two
 * codes PingResultHandler handles.
 */
package app.stream.sdk;

import android.os.Message;
import android.util.Log;

import com.obrevo.game.callback.ResutCallBackListener;

public class PingCallback implements ResutCallBackListener {

    public final GameService gameService;

    public PingCallback(GameService gameService2) {
        this.gameService = gameService2;
    }

    @Override
    public void error(int error, String message) {
        Log.e("\u6d4b\u901f\u5217\u8868----\u300b\u300b\u300b", "start ping error ....." + error);
        Message msg = GameService.getHandler(this.gameService).obtainMessage();
        msg.what = 26217;
        msg.arg1 = error;
        msg.obj = message;
        GameService.getHandler(this.gameService).sendMessage(msg);
    }

    @Override
    public void succes(String result) {
        Log.e("\u6d4b\u901f\u5217\u8868----\u300b\u300b\u300b", "start ping success .....");
        // Stored before the message is sent, so wlPing is already in the map when the handler
        // reads it.
        GameService.getPingResult(this.gameService).put("wlPing", result);
        Message msg = GameService.getHandler(this.gameService).obtainMessage();
        msg.what = 26216;
        GameService.getHandler(this.gameService).sendMessage(msg);
    }

}
