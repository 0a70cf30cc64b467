/*
 * Builds a display-cutout parameter string for an activity; a test Rect can be injected and the
 * state reset.
 */
package app.sdk.api;

import android.app.Activity;
import android.graphics.Rect;

import com.obrevo.protocol.impl.ResetDataProtocol;

public interface DisplayCutoutHelper extends ResetDataProtocol {

    String getDisplayCutoutParam(Activity activity);

    void setTestRect(Rect rect);
}
