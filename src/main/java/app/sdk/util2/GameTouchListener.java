/*
 * Touch listener that passes each event first to WLinkConfig.onCustomTouchEvent and then to the
 * adapter's static handleTouchEvent, always returning true so the view treats the touch as
 * consumed.
 */
package app.sdk.util2;

import android.view.MotionEvent;
import android.view.View;

import com.obrevo.mobile.WLinkConfig;

public class GameTouchListener implements View.OnTouchListener {
    public final WLCGAdapter adapter;

    public GameTouchListener(WLCGAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        WLinkConfig.onCustomTouchEvent(motionEvent);
        WLCGAdapter.handleTouchEvent(this.adapter, motionEvent);
        return true;
    }
}
