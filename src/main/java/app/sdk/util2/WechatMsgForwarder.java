/*
 * Relays callbacks to the adapter: QR codes and virtual gamepad axis, key, connect and disconnect
 * events go to matching adapter methods, while touches are packed as JSON and passed to the
 * adapter's listener.
 */
package app.sdk.util2;

import com.obrevo.game.utils.IWechatMsgCallback;
import com.obrevo.mobile.GameActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class WechatMsgForwarder implements IWechatMsgCallback {
    public final WLCGAdapter adapter;

    public WechatMsgForwarder(WLCGAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onShowQrCode(String code) {
        adapter.onPhysicsGamepadNone(code);
    }

    @Override
    public void onWechatGamePadAxisEvent(int userId, int hidKey, int xValue, int yValue) {

        adapter.onVirtualGamePadAxisEvent(userId, hidKey, xValue, yValue);
    }

    @Override
    public void onWechatGamePadOnkKey(int userId, int hidKey, int status) {

        adapter.onVirtualGamePadOnkKey(userId, hidKey, status);
    }

    @Override
    public void onWechatTouch(int param, int x, int y) {
        // Without a listener the touch is dropped.
        if (WLCGAdapter.getListener(adapter) != null) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("type", param);
                // Coordinates are scaled by GameActivity's static touch factors and truncated: x
                // 101 with factor 1.5 gives 151.5, stored as 151.
                jo.put("x", (int) (x * GameActivity.m_TouchScaleX));
                jo.put("y", (int) (y * GameActivity.m_TouchScaleY));
            } catch (JSONException e) {
                // JSONException is checked, so it is rethrown unchecked to keep the interface
                // method's signature.
                throw new RuntimeException(e);
            }
            WLCGAdapter.getListener(adapter).startGameInfo(6451, jo.toString());
        }
    }

    @Override
    public void onWechatVirtualConnect(int userId, String hidKey, String xValue) {

        adapter.onVirtualConnect(userId, hidKey, xValue);
        // Runs after onVirtualConnect, so the resolution is sent once the adapter has handled the
        // connect.
        WLCGAdapter.triggerSendResolution(adapter);
    }

    @Override
    public void onWechatVirtualDisConnect(int userId, String hidKey, String xValue) {

        adapter.onVirtualDisConnect(userId, hidKey, xValue);
    }
}
