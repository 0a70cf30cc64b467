/*
 * Decides whether a MotionEvent may be reported and supports reset.
 */
package app.sdk.api;

import android.view.MotionEvent;

import com.obrevo.protocol.impl.ResetDataProtocol;

public interface TouchReportFilter extends ResetDataProtocol {

    boolean canReport(MotionEvent event);
}
