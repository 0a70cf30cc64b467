/*
 * Adapts a getConfig JSON response to a ResutCallBackListener. Code 200 passes the data field as
 * text to succes, and other codes pass msg to error. Parse and transport failures become error
 * calls with the fixed getConfig text. A server 500 is not logged here; only onFail logs.
 */
package app.sdk.api.http;

import com.obrevo.game.callback.ResutCallBackListener;
import com.obrevo.mobile.view.MyLog;
import com.eldanex.http.ResponseSuccessFulCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigCallback extends ResponseSuccessFulCallback {
    private final WlcgDemoApiImpl owner;
    private final ResutCallBackListener listener;

    public ConfigCallback(WlcgDemoApiImpl owner, ResutCallBackListener listener) {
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

                // getString turns a nested data object into JSON text for succes; a missing data
                // field throws into the catch.
                listener.succes(mJSONObject.getString("data").toString());
            } else if (code == 500) {
                // A 500 body without msg makes getString throw, and the catch then reports 500
                // with the fixed text.
                listener.error(500,mJSONObject.getString("msg"));

            } else {
                // optString turns a missing msg into an empty string; for example, code 401 alone
                // yields error(401, "").
                listener.error(code,mJSONObject.optString("msg"));
            }

        } catch (JSONException e) {
            // Malformed JSON or a missing field is reported through the error listener.
            e.printStackTrace();
            listener.error(500, "getConfig error");
        }
    }

    @Override
    public void onFail(int errorNo, String strMsg) {
        MyLog.e(WlcgDemoApiImpl.getTag(owner), "getConfig error");
        // strMsg is not forwarded; the listener sees the given error number and the fixed text.
        listener.error(errorNo, "getConfig error");
    }
}
