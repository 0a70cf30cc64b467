/*
 * Switch listener: every change of the checked state is handed straight to
 * WLinkConfig.setForceUseGetRotation, so that setting follows the switch whichever way it flips.
 */
package app.devinfo.ui;

import android.widget.CompoundButton;

import com.obrevo.mobile.WLinkConfig;
import com.obrevo.utils.DevInfoLayout;

public class ConfigSource implements CompoundButton.OnCheckedChangeListener {
    private final DevInfoLayout devInfoLayout;

    public ConfigSource(DevInfoLayout devInfoLayout) {
        this.devInfoLayout = devInfoLayout;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        WLinkConfig.setForceUseGetRotation(isChecked);
    }
}
