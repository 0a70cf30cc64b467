/*
 * Logs the app key and game id, then sends the registered GamePadEventListener a fixed JSON object
 * under leftJoy. That object gives one keyboard key code for each stick direction plus a type
 * value. With no listener it only logs an error.
 */
package app.convert;

import android.util.Log;

import com.obrevo.game.log.LogUtils;
import com.obrevo.gamepadutils.game_control_convert.GameControl;
import com.eldanex.storage.TAGUtils;

import app.platform.ServiceRegistry;

public class LeftStickArrowConvert implements GameControl.ConvertInfoProtocol {

    public String TAG = TAGUtils.buildLogTAG("左摇杆转方向键");

    @Override
    public void notifyConvertInfo(String appKey, String gameId) {
        LogUtils.d(TAG,"url:" + appKey + "\nkey:" + gameId);

        GameControl.GamePadEventListener gamePadEventListener = ServiceRegistry.getService(GameControl.GamePadEventListener.class);
        if (gamePadEventListener != null) {
            String s = "{\"leftJoy\":{\"down\":47,\"left\":29,\"right\":32,\"type\":1,\"up\":51}}";
            gamePadEventListener.onMessage(s);
        } else {
            Log.e(TAG, "getConvertInfo:ConvertProtocol is null");
        }

    }
}
