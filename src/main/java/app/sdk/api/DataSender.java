/*
 * Sends data by way of the supplied GameSdk instance.
 */
package app.sdk.api;

import app.sdk.GameSdk;

public interface DataSender {

    void sendSome(GameSdk gameSdk);
}
