/*
 * Turns the response to the bitrate config request into PlatformSdk's static tables. Both paths
 * end by passing PlatformSdk.getBitrateMap as JSON to the listener, so the caller gets an answer
 * even when nothing changed. If the code isn't 200, codeRate is null, or parsing throws before the
 * arrays are assigned, the earlier arrays stay in place.
 */
package app.platform;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrevo.game.callback.ResutCallBackListener;
import com.obrevo.model.OnLoadResultListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * getBitrateConfig: takes the tenant's bitrate table ({"kbps":"label"} and its default) into
 * PlatformSdk's static arrays. The listener always gets the current bitrate map, also on failure.
 */
public class BitrateConfigCallback implements OnLoadResultListener {

    public final PlatformSdk sdk;
    public final ResutCallBackListener listener;

    public BitrateConfigCallback(PlatformSdk sdk, ResutCallBackListener listener) {
        this.sdk = sdk;
        this.listener = listener;
    }

    @Override
    public void onFailure(int code, String message) {
        listener.succes(JSON.toJSONString(PlatformSdk.getBitrateMap(sdk)));
    }

    @Override
    public <T> void onSuccess(String result, List<T> list) {
        try {
            JSONObject parseObject = JSON.parseObject(result);
            // Only code 200 updates the tables. Any other code falls through to the same listener
            // call that onFailure makes.
            if (parseObject.getIntValue("code") == 200) {
                JSONObject data = parseObject.getJSONObject("data");
                Map codeRate = JSON.parseObject(data.getString("codeRate"), Map.class);
                String codeRateDefault = data.getString("codeRateDefault");
                if (codeRate != null) {
                    List<Object> labels = new ArrayList<>();
                    List<Integer> values = new ArrayList<>();
                    // Each key is a kbps value as a string and each value is its label. Both lists
                    // are filled in the same pass, so for {"2000":"HD"} bitRates[i]=2000 and
                    // resolutionNames[i]="HD" share an index. A non-numeric key throws before any
                    // field is assigned.
                    for (Object item : codeRate.entrySet()) {
                        Map.Entry entry = (Map.Entry) item;
                        labels.add(entry.getValue());
                        values.add(Integer.parseInt((String) entry.getKey()));
                    }
                    PlatformSdk.bitRates = values.toArray(new Integer[0]);
                    PlatformSdk.resolutionNames = labels.toArray(new String[0]);
                    // codeRateDefault is a key, so the default is looked up as that key's label. A
                    // key that is missing from codeRate yields null.
                    PlatformSdk.defaultResolution = (String) codeRate.get(codeRateDefault);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after a success, after a non-200 code, or after a caught exception.
        listener.succes(JSON.toJSONString(PlatformSdk.getBitrateMap(sdk)));
    }
}
