/*
 * Pairs an environment support check with initialisation from the GameSdk, a listener and the
 * chosen SuperReslutionDownInfo.
 */
package app.sdk.api;

import app.sdk.GameSdk;

import com.obrevo.entities.SuperReslutionDownInfo;
import com.obrevo.game.wlcg.WLCGListener;

public interface SuperResolutionSupport {


    //当前环境是否支持超分
    boolean currentSupportSR();

    //初始化状态
    void init(GameSdk mGameSdk, WLCGListener listener, SuperReslutionDownInfo data);

}
