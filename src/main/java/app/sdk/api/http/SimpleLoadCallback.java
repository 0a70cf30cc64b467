/*
 * Reduces a JSON response to an OnLoadResultListener result. With code 200 the data field goes to
 * onSuccess and the second argument is null. Other codes go to onFailure with the server's msg. A
 * body that fails to parse reports -1 with the exception message, and transport failures are
 * forwarded unchanged.
 */
package app.sdk.api.http;

import com.obrevo.model.OnLoadResultListener;
import com.eldanex.http.ResponseSuccessFulCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleLoadCallback extends ResponseSuccessFulCallback {
    private final WlcgDemoApiImpl owner;
    private final OnLoadResultListener listener;

    public SimpleLoadCallback(WlcgDemoApiImpl owner, OnLoadResultListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onCallbackSuccess(Call call, String result) {
        try {
            JSONObject mJSONObject = new JSONObject(result);
            int code = mJSONObject.getInt("code");
            if (code == 200) {
                // getString hands back nested objects as JSON text and throws when data is
                // missing.
                String data = mJSONObject.getString("data");
                listener.onSuccess(data, null);

            } else {
                // Without a msg field, this read throws and the catch reports -1 in place of the
                // server's code.
                listener.onFailure(code, mJSONObject.getString("msg"));
            }

        } catch (JSONException e) {
            // Malformed JSON or a missing field is reported as a failure.
            e.printStackTrace();
            listener.onFailure(-1, e.getMessage());
        }
    }

    @Override
    public void onFail(int errorNo, String strMsg) {

        // The error number and message from the transport are passed on as given.
        listener.onFailure(errorNo, strMsg);
    }
}
