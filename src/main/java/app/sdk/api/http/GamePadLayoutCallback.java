/*
 * Reports failed GamePad layout requests to a ResutCallBackListener and logs them under the
 * owner's tag.
 */
package app.sdk.api.http;

import com.obrevo.game.callback.ResutCallBackListener;
import com.obrevo.mobile.view.MyLog;
import com.eldanex.http.ResponseSuccessFulCallback;

import okhttp3.Call;

public class GamePadLayoutCallback extends ResponseSuccessFulCallback {
    private final WlcgDemoApiImpl owner;
    private final ResutCallBackListener listener;

    public GamePadLayoutCallback(WlcgDemoApiImpl owner, ResutCallBackListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onCallbackSuccess(Call call, String result) {
    }

    @Override
    public void onFail(int errorNo, String strMsg) {
        MyLog.e(WlcgDemoApiImpl.getTag(owner), "getGamePadLayout error");

        // strMsg is appended with no separator; for example, "timeout" gives "getGamePadLayout
        // errortimeout".
        listener.error(errorNo,"getGamePadLayout error"+strMsg);
    }
}
