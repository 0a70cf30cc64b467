/*
 * Adds needReport, which receives an underscore-joined summary of each suggestion.
 */
package com.eldanex.check_playperformance.listener;

import com.eldanex.bridge.listener.CheckPlayPerformanceListener;

public interface ProxyCheckPlayPerformanceListener extends CheckPlayPerformanceListener {

    void needReport(String reportInfo);
}
