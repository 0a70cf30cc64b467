/*
 * Implements SdkHttpApi by posting requests to paths under PlatformSdk.HOST_URL through
 * HttpRequestFactory's default-timeout request. Each method first checks the network and, when
 * offline, reports networkErrorCode with a fixed message to the caller's listener and sends
 * nothing. Requests that carry a token header read the token field, which setToken fills, and each
 * response goes to a callback object built from this instance and the caller's listener. getBate
 * alone builds signed parameters through buildAuthParams.
 */
package app.sdk.api.http;

import android.content.Context;

import app.platform.PlatformSdk;
import app.devinfo.ui.CommonUtils;
import app.device2.CryptoUtils;
import app.device2.EncodeUtils;

import com.obrevo.game.callback.ResutCallBackListener;
import com.obrevo.model.OnLoadResultListener;
import com.eldanex.http.HttpRequestFactory;
import com.eldanex.storage.TAGUtils;

import java.util.HashMap;
import java.util.Map;

public class WlcgDemoApiImpl implements SdkHttpApi {
    public final String TAG = TAGUtils.buildLogTAG("WLCGDemoApiImpl");

    public String token;
    /**
     * Reported as the error code whenever a request is refused because the device is offline; it
     * starts at 404 and is public, so callers can change it.
     */
    public int networkErrorCode = 404;

    /**
     * Static accessor taking the instance explicitly, in the same style as setToken.
     */
    public static String getTag(WlcgDemoApiImpl api) {
        return api.TAG;
    }

    @Override
    public void sendCode(Context context, final String identifyCode,
                         final String deviceId, final String userKey, final String bindingType,
                         final ResutCallBackListener callBackListener) {
        // Returns before building any parameters, so no request is made and only the error
        // callback runs.
        if (!CommonUtils.isNetworkConnected(context)) {
            callBackListener.error(networkErrorCode, "网络异常，请检查网络");
            return;
        }
        // requestTime is whole seconds from getCurrentTime; osCategory is always "MB". The map is
        // posted as JSON with no token header.
        final Map<String, String> params = new HashMap<String, String>();
            /*发送请求*/
        params.put("requestTime", String.valueOf(getCurrentTime()));
        params.put("deviceId", deviceId);
        params.put("code", identifyCode);
        params.put("type", bindingType);
        params.put("os", CommonUtils.getDeviceOS());
        params.put("osCategory", "MB");
        String url = PlatformSdk.HOST_URL + "/sdk/test/api/activation";
        HttpRequestFactory.getInstance().getDefaultTimeoutHttpRequest()
                .postJson(url, params, new SendCodeCallback(this, callBackListener));
    }

    @Override
    public void getConfig(Context context, String defaultKey,
                          final ResutCallBackListener callBackListener) {
        if (!CommonUtils.isNetworkConnected(context)) {
            callBackListener.error(networkErrorCode, "网络异常，请检查网络");
            return;
        }
        final Map<String, String> params = new HashMap<String, String>();
            /*发送请求*/
        params.put("requestTime", String.valueOf(getCurrentTime()));
        params.put("gameId", defaultKey);
        // The token header carries whatever setToken stored; until setToken runs the value is
        // null.
        Map<String, String> headParams = new HashMap<String, String>();
        headParams.put("token", token);
        String url = PlatformSdk.HOST_URL + "/sdk/test/api/config";
        // This request and the one in getGamePadLayout send form parameters with headers;
        // getSdkVersion, getGameList and getLatestVersion send JSON with headers.
        HttpRequestFactory.getInstance().getDefaultTimeoutHttpRequest()
                .postParamsWithHeaders(url, params, headParams,
                        new GamePadLayoutCallback(this, callBackListener));
    }

    @Override
    public void getGamePadLayout(Context context,
                                 final ResutCallBackListener mView) {
        if (!CommonUtils.isNetworkConnected(context)) {
            mView.error(networkErrorCode, "网络异常，请检查网络");
            return;
        }
        final Map<String, String> params = new HashMap<String, String>();
            /*发送请求*/
        params.put("requestTime", String.valueOf(getCurrentTime()));
        Map<String, String> headParams = new HashMap<String, String>();
        headParams.put("token", token);
        String url = PlatformSdk.HOST_URL + "/sdk/test/api/instance_node/";
        HttpRequestFactory.getInstance().getDefaultTimeoutHttpRequest()
                .postParamsWithHeaders(url, params, headParams,
                        new ConfigCallback(this, mView));
    }

    @Override
    public void getSdkVersion(Context context, String type,
                              final ResutCallBackListener callBackListener) {
        if (!CommonUtils.isNetworkConnected(context)) {
            callBackListener.error(networkErrorCode, "网络异常，请检查网络");
            return;
        }
        final Map<String, String> params = new HashMap<String, String>();
            /*发送请求*/
        params.put("requestTime", String.valueOf(getCurrentTime()));
        params.put("packName", type);
        Map<String, String> headParams = new HashMap<String, String>();
        headParams.put("token", token);
        String url = PlatformSdk.HOST_URL
                + "/sdk/test/api/get_new_version";
        HttpRequestFactory.getInstance().getDefaultTimeoutHttpRequest()
                .postJsonWithHeaders(url, params, headParams,
                        new LatestVersionCallback(this, callBackListener));
    }

    @Override
    public void getGameList(Context context,
                            final ResutCallBackListener mView) {
        if (!CommonUtils.isNetworkConnected(context)) {
            mView.error(networkErrorCode, "网络异常，请检查网络");
            return;
        }
        final Map<String, String> params = new HashMap<String, String>();
            /*发送请求*/
        params.put("requestTime", String.valueOf(getCurrentTime()));
        Map<String, String> headParams = new HashMap<String, String>();
        headParams.put("token", token);
        String url = PlatformSdk.HOST_URL + "/sdk/test/api/get_config/";
        HttpRequestFactory.getInstance().getDefaultTimeoutHttpRequest()
                .postJsonWithHeaders(url, params, headParams,
                        new ConfigLogCallback(this, mView));
    }

    @Override
    public void getLatestVersion(Context context, String instanceId, String nodeId, final ResutCallBackListener mView) {
        if (!CommonUtils.isNetworkConnected(context)) {
            mView.error(networkErrorCode, "网络异常，请检查网络");
            return;
        }
        final Map<String, String> params = new HashMap<String, String>();
            /*发送请求*/
        params.put("requestTime", String.valueOf(getCurrentTime()));
        params.put("instanceId", instanceId);
        params.put("nodeId", nodeId);
        Map<String, String> headParams = new HashMap<String, String>();
        headParams.put("token", token);
        String url = PlatformSdk.HOST_URL + "/sdk/test/api/game_list/";
        HttpRequestFactory.getInstance().getDefaultTimeoutHttpRequest()
                .postJsonWithHeaders(url, params, headParams,
                        new GameListCallback(this, mView));
    }

    /* Stores the token sent in the request headers */
    public static String setToken(WlcgDemoApiImpl api, String token) {
        api.token = token;
        // Returns its argument unchanged after storing it.
        return token;
    }

    @Override
    public void getBate(Context context, String tenantId, String time,
                        final OnLoadResultListener callback) {
        if (!CommonUtils.isNetworkConnected(context)) {
            callback.onFailure(networkErrorCode, "网络异常，请检查网络");
            return;
        }
        // For tenantId "t42" the string is "requestTime=<seconds>&tenantId=t42". It becomes the
        // text buildAuthParams encrypts, so only auth, verify and channel are posted, and
        // requestTime and tenantId travel only inside auth.
        String urlRequest = "requestTime=" + getCurrentTime();
        String urlTenantId = "tenantId=" + tenantId;
        String params = urlRequest + "&" + urlTenantId;
        Map<String, String> postParams = buildAuthParams(params, tenantId,
                time);
        String url = PlatformSdk.HOST_URL + "/sdk/test/api/get_code_rate/";
        HttpRequestFactory.getInstance().getDefaultTimeoutHttpRequest()
                .postJson(url, postParams, new BateCallback(this, callback));
    }

    @Override
    public void getBateInfo(Context context, final Map<String, String> params,
                            final OnLoadResultListener callback) {
        // From here through submitFeedback the caller's map is posted as given, with no
        // requestTime or token added.
        if (!CommonUtils.isNetworkConnected(context)) {
            callback.onFailure(networkErrorCode, "网络异常，请检查网络");
            return;
        }
        HttpRequestFactory.getInstance().getDefaultTimeoutHttpRequest()
                .postParams(PlatformSdk.HOST_URL + "/sdk/api/dispatch_slot",
                        params, new ResultLoadCallback(this, callback));
    }

    @Override
    public void getRemoteConfig(Context context, final Map<String, String> params,
                                final OnLoadResultListener callback) {
        if (!CommonUtils.isNetworkConnected(context)) {
            callback.onFailure(networkErrorCode, "网络异常，请检查网络");
            return;
        }
        HttpRequestFactory.getInstance().getDefaultTimeoutHttpRequest()
                .postParams(PlatformSdk.HOST_URL + "/sdk/test/api/play_invite",
                        params, new SimpleLoadCallback(this, callback));
    }

    @Override
    public void queryAppList(Context context, final Map<String, String> params,
                             final OnLoadResultListener callback) {
        if (!CommonUtils.isNetworkConnected(context)) {
            callback.onFailure(networkErrorCode, "网络异常，请检查网络");
            return;
        }
        // queryAppList posts its map as JSON, while getBateInfo, getRemoteConfig and
        // submitFeedback post form parameters.
        HttpRequestFactory.getInstance().getDefaultTimeoutHttpRequest()
                .postJson(PlatformSdk.HOST_URL + "/foreign/demo/api/demo_dispatch_slot", params,
                        new RemoteConfigCallback(this, callback));
    }

    @Override
    public void submitFeedback(Context context, final Map<String, String> params,
                               final OnLoadResultListener callback) {
        if (!CommonUtils.isNetworkConnected(context)) {
            callback.onFailure(networkErrorCode, "网络异常，请检查网络");
            return;
        }
        HttpRequestFactory.getInstance().getDefaultTimeoutHttpRequest()
                .postParams(
                        PlatformSdk.HOST_URL + "/sdk/api/dispatch_mihoyo",
                        params,
                        new SettingsLoadCallback(this, callback)
                );
    }

    /**
     * auth is deviceNO encrypted with time as the optional salt, and verify is auth encoded with a
     * salt. channel is time itself when time starts with "t:" (for example "t:abc"), otherwise the
     * channel argument. Any exception is printed and the map built so far is returned, so a
     * failure in the encryption call yields an empty map.
     */
    private Map<String, String> buildAuthParams(String deviceNO, String channel, String time) {
        Map<String, String> params = new HashMap<String, String>();
        try {
            String auth = CryptoUtils.encryptWithOptionalSalt(deviceNO, time);
            params.put("auth", auth);
            params.put("verify", EncodeUtils.encodeWithSalt(auth));
            // A null time throws here inside the try, so the map is returned without channel.
            if (time.startsWith("t:")) {
                params.put("channel", time);
            } else {
                params.put("channel", channel);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Whole seconds since the epoch: millis divided by 1000, cast to int, then widened back to the
     * long return type.
     */
    private long getCurrentTime() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    private long getCurrentTimes() {
        return System.currentTimeMillis();
    }
}
