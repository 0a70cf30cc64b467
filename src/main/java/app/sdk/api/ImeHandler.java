/*
 * Input-method contract: it handles IME JSON with a listener and toggles SDK IME listening.
 * Keyboard-height tracking is registered on an activity and later unregistered, so those two calls
 * come in pairs. IME-related entities are cached under a flag, and messages are resent to the game
 * through GameSdk.
 */
package app.sdk.api;

import androidx.activity.ComponentActivity;

import app.sdk.GameSdk;

import com.obrevo.entities.ImeResendEntity;
import com.obrevo.game.wlcg.WLCGListener;
import com.obrevo.protocol.impl.ResetDataProtocol;

import org.json.JSONObject;

public interface ImeHandler extends ResetDataProtocol {

    void handle(JSONObject data, WLCGListener listener);

    void sdkListenIme(boolean flag);

    void resigerGetKeyBoardHeight(ComponentActivity mActivity);

    void unResigerGetKeyBoardHeight();

    void cacheImeRelatedData(ImeResendEntity entity);

    void needCacheImeRelatedData(boolean flag);

    void resendMsgToGame(GameSdk mGameSdk);
}
