/*
 * Passes the switch state to WLCGConfig.openSensor to turn sensor input on or off.
 */
package app.devinfo.ui;

import android.widget.CompoundButton;

import com.obrevo.game.wlcg.WLCGConfig;
import com.obrevo.utils.DevInfoLayout;

public class SensorSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final DevInfoLayout devInfoLayout;

    public SensorSwitchListener(DevInfoLayout devInfoLayout) {
        this.devInfoLayout = devInfoLayout;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The returned instance is discarded and openSensor is then invoked statically.
        WLCGConfig.getInstance();
        WLCGConfig.openSensor(isChecked);
    }
}
