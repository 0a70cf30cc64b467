/*
 * Receives the bitrate-config response for GameService, copies its codeRate map into GameService's
 * static bitrate values, labels and default label, then answers the wrapped listener's succes with
 * the JSON of GameService.getBitrateMap. A failed request or an unusable response still answers
 * succes, just with the bitrate map GameService already holds.
 */
package app.stream.sdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrevo.game.callback.ResutCallBackListener;
import com.obrevo.model.OnLoadResultListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CodeRateLoadListener implements OnLoadResultListener {

    public final GameService this$0;
    public final ResutCallBackListener val$listener;

    public CodeRateLoadListener(GameService gameService, ResutCallBackListener resutCallBackListener) {
        this.this$0 = gameService;
        this.val$listener = resutCallBackListener;
    }

    @Override
    public void onFailure(int code, String message) {
        this.val$listener.succes(JSON.toJSONString(GameService.getBitrateMap(this.this$0)));
    }

    @Override
    public <T> void onSuccess(String result, List<T> list) {
        try {
            JSONObject parseObject = JSON.parseObject(result);
            // Any other code leaves the static bitrate fields as they were; the listener is still
            // called below.
            if (parseObject.getIntValue("code") == 200) {
                JSONObject jSONObject = parseObject.getJSONObject("data");
                Map hashMap = JSON.parseObject(jSONObject.getString("codeRate"), Map.class);
                String codeRateDefaultValue = jSONObject.getString("codeRateDefault");
                if (hashMap != null) {
                    List<Object> labels = new ArrayList<>();
                    List<Integer> values = new ArrayList<>();
                    // Each key becomes an int value and its value becomes the label at the same
                    // index, in the map's iteration order; e.g. codeRate {"1":"A","2":"B"} gives
                    // values [1,2] and labels [A,B].
                    for (Object item : hashMap.entrySet()) {
                        Map.Entry entry = (Map.Entry) item;
                        labels.add(entry.getValue());
                        values.add(Integer.valueOf(Integer.parseInt((String) entry.getKey())));
                    }
                    GameService.bitrateValues = values.toArray(new Integer[0]);
                    GameService.bitrateLabels = labels.toArray(new String[0]);
                    // Looked up by the raw codeRateDefault string, so it is null when that string
                    // is not a key of codeRate.
                    GameService.defaultBitrateLabel = (String) hashMap.get(codeRateDefaultValue);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.val$listener.succes(JSON.toJSONString(GameService.getBitrateMap(this.this$0)));
    }

}
