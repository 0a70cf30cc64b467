/*
 * Adapts a JSON HTTP response to an OnLoadResultListener. onCallbackSuccess parses the body and
 * branches on its integer code field, while onFail handles transport-level failures. The owner is
 * held only to fetch a log tag through WlcgDemoApiImpl.getTag, and each path ends by calling the
 * listener.
 */
package app.sdk.api.http;

import com.obrevo.mobile.view.MyLog;
import com.obrevo.model.OnLoadResultListener;
import com.eldanex.http.ResponseSuccessFulCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class BateCallback extends ResponseSuccessFulCallback {
    private final WlcgDemoApiImpl owner;
    private final OnLoadResultListener listener;

    public BateCallback(WlcgDemoApiImpl owner, OnLoadResultListener listener) {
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
                // getString returns the data value as text even when it is a nested object or
                // array, so the listener gets raw JSON to parse itself. A missing data field
                // throws and falls to the catch.
                listener.onSuccess(mJSONObject.getString("data").toString(), null);
            } else if (code == 500) {
                // The msg field is read with getString, so when msg is absent the log line throws
                // first and the catch reports 500 with the fixed text.
                MyLog.e(WlcgDemoApiImpl.getTag(owner), "getBate error " + mJSONObject.getString("msg"));

                listener.onFailure(500,mJSONObject.getString("msg"));
            } else {
                // optString tolerates a missing msg: a body with code 404 and no msg calls
                // onFailure(404, "").
                listener.onFailure(code,mJSONObject.optString("msg"));
            }

        } catch (JSONException e) {
            // Malformed JSON or a missing field is reported through onFailure.
            e.printStackTrace();
            // Parse failures reuse code 500 with a fixed message, the same code as a server error.
            listener.onFailure(500, "getBate error");
        }
    }

    @Override
    public void onFail(int errorNo, String strMsg) {
        MyLog.e(WlcgDemoApiImpl.getTag(owner), "getBate error");

        // The server's strMsg is dropped; the listener gets the fixed text with the original error
        // number.
        listener.onFailure(errorNo, "getBate error");
    }
}
