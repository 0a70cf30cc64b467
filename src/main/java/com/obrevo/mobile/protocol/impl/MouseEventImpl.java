/*
 * Turns mouse input into encoded messages for a GameActivity. It picks InputEncoder with InputV2,
 * or InputCommandBuilder with Input, according to the activity's isNewInputMehtod flag. Button and
 * scroll events go out at once, with coordinates mapped by getTouchLoaction. Move events go
 * through insertPoints: when the previous move is under 40 ms old and far enough away, the move is
 * replaced by up to maxInsertCount evenly spaced steps; otherwise it is sent as it is. The last
 * move is kept as instance state, so all moves sent through one instance interpolate against each
 * other.
 */
package com.obrevo.mobile.protocol.impl;

import android.view.MotionEvent;

import app.input.InputCommandBuilder;
import app.input.InputEncoder;

import com.obrevo.mobile.GameActivity;
import com.obrevo.mobile.entity.WLinkConstant;
import com.obrevo.mobile.protocol.MouseEventProtocol;
import com.eldanex.storage.TAGUtils;

public class MouseEventImpl implements MouseEventProtocol {
    public static final String TAG = TAGUtils.buildLogTAG("MouseEventImpl");
    /**
     * Touch coordinates of the previous move; zero means there is none, which turns interpolation
     * off.
     */
    public float lastMoveMouseTouchX;
    public float lastMoveMouseTouchY;

    /**
     * Relative position of the current move, stepped through intermediate values during
     * interpolation.
     */
    public float mMouseRelativeX;
    public float mMouseRelativeY;

    /**
     * 最大插值数量
     */
    public int maxInsertCount = 6;

    /**
     * 最近move事件发生时间.
     */
    public long lastMoveTime;

    @Override
    public void resetData() {
        lastMoveMouseTouchX = 0;
        lastMoveMouseTouchY = 0;
        lastMoveTime = 0;
    }

    private boolean insertPoints(GameActivity activity, float x, float y, float lastX, float lastY) {
        boolean isInserted = false;
        //当距离最近一次move事件时间超时，就不再插值，重置move事件坐标
        if (System.currentTimeMillis() - lastMoveTime > 40) {
            resetData();
            return false;
        }
        //如果坐标不存在，不进行插值.
        if (lastX == 0 || lastY == 0) {
            isInserted = false;
            return isInserted;
        }

        // A gap under 20 units gives moveTime 0 or 1, so nothing is inserted and sendData sends
        // the move itself.
        float xDistance = x - lastX;
        float yDistance = y - lastY;
        // Example: from (100,100) to (160,180) the offsets are 60 and 80, the distance is 100 and
        // moveTime is 10, capped to 6 steps of 10 and about 13.33.
        double distance = Math.sqrt(Math.pow(xDistance, 2) + Math.pow(yDistance, 2));
        //按每10个单位距离计算需要插值的次数.
        int moveTime = (int) (distance / 10.0);
        //计算插值数量，判断是否大于1，如果只有一个点，就说明不需要插值.
        if (moveTime > 1) {
            int inserCount = moveTime > maxInsertCount ? maxInsertCount : moveTime;

            float xUnit = xDistance / inserCount;
            float yUnit = yDistance / inserCount;
            // Each step advances the relative position from the previous point up to the value
            // sendData just stored. The original move is not sent afterwards.
            mMouseRelativeX -= xDistance;
            mMouseRelativeY -= yDistance;
            // Every inserted message reports the previous point lastX, lastY as its position; only
            // the relative values advance, and they reach the stored ones exactly on the last
            // step, for x R-60+10*6 = R.
            for (int index = 1; index <= inserCount; index++) {
                //插值坐标叠加.
                mMouseRelativeX += xUnit;
                mMouseRelativeY += yUnit;
                if (activity.isNewInputMehtod) {
                    byte[] data = InputEncoder.getInstance().buildMouseMoveWithPos(lastX, lastY, mMouseRelativeX, mMouseRelativeY);
                    if (data != null) {
                        activity.InputV2(data, data.length);
                    }
                } else {
                    byte[] data = InputCommandBuilder.getInstance().buildMouseMove(0, lastX, lastY, mMouseRelativeX, mMouseRelativeY);
                    if (data != null) {
                        activity.Input(data, data.length);
                    }

                }
            }
            isInserted = true;
            return isInserted;
        }
        return isInserted;
    }


    @Override
    public void sendData(GameActivity activity, int eventType, int actionType, float mouseRelativeX, float mouseRelativeY,float touchX,float touchY) {
        // Input is dropped while the game is not running or before the activity has a surface
        // view.
        if(!GameActivity.isRunning){
            return;
        }
        if(activity.m_surfaceView == null){
            return;
        }
        // ACTION_SCROLL is reported as a button press, and any other action code passes through
        // unchanged.
        int action = 0;
        switch (actionType) {
            case MotionEvent.ACTION_DOWN:
                action = WLinkConstant.CUSTOM_KEY_DOWN;
                break;
            case MotionEvent.ACTION_UP:
                action = WLinkConstant.CUSTOM_KEY_UP;
                break;
            case MotionEvent.ACTION_MOVE:
                action = WLinkConstant.CUSTOM_KEY_MOVE;
                break;
            case MotionEvent.ACTION_SCROLL:
                action = WLinkConstant.CUSTOM_KEY_DOWN;
                break;
            default:
                action = actionType;
                break;
        }


        // Button and wheel events skip interpolation and leave the last-move state alone, so a
        // click between two moves does not stop interpolation.
        if (eventType != WLinkConstant.MOUSE_MOVE) {
            //改变鼠标按钮状态时，相对坐标实时生效
            float relativeX = mouseRelativeX;
            float relativeY = mouseRelativeY;
            // Only this branch maps touch coordinates through getTouchLoaction; move messages
            // carry the raw touchX and touchY.
            int[] locationMouse = activity.getTouchLoaction(touchX,touchY);
            float x = locationMouse[0];
            float y = locationMouse[1];
            if (activity.isNewInputMehtod) {
                byte[] data = InputEncoder.getInstance().buildMouseEventWithPos(eventType, action, x, y, relativeX, relativeY);
                if (data != null) {
                    activity.InputV2(data, data.length);
                }
            } else {
                byte[] data = InputCommandBuilder.getInstance().buildMouseButtonMove(0, eventType, action, x, y, relativeX, relativeY);
                if (data != null) {
                    activity.Input(data, data.length);
                }
            }
        } else {
            //移动时需要插值
            mMouseRelativeX = mouseRelativeX;
            mMouseRelativeY = mouseRelativeY;
            //1.鼠标插值，与上一次move时间间隔不超过40ms时才进行插值
            //当插值没有进行时，就说明要发送是正常数据
            if (!insertPoints(activity, touchX, touchY, lastMoveMouseTouchX, lastMoveMouseTouchY)) {
                if (activity.isNewInputMehtod) {
                    byte[] data = InputEncoder.getInstance().buildMouseMoveWithPos(touchX, touchY, mouseRelativeX, mouseRelativeY);
                    if (data != null) {
                        activity.InputV2(data, data.length);
                    }
                } else {
                    byte[] data = InputCommandBuilder.getInstance().buildMouseMove(0, touchX, touchY, mouseRelativeX, mouseRelativeY);
                    if (data != null) {
                        activity.Input(data, data.length);
                    }
                }
            }
            //记录move时间
            lastMoveTime = System.currentTimeMillis();
            //记录坐标
            lastMoveMouseTouchX = touchX;
            // Updated after insertPoints, so each call compares against the previous move; this
            // also overwrites the reset that insertPoints makes.
            lastMoveMouseTouchY = touchY;
        }
    }

    @Override
    public void setMaxInsertCount(int count) {
        this.maxInsertCount = count;
    }
}
