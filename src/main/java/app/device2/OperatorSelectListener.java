/*
 * Spinner listener that passes the operator string at the chosen position of the DevInfoLayout's
 * operator list to WLCGConfig.customOperatorForType; clearing the selection does nothing.
 */
package app.device2;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.obrevo.game.wlcg.WLCGConfig;
import com.obrevo.utils.DevInfoLayout;

public class OperatorSelectListener implements AdapterView.OnItemSelectedListener {

    public final DevInfoLayout devInfoLayout;

    public OperatorSelectListener(DevInfoLayout devInfoLayout) {
        this.devInfoLayout = devInfoLayout;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The position indexes the layout's operator list directly, so that list must be in the
        // same order as the spinner's adapter.
        String operator = (String) DevInfoLayout.getOperatorList(devInfoLayout).get(i);
        Log.w(DevInfoLayout.TAG, "点击了" + operator);
        WLCGConfig.customOperatorForType(operator);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
