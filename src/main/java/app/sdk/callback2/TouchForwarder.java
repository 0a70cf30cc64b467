/*
 * Passes each touch on the view it is attached to straight to WLinkConfig.onCustomTouchEvent.
 */
package app.sdk.callback2;

import android.view.MotionEvent;
import android.view.View;

import com.obrevo.mobile.WLinkConfig;

public class TouchForwarder implements View.OnTouchListener {
    public final WLCGAdapter adapter;

    public TouchForwarder(WLCGAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        WLinkConfig.onCustomTouchEvent(ev);
        // Returning true marks the event consumed, so the view's own touch handling does not run
        // for it.
        return true;
    }
}
