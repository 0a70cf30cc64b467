package app.sdk.api.http;

import com.obrevo.game.callback.ResutCallBackListener;
import com.obrevo.mobile.view.MyLog;
import com.eldanex.http.ResponseSuccessFulCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SendCodeCallback extends ResponseSuccessFulCallback {
    private final WlcgDemoApiImpl owner;
    private final ResutCallBackListener listener;

    public SendCodeCallback(WlcgDemoApiImpl owner, ResutCallBackListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onCallbackSuccess(Call call, String result) {
        try {
            JSONObject mJSONObject = new JSONObject(result);
            int code = mJSONObject.getInt("code");
            // Every code other than 200 goes to error, carrying the body's "msg".
            if (code == 200) {
                // getJSONObject requires "data" to be an object; a string value throws here.
                JSONObject data = mJSONObject.getJSONObject("data");
                // These results are unused; optString tolerates a missing "userId" or "key".
                // A missing "token" still throws; the catch below reports it through error.
                data.optString("userId");
                String token = data.getString("token");
                data.optString("key");
                // The token is stored before succes runs, so the success handler can rely on it.
                WlcgDemoApiImpl.setToken(owner,token);
                // Passes the whole "data" object to the listener as serialized JSON text.
                listener.succes(mJSONObject.getString("data").toString());
            } else {
                listener.error(code,mJSONObject.getString("msg"));
            }

        } catch (JSONException e) {
            // Malformed JSON or a missing field is reported through error.
            e.printStackTrace();
            listener.error(-1, e.getMessage());
        }
    }

    @Override
    public void onFail(int errorNo, String strMsg) {
        MyLog.e(WlcgDemoApiImpl.getTag(owner), "sendCode error");

        // On transport failure, the error number and message pass through unchanged.
        listener.error(errorNo, strMsg);

    }
}
