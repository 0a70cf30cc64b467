/*
 * Handles events from a shared web socket for a remote controller session; all state and actions
 * belong to the injected helper. Connecting starts the heartbeat check and sends the match
 * request. A failure disconnects and reconnects to the pairing endpoint at most once per 5 s,
 * while a close only disconnects. Incoming JSON text is dispatched by which key it carries: a
 * status code that shows the QR code, a user joining, a key press, or a stick or touch event. Each
 * of these is forwarded to the helper's message callback when one is set.
 */
package app.input;

import android.view.MotionEvent;

import app.user.WechatUserInfo;

import com.obrevo.game.utils.IObrevoSocketCallback;
import com.obrevo.game.utils.ObreVoWechatHelper;
import com.obrevo.game.utils.ObrevoWebSocket;
import com.obrevo.mobile.view.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

public class WechatSocketCallback implements IObrevoSocketCallback {

    /**
     * Owns the handler, reconnect time, proxy address, user map and message callback that every
     * method here reads or changes.
     */
    public final ObreVoWechatHelper helper;

    public WechatSocketCallback(ObreVoWechatHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onObrevoSocketConnect() {
        MyLog.i("ZQ", "连接成功了。。。。");
        // Clears anything still queued on the helper's handler, such as a delayed reconnect posted
        // after a failure, so it cannot fire on the new connection.
        helper.mHandler.removeCallbacksAndMessages(null);
        helper.checkWechatHearbet();
        helper.SendMatchMsg();
    }

    @Override
    public void onObrevoSocketFailure() {
        helper.mHandler.removeCallbacksAndMessages(null);
        long now = System.currentTimeMillis();
        helper.webSocketDisConnect();
        // Reconnects at once only if more than 5000 ms have passed since the last attempt.
        // mReconnectTime changes only on a real attempt, so failures every second still give one
        // attempt per 5 s.
        if (now - helper.mReconnectTime > 5000) {
            MyLog.i("ZQ", "onObrevoSocketFailure reconnect...");
            helper.mReconnectTime = now;
            // Removing "/ws-proxy" before appending "/ws-proxy-pair" means a base with or without
            // a trailing "/ws-proxy" ends the same way.
            ObrevoWebSocket.getInstances().setIObrevoSocketCallback(helper.mIObrevoSocketCallback).connectWebSocket((helper.mProxyAddr.replace("/ws-proxy", "") + "/ws-proxy-pair"));
        } else {
            // A failure within 5 s of the last attempt tries again once those 5 s have passed.
            helper.mHandler.postDelayed(this::onObrevoSocketFailure, 5001 - (now - helper.mReconnectTime));
        }
    }

    @Override
    public void onObrevoSocketReceiver(String message) {
        // Plain "pong" text is skipped before JSON parsing, which it would not pass.
        if ("pong".equals(message))
            return;
        try {
            int tAction;
            int tKeyCode;
            int tUserIdex;
            String key;
            MyLog.i("ZQ", "  收到消息；" + message);
            JSONObject msg = new JSONObject(message);
            // The message kind is chosen by the first of "code", "avatar" or "isVirtualKey" that
            // is present; a message with none of them is ignored.
            if (msg.has("code")) {
                // Only code 0 shows the QR code and starts loopMsg. The QR URL is fetched only
                // when a callback exists to receive it.
                if (msg.getInt("code") == 0) {
                    if (helper.mIWechatMsgCallback != null) {
                        helper.mQrCodeData = helper.getQrUrl();
                        helper.mIWechatMsgCallback.onShowQrCode(helper.mQrCodeData);
                    }
                    helper.loopMsg();
                }
            } else if (msg.has("avatar")) {
                String tAvatar = msg.getString("avatar");
                String nickname = msg.getString("nick");
                int tUserIndex = msg.getInt("userindex");
                WechatUserInfo info = new WechatUserInfo(tUserIndex, nickname, tAvatar, System.currentTimeMillis());
                boolean mIsReport = false;
                // Users are keyed by info.getKey(). A repeat with the same key and user index
                // counts as already reported. The same key under a new index first reports the old
                // entry as disconnected.
                if (helper.mWechatInfo.containsKey(info.getKey())) {
                    WechatUserInfo oldInfo = helper.mWechatInfo.get(info.getKey());
                    if (helper.mWechatInfo.get(info.getKey()).getUserIndex() == tUserIndex) {
                        mIsReport = true;
                    }
                    if (!mIsReport && helper.mIWechatMsgCallback != null) {
                        helper.mIWechatMsgCallback.onWechatVirtualDisConnect(oldInfo.getUserIndex(), oldInfo.getAvatar(), oldInfo.getNick());
                    }
                }
                // The entry is replaced even for an already reported user, which replaces its
                // stored time with the current one.
                helper.mWechatInfo.put(info.getKey(), info);
                if (mIsReport) {
                    MyLog.i("ZQ", " 当前已上报过该数据不再进行上报 tAvatar:" + tAvatar + "   nickname:" + nickname + "  userindex:" + tUserIndex);
                    return;
                }
                MyLog.i("ZQ", "  tAvatar:" + tAvatar + "   nickname:" + nickname + "  userindex:" + tUserIndex);
                if (helper.mIWechatMsgCallback != null) {
                    helper.mIWechatMsgCallback.onWechatVirtualConnect(tUserIndex, tAvatar, nickname);
                }
            } else if (msg.has("isVirtualKey")) {
                if (msg.has("keycode")) {
                    tUserIdex = msg.getInt("userindex");
                    // The raw keycode is translated through the helper's gamepad map before it is
                    // forwarded.
                    tKeyCode = ObreVoWechatHelper.m_GamePadMap.get(msg.getInt("keycode"));
                    tAction = msg.getInt("action");
                    MyLog.i("ZQ", "收到按键消息。。。" + tKeyCode + " ACTION:" + tAction + "  tUserIdex:" + tUserIdex + " mSchemeType:" + helper.mSchemeType);
                    if (helper.mIWechatMsgCallback != null) {
                        helper.mIWechatMsgCallback.onWechatGamePadOnkKey(tUserIdex, tKeyCode, tAction);
                    }
                } else if (msg.has("type")) {
                    String type = msg.getString("type");
                    int x = msg.getInt("x");
                    int y = msg.getInt("y");
                    tUserIdex = msg.getInt("userindex");
                    key = msg.optString("action");
                    boolean isGamePadEvent = false;
                    switch (type) {
                        case "LXLY":
                            // left stick axes
                            isGamePadEvent = true;
                            tKeyCode = 8199;
                            break;
                        case "RXRY":
                            // right stick axes
                            isGamePadEvent = true;
                            tKeyCode = 8200;
                            break;
                        case "touchHover":
                            tKeyCode = MotionEvent.ACTION_HOVER_MOVE;
                            break;
                        case "touch":
                            // optString yields an empty string when action is absent, so a touch
                            // without action counts as ACTION_UP.
                            tKeyCode = key.equals("KEY_DOWN") ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP;
                            break;
                        default:
                            tKeyCode = 0;
                            break;
                    }
                    // Stick events carry the user index, while touch events are forwarded without
                    // it.
                    if (isGamePadEvent) {
                        if (helper.mIWechatMsgCallback != null) {
                            helper.mIWechatMsgCallback.onWechatGamePadAxisEvent(tUserIdex, tKeyCode, x, y);
                        }
                    } else {
                        if (helper.mIWechatMsgCallback != null) {
                            helper.mIWechatMsgCallback.onWechatTouch(tKeyCode, x, y);
                        }
                    }
                    MyLog.i("ZQ", "收到摇杆消息。。。" + tKeyCode + " x:" + x + "  y:" + y + " userindex:" + tUserIdex);
                }
            }
        } catch (JSONException e) {
            // Every required field is read before any callback, so a failing message forwards
            // nothing and is only printed.
            e.printStackTrace();
        }
    }

    /**
     * Unlike a failure, a close schedules no reconnect; clearing the handler also cancels a
     * pending delayed reconnect.
     */
    @Override
    public void onObrevoSocketClose() {
        helper.webSocketDisConnect();
        helper.mHandler.removeCallbacksAndMessages(null);
    }
}
