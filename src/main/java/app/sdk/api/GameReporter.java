/*
 * Reports a protocol code together with a uuid string.
 */
package app.sdk.api;

public interface GameReporter {

    void report(int protocol, String uuid);
}
