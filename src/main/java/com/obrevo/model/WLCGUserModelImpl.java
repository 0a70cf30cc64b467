/*
 * Builds the parameters for two platform requests, sends them with WLCGOkHttpClient.postAsyn and
 * maps the answers onto the caller's callback or listener. getOperators unwraps the JSON and
 * succeeds only on code 200; getBitConfig passes the raw body on. An error while building
 * parameters is reported directly on the calling thread, while network results arrive on the main
 * thread.
 */
package com.obrevo.model;

import android.app.Application;

import app.device2.CryptoUtils;
import app.device2.EncodeUtils;
import app.device2.SignUtils;
import app.platform.PlatformSdk;

import com.obrevo.http.WLCGOkHttpClient;
import com.obrevo.mobile.entity.MyUser;
import com.obrevo.utils.WLCGCallbackResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * IWLCGUserModel over PlatformSdk.HOST_URL: /sdk_api/getIsp (parameters signed with the tenant's
 * secret) and /sdk/test/api/get_code_rate/ (tenant id encrypted into auth, verify = its hash).
 */
public class WLCGUserModelImpl implements IWLCGUserModel {
    private final Application application;

    public WLCGUserModelImpl(Application application) {
        this.application = application;
    }

    @Override
    public void getOperators(String tenantKey, final WLCGCallbackResult callback) {
        MyUser user = MyUser.getInstances();
        String now = String.valueOf(System.currentTimeMillis());
        Map<String, String> params = new HashMap<>();
        params.put("tenantKey", tenantKey);
        params.put("signMethod", "md5");
        // requestId is the user's id followed by the same millisecond time used for requestTime.
        params.put("requestId", user.getUuId() + now);
        params.put("requestTime", now);
        try {
            // The signature covers the four parameters put so far, so sign is not part of its own
            // input.
            params.put("sign", SignUtils.signParams(params, user.getSecret(), "md5"));
        } catch (Exception e) {
            callback.onError("getIsp: " + e.getMessage(), -1);
            return;
        }
        WLCGOkHttpClient.getInstance().postAsyn(PlatformSdk.HOST_URL + "/sdk_api/getIsp", params, new WLCGCallbackResult() {
            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject json = new JSONObject(body);
                    // A missing code reads as -1 and goes to onError with the msg field, e.g.
                    // {"code":500,"msg":"x"} gives onError("x", 500).
                    int code = json.optInt("code", -1);
                    if (code == 200) {
                        callback.onSuccess(json.optString("data"));
                    } else {
                        callback.onError(json.optString("msg"), code);
                    }
                } catch (JSONException e) {
                    // A body that isn't JSON ends here with code -1.
                    callback.onError("getIsp: " + e.getMessage(), -1);
                }
            }

            @Override
            public void onError(String error, int code) {
                callback.onError(error, code);
            }
        });
    }

    @Override
    public void getBitConfig(final OnLoadResultListener listener) {
        String tenantKey = MyUser.getInstances().getTenantKey();
        Map<String, String> params = new HashMap<>();
        try {
            String auth = CryptoUtils.encryptWithOptionalSalt(
                    "requestTime=" + System.currentTimeMillis() / 1000 + "&tenantId=" + tenantKey, null);
            params.put("auth", auth);
            // verify is derived from the encrypted auth text, so it has to be computed after auth.
            params.put("verify", EncodeUtils.encodeWithSalt(auth));
            params.put("channel", tenantKey);
        } catch (Exception e) {
            listener.onFailure(-1, "getBitConfig: " + e.getMessage());
            return;
        }
        WLCGOkHttpClient.getInstance().postAsyn(PlatformSdk.HOST_URL + "/sdk/test/api/get_code_rate/", params, new WLCGCallbackResult() {
            @Override
            public void onSuccess(String body) {
                // No list is parsed; the listener gets the whole body as msg and null as the list.
                listener.onSuccess(body, null);
            }

            @Override
            public void onError(String error, int code) {
                // The arguments are swapped to match onFailure(code, msg).
                listener.onFailure(code, error);
            }
        });
    }
}
