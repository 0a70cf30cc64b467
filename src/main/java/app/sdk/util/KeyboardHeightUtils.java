package app.sdk.util;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.obrevo.game.R;

/**
 * Measures the local soft keyboard. An invisible full-height pop-up window resizes with the input
 * method; the part of the screen it loses at the bottom is the keyboard height, 0 when the
 * keyboard is closed. The listener hears each change of that height.
 */
public class KeyboardHeightUtils extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardHeightListener {
        void onKeyboardHeightChanged(int height);
    }

    public final Activity activity;
    public final View popupView;
    public KeyboardHeightListener keyboardHeightListener;
    public int keyboardHeight = 0;

    public KeyboardHeightUtils(Activity activity) {
        super(activity);
        this.activity = activity;
        popupView = LayoutInflater.from(activity).inflate(R.layout.wl_keyboard_popup_window, null, false);
        setContentView(popupView);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0));
        popupView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setKeyboardHeightListener(KeyboardHeightListener listener) {
        this.keyboardHeightListener = listener;
    }

    /**
     * The pop-up needs the activity's window, so it is shown once the decor view is attached.
     */
    public void start() {
        final View parentView = activity.getWindow().getDecorView();
        parentView.post(new Runnable() {
            @Override
            public void run() {
                if (!isShowing() && parentView.getWindowToken() != null) {
                    showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
                }
            }
        });
    }

    public void close() {
        keyboardHeightListener = null;
        popupView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        dismiss();
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        popupView.getWindowVisibleDisplayFrame(rect);
        int screenHeight = activity.getWindow().getDecorView().getHeight();
        int height = Math.max(0, screenHeight - rect.bottom);
        if (height != keyboardHeight) {
            keyboardHeight = height;
            if (keyboardHeightListener != null) {
                keyboardHeightListener.onKeyboardHeightChanged(height);
            }
        }
    }
}
