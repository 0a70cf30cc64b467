/*
 * Wraps one OkHttp WebSocket connection, tracks its state in mCurrentStatus and forwards events to
 * a single IObrevoSocketCallback. connectWebSocket builds or reuses the Request and opens a socket
 * with this object as its listener. OkHttp then reports through onOpen, onMessage, onFailure,
 * onClosing and onClosed. Only onOpen stores the socket that sendMessage writes to, and only a 101
 * response counts as connected. Text messages and failure notices are posted to a main-looper
 * Handler.
 */
package com.obrevo.game.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;

import com.obrevo.mobile.view.MyLog;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

@Keep
public class ObrevoWebSocket extends WebSocketListener {

    @Keep
    public static ObrevoWebSocket mObrevoWebSocket;
    public WebSocket mWebSocket;

    public final int STATUS_CONNECTING = 1;
    public final int STATUS_FAIL = 2;
    public final int STATUS_CONNECTED = 3;
    public final int STATUS_NONE = 4;
    /**
     * OkHttp listener threads write this field and callers on other threads read it, so it is
     * volatile.
     */
    public volatile int mCurrentStatus = STATUS_NONE;
    public IObrevoSocketCallback mIObrevoSocketCallback;
    public String mUrl = "";
    @Keep
    public Request mRequest;
    public Handler mHandler = new Handler(Looper.getMainLooper());
    @Keep
    public OkHttpClient mClient;

    @Keep
    public ObrevoWebSocket() {
        // Connect, read and write are each limited to two seconds.
        mClient = new OkHttpClient.Builder()
                .writeTimeout(2, TimeUnit.SECONDS)
                .readTimeout(2, TimeUnit.SECONDS)
                .connectTimeout(2, TimeUnit.SECONDS)
                .build();
    }

    @Keep
    public static ObrevoWebSocket getInstances() {
        if (mObrevoWebSocket == null)
            mObrevoWebSocket = new ObrevoWebSocket();

        return mObrevoWebSocket;
    }

    @Keep
    public void connectWebSocket(String url) {

        // Logs this and skips a second connect to the same URL while one is connecting or connected.
        if (url.equals(mUrl) && mCurrentStatus != STATUS_NONE && mCurrentStatus != STATUS_FAIL) {
            MyLog.i("ZQ", "当前正处理连接中。。。。" + mCurrentStatus);
            return;
        }
        // A new URL rebuilds the request; for the same URL after a close or failure, the last open
        // socket's request is reused, or a fresh one is built if none exists.
        if (!url.equals(mUrl)) {
            mUrl = url;
            mRequest = new Request.Builder().url(mUrl).build();
        } else {
            if (mWebSocket != null)
                mRequest = mWebSocket.request();
            else if (mRequest == null) {
                mRequest = new Request.Builder().url(mUrl).build();
            }
        }


        // The status is set before the async open, so a repeat call for the same URL meanwhile
        // hits the guard above.
        mCurrentStatus = STATUS_CONNECTING;
        MyLog.i("ZQ", " 连接WEBSOCKET..." + mUrl);
        try {
            // newWebSocket returns at once and its result is discarded; the outcome arrives
            // through onOpen or onFailure.
            mClient.newWebSocket(mRequest, this);
        } catch (Exception e) {
            MyLog.i("ZQ", "连接WEBSOCKET异常..." + mUrl);
            e.printStackTrace();
        }
    }

    public boolean isLive() {
        // This is true only from a 101 onOpen until the next closing, close or failure.
        return mCurrentStatus == STATUS_CONNECTED;
    }


    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        super.onClosed(webSocket, code, reason);
        if (mIObrevoSocketCallback != null) {
            mIObrevoSocketCallback.onObrevoSocketClose();
        }
        // 4 equals STATUS_NONE, so connectWebSocket may reconnect to the same URL afterwards.
        mCurrentStatus = 4;
        MyLog.i("ZQ", code + "  onClosed：" + reason);

    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        super.onClosing(webSocket, code, reason);
        MyLog.i("ZQ", code + "  onClosing：" + reason);
        // Marking the socket as none during closing allows a reconnect before onClosed arrives.
        mCurrentStatus = 4;
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        super.onFailure(webSocket, t, response);
        // 连接失败也意味着当前连接已断开
        mCurrentStatus = STATUS_FAIL;
        if (mWebSocket != null) {
            mWebSocket.close(1000, "normal close");
            mWebSocket.cancel();
        }
        MyLog.i("ZQ", "  onFailure：" + t.toString());
        // The failure notice is delayed 50 ms on the main looper, after the status and close
        // handling above.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mIObrevoSocketCallback != null) {
                    mIObrevoSocketCallback.onObrevoSocketFailure();
                }
            }
        }, 50);
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        super.onMessage(webSocket, bytes);
    }

    @Override
    public void onMessage(WebSocket webSocket, final String text) {
        super.onMessage(webSocket, text);
        MyLog.i("ZQ", "onMessage：" + text);

        // Received text is posted to the main thread, so the callback sees messages in arrival
        // order.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mIObrevoSocketCallback != null) {
                    mIObrevoSocketCallback.onObrevoSocketReceiver(text);
                }
            }
        });

    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        super.onOpen(webSocket, response);
        // The status and stored socket change only when the upgrade response code is 101.
        if (response.code() == 101) {// 协议升级成功
            mCurrentStatus = STATUS_CONNECTED;
            mWebSocket = webSocket;
            if (mIObrevoSocketCallback != null) {
                mIObrevoSocketCallback.onObrevoSocketConnect();
            }
        }
    }

    /**
     * Returns false when no socket has opened or send throws; otherwise it returns OkHttp's own
     * result for the enqueue.
     */
    public boolean sendMessage(String message) {
        if (mWebSocket != null) {
            try {
                return mWebSocket.send((message));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    @Keep
    public ObrevoWebSocket setIObrevoSocketCallback(IObrevoSocketCallback iObrevoSocketCallback) {

        // Registering the same instance again changes nothing; returning this allows chained
        // calls.
        if (iObrevoSocketCallback != mIObrevoSocketCallback) {
            mIObrevoSocketCallback = iObrevoSocketCallback;
        }
        return this;
    }
}
