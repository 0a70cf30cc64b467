package com.obrevo.protocol.impl;

import app.platform.PlatformSdk;
import app.report.ReportFactory;
import app.sdk.api.GameReporter;

/**
 * Reports to the platform each game info code that goes on to the app (startGameInfo). Codes the
 * adapter reports itself (connected, resolution, orientation, decoder and audio notices, clipboard,
 * the fps notice it reports only on change) and the per-interval counters it sums into its game
 * data report are not reported again.
 */
public class ReportSdkInfoFromStartGameInfoImpl implements GameReporter {

    @Override
    public void report(int code, String data) {
        switch (code) {
            case 6042:
            case 6107:
            case 6083:
            case 6080:
            case 6082:
            case 6090:
            case 6094:
            case 6110:
            case 6111:
            case 6112:
            case 6117:
            case 6134:
            case 6152:
            case 6077:
            case 6091:
            case 6092:
            case 6093:
                return;
            default:
                ReportFactory.getInstance().reportSdkInfo(PlatformSdk.mApplication, code, data);
        }
    }
}
