/*
 * Click listener that toggles video-stream saving: it flips the panel's saving flag, tells the
 * save protocol service, and relabels the button.
 */
package app.devinfo.ui;

import android.view.View;

import com.obrevo.mobile.protocol.GameLibProtocolService;
import com.obrevo.mobile.protocol.SaveVideoStreamProtocol;
import com.obrevo.utils.DevInfoLayout;

/**
 * Toggles saving of the video stream, and the button names the next action.
 */
public class SaveVideoClickListener implements View.OnClickListener {
    private final DevInfoLayout devInfoLayout;

    public SaveVideoClickListener(DevInfoLayout devInfoLayout) {
        this.devInfoLayout = devInfoLayout;
    }

    @Override
    public void onClick(View v) {
        // The returned value drives both the service call and the label below.
        boolean saving = DevInfoLayout.setSaving(devInfoLayout, !DevInfoLayout.isSaving(devInfoLayout));
        SaveVideoStreamProtocol service = GameLibProtocolService.getService(SaveVideoStreamProtocol.class);
        // With no registered SaveVideoStreamProtocol, the flag and label still change and only the
        // stream is left as it was.
        if (service != null) {
            service.openOrClose(saving);
        }
        DevInfoLayout.getSaveVideoStreamButton(devInfoLayout).setText(saving ? "关闭保存" : "保存视频流");
    }
}
