/*
 * Turns gamepad axis and button input into a virtual mouse cursor plus mouse and keyboard events
 * sent to GameActivity, but only while mUseGamePad2Mouse is set. A lazily created shared instance
 * keeps the cursor position, its bounds from setMaxXMaxY and the two trigger states between calls,
 * and setXY seeds the position. Axis code 8199 moves and clamps the cursor, then notifies the
 * optional IMouseCallback and the activity.
 */
package com.obrevo.game.utils;

import android.util.Log;

import com.obrevo.mobile.GameActivity;

public class GamePadConverMouse {
    public static GamePadConverMouse sGamePadConverMouse;
    public final int DOWN = 1;
    public final int UP = -1;
    /**
     * Holds DOWN (1) or UP (-1); it starts at 0, so the first release on code 8201 is still
     * forwarded, because only -1 suppresses it.
     */
    public long mLtState = 0;
    public long mRtState = 0;
    public final int MOVESIZE = 50;

    public int mX;
    public int mY;

    public int mMaxX;
    public int mMaxY;

    public boolean mUseGamePad2Mouse = false;


    public IMouseCallback mIMouseCallback;

    public boolean getUseGamePadMouse() {
        return mUseGamePad2Mouse;
    }

    public static GamePadConverMouse getInstance() {
        if (sGamePadConverMouse == null) {
            sGamePadConverMouse = new GamePadConverMouse();
        }


        return sGamePadConverMouse;
    }

    public boolean onGamePadAxisEvent(GameActivity activity, int deivceId, int code, int x, int y) {
        if (mUseGamePad2Mouse) {
            if (code == 8199) {
                // move the cursor by the scaled axis value
                mX = (mX + (int) ((x / 32767.0f) * MOVESIZE));
                // Y is negated, so a positive axis value lowers mY. For example, y = 16383 gives
                // about -24.999, which the cast truncates to -24; magnitudes of 655 or less move
                // nothing.
                mY += (int) (y / -32767.0f * MOVESIZE);


                mX = Math.max(0, mX);
                mY = Math.max(0, mY);

                // The upper clamp applies only after setMaxXMaxY has produced two positive bounds;
                // until then the cursor can grow without limit.
                if (mMaxY > 0 && mMaxX > 0) {
                    mX = Math.min(mX, mMaxX);
                    mY = Math.min(mY, mMaxY);
                }

                if (mIMouseCallback != null) {
                    mIMouseCallback.onMouseMove(mX, mY);
                }
                activity.onMouseEvent(0, 8213, mX, mY);
                // Only a move returns true; trigger codes fall through to return false even when
                // they forward an event.
                return true;
            } else {
                if (code == 8201) {
                    // A release that repeats an earlier release is dropped, so the activity gets
                    // one release for each press.
                    if (x == 0 && mLtState == -1) {
                        return false;
                    }
                    if (x != 0)
                        mLtState = DOWN;
                    else
                        mLtState = UP;

                    Log.i("ZQ", "鼠标滚轮向上...." + x + "  Y:" + y);
                    activity.onMouseEvent(8197, x != 0 ? 8210 : 8211, mX, mY);
                } else if (code == 8208) {
                    if (y != 0 || mRtState != -1) {
                        if (y != 0)
                            mRtState = DOWN;
                        else
                            mRtState = UP;


                        Log.i("ZQ", "鼠标滚轮向下...." + x + "  Y:" + y);
                        activity.onMouseEvent(8198, y != 0 ? 8210 : 8211, mX, mY);
                    }
                }
            }


        }
        return false;
    }


    public boolean onGamePadButton2MouseEvent(GameActivity activity, int deviceId, int keyCode, int action) {
        // Only key codes 4096 and 8192 are handled, and the method returns false either way. Here
        // a nonzero action maps to 8211 and zero maps to 8210.
        if (mUseGamePad2Mouse && (keyCode == 4096 || keyCode == 8192)) {
            if (keyCode == 8192) {
                activity.onKeyBoardEvent(0, 111, action != 0 ? 8211 : 8210);
            } else
                activity.onMouseEvent(8194, action != 0 ? 8211 : 8210, mX, mY);
        }
        return false;
    }

    public void setUseGamePad2Mouse(boolean useGamePad2Mouse) {
        mUseGamePad2Mouse = useGamePad2Mouse;
    }

    public void setXY(int x, int y) {
        // A (0, 0) pair is ignored, so setXY cannot move the cursor back to the origin.
        if (x != 0 || y != 0) {
            mX = x;
            mY = y;
        }
    }

    public void setMaxXMaxY(int width, int height) {
        // The bounds sit 32 below the size; 1920×1080 gives 1888×1048, and a size of 32 or less
        // gives a bound that is not positive, which turns the upper clamp off.
        mMaxX = width - 32;
        mMaxY = height - 32;
        Log.i("ZQ", "maxX:" + mMaxX + "  maxY:" + mMaxY);
    }

    public void setmIMouseCallback(IMouseCallback mIMouseCallback) {
        this.mIMouseCallback = mIMouseCallback;
    }
}
