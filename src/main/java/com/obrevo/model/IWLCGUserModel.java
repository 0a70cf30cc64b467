package com.obrevo.model;

import com.obrevo.utils.WLCGCallbackResult;

/**
 * Requests of the platform about the player's network: the ISP (operator) and the tenant's bitrate
 * table.
 */
public interface IWLCGUserModel {
    /**
     * The ISP of this device's network for the tenant; onSuccess gets the "data" of the answer.
     */
    void getOperators(String tenantKey, WLCGCallbackResult callback);

    /**
     * The tenant's bitrate table; onSuccess gets the whole answer {code, msg, data}.
     */
    void getBitConfig(OnLoadResultListener listener);
}
