/*
 * Forwards the switch state to WLCGConfig.openNewInputMethod on every toggle, so checking turns
 * the new input method on and unchecking turns it off; nothing else is stored here.
 */
package app.devinfo.ui;

import android.widget.CompoundButton;

import com.obrevo.game.wlcg.WLCGConfig;
import com.obrevo.utils.DevInfoLayout;

public class InputMethodSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final DevInfoLayout devInfoLayout;

    public InputMethodSwitchListener(DevInfoLayout devInfoLayout) {
        this.devInfoLayout = devInfoLayout;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        WLCGConfig.openNewInputMethod(isChecked);
    }
}
