/*
 * Converts the game-list response into ResutCallBackListener calls. Code 200 delivers the data
 * field as text and other codes deliver the server msg. Parse failures report -1, and transport
 * failures forward the error number with a fixed text. No path logs anything.
 */
package app.sdk.api.http;

import com.obrevo.game.callback.ResutCallBackListener;
import com.eldanex.http.ResponseSuccessFulCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向 PaaS Server 请求远程游戏列表配置
 */
public class GameListCallback extends ResponseSuccessFulCallback {
    private final WlcgDemoApiImpl owner;
    private final ResutCallBackListener listener;

    public GameListCallback(WlcgDemoApiImpl owner, ResutCallBackListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onCallbackSuccess(Call call, String result) {
        try {
            JSONObject mJSONObject = new JSONObject(result);
            int code = mJSONObject.getInt("code");
            // Code 200 reports success; any other code reports an error.
            if (code == 200) {
                // A missing data field throws here and is reported through the catch as -1.
                listener.succes(mJSONObject.getString("data").toString());
            } else if (code == 500) {
                // If a 500 body lacks msg, getString throws and the catch reports -1 rather than
                // 500.
                listener.error(500,mJSONObject.getString("msg"));
            } else {
                // optString gives an empty message for a missing msg, for example error(403, "").
                listener.error(code,mJSONObject.optString("msg"));
            }

        } catch (JSONException e) {
            // Malformed JSON or a missing field is reported through the error callback.
            e.printStackTrace();
            // Local parse failures use -1 here, unlike the 500 used by the config callbacks.
            listener.error(-1, "getGameList error");
        }
    }

    @Override
    public void onFail(int errorNo, String strMsg) {

        // strMsg is not passed on; only the error number survives.
        listener.error(errorNo, "getGameList error");

    }
}
