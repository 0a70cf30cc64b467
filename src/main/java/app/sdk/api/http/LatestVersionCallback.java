/*
 * Handles the latest-version response for a ResutCallBackListener. Code 200 delivers data as text,
 * and 500 is logged and delivered with the server msg. Other codes deliver msg, or an empty string
 * when it is missing, and parse failures report 500. Transport failures log through
 * android.util.Log rather than MyLog.
 */
package app.sdk.api.http;

import android.util.Log;

import com.obrevo.game.callback.ResutCallBackListener;
import com.obrevo.mobile.view.MyLog;
import com.eldanex.http.ResponseSuccessFulCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LatestVersionCallback extends ResponseSuccessFulCallback {
    private final WlcgDemoApiImpl owner;
    private final ResutCallBackListener listener;

    public LatestVersionCallback(WlcgDemoApiImpl owner, ResutCallBackListener listener) {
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

                // getString returns nested JSON as text; a missing data key throws into the catch.
                listener.succes(mJSONObject.getString("data").toString());
            } else if (code == 500) {
                // The log reads msg with getString, so a 500 without msg throws here and the catch
                // reports it as 500 with the fixed text.
                MyLog.e(WlcgDemoApiImpl.getTag(owner), "getLaseVersion error " + mJSONObject.getString("msg"));
                listener.error(500,mJSONObject.getString("msg"));
            } else {
                // For example, {"code":404} with no msg becomes error(404, "").
                listener.error(code,mJSONObject.optString("msg"));
            }
        } catch (JSONException e) {
            // Malformed JSON or a missing field is reported as an error.
            e.printStackTrace();
            // Parse errors reuse 500 with a fixed message, as ConfigCallback does.
            listener.error(500,"getLaseVersion error");
        }
    }

    @Override
    public void onFail(int errorNo, String strMsg) {
        Log.e(WlcgDemoApiImpl.getTag(owner), "getLaseVersion error");
        // Only the error number is kept; strMsg is replaced by the fixed text.
        listener.error(errorNo,"getLaseVersion error");

    }
}
