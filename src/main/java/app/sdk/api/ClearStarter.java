/*
 * Single-method contract that starts a clear operation.
 */
package app.sdk.api;

public interface ClearStarter {

    void startClear();
}
