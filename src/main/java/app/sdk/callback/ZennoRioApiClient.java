/*
 * Turns each SDK and game-service request into an asynchronous call through the shared
 * WLCGOkHttpClient instance, then maps the reply onto the caller's listener. Requests draw on
 * three sources of state: the method arguments, the MyUser held in user, and the static settings
 * and entities in SdkConfig. activationForCode is the only method here that writes user, storing
 * the user id, tenant key and token from its reply, and later calls read those values to pass a
 * token, encrypt a payload or compute an md5 sign, so they depend on user having been filled
 * first. Most replies are read as a JSON object with code, msg and data: 200 yields data, any
 * other code yields msg with that code, and a parse failure yields -1. The three log uploads post
 * JSON text to SdkConfig.collectUrl with a buildSign value and only log or drop the result.
 */
package app.sdk.callback;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import app.util.TextBuilder;
import app.sdk.config.SdkConfig;
import app.device2.CryptoUtils;
import app.device2.DeviceUtils;
import app.device2.EncodeUtils;
import app.sdk.device2.GameService;
import app.device2.ProcessUtils;
import app.device2.SignUtils;

import com.alibaba.fastjson.JSON;
import com.obrevo.entities.GameData;
import com.obrevo.game.callback.ResutCallBackListener;
import com.obrevo.http.WLCGOkHttpClient;
import com.obrevo.mobile.entity.MyUser;
import com.obrevo.mobile.utils.StringUtils;
import com.obrevo.mobile.view.MyLog;
import com.obrevo.model.OnLoadResultListener;
import com.obrevo.utils.WLCGCallbackResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe :  此类实现了网络请求列表中所有定义方法，网络请求只提供获取参数和回调结果，具体业务逻辑在callback中实现
 */
public class ZennoRioApiClient implements SdkService, GameService {

    /**
     * Log tag passed to MyLog.e and Log.e by the request callbacks.
     */
    public final String TAG = "DEMO_ZENNORIO";
    /**
     * Code handed to listeners when DeviceUtils.isNetworkConnected reports no connection; those
     * methods return before any request is made, so the listener is called synchronously on the
     * caller's thread. It is public and mutable, so changing it changes the offline code for every
     * method that checks connectivity.
     */
    public int errorCode = 404;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * the client must be created on a thread that has one, such as the main thread, or
     * construction throws.
     */
    public Handler handler = new Handler();
    /**
     * 按固定间隔重复投递自身
     */
    public Runnable loopRunnable = new Runnable() {
        // Its only work is to post itself again. Once posted, it runs every SdkConfig.loopDelay
        // milliseconds on the handler's thread until removed with
        // handler.removeCallbacks(loopRunnable); if postDelayed throws, the exception is printed
        // and no further run is scheduled.
        @Override
        public void run() {
            try {
                handler.postDelayed(this, SdkConfig.loopDelay);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Context used for the connectivity checks and for the DeviceUtils and ProcessUtils lookups
     * that fill the log uploads.
     */
    public Context mContext;
    /**
     * Shared session state read by almost every request for the tenant key, secret, token, uuid
     * and ids; within this class only activationForCode writes to it.
     */
    public MyUser user;

    public ZennoRioApiClient(Context context) {
        this.mContext = context;
        user = new MyUser(this.mContext);
    }

    /**
     * 获取当前时间戳--秒数
     *
     * @return int类型的时间戳
     */
    private long currentTimeSeconds() {
        // Whole seconds by integer division, e.g. 1,700,000,000,987 ms gives 1,700,000,000. Used
        // as requestTime by activationForCode, getVersionInfo and the token-based calls, while the
        // md5-signed calls send millisecond text instead.
        return (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * 获取当前时间戳--毫秒
     *
     * @return long类型的时间戳
     */
    private long currentTimeMillis() {
        return System.currentTimeMillis();
    }


    /**
     * 访问网络的总参数
     *
     * @param json 参数的内容
     * @return 最后请求服务器的参数
     */
    private Map<String, Object> buildSignedParams(String json) {

        // Builds the encrypted body posted by getVersionInfo: auth is the json encrypted with the
        // user's secret, and verify is EncodeUtils.digest applied to that ciphertext, not to the
        // plain json. Any exception stops filling the map and the partly filled, possibly empty,
        // map is returned, so the caller still sends its request.
        Map<String, Object> map = new HashMap<String, Object>();

        try {
            //加密
            String auth = CryptoUtils.encrypt(json, user.getSecret());
            map.put("auth", auth);
            String md5 = EncodeUtils.digest(auth);
            map.put("verify", md5);
            // A secret starting with "t:" is itself sent as the channel, e.g. secret "t:abc" gives
            // channel "t:abc"; any other secret sends the tenant key instead. If getSecret()
            // returns null the map returned has no channel entry.
            if (user.getSecret().startsWith("t:")) {
                map.put("channel", user.getSecret());
            } else {
                map.put("channel", user.getTenantKey());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }


    /**
     * 创建签名
     *
     * @param key 自定义的字符串
     * @return 签名
     */
    public String buildSign(String key) {
        // The millisecond timestamp is read once and used twice: inside the text that is encrypted
        // with a null key together with a fixed salt, and as the second argument to
        // TextBuilder.concat beside the encoded result, so both parts carry the same instant.
        String timestramp = String.valueOf(System.currentTimeMillis());
        String encryKey = null;
        try {
            encryKey = CryptoUtils.encrypt(key + timestramp + "SIGN_SALT_PLACEHOLDER", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TextBuilder.concat(EncodeUtils.encode(encryKey + "SIGN_SALT_PLACEHOLDER示例公司"), timestramp);
    }

    /**
     * @describe 1、激活设备--使用激活码方式
     **/
    @Override
    public void activationForCode(String codeStr, String deviceId, String config, String environment, final ResutCallBackListener listener) {
        // The parameters go out as given, with no encryption, sign or token; environment is sent
        // under the key type and osCategory is fixed to MB.
        Map<String, Object> params = new HashMap<>();
        params.put("requestTime", currentTimeSeconds());
        params.put("deviceId", deviceId);
        params.put("code", codeStr);
        params.put("type", environment);
        params.put("os", DeviceUtils.getDeviceOS());
        params.put("osCategory", "MB");
        // The map is built before this check, but with no connection it is discarded: the listener
        // gets errorCode with a message and no request is made.
        if (!DeviceUtils.isNetworkConnected(mContext)) {
            listener.error(errorCode, "网络异常，请检查网络");
            return;
        }
        WLCGOkHttpClient.getInstance().postAsyn(SdkConfig.hostUrl + "/sdk/test/api/activation",
                params, null, new WLCGCallbackResult() {

                    @Override
                    public void onError(String msg, int code) {
                        MyLog.e(TAG, "sendCode error");
                        listener.error(code, msg);
                    }

                    @Override
                    public void onSuccess(String body) {
                        try {

                            // On code 200 the data object must hold userId, token and key; all
                            // three are read before any is stored, so a reply missing one throws
                            // JSONException, leaves user unchanged and reports -1 with the
                            // exception message.
                            JSONObject json = new JSONObject(body);
                            int code = json.getInt("code");
                            if (code == 200) {
                                JSONObject json2 = json.getJSONObject("data");
                                String userId = json2.getString("userId");
                                String token = json2.getString("token");
                                String key = json2.getString("key");
                                // These writes fill user for later calls: key becomes the tenant
                                // key read by the ping and sdkwhite URLs, the telemetry records
                                // and the signed params, and token is what the token-based
                                // requests pass to the client.
                                ZennoRioApiClient.this.user.setUserid(userId);
                                ZennoRioApiClient.this.user.setTenantKey(key);
                                ZennoRioApiClient.this.user.setToken(token);
                                // The data object reaches the listener as JSON text, not as a
                                // parsed object.
                                listener.succes(json.getString("data").toString());
                            } else {
                                listener.error(code, json.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.error(-1, e.getLocalizedMessage());
                        }
                    }
                });
    }

    /**
     * @describe 2、拉取ping配置
     **/
    @Override
    public void fetchUserInfo(final OnLoadResultListener listener) {
        // Builds the ping URL from the tenant key and fetches it with a plain GET; the body is
        // passed on as-is with no code check, and a transport error reports its code with a null
        // message.
        try {
            // Example: with encodeKey returning K, useDefaultIsp false and ispTag "_t", the path
            // is "/ping/K_t.html"; with useDefaultIsp true it is "/ping/K.html".
            String suffix = "/ping/" + EncodeUtils.encodeKey(user.getTenantKey(), "Android");
            if (!SdkConfig.useDefaultIsp) {
                suffix = suffix + SdkConfig.ispTag;
            }
            suffix = suffix + ".html";
            // SdkConfig.configLoading selects the backup base instead of configUrl; both flags are
            // static and read at call time, so a change takes effect on the next call.
            String configurl = SdkConfig.configLoading ? SdkConfig.configBackupUrl : SdkConfig.configUrl;
            final String finalURL = configurl + suffix;
            WLCGOkHttpClient.getInstance().getAsyn(finalURL, new WLCGCallbackResult() {
                @Override
                public void onError(String msg, int code) {
                    listener.onFailure(code, null);
                }

                @Override
                public void onSuccess(String body) {
                    listener.onSuccess(body, null);
                }
            });
        } catch (Exception e) {
            // An exception while building the URL, such as one from encodeKey, is reported
            // synchronously with -1 and a message prefixed "getNodeListForServer".
            e.printStackTrace();
            listener.onFailure(-1, "getNodeListForServer" + e.getLocalizedMessage());
        }
    }

    /**
     * @describe 3、获取码率
     **/
    @Override
    public void getVersionInfo(final OnLoadResultListener listener) {
        Map<String, Object> params = new HashMap<>();
        // Plain text before encryption, e.g. "requestTime=1700000000&tenantId=K" for tenant key K;
        // it is built before the connectivity check but encrypted only after the check passes.
        StringBuilder stringBuilder = TextBuilder.startBuilder("requestTime=").append(currentTimeSeconds());
        stringBuilder.append("&").append("tenantId="+user.getTenantKey());
        if (!DeviceUtils.isNetworkConnected(mContext)) {
            listener.onFailure(errorCode, "网络异常，请检查网络");
            return;
        }
        //加密拼接好的字符串
        Map<String, Object> newParam = buildSignedParams(stringBuilder.toString());
        // Only the map from buildSignedParams is posted, with null as third argument; if
        // encryption failed that map may be empty and the post still goes out, so the failure
        // shows only in the server's reply.
        WLCGOkHttpClient.getInstance().postAsyn(SdkConfig.hostUrl + "/sdk/test/api/get_code_rate/",
                newParam, null, new WLCGCallbackResult() {

                    @Override
                    public void onError(String msg, int code) {
                        MyLog.e(TAG, "getBate error");
                        listener.onFailure(code, "getBate error");
                    }

                    @Override
                    public void onSuccess(String body) {
                        try {
                            JSONObject json = new JSONObject(body);
                            int code = json.getInt("code");
                            // 200 passes data on, and 500 passes the server's msg with code 500;
                            // any other code passes its own code with the server's msg.
                            if (code == 200) {
                                listener.onSuccess(json.getString("data").toString(), null);
                            } else if (code == 500) {
                                MyLog.e(TAG, "getBate error " + json.getString("msg"));
                                listener.onFailure(500, json.getString("msg"));
                            } else {
                                listener.onFailure(code, json.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onFailure(-1, e.getLocalizedMessage());
                        }
                    }
                });
    }


    /**
     * Fetches configUrl + "sdkwhite/" + encoded key + ".html" with a GET and passes the raw body
     * on. Unlike fetchUserInfo it always uses configUrl, inserts no slash of its own and never
     * appends ispTag, e.g. base B and key K give "Bsdkwhite/K.html".
     */
    @Override
    public void refreshState(final OnLoadResultListener listener) {
        try {
            String serverId = "sdkwhite/" + EncodeUtils.encodeKey(user.getTenantKey(), "Android");
            String finalURL = SdkConfig.configUrl + serverId + ".html";
            WLCGOkHttpClient.getInstance().getAsyn(finalURL, new WLCGCallbackResult() {
                @Override
                public void onError(String msg, int code) {
                    listener.onFailure(code, null);
                }

                @Override
                public void onSuccess(String body) {
                    listener.onSuccess(body, null);
                }
            });
        } catch (Exception e) {
            // Same synchronous -1 failure path as fetchUserInfo, including its
            // "getNodeListForServer" prefix.
            e.printStackTrace();
            listener.onFailure(-1, "getNodeListForServer" + e.getLocalizedMessage());
        }
    }

    /**
     * @describe 5、获取默认配置参数
     **/
    @Override
    public void getDefaultConfig(final ResutCallBackListener listener) {
        // Sends only requestTime in seconds together with user's token. A 200 reply passes data as
        // text, 500 is logged and reported with msg, other codes pass msg with their own code, and
        // unparsable JSON gives -1.
        Map<String, Object> params = new HashMap<>();
        params.put("requestTime", currentTimeSeconds());
        if (!DeviceUtils.isNetworkConnected(mContext)) {
            listener.error(errorCode, "网络异常，请检查网络");
            return;
        }
        // On a transport error the client's message is dropped; the listener always sees the fixed
        // text "getConfig error" with the transport code.
        WLCGOkHttpClient.getInstance().postAsyn(SdkConfig.hostUrl + "/sdk/test/api/get_config/", user.getToken(), params, new WLCGCallbackResult() {
            @Override
            public void onError(String msg, int code) {
                MyLog.e(TAG, "getConfig error");
                listener.error(code, "getConfig error");
            }

            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject json = new JSONObject(body);
                    int code = json.getInt("code");
                    if (code == 200) {
                        listener.succes(json.getString("data").toString());
                    } else if (code == 500) {
                        MyLog.e(TAG, "getConfig error " + json.getString("msg"));
                        listener.error(500, json.getString("msg"));
                    } else {
                        listener.error(code, json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.error(-1, e.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * @describe 6、获取游戏列表
     **/
    @Override
    public void getGameListForNodeId(String id1, String id2, final ResutCallBackListener listener) {
        // Posts instanceId (id1) and nodeId (id2) as JSON through postAsynForJson with the token.
        // Unlike its neighbours it makes no connectivity check, so it goes straight to the client
        // even when offline.
        Map<String, Object> params = new HashMap<>();
        params.put("requestTime", currentTimeSeconds());
        params.put("instanceId", id1);
        params.put("nodeId", id2);
        WLCGOkHttpClient.getInstance().postAsynForJson(SdkConfig.hostUrl + "/sdk/test/api/game_list/",
                user.getToken(), params, new WLCGCallbackResult() {
                    @Override
                    public void onError(String msg, int code) {
                        // Transport failures reach the listener as the fixed text "getGameList
                        // error" with the transport code; reply codes are handled as in
                        // getDefaultConfig.
                        listener.error(code, "getGameList error");
                    }

                    @Override
                    public void onSuccess(String body) {
                        try {
                            JSONObject json = new JSONObject(body);
                            int code = json.getInt("code");
                            if (code == 200) {
                                listener.succes(json.getString("data").toString());
                            } else if (code == 500) {
                                listener.error(500, json.getString("msg"));
                            } else {
                                listener.error(code, json.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.error(-1, e.getLocalizedMessage());
                        }
                    }
                });
    }

    /**
     * @describe 7、获取虚拟按键配置列表
     **/
    @Override
    public void getGamePadLayout(String id, final ResutCallBackListener listener) {
        // Sends gameId with the token to the config path; a transport error is reported as
        // "getGamePadLayout error" followed by the transport message and code.
        Map<String, Object> params = new HashMap<>();
        params.put("requestTime", currentTimeSeconds());
        params.put("gameId", id);
        if (!DeviceUtils.isNetworkConnected(mContext)) {
            listener.error(errorCode, "网络异常，请检查网络");
            return;
        }
        WLCGOkHttpClient.getInstance().postAsyn(TextBuilder.appendAll(new StringBuilder(), SdkConfig.hostUrl, "/sdk/test/api/config"),
                user.getToken(), params, new WLCGCallbackResult() {

                    @Override
                    public void onError(String msg, int code) {
                        MyLog.e(TAG, "getGamePadLayout error");
                        listener.error(code, "getGamePadLayout error" + msg);
                    }

                    @Override
                    public void onSuccess(String body) {
                    }
                });
    }


    /**
     * @describe 8-1、获取实例与节点
     **/

    @Override
    public void getInstantAndNodes(final ResutCallBackListener listener) {
        // Requests instances and nodes with only requestTime and the token; reply handling matches
        // getDefaultConfig, including the fixed "getConfig error" text on transport failure.
        Map<String, Object> params = new HashMap<>();
        params.put("requestTime", currentTimeSeconds());
        if (!DeviceUtils.isNetworkConnected(mContext)) {
            listener.error(errorCode, "网络异常，请检查网络");
            return;
        }
        WLCGOkHttpClient.getInstance().postAsyn(new StringBuilder().append(SdkConfig.hostUrl).append("/sdk/test/api/instance_node/").toString(),
                user.getToken(), params, new WLCGCallbackResult() {

                    @Override
                    public void onError(String msg, int code) {
                        MyLog.e(TAG, "getConfig error");
                        listener.error(code, "getConfig error");
                    }

                    @Override
                    public void onSuccess(String body) {
                        try {
                            JSONObject json = new JSONObject(body);
                            int code = json.getInt("code");
                            if (code == 200) {
                                listener.succes(json.getString("data").toString());
                            } else if (code == 500) {
                                listener.error(500, json.getString("msg"));
                            } else {
                                listener.error(code, json.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.error(-1, e.getLocalizedMessage());
                        }
                    }
                });
    }

    /**
     * @describe 8-2、get game newversion
     **/
    @Override
    public void getLastVersion(String gameId, final ResutCallBackListener listener) {
        // The gameId argument is sent under the key packName, as JSON via postAsynForJson, after
        // the connectivity check; reply handling matches getDefaultConfig.
        Map<String, Object> params = new HashMap<>();
        params.put("requestTime", currentTimeSeconds());
        params.put("packName", gameId);
        if (!DeviceUtils.isNetworkConnected(mContext)) {
            listener.error(errorCode, "网络异常，请检查网络");
            return;
        }
        WLCGOkHttpClient.getInstance().postAsynForJson(SdkConfig.hostUrl + "/sdk/test/api/get_new_version",
                user.getToken(), params, new WLCGCallbackResult() {
                    @Override
                    public void onError(String msg, int code) {
                        MyLog.e(TAG, "getLaseVersion error");
                        listener.error(code, "getLaseVersion error");
                    }

                    @Override
                    public void onSuccess(String body) {
                        try {
                            JSONObject json = new JSONObject(body);
                            int code = json.getInt("code");
                            if (code == 200) {
                                listener.succes(json.getString("data").toString());
                            } else if (code == 500) {
                                MyLog.e(TAG, "getLaseVersion error " + json.getString("msg"));
                                listener.error(500, json.getString("msg"));
                            } else {
                                listener.error(code, json.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.error(-1, e.getLocalizedMessage());
                        }
                    }
                });
    }

    /**
     * 游戏启动
     */
    @Override
    public void newstartGameForParames(Map<String, String> params, final OnLoadResultListener listener) {
        // The caller's map is posted unchanged to a fixed dispatch host rather than
        // SdkConfig.hostUrl, with false as third argument and no token or sign added by this
        // method.
        if (!DeviceUtils.isNetworkConnected(mContext)) {
            listener.onFailure(errorCode, "网络异常，请检查网络");
            return;
        }
        WLCGOkHttpClient.getInstance().postAsyn("http://dispatch.example/sdk/api/dispatch_partner",
                params, false, new WLCGCallbackResult() {
                    @Override
                    public void onError(String msg, int code) {
                        listener.onFailure(code, msg);
                    }

                    @Override
                    public void onSuccess(String body) {
                        try {
                            JSONObject json = new JSONObject(body);
                            int code = json.getInt("code");
                            // On 200 the data field reaches onSuccess as text; a 200 reply without
                            // data throws and is reported as -1 with the exception message.
                            if (code == 200) {
                                String data = json.getString("data");
                                listener.onSuccess(data, null);
                            } else {
                                listener.onFailure(code, json.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onFailure(-1, e.getLocalizedMessage());
                        }
                    }
                });
    }

    /**
     * Same flow as newstartGameForParames, but posted through postAsyn_paas to hostUrl plus the
     * demo dispatch-slot path.
     */
    @Override
    public void startGameForPaas(Map<String, String> params, final OnLoadResultListener listener) {
        if (!DeviceUtils.isNetworkConnected(mContext)) {
            listener.onFailure(errorCode, "网络异常，请检查网络");
            return;
        }
        WLCGOkHttpClient.getInstance().postAsyn_paas(TextBuilder.appendAll(new StringBuilder(), SdkConfig.hostUrl, "/foreign/demo/api/demo_dispatch_slot"),
                params, false, new WLCGCallbackResult() {
                    @Override
                    public void onError(String msg, int code) {
                        listener.onFailure(code, msg);
                    }

                    @Override
                    public void onSuccess(String body) {
                        try {
                            JSONObject json = new JSONObject(body);
                            int code = json.getInt("code");
                            if (code == 200) {
                                String data = json.getString("data");
                                listener.onSuccess(data, null);
                            } else {
                                listener.onFailure(code, json.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onFailure(-1, e.getLocalizedMessage());
                        }
                    }
                });
    }

    /**
     * Same dispatch flow against hostUrl's dispatch_slot path; a transport error replaces the
     * client's message with the fixed text "接口请求失败" and keeps the transport code.
     */
    @Override
    public void startGameForParames(Map<String, String> params, final OnLoadResultListener listener) {
        if (!DeviceUtils.isNetworkConnected(mContext)) {
            listener.onFailure(errorCode, "网络异常，请检查网络");
            return;
        }
        WLCGOkHttpClient.getInstance().postAsyn(TextBuilder.appendAll(new StringBuilder(), SdkConfig.hostUrl, "/sdk/api/dispatch_slot"),
                params, false, new WLCGCallbackResult() {
                    @Override
                    public void onError(String msg, int code) {
                        listener.onFailure(code, "接口请求失败");
                    }

                    @Override
                    public void onSuccess(String body) {
                        try {
                            JSONObject json = new JSONObject(body);
                            int code = json.getInt("code");
                            if (code == 200) {
                                String data = json.getString("data");
                                listener.onSuccess(data, null);
                            } else {
                                listener.onFailure(code, json.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onFailure(-1, e.getLocalizedMessage());
                        }
                    }
                });
    }

    //上报测速结果
    @Override
    public void saveList(String pacName, String flag, List datalist) {
        // Builds one speed-test record with short keys and posts it as JSON to the collect
        // endpoint. Both callbacks are empty, so the caller learns nothing of the outcome, and an
        // exception while building is printed and nothing is sent.
        try {
            Map<String, Object> data = new HashMap();
            data.put("ts", System.currentTimeMillis());
            data.put("d", user.getUuid());
            data.put("t", user.getTenantKey());
            data.put("i", user.getInstanceId());
            // Concatenating "" turns a null pacName or flag into the text "null" rather than
            // leaving the value missing.
            data.put("g", pacName + "");
            data.put("f", flag + "");
            data.put("u", user.getUserid());
            data.put("r", user.getRecordid());//record id
            data.put("v", SdkConfig.getInstance().getSDKVersion());
            data.put("nc", DeviceUtils.NetworkState(mContext));
            data.put("dt", datalist);
            // The ISP fields are added only when SdkConfig.ispEntity is set, so the inner null
            // checks always take their first branch; ge joins type and other with an underscore,
            // e.g. type A and other B give "A_B".
            if (SdkConfig.ispEntity != null) {
                data.put("ct", SdkConfig.ispEntity != null ? SdkConfig.ispEntity.getCity() : "");
                data.put("rg", SdkConfig.ispEntity != null ? SdkConfig.ispEntity.getRegion() : "");
                data.put("is", SdkConfig.ispEntity != null ? SdkConfig.ispEntity.getSelectType() : "");
                data.put("ge", SdkConfig.ispEntity != null ? SdkConfig.ispEntity.getType() + "_" + SdkConfig.ispEntity.getOther() : "");
            }
            data.put("os", "ANDROID");
            // The buildSign value over the tenant key is passed beside the body; fastjson
            // serializes datalist as a nested JSON array under dt.
            String sign = buildSign(user.getTenantKey());
            WLCGOkHttpClient.getInstance().postAsynForJson(SdkConfig.collectUrl + "/collect/mb/test_speed",
                    sign, JSON.toJSON(data).toString(), new WLCGCallbackResult() {

                        @Override
                        public void onError(String msg, int code) {
                        }

                        @Override
                        public void onSuccess(String body) {
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void checkStatus(String tenantKey, final WLCGCallbackResult listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("tenantKey", tenantKey);
        params.put("signMethod", "md5");
        params.put("requestId", user.getUuid() + System.currentTimeMillis());
        params.put("requestTime", "" + System.currentTimeMillis());
        try {
            // The sign is computed before "sign" itself is added, so it never covers its own
            // value, and any field added after this line is left out of it. On IOException the
            // listener gets the error and nothing is sent.
            String sign = SignUtils.sign(params, user.getSecret(), "md5");
            params.put("sign", sign);
        } catch (IOException e) {
            e.printStackTrace();
            listener.onError("getIsp: " + e.getMessage(), -1);
            return;
        }
        WLCGOkHttpClient.getInstance().postAsyn(TextBuilder.appendAll(new StringBuilder(), SdkConfig.hostUrl, "/sdk_api/getIsp"),
                params, new WLCGCallbackResult() {
                    @Override
                    public void onError(String msg, int code) {
                        // A transport failure reaches the listener with its code as the message
                        // text and -1 as the code, e.g. code 503 becomes onError("503", -1).
                        listener.onError("" + code, -1);
                    }

                    @Override
                    public void onSuccess(String body) {
                        try {
                            JSONObject json = new JSONObject(body);
                            int code = json.getInt("code");
                            // 200 passes the data field as text; any other code passes msg with
                            // that code.
                            if (code == 200) {
                                String data = json.getString("data");
                                listener.onSuccess(data);
                            } else {
                                listener.onError(json.getString("msg"), code);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onError(e.getLocalizedMessage(), -1);
                        }
                    }
                });
    }

    /**
     * 上报事件日志
     */
    @Override
    public void setupSdk(final int eventCode, String message, String gamePack, final String sessionId, String remark, String key, String cot, final String cotStr,
                         String recordId) {
        // Builds a single event record and posts it as a one-element JSON array to the producer
        // endpoint. Common fields come from user, SdkConfig, the package and the device; mt and ms
        // are then chosen from eventCode by the chain below. The result is only logged.
        List<Map> list = new ArrayList();
        Map<String, Object> data = new HashMap();
        data.put("h", SdkConfig.headerValue);
        data.put("ts", System.currentTimeMillis());
        data.put("d", user.getUuid());
        data.put("t", user.getTenantKey());
        data.put("i", user.getInstanceId());
        data.put("g", sessionId + "");
        data.put("n", gamePack + "");
        // eventCode, sessionId and gamePack go out as strings, and a null sessionId or gamePack
        // becomes the text "null".
        data.put("e", eventCode + "");
        data.put("u", user.getUserid());
        data.put("r", recordId);//recordId，
        data.put("v", SdkConfig.getInstance().getSDKVersion());
        data.put("c", DeviceUtils.getVersionCode(mContext));
        data.put("o", DeviceUtils.getCarrierName(mContext));
        data.put("nc", DeviceUtils.NetworkState(mContext));

        data.put("cot", cotStr);
        data.put("cnt", cot);
        data.put("ra", "0/0");

        if (SdkConfig.ispEntity != null) {
            data.put("ct", SdkConfig.ispEntity != null ? SdkConfig.ispEntity.getCity() : "");
            data.put("rg", SdkConfig.ispEntity != null ? SdkConfig.ispEntity.getRegion() : "");
            data.put("is", SdkConfig.ispEntity != null ? SdkConfig.ispEntity.getSelectType() : "");
            data.put("ge", SdkConfig.ispEntity != null ? SdkConfig.ispEntity.getType() + "_" + SdkConfig.ispEntity.getOther() : "");
        }

        // A remark that StringUtils.isNotEmpty rejects is sent as "-", so mr is always present.
        if (StringUtils.isNotEmpty(remark)) {
            data.put("mr", remark);
        } else {
            data.put("mr", "-");
        }
        data.put("apkv", DeviceUtils.getVersion(mContext));
        data.put("apkn", DeviceUtils.getPackageName(mContext));
        data.put("s", "xxx");
        data.put("b", Build.BRAND);
        data.put("m", Build.MODEL);
        data.put("av", Build.VERSION.RELEASE);
        data.put("hw", Build.HARDWARE);
        data.put("os", "ANDROID");
        // For 6038 the message is stored under st here, and the chain below then fixes ms to
        // "startgametime", so the caller's text survives only in st.
        if (eventCode == 6038) {
            data.put("st", message);
        }
        // 1001 with a non-empty message expects a JSON array of GameData; each entry becomes a
        // short-key map and the whole list is stored in dt as JSON text, so dt holds a string
        // rather than a nested array. A 1001 with an empty message matches none of the lists below
        // and goes out as WARN.
        if (eventCode == 1001 && StringUtils.isNotEmpty(message)) {
            try {
                data.put("mt", "INFO");
                data.put("ms", "info");
                List<GameData> gamedataList = JSON.parseArray(message, GameData.class);
                List<Map> list3 = new ArrayList();
                // Scalar metrics become strings by adding "", while the list-valued fields such as
                // actl and vctl and the packet and audio counts are stored as returned, so
                // fastjson writes them with their own types.
                for (GameData eachGameData : gamedataList) {
                    Map<String, Object> eachRealTimeData = new HashMap();
                    eachRealTimeData.put("w", eachGameData.getBandWidth() + "");
                    eachRealTimeData.put("f", eachGameData.getFps() + "");
                    eachRealTimeData.put("n", eachGameData.getNetWorkDelay() + "");
                    eachRealTimeData.put("c", eachGameData.getCatonTime() + "");
                    eachRealTimeData.put("d", eachGameData.getDropFrames() + "");
                    eachRealTimeData.put("t", eachGameData.getNowTime() + "");
                    eachRealTimeData.put("b", eachGameData.getBitrate() + "");
                    eachRealTimeData.put("e", eachGameData.getErrorMsg() + "");
                    eachRealTimeData.put("sf", eachGameData.getServerFps() + "");
                    eachRealTimeData.put("act", eachGameData.getAudioCatonTime() + "");
                    eachRealTimeData.put("dt", eachGameData.getDecodecTime() + "");
                    eachRealTimeData.put("plr", eachGameData.getPacketLossRate() + "");
                    eachRealTimeData.put("plc", eachGameData.getPacketLossCont() + "");
                    eachRealTimeData.put("plt", eachGameData.getPacketLossTime() + "");
                    eachRealTimeData.put("df", eachGameData.getDecodeFps() + "");
                    eachRealTimeData.put("rf", eachGameData.getRenderFps() + "");
                    eachRealTimeData.put("nudp", eachGameData.getNetWorkDelayUDP() + "");
                    eachRealTimeData.put("aul", eachGameData.getAudioLost() + "");
                    eachRealTimeData.put("actl", eachGameData.getAudioCatonList());
                    eachRealTimeData.put("vctl", eachGameData.getCatonTimeList());
                    eachRealTimeData.put("pln", eachGameData.getPacketLoss());
                    eachRealTimeData.put("pt", eachGameData.getPacketTime());
                    eachRealTimeData.put("ptl", eachGameData.getPacketTotal());
                    eachRealTimeData.put("ran", eachGameData.getReceiveAudioNum());
                    eachRealTimeData.put("pan", eachGameData.getPlayAudioNum());
                    list3.add(eachRealTimeData);
                }
                String len = JSON.toJSON(list3).toString();
                data.put("dt", len);
            } catch (Exception e) {
                // If parsing or conversion throws, the record falls back to WARN with the raw
                // message, and dt is absent because it is set only after the whole list is built.
                e.printStackTrace();
                data.put("mt", "WARN");
                data.put("ms", message);
            }
        } else if (eventCode == 6041 || eventCode == 6043 || eventCode == 6068 || eventCode == 6075 || eventCode == 6076
                || eventCode == 1011 || eventCode == 1012 || eventCode == 1013 || eventCode == 1017 || eventCode == 1018
                || eventCode == 1030 || eventCode == 1040 || eventCode == 1050 || eventCode == 1080 || eventCode == 1090 || eventCode == 1100 || eventCode == 1110 || eventCode == 1111 || eventCode == 1112
                || eventCode == 1113 || eventCode == 6096 || eventCode == 6095 || eventCode == 6098 || eventCode == 6097
                || eventCode >= 6100 && eventCode <= 6104 || eventCode == 7103 || eventCode == 7104 || eventCode == 7000
                || eventCode == 7012 || eventCode == 6115 || eventCode == 6116 || eventCode == 6017 || eventCode == 6018) {
            data.put("mt", "ERROR");
            data.put("ms", message);
        } else if (eventCode == 6111 || eventCode == 6112 || eventCode == 6117 || eventCode == 6042 || eventCode == 6080
                || eventCode == 6082 || eventCode == 6090 || eventCode == 6094 || eventCode == 6118 || eventCode == 6124 || eventCode == 6123) {
            data.put("mt", "INFO");
            data.put("ms", message);
        } else if (eventCode == 6038) {
            data.put("mt", "INFO");
            data.put("ms", "startgametime");
        } else {
            // Every code not matched above goes out as WARN with the caller's message.
            data.put("mt", "WARN");
            data.put("ms", message);
        }
        // The sign is built from the tenant key just before the record is wrapped in its
        // one-element list.
        String sign = buildSign(user.getTenantKey());
        list.add(data);
        WLCGOkHttpClient.getInstance().postAsynForJson(TextBuilder.appendAll(new StringBuilder(), SdkConfig.collectUrl, "/collect/mb/producer"), sign,
                JSON.toJSON(list).toString(), new WLCGCallbackResult() {
                    @Override
                    public void onError(String msg, int code) {
                        // Failures are only logged; the caller gets no callback either way.
                        Log.e(TAG, "------- msg send error ------- " + code);
                        return;
                    }

                    @Override
                    public void onSuccess(String body) {
                        try {
                            // The reply is parsed with fastjson here rather than org.json; a
                            // non-200 code or unparsable body is only logged or printed.
                            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(body);
                            int code = jsonObject.getIntValue("code");
                            if (code != 200) {
                                Log.e(TAG, "------- msg send error -------");
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 崩溃退出日志
     *
     * @param type
     * @param message
     */
    @Override
    public void appendLog(String type, StringBuffer message) {
        // Builds a crash record and posts it to the crash_producer path; the sign is built from
        // the fixed version string also sent under version, not from the tenant key, and both
        // callbacks are empty.
        Map<String, Object> param = new HashMap();
        StringBuilder stringBuilder = TextBuilder.startBuilder("Process : ").append(ProcessUtils.getProcessName(mContext)).append("  PID : ").append(android.os.Process.myPid());
        // The process name and PID are appended to the caller's StringBuffer, so the caller's
        // buffer keeps this suffix after the call and msg carries it.
        message.append(stringBuilder.toString());
        MyUser currentGame = this.user;
        // user is a public field and may be reassigned; when it is null, only d, t, i, u and r are
        // left out and the rest of the record is still sent.
        if (currentGame != null) {
            param.put("d", currentGame.getUuid());
            param.put("t", currentGame.getTenantKey());
            param.put("i", currentGame.getInstanceId());
            param.put("u", currentGame.getUserid());
            param.put("r", currentGame.getRecordid());
        }
        param.put("v", SdkConfig.getInstance().getSDKVersion());
        param.put("c", DeviceUtils.getVersionCode(mContext));
        param.put("b", Build.BRAND);
        param.put("m", Build.MODEL);
        // av joins release and API level, e.g. release 13 on API 33 gives "13_33".
        param.put("av", Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT);
        param.put("hw", Build.HARDWARE);
        StringBuilder cpuAbiBuilder = new StringBuilder();
        // On API 21 and later all supported ABIs are joined with underscores, e.g. arm64-v8a and
        // armeabi-v7a give "arm64-v8a_armeabi-v7a"; older versions send the single CPU_ABI value.
        if (Build.VERSION.SDK_INT >= 21) {
            if (Build.SUPPORTED_ABIS.length > 0) {
                for (int i = 0; i < Build.SUPPORTED_ABIS.length; i++) {
                    cpuAbiBuilder.append(Build.SUPPORTED_ABIS[i]);
                    if (i < Build.SUPPORTED_ABIS.length - 1) {
                        cpuAbiBuilder.append("_");
                    }
                }
            }
        } else {
            cpuAbiBuilder.append(Build.CPU_ABI);
        }
        param.put("cpu", cpuAbiBuilder.toString());
        param.put("tit", type);
        param.put("version", "wl_V3.3.0_20220121_8.8.0");
        param.put("timestamp", System.currentTimeMillis());

        param.put("msg", message.toString());
        param.put("os", "ANDROID");
        String sign = buildSign("wl_V3.3.0_20220121_8.8.0");
        WLCGOkHttpClient.getInstance().postAsynForJson(TextBuilder.appendAll(new StringBuilder(), SdkConfig.collectUrl, "/collect/mb/crash_producer"), sign, JSON.toJSON(param).toString(), new WLCGCallbackResult() {
            @Override
            public void onError(String msg, int code) {
            }

            @Override
            public void onSuccess(String body) {
            }
        });
    }

    /**
     * The sign covers tenantKey, version "ext", millisecond requestTime, signMethod and a random
     * requestId, and is added last. The reply body passes through unchecked, and a transport error
     * gives its code with a null message; if building or signing throws, the exception is printed
     * and no callback is made.
     */
    @Override
    public void loadAccountInfo(final OnLoadResultListener listener) {
        try {
            Map params = new HashMap();
            params.put("tenantKey", user.getTenantKey());
            params.put("version", "ext");
            params.put("requestTime", String.valueOf(System.currentTimeMillis()));
            params.put("signMethod", "md5");
            params.put("requestId", DeviceUtils.randomUuid());
            String sign = SignUtils.sign(params, user.getSecret(), "md5");
            params.put("sign", sign);
            WLCGOkHttpClient.getInstance().postAsyn(SdkConfig.hostUrl + "/sdk/api/get_config", params,false, new WLCGCallbackResult() {
                @Override
                public void onError(String error, int errorCode) {
                    listener.onFailure(errorCode, null);
                }

                @Override
                public void onSuccess(String msg) {
                    listener.onSuccess(msg, null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void startGameSession(String id1, String id2, int same, String id3, String id4, String regionName, String secretKey, String id5, String pkgName, OnLoadResultListener listener) {

    }

    /**
     * The token comes from the argument, not from user, and requestId is the uuid alone with no
     * time suffix. The raw reply body goes to succes with no code check; an IOException while
     * signing reports -1 synchronously and sends nothing.
     */
    @Override
    public void queryGameInfo(String token, final ResutCallBackListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("tenantId", user.getTenantKey());
        params.put("token", token);
        params.put("version", "1.0");
        params.put("requestTime", "" + System.currentTimeMillis());
        params.put("signMethod", "md5");
        params.put("requestId", user.getUuid());
        try {
            String sign = SignUtils.sign(params, user.getSecret(), "md5");
            params.put("sign", sign);
        } catch (IOException e) {
            e.printStackTrace();
            listener.error(-1, e.getMessage());
            return;
        }
        WLCGOkHttpClient.getInstance().postAsyn(TextBuilder.appendAll(new StringBuilder(), SdkConfig.hostUrl, "/sdk_api/get_sdk_msg"),
                params, false, new WLCGCallbackResult() {
                    @Override
                    public void onError(String msg, int code) {
                        listener.error(code, msg);
                    }

                    @Override
                    public void onSuccess(String queryTime) {
                        listener.succes(queryTime);
                    }
                });
    }

    @Override
    public void loadArray(String secretKey, String[] versions, OnLoadResultListener listener) {

    }

    /**
     * Signed with user.getSecretKey(), where the other signed calls use getSecret(), over token,
     * version, millisecond requestTime, signMethod and tenantId, with no requestId.
     */
    @Override
    public void loadByParams(Map<String, String> params, final OnLoadResultListener listener) {
        HashMap<String, Object> p = new HashMap<>();
        p.put("token", user.getToken());
        p.put("version", "1.0");
        p.put("requestTime", "" + System.currentTimeMillis());
        p.put("signMethod", "md5");
        p.put("tenantId", user.getTenantKey());
        try {
            String sign = SignUtils.sign(p, user.getSecretKey(), "md5");
            p.put("sign", sign);
        } catch (IOException e) {
            e.printStackTrace();
            listener.onFailure(-1, e.getMessage());
            return;
        }
        WLCGOkHttpClient.getInstance().postAsyn(TextBuilder.appendAll(new StringBuilder(), SdkConfig.hostUrl, "/sdk/api/sdk_quit_queue"),
                p, false, new WLCGCallbackResult() {
                    @Override
                    public void onError(String msg, int code) {
                        listener.onFailure(code, msg);
                    }

                    @Override
                    public void onSuccess(String body) {
                        try {
                            JSONObject json = new JSONObject(body);
                            int code = json.getInt("code");
                            if (code == 200) {
                                // 200 passes data as text; other codes pass msg with that code,
                                // and unparsable JSON gives -1.
                                listener.onSuccess(json.getString("data").toString(), null);
                            } else {
                                listener.onFailure(code, json.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onFailure(-1, e.getLocalizedMessage());
                        }
                    }
                });
    }

    /**
     * Same signed fields as queryGameInfo with the token argument, posted to the sdk_api
     * quit-queue path; transport errors pass the message and code through unchanged.
     */
    @Override
    public void queryWithCallback(String token, final WLCGCallbackResult listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("version", "1.0");
        params.put("tenantId", user.getTenantKey());
        params.put("requestTime", "" + System.currentTimeMillis());
        params.put("signMethod", "md5");
        params.put("requestId", user.getUuid());
        try {
            String sign = SignUtils.sign(params, user.getSecret(), "md5");
            params.put("sign", sign);
        } catch (IOException e) {
            e.printStackTrace();
            listener.onError(e.getMessage(), -1);
            return;
        }
        WLCGOkHttpClient.getInstance().postAsyn(TextBuilder.appendAll(new StringBuilder(), SdkConfig.hostUrl, "/sdk_api/sdk_quit_queue"), params, false,
                new WLCGCallbackResult() {
                    @Override
                    public void onError(String msg, int code) {
                        listener.onError(msg, code);
                    }

                    @Override
                    public void onSuccess(String body) {
                        try {
                            JSONObject json = new JSONObject(body);
                            // The body is parsed only to read code; a body that is not JSON or
                            // lacks an integer code reaches the listener as onError with -1.
                            json.getInt("code");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onError(e.getLocalizedMessage(), -1);
                        }

                    }
                });
    }

    @Override
    public void logMessage(String msg) {
    }

    /**
     * Signs the given userId and tenantKey rather than the ones in user; requestId is the uuid
     * plus the millisecond time, as in checkStatus.
     */
    @Override
    public void bindCallback(String userId, String tenantKey, final WLCGCallbackResult listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("tenantKey", tenantKey);
        params.put("signMethod", "md5");
        params.put("requestId", user.getUuid() + System.currentTimeMillis());
        params.put("requestTime", "" + System.currentTimeMillis());
        try {
            String sign = SignUtils.sign(params, user.getSecret(), "md5");
            params.put("sign", sign);
        } catch (IOException e) {
            e.printStackTrace();
            listener.onError(e.getMessage(), -1);
            return;
        }
        WLCGOkHttpClient.getInstance().postAsyn(TextBuilder.appendAll(new StringBuilder(), SdkConfig.hostUrl, "/sdk_api/dispatchMsg/remove"), params, false,
                new WLCGCallbackResult() {
                    @Override
                    public void onError(String msg, int code) {
                        listener.onError(msg, code);
                    }

                    @Override
                    public void onSuccess(String body) {
                        try {
                            JSONObject json = new JSONObject(body);
                            int code = json.getInt("code");
                            // On 200 the listener gets the msg field, not data; other codes pass
                            // msg with that code.
                            if (code == 200) {
                                listener.onSuccess(json.getString("msg"));
                            } else {
                                listener.onError(json.getString("msg"), code);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onError(e.getLocalizedMessage(), -1);
                        }
                    }
                });

    }

    @Override
    public void sendParams(Map<String, String> params, OnLoadResultListener listener) {

    }
}
