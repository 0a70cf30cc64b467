/*
 * Logs the config url and key it is given, makes no request, and answers the registered
 * GamePadEventListener with an empty string. For GamePadConvert, that empty string clears every
 * mapping. When no listener is registered, only an error is logged.
 */
package app.convert;

import android.util.Log;

import app.device2.WlcgLog;
import app.stream.sdk.ObjectRegistry;
import com.obrevo.gamepadutils.game_control_convert.GameControl;
import sdk.logging.AppLog;

public class ConvertInfoFetcher implements GameControl.ConvertInfoProtocol {
    public String TAG = WlcgLog.bracketTag("GetConvertIn");

    @Override
    public void notifyConvertInfo(String url, String key) {
        AppLog.debug(TAG, "url:" + url + "\nkey:" + key);
        AppLog.debug(TAG, " 暂未实现网络请求获取游戏配置文件");
        GameControl.GamePadEventListener convertProtocol = ObjectRegistry.get(GameControl.GamePadEventListener.class);
        if (convertProtocol!=null){
            convertProtocol.onMessage("");
        }else {
            Log.e(TAG, "getConvertInfo:ConvertProtocol is null");
        }
    }

}
