/*
 * Switch listener that starts or stops the panel's mock touches through its UI handler.
 */
package app.devinfo.ui;

import android.widget.CompoundButton;

import com.obrevo.utils.DevInfoLayout;

/**
 * While checked, the panel's handler keeps sending a mock touch every two seconds (MSG_SEND_KEY).
 */
public class KeepSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final DevInfoLayout devInfoLayout;

    public KeepSwitchListener(DevInfoLayout devInfoLayout) {
        this.devInfoLayout = devInfoLayout;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Cleared first, so each change leaves at most the one message sent below pending.
        DevInfoLayout.getUiHandler(devInfoLayout).removeMessages(DevInfoLayout.MSG_SEND_KEY);
        if (isChecked) {
            DevInfoLayout.getUiHandler(devInfoLayout).sendEmptyMessage(DevInfoLayout.MSG_SEND_KEY);
        }
    }
}
