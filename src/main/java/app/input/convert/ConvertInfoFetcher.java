/*
 * Answers a request for conversion info by logging the url and key and then passing an empty
 * message to whichever GamePadEventListener is registered in ServiceRegistry. The url and key are
 * not used beyond the log.
 */
package app.input.convert;

import android.util.Log;

import app.platform.ServiceRegistry;

import com.obrevo.game.log.LogUtils;
import com.obrevo.gamepadutils.game_control_convert.GameControl;
import com.eldanex.storage.TAGUtils;

public class ConvertInfoFetcher implements GameControl.ConvertInfoProtocol {


   public String TAG = TAGUtils.buildLogTAG("GetConvertIn");

    @Override
    public void notifyConvertInfo(final String url, final String key) {
        LogUtils.d(TAG, "url:" + url + "\nkey:" + key);
        
        LogUtils.d(TAG," 暂未实现网络请求获取游戏配置文件");

        GameControl.GamePadEventListener service = ServiceRegistry.getService(GameControl.GamePadEventListener.class);
        if(service != null){
            // If the listener is KeyMappingConvert, the empty message skips parsing after reset,
            // so no key or stick mapping stays active.
            service.onMessage("");
        }else {
            Log.e(TAG,"getConvertInfo:ConvertProtocol is null");
        }
    }
}
