/*
 * Pairs remote controllers with this session over the shared ObrevoWebSocket. It stores
 * game-server and proxy details, sends them as JSON, builds the QR link and reports virtual pad
 * connects and disconnects to IWechatMsgCallback. Call setProxyAddrWechatUrl and UpdateGsInfo
 * before init, which either shows the QR and sends the server info when the socket is live, or
 * starts a connect to the pair endpoint. mWechatInfo is pruned by checkWechatHearbet and emptied
 * by webSocketDisConnect. Both repeating tasks run on the main-looper Handler.
 */
package com.obrevo.game.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseIntArray;

import app.user.WechatUserInfo;
import app.input.WechatSocketCallback;

import com.obrevo.mobile.entity.MyUser;
import com.obrevo.mobile.utils.StringUtils;
import com.obrevo.mobile.view.MyLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton holding the pairing state sent over the shared ObrevoWebSocket. It tracks remote users
 * keyed by id in mWechatInfo, and its Handler runs everything on the main looper.
 */
public class ObreVoWechatHelper {
    public static ObreVoWechatHelper mObreVoWechatHelper;
    public IWechatMsgCallback mIWechatMsgCallback;
    public String mGsIp;
    public int mGsPort;
    public String mGsmToken;
    public String mProxyAddr;
    public String mWeChatUrl;
    public int mWebsocketPort;
    public String mSchemeType;
    public MyUser mMyUser;

    /**
     * The keys are appended in ascending order, which lets SparseIntArray.append add each entry at
     * the end instead of searching.
     */
    public static SparseIntArray m_GamePadMap = new SparseIntArray();
    public String mMathCode;
    public long mReconnectTime = 0;
    /**
     * Holds the last QR string built by init; it stays empty until a live init with a callback.
     */
    public String mQrCodeData = "";
    static {
        // gamepad button bit -> key code
        m_GamePadMap.append(1, 19);
        m_GamePadMap.append(2, 20);
        m_GamePadMap.append(4, 21);
        m_GamePadMap.append(8, 22);

        m_GamePadMap.append(16, 108);
        m_GamePadMap.append(32, 109);
        m_GamePadMap.append(64, 106);
        m_GamePadMap.append(128, 107);

        m_GamePadMap.append(256, 102);
        m_GamePadMap.append(512, 103);
        m_GamePadMap.append(1048576, 104);
        m_GamePadMap.append(1048577, 105);



        m_GamePadMap.append(4096, 96);
        m_GamePadMap.append(8192, 97);
        m_GamePadMap.append(16384, 99);
        m_GamePadMap.append(32768, 100);

    }

    public HashMap<String, WechatUserInfo> mWechatInfo = new HashMap<String, WechatUserInfo>();

    /**
     * Field initializers run before the constructor body, so this callback already exists when the
     * constructor registers it with the socket.
     */
    public IObrevoSocketCallback mIObrevoSocketCallback = new WechatSocketCallback(this);


    public Handler mHandler = new Handler(Looper.getMainLooper());

    public static ObreVoWechatHelper getInstances() {
        synchronized (ObreVoWechatHelper.class) {
            if (mObreVoWechatHelper == null) {
                mObreVoWechatHelper = new ObreVoWechatHelper();
            }
        }
        return mObreVoWechatHelper;
    }

    public ObreVoWechatHelper() {
        // Building a helper replaces any callback already set on the shared socket.
        ObrevoWebSocket.getInstances().setIObrevoSocketCallback(mIObrevoSocketCallback);
    }

    public void setProxyAddrWechatUrl(String proxyAddr, String wechaturl) {
        mProxyAddr = proxyAddr;
        mWeChatUrl = wechaturl;
    }

    public void UpdateGsInfo(String host, int port, int wsport, String path, String ticket) {
        mGsIp = host;
        mGsPort = port;
        mWebsocketPort = wsport;
        // The path argument is stored as the token and later sent as gsToken, and the ticket
        // argument is sent as schemeType.
        mGsmToken = path;
        mSchemeType = ticket;
    }

    public void init(MyUser myuser) {
        mMyUser = myuser;

        // With no proxy address, no network work happens, but the stored users are still replayed
        // below.
        if (!TextUtils.isEmpty(mProxyAddr)) {
            if (ObrevoWebSocket.getInstances().isLive()) {
                if (mIWechatMsgCallback != null) {
                    // mMathCode is set only by SendMatchMsg; until then, JSONObject.put with a
                    // null value leaves "m" out of the QR JSON.
                    mQrCodeData = getQrUrl();
                    mIWechatMsgCallback.onShowQrCode(mQrCodeData);
                }
                SendGSInfoMsg();
            } else {
                MyLog.i("ZQ", "is not live");
                // Every "/ws-proxy" in the address is removed and "/ws-proxy-pair" is appended to
                // form the pairing endpoint.
                ObrevoWebSocket.getInstances().connectWebSocket(mProxyAddr.replace("/ws-proxy", "") + "/ws-proxy-pair");
            }
        }
        // Replays a connect for each user already known, so a newly attached callback learns about
        // current pads.
        for (String openId : mWechatInfo.keySet()) {
            WechatUserInfo info = mWechatInfo.get(openId);
            if (mIWechatMsgCallback != null) {
                mIWechatMsgCallback.onWechatVirtualConnect(info.getUserIndex(), info.getAvatar(), info.getNick());
            }
        }

    }


    private void SendGSInfoMsg() {
        ObrevoWebSocket.getInstances().sendMessage(getJson().toString());
    }


    public final void SendMatchMsg() {
        // The ten-character code is kept so that a later getQrUrl embeds the same value; a send
        // while disconnected returns false, and that result is ignored.
        mMathCode = StringUtils.getRandomString(10);
        JSONObject json = getJson();
        try {
            json.put("matchCode", mMathCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ObrevoWebSocket.getInstances().sendMessage(json.toString());
    }

    private JSONObject getJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "sdk");
            json.put("isServer", true);
            json.put("gsip", mGsIp);
            json.put("gsToken", mGsmToken);
            json.put("gsport", mGsPort);
            // String concatenation turns a null host into the text "null", e.g. "null:7000";
            // wsPort is added only when it is above zero.
            json.put("gsUrl", mGsIp + ":" + mGsPort);
            json.put("schemeType", mSchemeType);
            if (mWebsocketPort > 0) json.put("wsPort", mWebsocketPort);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public final String getQrUrl() {
        JSONObject json = new JSONObject();
        try {
            json.put("p", mProxyAddr.replace("/ws-proxy", ""));
            json.put("m", mMathCode);
            // mMyUser must be set by init first; setWechatCallback(null) clears it, so it throws
            // NullPointerException until init runs again.
            json.put("u", mMyUser.getUserId());
            json.put("gm", "mouse_gamePad");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text is appended to the query as is.
        return mWeChatUrl + "?result=" + json.toString();
    }


    public void setWechatCallback(IWechatMsgCallback iWechatMsgCallback) {

        if (iWechatMsgCallback == null) {
            mMyUser = null;
        }

        this.mIWechatMsgCallback = iWechatMsgCallback;
    }


    /**
     * Each call starts its own endless chain of three-second pings, so calling it twice sends two
     * pings per period.
     */
    public final void loopMsg() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ObrevoWebSocket.getInstances().sendMessage("ping");
                loopMsg();
            }
        }, 3000);
    }

    public final void checkWechatHearbet() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Iterator.remove lets expired users leave the map during the loop without a
                // ConcurrentModificationException.
                Iterator<Map.Entry<String, WechatUserInfo>> iterator = mWechatInfo.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, WechatUserInfo> next = iterator.next();
                    // A user last heard at time t is dropped at the first check at or after t +
                    // 5000 ms; because checks are 5 s apart, a silent user can stay listed for
                    // almost 10 s.
                    if (System.currentTimeMillis() - next.getValue().getLastTime() >= 5000) {
                        MyLog.i("ZQ", next.getValue().getNick() + " 断开了" + next.getValue().getUserIndex());
                        if (mIWechatMsgCallback != null) {
                            mIWechatMsgCallback.onWechatVirtualDisConnect(next.getValue().getUserIndex(), next.getValue().getAvatar(), next.getValue().getNick());
                        }
                        iterator.remove();
                    }
                }
                checkWechatHearbet();
            }
        }, 5000);
    }

    public final void webSocketDisConnect() {
        // The map is not changed inside the loop, so iterating the key set is fine, and clear runs
        // only after every user has been reported.
        Set<String> openId = mWechatInfo.keySet();
        for (String key : openId) {
            WechatUserInfo info = mWechatInfo.get(key);

            MyLog.i("ZQ", info.getNick() + " 断开了" + info.getUserIndex());
            if (mIWechatMsgCallback != null) {
                mIWechatMsgCallback.onWechatVirtualDisConnect(info.getUserIndex(), info.getAvatar(), info.getNick());
            }
        }
        mWechatInfo.clear();
    }
}
