/*
 * Handles the result of an operator lookup and, on every path that does not reschedule, connects
 * through WLCGAdapter.forwardConnectWithLine with the host, port, path and timeout captured at
 * construction plus the adapter's current gs port, gsm token and codec type. Failures during a
 * started single-line game with several lines are retried through the adapter's handler and
 * connect runnable, counted in the adapter's retry count against PlatformSdk.ispQueryNum; success
 * resets that count.
 */
package app.sdk.util2;

import android.util.Log;

import app.platform.PlatformSdk;

import com.obrevo.entities.ISPEntity;
import com.obrevo.game.callback.ResutCallBackListener;

public class IspRetryCallback implements ResutCallBackListener {
    public final WLCGAdapter adapter;
    public final String host;
    public final int port;
    public final String path;
    public final int timeout;

    public IspRetryCallback(WLCGAdapter adapter, String host, int port, String path, int timeout) {
        this.adapter = adapter;
        this.host = host;
        this.port = port;
        this.path = path;
        this.timeout = timeout;
    }

    @Override
    public void error(int error, String message) {
        Log.e(WLCGAdapter.TAG, "getOperators error: " + message + " " + WLCGAdapter.getRetryCount(adapter) + " " + PlatformSdk.ispQueryNum);
        // Creates an empty ISPEntity only when none exists, so a failure keeps any earlier lookup
        // result.
        if (PlatformSdk.ispEntity == null) {
            PlatformSdk.ispEntity = new ISPEntity();
        }
        WLCGAdapter.setRetryOnNetwork(adapter, false);
        if (WLCGAdapter.isGameStarted(adapter) && WLCGAdapter.isSingleLineMode(adapter)) {
            // With exactly one line the connect happens at once and the retry count is left alone.
            if (WLCGAdapter.getLineList(adapter).size() == 1) {
                WLCGAdapter.forwardConnectWithLine(adapter, host, WLCGAdapter.getGsPort(adapter), port, WLCGAdapter.getGsmToken(adapter), path, WLCGAdapter.getCodecType(adapter), timeout);
            } else {
                WLCGAdapter.addRetryCount(adapter, 1);
                // With ispQueryNum 3, failures 1 to 3 reschedule after ispTimeOut. The 4th
                // resets the count to 0 and connects.
                if (WLCGAdapter.getRetryCount(adapter) <= PlatformSdk.ispQueryNum) {
                    WLCGAdapter.getHandler(adapter).postDelayed(WLCGAdapter.getConnectRunnable(adapter), PlatformSdk.ispTimeOut);
                } else {
                    WLCGAdapter.setRetryCount(adapter, 0);
                    WLCGAdapter.forwardConnectWithLine(adapter, host, WLCGAdapter.getGsPort(adapter), port, WLCGAdapter.getGsmToken(adapter), path, WLCGAdapter.getCodecType(adapter), timeout);
                }
            }
        } else {
            // Outside a started single-line game, a failure connects at once without retrying.
            WLCGAdapter.forwardConnectWithLine(adapter, host, WLCGAdapter.getGsPort(adapter), port, WLCGAdapter.getGsmToken(adapter), path, WLCGAdapter.getCodecType(adapter), timeout);
        }
    }

    @Override
    public void succes(String result) {
        WLCGAdapter.addFailCount(this.adapter, 1);
        // Zeroing here means the next run of failures counts from 1 again.
        WLCGAdapter.setRetryCount(adapter, 0);
        WLCGAdapter.setRetryOnNetwork(adapter, true);
        WLCGAdapter.forwardConnectWithLine(adapter, host, WLCGAdapter.getGsPort(adapter), port, WLCGAdapter.getGsmToken(adapter), path, WLCGAdapter.getCodecType(adapter), timeout);
    }
}
