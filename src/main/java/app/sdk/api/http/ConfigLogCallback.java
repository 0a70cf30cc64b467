/*
 * Handles a config response much like ConfigCallback, but logs server 500 messages under the
 * owner's tag. On a JSON parse failure it forwards the exception's own message rather than a fixed
 * string. Success passes the data text to succes; every other outcome becomes error(code,
 * message).
 */
package app.sdk.api.http;

import com.obrevo.game.callback.ResutCallBackListener;
import com.obrevo.mobile.view.MyLog;
import com.eldanex.http.ResponseSuccessFulCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigLogCallback extends ResponseSuccessFulCallback {
    private final WlcgDemoApiImpl owner;
    private final ResutCallBackListener listener;

    public ConfigLogCallback(WlcgDemoApiImpl owner, ResutCallBackListener listener) {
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
                // A nested object or array under data is delivered as its JSON text; an absent
                // data field throws.
                listener.succes(mJSONObject.getString("data").toString());
            } else if (code == 500) {
                // msg is read with getString here and again on the next line. If it is absent, the
                // first read throws before any listener call and the catch reports 500.
                MyLog.e(WlcgDemoApiImpl.getTag(owner), "getConfig error " + mJSONObject.getString("msg"));
                listener.error(500,mJSONObject.getString("msg"));
            } else {
                // Codes other than 200 and 500 use optString, which gives an empty message when
                // msg is missing.
                listener.error(code,mJSONObject.optString("msg"));
            }
        } catch (JSONException e) {
            // Malformed JSON or a missing field is reported through the error method.
            e.printStackTrace();
            // The error text here is the parser's own description of what failed, so it varies
            // with the input.
            listener.error(500, e.getMessage());
        }
    }

    @Override
    public void onFail(int errorNo, String strMsg) {
        MyLog.e(WlcgDemoApiImpl.getTag(owner), "getConfig error");

        // Transport failures drop strMsg and report the fixed getConfig text with the given
        // number.
        listener.error(errorNo, "getConfig error");

    }
}
