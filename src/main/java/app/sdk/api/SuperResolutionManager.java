/*
 * Manages super-resolution: it parses PaaS SDK messages, says whether the feature is enabled, and
 * keeps a list of download infos with one selected entry. It updates that selection, toggles
 * resizing with a completion listener, handles game exit and requests data from a server for a
 * tenant.
 */
package app.sdk.api;

import android.content.Context;

import app.sdk.GameSdk;

import com.obrevo.entities.SuperReslutionDownInfo;
import com.obrevo.game.wlcg.WLCGListener;
import com.obrevo.listener.OpenSuperResolutionListener;
import com.obrevo.listener.RequestSuperResolutionListener;

import java.util.List;

import org.json.JSONObject;

public interface SuperResolutionManager {
    /**
     * Takes two %s slots, a base and then a last segment; for example, formatting with "A" and "B"
     * gives "A/super-resolution/white/B".
     */
    String SUPER_RESOLUTION_WHITE_URL_FORMAT = "%s/super-resolution/white/%s";

    void parsePassSdkMsg(JSONObject jsonObject, GameSdk mGameSdk, WLCGListener listener) ;

    boolean superResolutionEnable();

    SuperReslutionDownInfo getSelectSuperResolutionDownInfo();

    void updateSelectSuperResolution(GameSdk gameSdk, WLCGListener listener,int option, int sr) ;

    void doSuperResolutionResize(boolean off, OpenSuperResolutionListener openSuperResolutionListener) ;

    List<SuperReslutionDownInfo> getSuperResolutionDownInfoList() ;

    void exitGame() ;

    void request(Context context, String tenankId, String url, RequestSuperResolutionListener listener) ;
}
