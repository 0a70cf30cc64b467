/*
 * Receives GameControl's convert info and only logs it: the appKey and gameId go into one debug
 * line under this tag.
 */
package app.convert;

import com.obrevo.game.log.LogUtils;
import com.obrevo.gamepadutils.game_control_convert.GameControl;
import com.eldanex.storage.TAGUtils;

public class RightStickMouseCursorConvert  implements  GameControl.ConvertInfoProtocol{
    public String TAG = TAGUtils.buildLogTAG("");


    @Override
    public void notifyConvertInfo(String appKey, String gameId) {
        LogUtils.d(TAG,"url:" + appKey + "\nkey:" + gameId +"");
    }
}
