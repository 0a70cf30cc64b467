/*
 * Both outcomes are reported under open_super_resolution, with isOpen included, so one report code
 * covers switching the feature on and off.
 */
package app.platform;

import com.obrevo.entities.WLCGGameConstants;
import com.obrevo.game.wlcg.WLCGListener;
import com.obrevo.listener.OpenSuperResolutionListener;

/**
 * openSuperResolution: reports the outcome of switching super resolution and tells the host when
 * it failed.
 */
public class SuperResolutionResizeCallback implements OpenSuperResolutionListener {

    public final PlatformSdk sdk;
    public final boolean isOpen;

    public SuperResolutionResizeCallback(PlatformSdk sdk, boolean isOpen) {
        this.sdk = sdk;
        this.isOpen = isOpen;
    }

    @Override
    public void succes(String result) {
        // Success is only reported. The host listener hears nothing here, unlike on error.
        sdk.reportSdkInfo2(WLCGGameConstants.SuperResolutionReportCode.open_super_resolution, "isOpen=" + isOpen + ",success:" + result);
    }

    @Override
    public void error(int code, String msg) {
        sdk.reportSdkInfo2(WLCGGameConstants.SuperResolutionReportCode.open_super_resolution, "isOpen=" + isOpen + ",error:" + code + "," + msg);
        // The host listener is fetched at call time and may be absent, in which case only the
        // report is sent. The host receives msg alone, without the code.
        WLCGListener listener = sdk.getWLCGListener();
        if (listener != null) {
            listener.startGameInfo(WLCGGameConstants.SuperResolutionReportCode.srs_failed_report_to_app, msg);
        }
    }
}
