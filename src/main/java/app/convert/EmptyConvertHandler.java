/*
 * Handles the case with no configuration: it logs the app key and game id, then sends the
 * registered GamePadEventListener an empty message, or only logs an error when no listener is
 * registered.
 */
package app.convert;

import android.util.Log;

import com.obrevo.game.log.LogUtils;
import com.obrevo.gamepadutils.game_control_convert.GameControl;
import com.eldanex.storage.TAGUtils;

import app.platform.ServiceRegistry;

public class EmptyConvertHandler implements GameControl.ConvertInfoProtocol {
    public String TAG = TAGUtils.buildLogTAG("EmptyConvert");
    @Override
    public void notifyConvertInfo(String appKey, String gameId) {
        LogUtils.d(TAG,"url:" + appKey + "\nkey:" + gameId +"此类没有配置文件,不做转换");
        GameControl.GamePadEventListener gamePadEventListener = ServiceRegistry.getService(GameControl.GamePadEventListener.class);
        if (gamePadEventListener != null) {
            // An empty string, not a JSON object, is the whole message here.
            gamePadEventListener.onMessage("");
        } else {
            Log.e(TAG, "getConvertInfo:ConvertProtocol is null");
        }
    }
}
