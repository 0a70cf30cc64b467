/*
 * Measures the network to an IP and port under a speed config and reports through a callback. It
 * also exposes whether a measurement is running.
 */
package app.sdk.api;

import com.obrevo.game.callback.ResutCallBackListener;
import com.eldanex.bridge.entity.MeasureSpeedConfigEnum;

public interface NetworkMeasurer {

    void measure(String ip, String port, MeasureSpeedConfigEnum measureSpeedConfigEnum, ResutCallBackListener listener);

    boolean isMeasureNetworkIng();
}
