/*
 * Loads tenant configuration from a URL, with a test flag, and reports through a load-result
 * listener.
 */
package app.sdk.api;

import com.obrevo.model.OnLoadResultListener;

public interface TenantConfigProvider {

    void  getTenantConfig(String configUrl, boolean isTest, OnLoadResultListener listener);

}
