/*
 * Parses the device whitelist response into a DeviceWhiteEntity and stores it in GameService's
 * deviceWhite field, which ZennoRioSdk.getMediaCodecType reads through GameService.getInstance().
 */
package app.stream.sdk;

import com.alibaba.fastjson.JSON;
import com.obrevo.entities.DeviceWhiteEntity;
import com.obrevo.model.OnLoadResultListener;

import java.util.List;

public class DeviceWhiteLoadListener implements OnLoadResultListener {

    public final GameService this$0;

    public DeviceWhiteLoadListener(GameService gameService) {
        this.this$0 = gameService;
    }

    /**
     * Failures are ignored, so deviceWhite keeps whatever it held before.
     */
    @Override
    public void onFailure(int code, String message) {
    }

    @Override
    public <T> void onSuccess(String result, List<T> list) {
        try {
            this.this$0.deviceWhite = JSON.parseObject(result, DeviceWhiteEntity.class);
        }
        catch (Exception e) {
            // A parse error is printed and deviceWhite stays unchanged.
            e.printStackTrace();
        }
    }
}
