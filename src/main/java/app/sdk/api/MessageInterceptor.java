/*
 * Inspects a message code and JSON string, returns a boolean and supports reset.
 */
package app.sdk.api;

import com.obrevo.protocol.impl.ResetDataProtocol;

public interface MessageInterceptor extends ResetDataProtocol {

    boolean intercept(int what, String jsonStr);
}
