/*
 * Turns gamepad, keyboard, mouse, gyroscope and touch input into serialized protobuf bytes, one
 * InputDev.OneInputOPData message per call. Every build method takes the same path: make sure the
 * shared opBuilder exists, clear it, set the device kind, the user or pointer index, the input op,
 * the state, the value and any positions, then build and serialize. All methods write into that
 * single builder, so one build must finish before another starts on the same object. On an
 * exception a method prints the stack trace and returns null instead of bytes; all but
 * buildXinputButton also hand a category and the exception to the optional failure listener.
 */
package app.input;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.obrevo.mobile.entity.InputDev;
import com.obrevo.mobile.entity.ProtobufSerializEnum;
import com.obrevo.mobile.protocol.ProtobufSerializeFailListener;

/**
 * getInstance hands out one shared object, but the constructor is public too, and each object made
 * with it gets its own builder and listener.
 */
public class InputCommandBuilder {
    /**
     * Volatile so that a thread which reads a non-null value in getInstance also sees the object's
     * constructor writes, including the initialized opBuilder.
     */
    public static volatile InputCommandBuilder instance;
    /**
     * Set through setFailListener and may stay null; reportFailure checks it before each use.
     */
    public ProtobufSerializeFailListener failListener;
    /**
     * Scratch builder reused by every build method and cleared at the start of each one. It is
     * public and can be replaced or nulled from outside, which is why each method recreates it
     * when null.
     */
    public InputDev.OneInputOPData.Builder opBuilder = null;

    /**
     * The outer null check skips the lock once the instance exists; the inner check stops a second
     * thread that also saw null from creating another object after the first one leaves the lock.
     */
    public static InputCommandBuilder getInstance() {
        if (instance == null) {
            synchronized(InputCommandBuilder.class) { // .class 类对象锁,new对象是实例锁
                if (instance == null) {
                    instance = new InputCommandBuilder();
                }
            }
        }

        return instance;
    }

    /**
     * Creates the builder up front so the first build call normally needs no lazy creation.
     */
    public InputCommandBuilder() {
        opBuilder = InputDev.OneInputOPData.newBuilder().clear();
    }

    public void setFailListener(ProtobufSerializeFailListener listener) {
        this.failListener = listener;
    }

    /**
     * Builds an XInput thumb-stick message: code picks the stick, state picks the axis, and value
     * carries the axis position.
     */
    public byte[] buildXinputJoystick(int deviceSeq, int code, int state, int value) {
        byte[] ret = null;
        try {
            if(opBuilder == null) {
                opBuilder = InputDev.OneInputOPData.newBuilder().clear();
            }
            opBuilder.clear();
            opBuilder.setOpDevice(InputDev.OpMappingDevice.OP_MAPPING_DEV_XINPUT_VALUE);
            opBuilder.setXinputUserIndex(deviceSeq);
            // For example code 2 with state 2 selects OP_XINPUT_THUMB_RY. Any other code or state
            // sets no op, so the message goes out with the op field at its cleared default but
            // still with the value.
            if(code == 1) {
                if(state == 1) {
                    opBuilder.setInputOp(InputDev.OneInputOPData.InputOP.OP_XINPUT_THUMB_LX_VALUE);
                } else if(state == 2) {
                    opBuilder.setInputOp(InputDev.OneInputOPData.InputOP.OP_XINPUT_THUMB_LY_VALUE);
                }
            } else if(code == 2) {
                if(state == 1) {
                    opBuilder.setInputOp(InputDev.OneInputOPData.InputOP.OP_XINPUT_THUMB_RX_VALUE);
                } else if(state == 2) {
                    opBuilder.setInputOp(InputDev.OneInputOPData.InputOP.OP_XINPUT_THUMB_RY_VALUE);
                }
            }
            opBuilder.setValue(value);
            ret = opBuilder.build().toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            reportFailure(ProtobufSerializEnum.xinput_joystick, e);
        }
        return ret;
    }

    /**
     * Builds an XInput trigger or button message; code only decides the op, and value is sent as
     * given.
     */
    public byte[] buildXinputKey(int deviceSeq, int code, int value) {
        byte[] ret = null;
        try {
            if(opBuilder == null) {
                opBuilder = InputDev.OneInputOPData.newBuilder().clear();
            }
            opBuilder.clear();
            opBuilder.setOpDevice(InputDev.OpMappingDevice.OP_MAPPING_DEV_XINPUT_VALUE);
            opBuilder.setXinputUserIndex(deviceSeq);
            // Code 1048576 selects the left trigger and 1048577 the right trigger; every other
            // code, including negatives, falls to the buttons op.
            switch(code) {
                case 1048576:
                    opBuilder.setInputOp(InputDev.OneInputOPData.InputOP.OP_XINPUT_LEFT_TRIGGER_VALUE);
                    break;
                case 1048577:
                    opBuilder.setInputOp(InputDev.OneInputOPData.InputOP.OP_XINPUT_RIGHT_TRIGGER_VALUE);
                    break;
                default:
                    opBuilder.setInputOp(InputDev.OneInputOPData.InputOP.OP_XINPUT_BUTTONS_VALUE);
                    break;
            }
            opBuilder.setValue(value);
            ret = opBuilder.build().toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            reportFailure(ProtobufSerializEnum.xinput_key, e);
        }
        return ret;
    }

    /**
     * Unlike the other XInput builders this one sets the device as a raw number and always uses
     * the buttons op, with isPressed choosing between the up and down states; its failures are
     * printed but not passed to the listener.
     */
    public byte[] buildXinputButton(int deviceSeq, boolean isPressed, int value) {
        byte[] ret = null;
        try {
            if(opBuilder == null) {
                opBuilder = InputDev.OneInputOPData.newBuilder().clear();
            }
            opBuilder.clear();
            opBuilder.setOpDevice(5);
            opBuilder.setXinputUserIndex(deviceSeq);
            opBuilder.setInputOp(InputDev.OneInputOPData.InputOP.OP_XINPUT_BUTTONS_VALUE);
            opBuilder.setValue(value);
            opBuilder.setInputState(isPressed? InputDev.OneInputOPData.InputState.OP_STATE_UP : InputDev.OneInputOPData.InputState.OP_STATE_DOWN);
            ret = opBuilder.build().toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Reads the action and position from the MotionEvent and delegates; the float coordinates are
     * cast to int, so 10.8 becomes 10 and -3.7 becomes -3.
     */
    public byte[] buildMouseEvent(int deviceSeq, int x, MotionEvent event) {
        return buildMouseButtonEvent(deviceSeq, x, event.getAction(), (int)event.getX(), (int)event.getY());
    }

    /**
     * Builds a mouse button or wheel message where x selects the button, action selects press or
     * release, and the point is written to both position fields.
     */
    public byte[] buildMouseButtonEvent(int deviceSeq, int x, int action, int xPos, int yPos) {
        byte[] ret = null;
        try {
            if(opBuilder == null) {
                opBuilder = InputDev.OneInputOPData.newBuilder().clear();
            }
            opBuilder.clear();
            opBuilder.setOpDevice(InputDev.OpMappingDevice.OP_MAPPING_DEV_MOUSE_VALUE);
            opBuilder.setXinputUserIndex(deviceSeq);
            // Each op is reached by two codes, for example 1 or 8194 for the left button. The
            // wheel cases also put a fixed value of -120 or 120 for the direction; any x not
            // listed leaves the op unset.
            switch(x) {
                case 1:
                case 8194:
                    opBuilder.setInputOp(InputDev.OneInputOPData.InputOP.OP_MOUSE_BUTTON_LEFT_VALUE);
                    break;
                case 0:
                case 8195:
                    opBuilder.setInputOp(InputDev.OneInputOPData.InputOP.OP_MOUSE_BUTTON_RIGHT_VALUE);
                    break;
                case -1:
                case 8196:
                    opBuilder.setInputOp(InputDev.OneInputOPData.InputOP.OP_MOUSE_BUTTON_MIDDLE_VALUE);
                    break;
                case -120:
                case 8198: // 滚轮
                    opBuilder.setInputOp(InputDev.OneInputOPData.InputOP.OP_MOUSE_WHEEL_VALUE);
                    opBuilder.setValue(-120);
                    break;
                case 120:
                case 8197: // 滚轮
                    opBuilder.setInputOp(InputDev.OneInputOPData.InputOP.OP_MOUSE_WHEEL_VALUE);
                    opBuilder.setValue(120);
                    break;
            }
            // Only action 0 or 8210 counts as a press; every other action, including values meant
            // for motion, is sent as a release.
            if(action != 8210 && action != 0) {
                opBuilder.setInputState(InputDev.OneInputOPData.InputState.OP_STATE_UP);
            } else {
                opBuilder.setInputState(InputDev.OneInputOPData.InputState.OP_STATE_DOWN);
            }
            // Cursor and mouse position get the same point here, whereas buildMouseButtonMove lets
            // them differ.
            opBuilder.getCursorPosBuilder().setX(xPos);
            opBuilder.getCursorPosBuilder().setY(yPos);
            opBuilder.getMousePosBuilder().setX(xPos);
            opBuilder.getMousePosBuilder().setY(yPos);
            ret = opBuilder.build().toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            reportFailure(ProtobufSerializEnum.mous_key, e);
        }
        return ret;
    }
    
    /**
     * Builds a keyboard message whose op comes from GamePadKeyUtil.androidToInternalKeyMap for the
     * Android key code.
     */
    public byte[] buildKeyboardEvent(int deviceSeq, int key, int action) {
        byte[] ret = null;
        try {
            if(opBuilder == null) {
                opBuilder = InputDev.OneInputOPData.newBuilder().clear();
            }
            opBuilder.clear();
            opBuilder.setOpDevice(InputDev.OpMappingDevice.OP_MAPPING_DEV_KEYBOARD_VALUE);
            opBuilder.setXinputUserIndex(deviceSeq);
            opBuilder.setInputOp(GamePadKeyUtil.androidToInternalKeyMap.get(key));
            // 锁定键(大写/数字/滚动锁定)发送切换状态
            boolean isLockKey = key == KeyEvent.KEYCODE_CAPS_LOCK || key == KeyEvent.KEYCODE_NUM_LOCK || key == KeyEvent.KEYCODE_SCROLL_LOCK;
            // Action 0 or 8210 is a press and anything else a release. Lock keys report toggled on
            // press and untoggled on release, while all other keys report down and up.
            if(action != 8210 && action != 0) {
                if(isLockKey) {
                    opBuilder.setInputState(InputDev.OneInputOPData.InputState.OP_VK_UNTOGGLED);
                } else {
                    opBuilder.setInputState(InputDev.OneInputOPData.InputState.OP_STATE_UP);
                }
            } else if(isLockKey) {
                opBuilder.setInputState(InputDev.OneInputOPData.InputState.OP_VK_TOGGLED);
            } else {
                opBuilder.setInputState(InputDev.OneInputOPData.InputState.OP_STATE_DOWN);
            }
            ret = opBuilder.build().toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            reportFailure(ProtobufSerializEnum.keyboard, e);
        }
        return ret;
    }

    /**
     * Builds a sensor message: sensor picks the op, the coordinates go into the cursor position,
     * and action travels in the value field while the input state stays at its default.
     */
    public byte[] buildGyroscopeEvent(int seq, int sensor, int xPos, int yPos, int action) {
        byte[] ret = null;
        try {
            if(opBuilder == null) {
                opBuilder = InputDev.OneInputOPData.newBuilder().clear();
            }
            opBuilder.clear();
            // The device number set here holds only for a recognized sensor, because the default
            // branch overwrites it.
            opBuilder.setOpDevice(80);
            opBuilder.setInputState(InputDev.OneInputOPData.InputState.OP_STATE_DEFAULT);
            opBuilder.setXinputUserIndex(seq);
            // For example sensor 12290 gives op 1161; an unlisted sensor switches the device to
            // 999 and sets no op, yet the message is still built and returned.
            switch(sensor){
                case 12289:
                    opBuilder.setInputOp(1160);
                    break;
                case 12290:
                    opBuilder.setInputOp(1161);
                    break;
                case 12544:
                    opBuilder.setInputOp(1163);
                    break;
                default:
                    opBuilder.setOpDevice(999);
                    break;
            }
            opBuilder.getCursorPosBuilder().setX(xPos);
            opBuilder.getCursorPosBuilder().setY(yPos);
            opBuilder.setValue(action);
            ret = opBuilder.build().toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            reportFailure(ProtobufSerializEnum.onGyroscope, e);
        }
        return ret;
    }
    /**
     * Same button mapping as buildMouseButtonEvent, but with a third state for motion and separate
     * coordinates for the cursor and the mouse position.
     */
    public byte[] buildMouseButtonMove(int deviceSeq, int x, int action, float xPos, float yPos, float xMovePos, float yMovePos) {
        byte[] ret = null;
        try {
            if(opBuilder == null) {
                opBuilder = InputDev.OneInputOPData.newBuilder().clear();
            }
            opBuilder.clear();
            opBuilder.setOpDevice(InputDev.OpMappingDevice.OP_MAPPING_DEV_MOUSE_VALUE);
            opBuilder.setXinputUserIndex(deviceSeq);
            switch(x) {
                case 1:
                case 8194:
                    opBuilder.setInputOp(InputDev.OneInputOPData.InputOP.OP_MOUSE_BUTTON_LEFT_VALUE);
                    break;
                case 0:
                case 8195:
                    opBuilder.setInputOp(InputDev.OneInputOPData.InputOP.OP_MOUSE_BUTTON_RIGHT_VALUE);
                    break;
                case -1:
                case 8196:
                    opBuilder.setInputOp(InputDev.OneInputOPData.InputOP.OP_MOUSE_BUTTON_MIDDLE_VALUE);
                    break;
                case -120:
                case 8198: // 滚轮
                    opBuilder.setInputOp(InputDev.OneInputOPData.InputOP.OP_MOUSE_WHEEL_VALUE);
                    opBuilder.setValue(-120);
                    break;
                case 120:
                case 8197: // 滚轮
                    opBuilder.setInputOp(InputDev.OneInputOPData.InputOP.OP_MOUSE_WHEEL_VALUE);
                    opBuilder.setValue(120);
                    break;
            }
            // Action 0 or 8210 is sent as down, 2 or 8213 as the default state used for motion,
            // and any other value as up.
            if(action == 8210 || action == 0) {
                opBuilder.setInputState(InputDev.OneInputOPData.InputState.OP_STATE_DOWN);
            } else if(action == 8213 || action == 2) { // 鼠标移动事件
                opBuilder.setInputState(InputDev.OneInputOPData.InputState.OP_STATE_DEFAULT);
            } else {
                opBuilder.setInputState(InputDev.OneInputOPData.InputState.OP_STATE_UP);
            }
            // Cursor position takes xPos and yPos while mouse position takes the move coordinates;
            // each float is cast toward zero, so 12.9 becomes 12.
            opBuilder.getCursorPosBuilder().setX((int)xPos);
            opBuilder.getCursorPosBuilder().setY((int)yPos);
            opBuilder.getMousePosBuilder().setX((int)xMovePos);
            opBuilder.getMousePosBuilder().setY((int)yMovePos);
            ret = opBuilder.build().toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            reportFailure(ProtobufSerializEnum.mous_key, e);
        }
        return ret;
    }
    /**
     * Builds a pure motion message with the move op and default state, keeping the cursor point
     * and the move point apart.
     */
    public byte[] buildMouseMove(int deviceSeq, float xPos, float yPos, float xMovePos, float yMovePos) {
        byte[] ret = null;
        try {
            if(opBuilder == null) {
                opBuilder = InputDev.OneInputOPData.newBuilder().clear();
            }
            opBuilder.clear();
            opBuilder.setOpDevice(InputDev.OpMappingDevice.OP_MAPPING_DEV_MOUSE_VALUE);
            opBuilder.setXinputUserIndex(deviceSeq);
            opBuilder.setInputOp(InputDev.OneInputOPData.InputOP.OP_MOUSE_MOV_VALUE);
            opBuilder.setInputState(InputDev.OneInputOPData.InputState.OP_STATE_DEFAULT);
            opBuilder.getCursorPosBuilder().setX((int)xPos);
            opBuilder.getCursorPosBuilder().setY((int)yPos);
            opBuilder.getMousePosBuilder().setX((int)xMovePos);
            opBuilder.getMousePosBuilder().setY((int)yMovePos);
            ret = opBuilder.build().toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            reportFailure(ProtobufSerializEnum.mouse_move, e);
        }
        return ret;
    }

    /**
     * Like buildMouseMove but with one point, written to both the cursor and mouse position
     * fields.
     */
    public byte[] buildMouseMoveSimple(int deviceSeq, float xPos, float yPos) {
        byte[] ret = null;
        try {
            if(opBuilder == null) {
                opBuilder = InputDev.OneInputOPData.newBuilder().clear();
            }
            opBuilder.clear();
            opBuilder.setOpDevice(InputDev.OpMappingDevice.OP_MAPPING_DEV_MOUSE_VALUE);
            opBuilder.setXinputUserIndex(deviceSeq);
            opBuilder.setInputOp(InputDev.OneInputOPData.InputOP.OP_MOUSE_MOV_VALUE);
            opBuilder.setInputState(InputDev.OneInputOPData.InputState.OP_STATE_DEFAULT);
            opBuilder.getCursorPosBuilder().setX((int)xPos);
            opBuilder.getCursorPosBuilder().setY((int)yPos);
            opBuilder.getMousePosBuilder().setX((int)xPos);
            opBuilder.getMousePosBuilder().setY((int)yPos);
            ret = opBuilder.build().toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            reportFailure(ProtobufSerializEnum.mouse_move, e);
        }
        return ret;
    }

    /**
     * Builds a touch message; the caller supplies the op directly, index goes into the user index
     * field, key goes into the value, and isUp chooses between the down and default states.
     */
    public byte[] buildTouchEvent(int inputOp, int key, int index, float xPos, float yPos, boolean isUp) {
        byte[] ret = null;
        try {
            if(opBuilder == null) {
                opBuilder = InputDev.OneInputOPData.newBuilder().clear();
            }
            opBuilder.clear();
            opBuilder.setOpDevice(InputDev.OpMappingDevice.OP_MAPPING_DEV_TOUCH_VALUE);
            if(isUp) {
                opBuilder.setInputState(InputDev.OneInputOPData.InputState.OP_STATE_DOWN);
            } else {
                opBuilder.setInputState(InputDev.OneInputOPData.InputState.OP_STATE_DEFAULT);
            }
            opBuilder.setXinputUserIndex(index);
            opBuilder.setInputOp(inputOp);
            opBuilder.getCursorPosBuilder().setX((int)xPos);
            opBuilder.getCursorPosBuilder().setY((int)yPos);
            opBuilder.setValue(key);
            ret = opBuilder.build().toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            reportFailure(ProtobufSerializEnum.touch, e);
        }
        return ret;
    }

    /**
     * Copies the listener into a local so the null check and the call use the same reference even
     * if setFailListener runs in between.
     */
    private void reportFailure(ProtobufSerializEnum key, Exception e){
        ProtobufSerializeFailListener listener = this.failListener;
        if (listener != null){
            listener.happenFailed(key, e);
        }
    }
}
