/*
 * Writes the switch state straight into the static WLinkConfig.openOperateLog field, so the
 * setting is shared by all code reading that field and lasts until the next toggle.
 */
package app.devinfo.ui;

import android.widget.CompoundButton;

import com.obrevo.mobile.WLinkConfig;
import com.obrevo.utils.DevInfoLayout;

public class OperateLogSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final DevInfoLayout devInfoLayout;

    public OperateLogSwitchListener(DevInfoLayout devInfoLayout) {
        this.devInfoLayout = devInfoLayout;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        WLinkConfig.openOperateLog = isChecked;
    }
}
