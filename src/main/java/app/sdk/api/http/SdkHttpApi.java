/*
 * Declares the SDK's HTTP requests on top of BaseHttpApi. Each takes a Context and reports through
 * one of two listener styles: ResutCallBackListener with succes and error, or OnLoadResultListener
 * with onSuccess and onFailure. Requests that take a Map leave parameter names to the caller,
 * while the others take fixed strings such as an app id or URL path.
 */
package app.sdk.api.http;

import android.content.Context;

import app.devinfo.ui.BaseHttpApi;

import com.obrevo.game.callback.ResutCallBackListener;
import com.obrevo.model.OnLoadResultListener;

import java.util.Map;

public interface SdkHttpApi extends BaseHttpApi {
    void getGameList(Context context, ResutCallBackListener listener);

    void getConfig(Context context, String urlPath,ResutCallBackListener listener);

    void getBate(Context context, String gainIp, String appId, OnLoadResultListener listener);

    void getLatestVersion(Context context, String versionUrl, String appId,ResutCallBackListener listener);

    void sendCode(Context context, String mchinaNum, String mphone, String mtypeOfsourceCloud, String s, ResutCallBackListener listener);

    void getRemoteConfig(Context context, Map<String, String> params, OnLoadResultListener listener);

    void getBateInfo(Context context, Map<String, String> params, OnLoadResultListener listener);

    void getGamePadLayout(Context context, ResutCallBackListener listener);

    void getSdkVersion(Context context, String appId,ResutCallBackListener listener);

    void submitFeedback(Context context, Map<String, String> params, OnLoadResultListener listener);

    void queryAppList(Context context, Map<String, String> params, OnLoadResultListener listener);

}
