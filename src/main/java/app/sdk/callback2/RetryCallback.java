/*
 * Reacts to the result of a request by reconnecting through WLCGAdapter's static helpers, using
 * the host, port, fallback token and retry limit captured at construction. On success it counts a
 * reconnect attempt, clears the failover counter and reconnects at once. On error in single-line
 * mode with several lines, it counts failovers and reposts the adapter's connect runnable after
 * GameService.ispTimeOut until the counter reaches GameService.getIspNum, then resets the counter
 * and reconnects.
 */
package app.sdk.callback2;

import android.util.Log;

import app.sdk.core.GameService;

import com.obrevo.entities.ISPEntity;
import com.obrevo.game.callback.ResutCallBackListener;

public class RetryCallback implements ResutCallBackListener {
    public final WLCGAdapter adapter;
    public final String serverAddress;
    public final String token;
    public final int retryLimit;
    public final int port;

    public RetryCallback(WLCGAdapter adapter, String host, int port, String fallbackToken, int retryCount) {
        this.adapter = adapter;
        this.serverAddress = host;
        this.port = port;
        this.token = fallbackToken;
        this.retryLimit = retryCount;
    }

    @Override
    public void error(int code, String msg) {
        Log.e("TAG", "error: " + msg);
        // Creates GameService.ispEntity if it is absent, so later code finds an instance.
        if (GameService.ispEntity == null) {
            GameService.ispEntity = new ISPEntity();
        }
        if (WLCGAdapter.isGameRunning(adapter) && WLCGAdapter.isSingleLineMode(adapter)) {
            // With exactly one line entity there is no other line to fail over to, so the
            // reconnect happens immediately.
            if (WLCGAdapter.getLineEntities(adapter).size() == 1) {
                WLCGAdapter.connectWithLinesStatic(adapter, this.serverAddress,
                        WLCGAdapter.getUdpPort(adapter),
                        this.port,
                        WLCGAdapter.getGsmToken(adapter),
                        this.token,
                        WLCGAdapter.getCodecType(adapter), this.retryLimit);
                return;
            }
            // Example with getIspNum 3: the counter going 0 to 1 and 1 to 2 each post a delayed
            // connect and return; going 2 to 3 is not below 3, so the counter resets to 0 and
            // control falls through to the direct reconnect.
            WLCGAdapter.setFailoverCount(adapter, WLCGAdapter.getFailoverCount(adapter) + 1);
            if (WLCGAdapter.getFailoverCount(adapter) < GameService.getIspNum) {
                WLCGAdapter.getHandler(adapter).postDelayed(WLCGAdapter.getConnectRunnable(adapter), GameService.ispTimeOut);
                return;
            } else {
                WLCGAdapter.setFailoverCount(adapter, 0);
            }
        }
        // Reached when the game is not running, when single-line mode is off, or when failovers
        // are used up.
        WLCGAdapter.connectWithLinesStatic(adapter, this.serverAddress,
                WLCGAdapter.getUdpPort(adapter),
                this.port,
                WLCGAdapter.getGsmToken(adapter),
                this.token,
                WLCGAdapter.getCodecType(adapter), this.retryLimit);
    }

    @Override
    public void succes(String body) {
        // A success resets the failover counter, so a later error starts counting failovers from
        // zero again.
        WLCGAdapter.setReconnectAttempt(adapter, WLCGAdapter.getReconnectAttempt(adapter) + 1);
        WLCGAdapter.setFailoverCount(adapter, 0);
        WLCGAdapter
                .connectWithLinesStatic(adapter, this.serverAddress,
                        WLCGAdapter.getUdpPort(adapter),
                        this.port,
                        WLCGAdapter.getGsmToken(adapter),
                        this.token,
                        WLCGAdapter.getCodecType(adapter), this.retryLimit);
    }
}
