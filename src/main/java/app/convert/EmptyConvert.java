/*
 * Passes every motion and key event unchanged to the GamePadUtils default handlers, so no
 * gamepad/keyboard mapping is applied. The config string and user index are still stored by the
 * base class but are never consulted here.
 */
package app.convert;

import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import app.device2.WlcgLog;

/**
 * 空转换，接收到任何按键动作，都直接执行默认的手柄或键盘动作
 */
public class EmptyConvert extends BaseConvert {
    public EmptyConvert() {
        super();
        // The base constructor has already logged under the base tag by this point, so only later
        // logs use this one.
        TAG = WlcgLog.bracketTag("EmptyConvert");
        Log.d(TAG, "不做任何手柄键盘之间的转换！");
    }

    @Override
    public void onGenericMotionEvent(MotionEvent event) {
        // Unlike GamePadConvert, motion goes straight to the default handler with no
        // JoyKeyHandler.
        gamePadHandler.defaultOnGenericMotionEvent(event);
    }

    @Override
    public void onKeyDown(int keyCode, KeyEvent event) {
        gamePadHandler.defaultOnKeyDown(keyCode, event);
    }

    @Override
    public void onKeyUp(int keyCode, KeyEvent event) {
        gamePadHandler.defaultOnKeyUp(keyCode, event);
    }
}
