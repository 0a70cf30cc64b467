/*
 * Chooses the video encoder mode from the switch and passes it to PlatformSdk on every toggle:
 * checked selects CVBR and unchecked selects CBR.
 */
package app.devinfo.ui;

import android.widget.CompoundButton;

import app.platform.PlatformSdk;
import com.obrevo.utils.DevInfoLayout;
import com.eldanex.bridge.entity.VideoEncoderModeEnum;

public class VideoEncoderModeListener implements CompoundButton.OnCheckedChangeListener {
    private final DevInfoLayout devInfoLayout;

    public VideoEncoderModeListener(DevInfoLayout devInfoLayout) {
        this.devInfoLayout = devInfoLayout;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VideoEncoderModeEnum videoEncoderModeEnum = isChecked ? VideoEncoderModeEnum.CVBR : VideoEncoderModeEnum.CBR;
        PlatformSdk.getInstance().setVideoEncoderMode(videoEncoderModeEnum);
    }
}
