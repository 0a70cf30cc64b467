/*
 * Pushes a right-joystick mapping to the listener held in ObjectRegistry when conversion info is
 * requested. It uses the same direction codes and type of 1 as the left-joystick converter, but
 * under the rightJoy key. If no listener is registered, it only logs an error.
 */
package app.control.convert;

import android.util.Log;

import sdk.logging.AppLog;
import app.device2.WlcgLog;
import app.stream.sdk.ObjectRegistry;
import com.obrevo.gamepadutils.game_control_convert.GameControl;

public class RightJoystickToArrowKeys implements GameControl.ConvertInfoProtocol {

    public String TAG = WlcgLog.bracketTag("右摇杆转方向键");

    @Override
    public void notifyConvertInfo(String pkgName, String gameName) {
        AppLog.debug(TAG,"url:"+pkgName + "\nkey:" + gameName);
        GameControl.GamePadEventListener consumer = ObjectRegistry.get(GameControl.GamePadEventListener.class);
        // Only the top-level key differs from the left-joystick message; the direction codes are
        // identical.
        if (consumer!=null){
            /*
                "rightJoy": {
                    "down": 47,
                    "left": 29,
                    "right": 32,
                    "type": 1,
                    "up": 51
                }
             */
            consumer.onMessage("{\"rightJoy\":{\"down\":47,\"left\":29,\"right\":32,\"type\":1,\"up\":51}}");
        }else{
            Log.e(TAG, "getConvertInfo:ConvertProtocol is null");
        }
    }
}
