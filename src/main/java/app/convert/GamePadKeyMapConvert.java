/*
 * Logs the incoming app key and game id, then passes the registered GamePadEventListener a fixed
 * JSON string. Its gamePadToKeyBoard object maps four gamepad key codes to four different keyboard
 * key codes. Without a listener it only logs an error.
 */
package app.convert;

import android.util.Log;

import com.obrevo.game.log.LogUtils;
import com.obrevo.gamepadutils.game_control_convert.GameControl;
import com.eldanex.storage.TAGUtils;

import app.platform.ServiceRegistry;

public class GamePadKeyMapConvert implements GameControl.ConvertInfoProtocol {
    public String TAG = TAGUtils.buildLogTAG("");


    @Override
    public void notifyConvertInfo(String appKey, String gameId) {
        LogUtils.d(TAG,"url:" + appKey + "\nkey:" + gameId );

        GameControl.GamePadEventListener gamePadEventListener = ServiceRegistry.getService(GameControl.GamePadEventListener.class);
        if (gamePadEventListener != null) {
            String s ="{\"gamePadToKeyBoard\":{96:38,97:39,99:37,100:62}}";
            gamePadEventListener.onMessage(s);
        } else {
            Log.e(TAG, "getConvertInfo:ConvertProtocol is null");
        }
    }
}
