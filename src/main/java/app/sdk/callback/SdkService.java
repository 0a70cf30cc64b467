/*
 * Declares the SDK service contract for setup, game launch, account and info queries, activation,
 * version checks, configuration, status checks and logging. Every method returns void, so results
 * arrive only through the listener passed in. That listener is one of three types:
 * OnLoadResultListener, ResutCallBackListener or WLCGCallbackResult.
 */
package app.sdk.callback;

import com.obrevo.game.callback.ResutCallBackListener;
import com.obrevo.model.OnLoadResultListener;
import com.obrevo.utils.WLCGCallbackResult;

import java.util.List;
import java.util.Map;

public interface SdkService {

    /**
     * 初始化
     */
    void setupSdk(int flag,String paasAppId,String paasAppKey,String iptvGameId,String userId,String hwUserId,String paasChannel,String availability,String userToken);

    /**
     * 开始游戏
     */
    void startGameForParames(Map<String, String> parames, OnLoadResultListener onLoadResultListener);
    /**
     * 开始游戏
     */
    void startGameForPaas(Map<String, String> parames, OnLoadResultListener onLoadResultListener);
    /**
     * It has the same shape as the two starters above; in this declaration only the parameter name
     * extend differs.
     */
    void newstartGameForParames(Map<String, String> extend, OnLoadResultListener onLoadResultListener);

    void loadAccountInfo(OnLoadResultListener onLoadResultListener);
    void sendParams(Map<String, String> params, OnLoadResultListener onLoadResultListener);
    void logMessage(String message);

    /**
     * 激活码兑换
     */
    void activationForCode(String Str,String iptvGameId,String userId,String hwUserId,ResutCallBackListener res);


    void getVersionInfo(OnLoadResultListener listener);


    /**
     * Unlike the OnLoadResultListener methods above, this declaration and the next four answer
     * through ResutCallBackListener.
     */
    public void getInstantAndNodes(ResutCallBackListener listener);



    void getDefaultConfig(ResutCallBackListener listener);

    void getGamePadLayout(String gameId, ResutCallBackListener listener);

    public void queryGameInfo(String gameName,ResutCallBackListener res);
    public void getGameListForNodeId(String data,String n_id, ResutCallBackListener listener);


    /**
     * 更新相关
     */
    public void getLastVersion(String appname,ResutCallBackListener listener);
    public void refreshState(OnLoadResultListener listener);
    public void fetchUserInfo(OnLoadResultListener listener);
    public void loadByParams(Map<String,String> datas, OnLoadResultListener listener);
    public void loadArray(String str, String[] strArray, OnLoadResultListener listeners);

    /**
     * values is a raw List, so its element type is not checked at compile time.
     */
    public void save_config(String appname,String age,List values);


    /**
     * This method and the next two report through WLCGCallbackResult, the third callback type.
     */
    public void queryWithCallback(String name, WLCGCallbackResult callbackResult);


    void checkStatus(String payId, WLCGCallbackResult  callbackResult);


    void bindCallback(String name, String appId, WLCGCallbackResult callbackResult);

    public void appendLog(String msg, StringBuffer data);
    /**
     * iptvGameId and iptvgameId are separate parameters whose names differ only in case, so
     * arguments must be matched by position.
     */
    public void startGameSession(String pkg, String iptvGameId, int flag,String paasAppId,String paasAppKey,String iptvgameId,String orderId,String hwUserId,String webId,OnLoadResultListener listener);

}
