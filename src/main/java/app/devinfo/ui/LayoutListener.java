package app.devinfo.ui;

import android.view.SurfaceView;
import android.view.View;

import com.obrevo.mobile.GameActivity;

/**
 * Registered on the game container. GameActivity records the surface size only at the first
 * layout; when the container is laid out at another size (rotation, multi-window), the recorded
 * size is brought up to the surface's new size, which the touch scale is computed from.
 */
public class LayoutListener implements View.OnLayoutChangeListener {
    public final SurfaceView surfaceView;

    public LayoutListener(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (right - left == oldRight - oldLeft && bottom - top == oldBottom - oldTop) {
            return;
        }
        if (surfaceView.getWidth() > 0 && surfaceView.getHeight() > 0) {
            GameActivity.surfaceViewWidth = surfaceView.getWidth();
            GameActivity.surfaceViewheight = surfaceView.getHeight();
        }
    }
}
