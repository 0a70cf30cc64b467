/*
 * Pushes a fixed gamepad-to-keyboard mapping to the listener held in ObjectRegistry whenever
 * conversion info is requested. Four gamepad codes each map to a different keyboard code. If no
 * listener is registered, it only logs an error.
 */
package app.control.convert;

import android.util.Log;

import sdk.logging.AppLog;
import app.device2.WlcgLog;
import app.stream.sdk.ObjectRegistry;
import com.obrevo.gamepadutils.game_control_convert.GameControl;

public class AlloyBulletConvert implements GameControl.ConvertInfoProtocol {

    public String TAG = WlcgLog.bracketTag("合金弹头Convert");

    @Override
    public void notifyConvertInfo(String pkgName, String gameName) {
        AppLog.debug(TAG,"url:"+pkgName + "\nkey:" + gameName);
        // The listener is fetched from ObjectRegistry on every call rather than kept in a field,
        // and a null result takes the error-log branch.
        GameControl.GamePadEventListener consumer = ObjectRegistry.get(GameControl.GamePadEventListener.class);
        if (consumer!=null){
            /*
            {"gamePadToKeyBoard":{
                        "96":38,
                        "97":39,
                        "99":37,
                        "100":62
                        }
                  }
             */
            consumer.onMessage("{\"gamePadToKeyBoard\":{96:38,97:39,99:37,100:62}}");
        }else{
            Log.e(TAG, "getConvertInfo:ConvertProtocol is null");
        }
    }
}
