/*
 * Click listener that opens the data-pipe menu of the DevInfoLayout panel it was built with; each
 * click makes the same call.
 */
package app.devinfo.ui;

import android.view.View;

import com.obrevo.utils.DevInfoLayout;

public class DataPipeTestClickListener implements View.OnClickListener {
    private final DevInfoLayout devInfoLayout;

    public DataPipeTestClickListener(DevInfoLayout devInfoLayout) {
        this.devInfoLayout = devInfoLayout;
    }

    @Override
    public void onClick(View v) {
        DevInfoLayout.openDataPipeMenu(devInfoLayout);
    }
}
