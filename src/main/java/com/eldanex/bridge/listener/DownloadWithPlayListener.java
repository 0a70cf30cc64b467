package com.eldanex.bridge.listener;

/**
 * Lets the host throttle its own downloads while a game is streaming.
 */
public interface DownloadWithPlayListener {
    void suggestSpeed(long bytesPerSecond);
}
