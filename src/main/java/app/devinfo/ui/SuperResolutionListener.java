/*
 * Forwards each toggle of the switch to PlatformSdk.openSuperResolution, turning super resolution
 * on when checked and off when unchecked.
 */
package app.devinfo.ui;

import android.widget.CompoundButton;

import app.platform.PlatformSdk;
import com.obrevo.utils.DevInfoLayout;

public class SuperResolutionListener implements CompoundButton.OnCheckedChangeListener {
    private final DevInfoLayout devInfoLayout;

    public SuperResolutionListener(DevInfoLayout devInfoLayout) {
        this.devInfoLayout = devInfoLayout;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PlatformSdk.getInstance().openSuperResolution(isChecked);
    }
}
