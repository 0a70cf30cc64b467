/*
 * Applies the spinner's chosen carrier type from the layout's list through
 * WLCGConfig.customOperatorForType, logging it and showing it in a toast.
 */
package app.devinfo.ui;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.obrevo.game.wlcg.WLCGConfig;
import com.obrevo.utils.DevInfoLayout;

public class OperatorSelectListener implements AdapterView.OnItemSelectedListener {
    private final DevInfoLayout devInfoLayout;

    public OperatorSelectListener(DevInfoLayout devInfoLayout) {
        this.devInfoLayout = devInfoLayout;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // While the auto-send flag is set, a selection only clears it and applies nothing; the
        // next selection is applied.
        if (DevInfoLayout.isAutoSendEnabled(devInfoLayout)) {
            DevInfoLayout.setAutoSendEnabled(devInfoLayout, false);
        } else {
            // The position indexes the layout's list directly, so the list and the spinner entries
            // must stay aligned and hold strings, or the cast fails.
            String carrierType = (String) DevInfoLayout.getGsIpTypes(devInfoLayout).get(position);
            Log.w(DevInfoLayout.TAG, "" + carrierType);
            WLCGConfig.customOperatorForType(carrierType);
            DevInfoLayout.showLayoutToast(devInfoLayout, "" + carrierType);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
