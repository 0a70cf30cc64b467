/*
 * Click listener that toggles the folded state of the DevInfoLayout panel it was built with.
 */
package app.devinfo.ui;

import android.view.View;

import com.obrevo.utils.DevInfoLayout;

public class FoldClickListener implements View.OnClickListener {
    private final DevInfoLayout devInfoLayout;

    public FoldClickListener(DevInfoLayout devInfoLayout) {
        this.devInfoLayout = devInfoLayout;
    }

    @Override
    public void onClick(View v) {
        DevInfoLayout.setFolded(devInfoLayout, !DevInfoLayout.isFolded(devInfoLayout));
        // Refreshed after the flag is written, so the view shows the new state.
        DevInfoLayout.refreshFoldView(devInfoLayout);
    }
}
