/*
 * Polls a remote queue service with a saved token and reports progress through a
 * QueueEventProtocol. setToken saves the token and posts tokenRefreshTask on the handler after
 * GameService.connectTimeoutMs; the task reads the saved token and calls queryGameInfo with a
 * QueueRequestCallback, which decides from the response whether to post the task again or stop.
 * request and requestWithCallback send one-off queries through the same requester and cancel
 * pending polling. QueueRequestCallback reads and posts on the handler, prefs, context and
 * eventProtocol fields directly.
 */
package app.sdk.queue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import app.sdk.callback.ZennoRioApiClient;
import app.sdk.callback.SdkService;
import app.sdk.core.GameService;

import com.obrevo.game.callback.ResutCallBackListener;
import com.obrevo.utils.WLCGCallbackResult;

import org.json.JSONException;
import org.json.JSONObject;

public class QueueManager {
    public Context context;
    public String token;
    public SharedPreferences prefs;
    /**
     * Created in init, set to null by releaseHandler and created again by scheduleTokenRefresh.
     */
    public Handler handler;
    public QueueEventProtocol eventProtocol;
    public SdkService requester;
    /**
     * Selects the branch taken in request.
     */
    public boolean sdkMode = false;
    public ResutCallBackListener tokenCallback;
    public String pendingToken = "";
    public boolean refreshEnabled = true;
    /**
     * 用保存的token查询排队状态
     */
    public Runnable tokenRefreshTask = new Runnable() {
        @Override
        public void run() {
            // Prefers the token stored in prefs under TOKEN and falls back to the field when
            // nothing is stored.
            String valid_token = prefs.getString("TOKEN", token);
            queryToken(QueueManager.this, valid_token, tokenCallback);
        }
    };

    /**
     * init runs first and needs GameService.application to be set already; the no-argument Handler
     * binds to the calling thread's Looper, so construction must happen on a thread that has one.
     */
    public QueueManager(QueueEventProtocol protocol) {
        init();
        eventProtocol = protocol;
    }

    private void releaseHandler() {
        if (handler != null) {
            // 移除所有延时任务
            handler.removeCallbacksAndMessages(null);
            // Nulling the field makes scheduleTokenRefresh build a fresh Handler next time.
            handler = null;
        }
    }

    private void scheduleTokenRefresh() {
        if (handler == null) {
            // Recreates a handler dropped by releaseHandler, bound to the current thread's Looper.
            handler = new Handler();
        }
        handler.postDelayed(tokenRefreshTask, GameService.connectTimeoutMs);
    }

    /**
     * Static entry point that lets QueueRequestCallback reschedule the private method.
     */
    public static void scheduleTokenRefresh(QueueManager manager) {
        manager.scheduleTokenRefresh();
    }

    public void onStop() {

    }

    public void restartRefresh() {
        scheduleTokenRefresh();
    }

    public void setToken(String token1) {
        token = token1;
        // commit writes the preference synchronously before returning, on the calling thread.
        prefs.edit()
                .putString("TOKEN", token)
                .commit();
        // Results of this polling reach the app through eventProtocol, sent by
        // QueueRequestCallback, not through this listener.
        tokenCallback = new NoopQueueCallback(this);
        scheduleTokenRefresh();
    }

    public void requestWithCallback(final String token) {
        // Cancels a pending poll so it does not run alongside this one-off query.
        if (handler != null) {
            handler.removeCallbacks(tokenRefreshTask);
        }
        refreshEnabled = false;
        requester.queryWithCallback(token, new WLCGCallbackResult() {
            @Override
            public void onError(String msg, int code) {
            }

            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject queueBody = new JSONObject(body);
                    int code = queueBody.getInt("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void init() {
        context = GameService.application;
        prefs = context.getSharedPreferences("wlcg_sdk_setting", Context.MODE_PRIVATE);
        handler = new Handler();
        requester = new ZennoRioApiClient(context);
    }

    public static void queryToken(QueueManager manager, String token, ResutCallBackListener callBackListener) {
        // Each poll response goes to a new QueueRequestCallback bound to this manager and the
        // given listener.
        manager.requester.queryGameInfo(token, new QueueRequestCallback(manager, callBackListener));
    }

    /**
     * Both branches behave the same. The listener gets success only when the body has a "data"
     * object; otherwise it gets onError with code -1.
     */
    public void request(final String token, final WLCGCallbackResult listener) {
        if (this.sdkMode) {
            requester.queryWithCallback(token, new WLCGCallbackResult() {
                public void onSuccess(String body) {
                    try {
                        JSONObject jSONObj = new JSONObject(body);
                        JSONObject joData = jSONObj.getJSONObject("data");
                        listener.onSuccess(body);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.onError(e.getLocalizedMessage(), -1);
                    }
                }

                @Override
                public void onError(String msg, int code) {
                    listener.onError(msg, code);
                }
            });
        } else {
            requester.queryWithCallback(token, new WLCGCallbackResult() {
                @Override
                public void onError(String msg, int code) {
                    listener.onError(msg, code);
                }

                @Override
                public void onSuccess(String body) {
                    try {
                        JSONObject jSONObj = new JSONObject(body);
                        JSONObject joData = jSONObj.getJSONObject("data");
                        listener.onSuccess(body);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.onError(e.getLocalizedMessage(), -1);
                    }
                }
            });
        }
        // Runs right after the query is sent, not when it completes: all pending handler work is
        // dropped, and handler stays null until scheduleTokenRefresh runs again.
        releaseHandler();
    }

    private void requestWithListener(String token, ResutCallBackListener listener) {
        requester.queryGameInfo(token, new QueueRequestCallback(this, listener));
    }
}
