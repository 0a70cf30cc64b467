/*
 * Key handler that lets a gamepad drive a dialog. Mapped buttons become centre, back, delete or
 * enter key events sent to the dialog, while a back key from other devices dismisses it. The flags
 * m_multi_key_confirm, TurnDownB and canOutSideBackDismiss choose the behaviour. isHide records
 * whether this listener hid the soft keyboard, so the next back press reaches the dialog instead.
 */
package com.obrevo.game.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.input.GamePadKeyUtil;

import com.obrevo.mobile.view.MyLog;

public class DialogKeyListener implements Dialog.OnKeyListener {
    public Context mContext = null;
    public EditText mEditText = null;
    public boolean isHide = false;
    public InputMethodManager mInputMethodManager = null;
    /**
     * When true, only a two-button chord confirms, and m_wButtons holds the bits of the buttons
     * currently held.
     */
    public boolean m_multi_key_confirm = false;
    public int m_wButtons = 0;
    public boolean TurnDownB = false;  //对返回键的控制
    public boolean canOutSideBackDismiss = true; //外面的控件是否可以吧dialog 被关闭掉
    public DialogKeyListener() {
    }

    /**
     * Only this constructor sets the edit field and input manager. With the other constructors the
     * back button skips keyboard hiding.
     */
    public DialogKeyListener(Context context, EditText edit) {
        mContext = context;
        mEditText = edit;
        mInputMethodManager = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public DialogKeyListener(boolean multi_key_confirm){
        m_multi_key_confirm = multi_key_confirm;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        int nVkKey = GamePadKeyUtil.getKeyCodeFromScanCode(event);
        int action = event.getAction();
        MyLog.i("DialogKeyListener", "onKey. keycode: " + event.getKeyCode() + " scancode: " + event.getScanCode() + " action: " + event.getAction() );
        // Dismisses only on release, only for non-gamepad devices, and only while neither flag
        // blocks it.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && !isGamePad(event) && event.getAction() == KeyEvent.ACTION_UP && !TurnDownB && canOutSideBackDismiss){
            dialog.dismiss();
            return true;
        }else {
            if ((nVkKey >= KeyEvent.KEYCODE_BUTTON_A) && (nVkKey <= KeyEvent.KEYCODE_BUTTON_MODE) ||
                    (nVkKey >= KeyEvent.KEYCODE_BUTTON_1) && (nVkKey <= KeyEvent.KEYCODE_BUTTON_16)
                    ) {
                int button = GamePadKeyUtil.m_GamePadMap.get(nVkKey);
                if (m_multi_key_confirm) {
                    if (action == KeyEvent.ACTION_DOWN) {
                        // Example: holding the 0x1000 button and then the 0x4000 button gives
                        // 0x5000, so the chord check passes. Releasing either button clears its
                        // bit.
                        m_wButtons = m_wButtons | button;
                    } else {
                        m_wButtons = m_wButtons & ~button;
                    }
                    // This check runs on every event while both bits stay set, so each further
                    // event injects another enter press and release.
                    if (((m_wButtons & 0x1000) != 0) && ((m_wButtons & 0x4000) != 0)) {
                        Dialog dialog1 = (Dialog) dialog;
                        dialog1.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                        dialog1.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
                    }
                    return true;
                }

                // Re-arms keyboard hiding, then forwards the press or release as a centre key.
                if (button == 0x1000) {
                    if (mEditText != null && mEditText.isFocusable()) {
                        isHide = false;
                    }
                    if (action == KeyEvent.ACTION_DOWN) {
                        ((Dialog) dialog).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
                    } else if (action == KeyEvent.ACTION_UP) {
                        ((Dialog) dialog).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
                    }
                    // Returning false lets the dialog also handle the original event.
                    if (nVkKey == KeyEvent.KEYCODE_BUTTON_3) {
                        return false;
                    }
                } else if (button == 0x2000) {
                    // Acts on release only. It first hides the keyboard, and sends back to the
                    // dialog once the keyboard is hidden or unavailable.
                    if (!TurnDownB && action == KeyEvent.ACTION_UP) {
                        if (mInputMethodManager != null && mInputMethodManager.isActive() && !isHide) {
                            mInputMethodManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
                            isHide = true;
                        } else {
                            ((Dialog) dialog).dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
                        }
                    }
                } else if (button == 0x4000) {
                    ((Dialog) dialog).dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_DEL));
                }
                // Every mapped button is consumed, including those with no branch above.
                return true;
            }
            if (KeyEvent.KEYCODE_ENTER == event.getKeyCode() || KeyEvent.KEYCODE_DPAD_CENTER == event.getKeyCode()) {
                if (mEditText != null && mEditText.isFocusable()) {
                    isHide = false;
                }
            }
        }
        return false;
    }

    private boolean isGamePad(KeyEvent event) {
        // Requires both the joystick-class and the gamepad source bits.
        if(((event.getDevice().getSources() & InputDevice.SOURCE_CLASS_JOYSTICK) != 0)
                && (event.getDevice().getSources() & InputDevice.SOURCE_GAMEPAD) != 0) {
            return true;
        }
        MyLog.i("getGamePadUserIndex", "not joystick. treat as user 0.");
        return false;
    }

    public void setTurnDownB(boolean turnDownB) {
        TurnDownB = turnDownB;
    }

    /**
     * Any non-zero type blocks the back key and the back button.
     */
    public DialogKeyListener(int type){
        if(type != 0){
            TurnDownB = true;
        }
    }

    public void setCanOutSideBackDismiss(boolean canOutSideBackDismiss) {
        this.canOutSideBackDismiss = canOutSideBackDismiss;
    }
}
