/*
 * Sends an empty message to the registered listener when conversion info is requested, so no
 * mapping JSON is delivered, and logs an error when ObjectRegistry holds no listener.
 */
package app.control.convert;

import android.util.Log;

import sdk.logging.AppLog;
import app.device2.WlcgLog;
import app.stream.sdk.ObjectRegistry;
import com.obrevo.gamepadutils.game_control_convert.GameControl;

public class EmptyConvert implements GameControl.ConvertInfoProtocol {

    public String TAG = WlcgLog.bracketTag("EmptyConvert");

    @Override
    public void notifyConvertInfo(String pkgName, String gameName) {
        AppLog.debug(TAG,"url:"+pkgName + "\nkey:" + gameName +"此类没有配置文件,不做转换");
        GameControl.GamePadEventListener consumer = ObjectRegistry.get(GameControl.GamePadEventListener.class);
        if (consumer!=null){
            // This sends an empty string instead of skipping the call, so the listener is still
            // notified.
            consumer.onMessage("");
        }else{
            Log.e(TAG, "getConvertInfo:ConvertProtocol is null");
        }
    }
}
