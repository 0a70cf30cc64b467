/*
 * Pushes a gamepad-to-keyboard mapping to the listener from ObjectRegistry when conversion info is
 * requested. All four gamepad codes map to the same keyboard code, 62, so any of those buttons
 * produces that one key. If no listener is registered, it logs an error instead.
 */
package app.control.convert;

import android.util.Log;

import sdk.logging.AppLog;
import app.device2.WlcgLog;
import app.stream.sdk.ObjectRegistry;
import com.obrevo.gamepadutils.game_control_convert.GameControl;

public class DeadCellsConvert implements GameControl.ConvertInfoProtocol {

    public String TAG = WlcgLog.bracketTag("死亡细胞Convert");

    @Override
    public void notifyConvertInfo(String pkgName, String gameName) {
        AppLog.debug(TAG,"url:"+pkgName + "\nkey:" + gameName);

        GameControl.GamePadEventListener consumer = ObjectRegistry.get(GameControl.GamePadEventListener.class);
        // With a null listener, nothing is sent for this request.
        if (consumer!=null){
            /*
              {"gamePadToKeyBoard": {
                                    "96": 62,
                                    "97": 62,
                                    "99": 62,
                                    "100": 62
                             }
                      }
             */
            consumer.onMessage("{\"gamePadToKeyBoard\":{96:62,97:62,99:62,100:62}}");
        }else{
            Log.e(TAG, "getConvertInfo:ConvertProtocol is null");
        }
    }
}
