/*
 * Requests a speed measurement against two server addresses, with TCP, UDP and IPv6 toggles, a TCP
 * support string, a maximum send count and a config. Results go to a node-relation listener.
 */
package app.sdk.api;

import android.content.Context;

import com.obrevo.game.callback.GameNodeRelationListener;
import com.eldanex.bridge.entity.MeasureSpeedConfigEnum;

public interface SpeedMeasureRequester {

    void request(Context mcontext, String serverBakAddress, String serverBaoAddress, boolean enableTcp, boolean enaleUdp, boolean enableIpv6, String supportTcp, long maxSendCount, MeasureSpeedConfigEnum configEnum, GameNodeRelationListener listener);
}
