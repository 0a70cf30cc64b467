/*
 * Looks up a bandwidth entity for a given IP address.
 */
package app.sdk.api;

import com.obrevo.entities.BandWidthEntity;

public interface BandwidthProvider {

    BandWidthEntity getBandwidth(String ip);
}
