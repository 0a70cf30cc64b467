/*
 * Turns frame saving of the video stream on or off by passing the switch state to the
 * SaveVideoStreamProtocol service.
 */
package app.devinfo.ui;

import android.widget.CompoundButton;

import com.obrevo.mobile.protocol.GameLibProtocolService;
import com.obrevo.mobile.protocol.SaveVideoStreamProtocol;
import com.obrevo.utils.DevInfoLayout;

public class SaveFrameListener implements CompoundButton.OnCheckedChangeListener {
    private final DevInfoLayout devInfoLayout;

    public SaveFrameListener(DevInfoLayout devInfoLayout) {
        this.devInfoLayout = devInfoLayout;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The service is looked up on every toggle; when none is returned the toggle has no
        // effect.
        SaveVideoStreamProtocol service = GameLibProtocolService.getService(SaveVideoStreamProtocol.class);
        if (service != null) {
            service.saveAsFrame(isChecked);
        }
    }
}
