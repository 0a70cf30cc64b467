/*
 * Only logs the package and game names with an added note when conversion info is requested, and
 * sends nothing to any listener.
 */
package app.control.convert;

import sdk.logging.AppLog;
import app.device2.WlcgLog;
import com.obrevo.gamepadutils.game_control_convert.GameControl;

public class RightJoystickToMousePosition implements GameControl.ConvertInfoProtocol {

    public String TAG = WlcgLog.bracketTag("右摇杆转鼠标位置");

    @Override
    public void notifyConvertInfo(String pkgName, String gameName) {
        AppLog.debug(TAG,"url:"+pkgName + "\nkey:" + gameName + " 待添加json文件");
    }

}
