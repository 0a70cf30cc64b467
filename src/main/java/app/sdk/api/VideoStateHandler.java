/*
 * Receives video state JSON and follows activity lifecycle and data reset.
 */
package app.sdk.api;

import com.obrevo.protocol.impl.ResetDataProtocol;

public interface VideoStateHandler extends ResetDataProtocol, ActivityLifecycleListener {

    void receiveVideoState(String jsonStr);
}
