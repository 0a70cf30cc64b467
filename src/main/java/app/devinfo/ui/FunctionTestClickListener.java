/*
 * Click listener that opens the function-test menu of its DevInfoLayout panel; it keeps no state
 * of its own.
 */
package app.devinfo.ui;

import android.view.View;

import com.obrevo.utils.DevInfoLayout;

public class FunctionTestClickListener implements View.OnClickListener {
    private final DevInfoLayout devInfoLayout;

    public FunctionTestClickListener(DevInfoLayout devInfoLayout) {
        this.devInfoLayout = devInfoLayout;
    }

    @Override
    public void onClick(View v) {
        DevInfoLayout.openFunctionMenu(devInfoLayout);
    }
}
