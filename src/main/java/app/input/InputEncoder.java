/*
 * Turns input events (gamepad state, mouse buttons, wheel and movement, keys, sensor readings and
 * multi-touch points) into serialized OneInputOPData protobuf messages returned as byte arrays.
 * Every build method except buildTouchPoint reuses the single shared opBuilder: it recreates it if
 * null, clears it, sets the device type and the matching sub-builder, then builds and serializes.
 * Because that builder is shared state, calls on one instance must not overlap; the class comment
 * asks for one thread per instance. On any exception a build method prints the stack trace, passes
 * a per-event-kind category to the optional fail listener, and returns null. buildTouchPoint
 * creates standalone TouchPoint values that buildTouchEvent later packs into one message.
 */
package app.input;

import com.obrevo.mobile.entity.GamePadBean;
import com.obrevo.mobile.entity.Inputv2.CoordinatePos;
import com.obrevo.mobile.entity.Inputv2.OneInputOPData;
import com.obrevo.mobile.entity.Inputv2.OpMappingDevice;
import com.obrevo.mobile.entity.ProtobufSerializEnum;
import com.obrevo.mobile.protocol.ProtobufSerializeFailListener;

import java.util.List;

/**
 * InputEncoder - 描述：输入消息编码器，负责生成输入消息
 */

public class InputEncoder {
    /**
     * Lazily created process-wide instance; volatile makes the double-checked locking in
     * getInstance publish a fully constructed object to other threads.
     */
    public static volatile InputEncoder instance;
    /**
     * Optional callback told about serialization failures; may stay null, in which case failures
     * are only printed.
     */
    public ProtobufSerializeFailListener failListener;
    /**
     * Reusable message builder shared by all build methods, so each method must clear it before
     * filling it or fields from the previous event would leak into the next message.
     */
    public OneInputOPData.Builder opBuilder = null;

    /**
     * The constructor is public, so callers can also create separate instances, each with its own
     * builder, besides the shared one from getInstance.
     */
    public InputEncoder() {
        opBuilder = OneInputOPData.newBuilder().clear();
    }

    /**
     * Double-checked locking: the unsynchronized first check keeps the common path lock-free, and
     * the second check inside the lock stops two racing threads from each creating an instance.
     */
    public static InputEncoder getInstance() {
        if (instance == null) {
            synchronized (InputEncoder.class) {
                if (instance == null) instance = new InputEncoder();
            }
        }
        return instance;
    }

    /**
     * Can be called at any time; reportFailure reads the field once, so a listener swapped
     * mid-failure is either fully used or not used.
     */
    public void setFailListener(ProtobufSerializeFailListener cc) {
        this.failListener = cc;
    }

    /**
     * Assume that each object instance is serialized using only one thread.
     */
    public byte[] buildGamePad(int key, GamePadBean gamePadBean) {
        byte[] ret = null;
        try {
            // Re-creates the builder if a caller set the public field to null, so no build method
            // assumes the constructor's value is still there.
            if (opBuilder == null) {
                opBuilder = OneInputOPData.newBuilder().clear();
            }
            // Clearing the outer builder and then the gamepad sub-builder resets any mouse, key,
            // sensor or touch data left from an earlier call.
            opBuilder.clear();
            OneInputOPData.GamePad.Builder pbGamePadBldr = opBuilder.getGamePadBuilder();
            pbGamePadBldr.clear();
            pbGamePadBldr.setUserIndex(gamePadBean.getUserIndex());
            pbGamePadBldr.setWButtons(gamePadBean.getwButtons());
            pbGamePadBldr.setBLeftTrigger(gamePadBean.getbLeftTrigger());
            pbGamePadBldr.setBRightTrigger(gamePadBean.getbRightTrigger());
            pbGamePadBldr.setSThumbLX(gamePadBean.getsThumbLX());
            pbGamePadBldr.setSThumbLY(gamePadBean.getsThumbLY());
            pbGamePadBldr.setSThumbRX(gamePadBean.getsThumbRX());
            pbGamePadBldr.setSThumbRY(gamePadBean.getsThumbRY());
            // The device type tells the receiver which sub-message holds the payload; here it is
            // the XInput gamepad block filled above.
            opBuilder.setOpDevice(OpMappingDevice.OP_MAPPING_DEV_XINPUT);
            ret = opBuilder.build().toByteArray();
        } catch (Exception exp) {
            exp.printStackTrace();
            reportFailure(ProtobufSerializEnum.xinput_joystick, exp);
        }
        return ret;
    }

    /**
     * Builds a mouse button or wheel message from a button code and a state code, sending the same
     * integer coordinates as both mouse and cursor position.
     */
    public byte[] buildMouseButton(int button, int state, int mouseX, int mouseY) {
        byte[] ret = null;
        try {
            if (opBuilder == null) {
                opBuilder = OneInputOPData.newBuilder().clear();
            }
            opBuilder.clear();
            opBuilder.setOpDevice(OpMappingDevice.OP_MAPPING_DEV_MOUSE);
            OneInputOPData.Mouse.Builder mouseBldr = opBuilder.getMouseBuilder();
            mouseBldr.clear();
            // Each pair of case labels selects the same action, so either code form produces
            // identical output, for example 1 and 8194 both map to the left button.
            switch (button) {
                case 120:
                case 8197:
                    // Wheel-up codes carry a fixed wheel delta of +120 whatever the state value
                    // is.
                    mouseBldr.setAction(OneInputOPData.MouseAction.MOUSE_WHEEL);
                    mouseBldr.setWheel(120);
                    break;
                case -1:
                case 8196:
                    // Only states 8210 and 0 count as press; every other state, including 2,
                    // becomes a release here, unlike buildMouseEventWithPos, which turns 2 and
                    // 8213 into a move.
                    mouseBldr.setAction(
                            (state == 8210 || state == 0) ? OneInputOPData.MouseAction.MOUSE_BUTTON_MIDDLE_DOWN : OneInputOPData.MouseAction.MOUSE_BUTTON_MIDDLE_UP);
                    break;
                case 0:
                case 8195:
                    mouseBldr.setAction(
                            (state == 8210 || state == 0) ? OneInputOPData.MouseAction.MOUSE_BUTTON_RIGHT_DOWN : OneInputOPData.MouseAction.MOUSE_BUTTON_RIGHT_UP);
                    break;
                case 1:
                case 8194:
                    mouseBldr.setAction(
                            (state == 8210 || state == 0) ? OneInputOPData.MouseAction.MOUSE_BUTTON_LEFT_DOWN : OneInputOPData.MouseAction.MOUSE_BUTTON_LEFT_UP);
                    break;
                case -120:
                case 8198:
                    mouseBldr.setAction(OneInputOPData.MouseAction.MOUSE_WHEEL);
                    mouseBldr.setWheel(-120);
                    break;
                // An unknown button code still produces a message, with action MOUSE_BEGIN, rather
                // than failing.
                default:
                    mouseBldr.setAction(OneInputOPData.MouseAction.MOUSE_BEGIN);
                    break;
            }
            // Position is written through the sub-builder and then set back explicitly; the cursor
            // position gets the same values, for example (640, 360) for both.
            CoordinatePos.Builder mousePos = mouseBldr.getMousePosBuilder();
            mousePos.setX(mouseX);
            mousePos.setY(mouseY);
            mouseBldr.setMousePos(mousePos);
            mouseBldr.getCursorPosBuilder().setX(mouseX);
            mouseBldr.getCursorPosBuilder().setY(mouseY);
            ret = opBuilder.build().toByteArray();
        } catch (Exception exp) {
            exp.printStackTrace();
            reportFailure(ProtobufSerializEnum.mous_key, exp);
        }
        return ret;
    }

    /**
     * Builds exactly the same gamepad message as buildGamePad; the only difference is that
     * failures are reported under the xinput_key category instead of xinput_joystick.
     */
    public byte[] buildGamePadKey(int key, GamePadBean gamePadBean) {
        byte[] ret = null;
        try {
            if (opBuilder == null) {
                opBuilder = OneInputOPData.newBuilder().clear();
            }
            opBuilder.clear();
            OneInputOPData.GamePad.Builder pbGamePadBldr = opBuilder.getGamePadBuilder();
            pbGamePadBldr.clear();
            pbGamePadBldr.setUserIndex(gamePadBean.getUserIndex());
            pbGamePadBldr.setWButtons(gamePadBean.getwButtons());
            pbGamePadBldr.setBLeftTrigger(gamePadBean.getbLeftTrigger());
            pbGamePadBldr.setBRightTrigger(gamePadBean.getbRightTrigger());
            pbGamePadBldr.setSThumbLX(gamePadBean.getsThumbLX());
            pbGamePadBldr.setSThumbLY(gamePadBean.getsThumbLY());
            pbGamePadBldr.setSThumbRX(gamePadBean.getsThumbRX());
            pbGamePadBldr.setSThumbRY(gamePadBean.getsThumbRY());
            opBuilder.setOpDevice(OpMappingDevice.OP_MAPPING_DEV_XINPUT);
            ret = opBuilder.build().toByteArray();
        } catch (Exception exp) {
            exp.printStackTrace();
            reportFailure(ProtobufSerializEnum.xinput_key, exp);
        }
        return ret;
    }

    /**
     * Builds a keyboard message; the key sent is looked up from keyCharacter, while keyCode is not
     * read.
     */
    public byte[] buildKeyEvent(int keyCode, int keyCharacter, int state) {
        byte[] ret = null;
        try {
            if (opBuilder == null) {
                opBuilder = OneInputOPData.newBuilder().clear();
            }
            opBuilder.clear();
            opBuilder.setOpDevice(OpMappingDevice.OP_MAPPING_DEV_KEYBOARD);
            OneInputOPData.KeyBoad.Builder bldr = opBuilder.getKeyBuilder();
            bldr.clear();
            // The lookup goes through GamePadKeyUtil's android-to-internal map; anything thrown
            // while converting or setting the looked-up value is caught below and reported as a
            // keyboard failure.
            bldr.setKey(GamePadKeyUtil.androidToInternalKeyMap.get(keyCharacter));
            // Press is encoded as a boolean: states 8210 and 0 give true, every other state gives
            // false.
            bldr.setStat((state == 8210 || state == 0) ? true : false);
            ret = opBuilder.build().toByteArray();
        } catch (Exception exp) {
            exp.printStackTrace();
            reportFailure(ProtobufSerializEnum.keyboard, exp);
        }
        return ret;
    }

    /**
     * Like buildMouseButton, but the cursor position comes from x and y and the mouse position
     * from mouseX and mouseY, and button states can also mean movement.
     */
    public byte[] buildMouseEventWithPos(int button, int state, float x, float y, float mouseX, float mouseY) {
        byte[] ret = null;
        try {
            if (opBuilder == null) {
                opBuilder = OneInputOPData.newBuilder().clear();
            }
            opBuilder.clear();
            opBuilder.setOpDevice(OpMappingDevice.OP_MAPPING_DEV_MOUSE);
            OneInputOPData.Mouse.Builder mouseBldr = opBuilder.getMouseBuilder();
            mouseBldr.clear();
            // The button code selects the wheel direction or which button; the state code then
            // selects down, move or up within that button.
            switch (button) {
                case 120:
                case 8197:
                    mouseBldr.setAction(OneInputOPData.MouseAction.MOUSE_WHEEL);
                    mouseBldr.setWheel(120);
                    break;
                case -1:
                case 8196:
                    // Three-way choice: state 8210 or 0 gives down, 8213 or 2 gives MOUSE_MOV,
                    // anything else gives up; for example button 8196 with state 2 becomes a move,
                    // not a middle-button release.
                    mouseBldr.setAction(
                            (state == 8210 || state == 0) ? OneInputOPData.MouseAction.MOUSE_BUTTON_MIDDLE_DOWN
                                    : ((state == 8213 || state == 2) ? OneInputOPData.MouseAction.MOUSE_MOV
                                    : OneInputOPData.MouseAction.MOUSE_BUTTON_MIDDLE_UP));
                    break;
                case 0:
                case 8195:
                    mouseBldr.setAction(
                            (state == 8210 || state == 0) ? OneInputOPData.MouseAction.MOUSE_BUTTON_RIGHT_DOWN
                                    : ((state == 8213 || state == 2) ? OneInputOPData.MouseAction.MOUSE_MOV
                                    : OneInputOPData.MouseAction.MOUSE_BUTTON_RIGHT_UP));
                    break;
                case 1:
                case 8194:
                    mouseBldr.setAction(
                            (state == 8210 || state == 0) ? OneInputOPData.MouseAction.MOUSE_BUTTON_LEFT_DOWN
                                    : ((state == 8213 || state == 2) ? OneInputOPData.MouseAction.MOUSE_MOV
                                    : OneInputOPData.MouseAction.MOUSE_BUTTON_LEFT_UP));
                    break;
                case -120:
                case 8198:
                    mouseBldr.setAction(OneInputOPData.MouseAction.MOUSE_WHEEL);
                    mouseBldr.setWheel(-120);
                    break;
                default:
                    mouseBldr.setAction(OneInputOPData.MouseAction.MOUSE_BEGIN);
                    break;
            }
            // Float coordinates are truncated toward zero by the int cast, so 12.9 becomes 12 and
            // -0.7 becomes 0.
            CoordinatePos.Builder mousePos = mouseBldr.getMousePosBuilder();
            mousePos.setX((int) mouseX);
            mousePos.setY((int) mouseY);
            mouseBldr.setMousePos(mousePos);
            // The cursor position takes the separate x and y arguments, so mouse position and
            // cursor position can differ in this message.
            mouseBldr.getCursorPosBuilder().setX((int) x);
            mouseBldr.getCursorPosBuilder().setY((int) y);
            ret = opBuilder.build().toByteArray();
        } catch (Exception exp) {
            exp.printStackTrace();
            reportFailure(ProtobufSerializEnum.mous_key, exp);
        }
        return ret;
    }

    /**
     * Builds a sensor message: sensorType selects the sensor enum, accuracy goes into the rotation
     * field, and the three values go into the vector.
     */
    public byte[] buildSensorEvent(int accuracy, int sensorType, int valueX, int valueY, int valueZ) {
        byte[] ret = null;
        try {
            if (opBuilder == null) {
                opBuilder = OneInputOPData.newBuilder().clear();
            }
            opBuilder.clear();
            opBuilder.setOpDevice(OpMappingDevice.OP_MAPPING_DEV_SENSOR);
            OneInputOPData.SensorData.Builder sensorBldr = opBuilder.getSensorDataBuilder();
            sensorBldr.clear();
            // The sensor codes are matched one by one and are not in strict numeric order (12294
            // is tested near the end), so a new code can be added anywhere in the chain without
            // changing the others.
            if (sensorType == 12289) {
                sensorBldr.setSensor(OneInputOPData.SensorType.TYPE_GYROSCOPE);
            } else if (sensorType == 12290) {
                sensorBldr.setSensor(OneInputOPData.SensorType.TYPE_ROTATION_VECTOR);
            } else if (sensorType == 12291) {
                sensorBldr.setSensor(OneInputOPData.SensorType.TYPE_UNKOWN);
            } else if (sensorType == 12292) {
                sensorBldr.setSensor(OneInputOPData.SensorType.TYPE_ACCELEROMETER);
            } else if (sensorType == 12293) {
                sensorBldr.setSensor(OneInputOPData.SensorType.TYPE_MAGNETIC_FIELD);
            } else if (sensorType == 12295) {
                sensorBldr.setSensor(OneInputOPData.SensorType.TYPE_LIGHT);
            } else if (sensorType == 12296) {
                sensorBldr.setSensor(OneInputOPData.SensorType.TYPE_PRESSURE);
            } else if (sensorType == 12297) {
                sensorBldr.setSensor(OneInputOPData.SensorType.TYPE_TEMPERATURE);
            } else if (sensorType == 12304) {
                sensorBldr.setSensor(OneInputOPData.SensorType.TYPE_PROXIMITY);
            } else if (sensorType == 12305) {
                sensorBldr.setSensor(OneInputOPData.SensorType.TYPE_GRAVITY);
            } else if (sensorType == 12306) {
                sensorBldr.setSensor(OneInputOPData.SensorType.TYPE_LINEAR_ACCELERATION);
            } else if (sensorType == 12307) {
                sensorBldr.setSensor(OneInputOPData.SensorType.TYPE_RELATIVE_HUMIDITY);
            } else if (sensorType == 12308) {
                sensorBldr.setSensor(OneInputOPData.SensorType.TYPE_AMBIENT_TEMPERATURE);
            } else if (sensorType == 12309) {
                sensorBldr.setSensor(OneInputOPData.SensorType.TYPE_MAGNETIC_FIELD_UNCALIBRATED);
            } else if (sensorType == 12310) {
                sensorBldr.setSensor(OneInputOPData.SensorType.TYPE_GAME_ROTATION_VECTOR);
            } else if (sensorType == 12311) {
                sensorBldr.setSensor(OneInputOPData.SensorType.TYPE_GYROSCOPE_UNCALIBRATED);
            } else if (sensorType == 12312) {
                sensorBldr.setSensor(OneInputOPData.SensorType.TYPE_SIGNIFICANT_MOTION);
            } else if (sensorType == 12313) {
                sensorBldr.setSensor(OneInputOPData.SensorType.TYPE_STEP_DETECTOR);
            } else if (sensorType == 12320) {
                sensorBldr.setSensor(OneInputOPData.SensorType.TYPE_STEP_COUNTER);
            } else if (sensorType == 12321) {
                sensorBldr.setSensor(OneInputOPData.SensorType.TYPE_GEOMAGNETIC_ROTATION_VECTOR);
            } else if (sensorType == 12322) {
                sensorBldr.setSensor(OneInputOPData.SensorType.TYPE_HEART_RATE);
            } else if (sensorType == 12323) {
                sensorBldr.setSensor(OneInputOPData.SensorType.TYPE_TILT_DETECTOR);
            } else if (sensorType == 12324) {
                sensorBldr.setSensor(OneInputOPData.SensorType.TYPE_WAKE_GESTURE);
            } else if (sensorType == 12325) {
                sensorBldr.setSensor(OneInputOPData.SensorType.TYPE_GLANCE_GESTURE);
            } else if (sensorType == 12326) {
                sensorBldr.setSensor(OneInputOPData.SensorType.TYPE_PICK_UP_GESTURE);
            } else if (sensorType == 12327) {
                sensorBldr.setSensor(OneInputOPData.SensorType.TYPE_WRIST_TILT_GESTURE);
            } else if (sensorType == 12328) {
                sensorBldr.setSensor(OneInputOPData.SensorType.TYPE_DEVICE_ORIENTATION);
            } else if (sensorType == 12329) {
                sensorBldr.setSensor(OneInputOPData.SensorType.TYPE_POSE_6DOF);
            } else if (sensorType == 12336) {
                sensorBldr.setSensor(OneInputOPData.SensorType.TYPE_STATIONARY_DETECT);
            } else if (sensorType == 12337) {
                sensorBldr.setSensor(OneInputOPData.SensorType.TYPE_MOTION_DETECT);
            } else if (sensorType == 12338) {
                sensorBldr.setSensor(OneInputOPData.SensorType.TYPE_HEART_BEAT);
            } else if (sensorType == 12339) {
                sensorBldr.setSensor(OneInputOPData.SensorType.TYPE_DYNAMIC_SENSOR_META);
            } else if (sensorType == 12340) {
                sensorBldr.setSensor(OneInputOPData.SensorType.TYPE_LOW_LATENCY_OFFBODY_DETECT);
            } else if (sensorType == 12341) {
                sensorBldr.setSensor(OneInputOPData.SensorType.TYPE_ACCELEROMETER_UNCALIBRATED);
            } else if (sensorType == 12342) {
                sensorBldr.setSensor(OneInputOPData.SensorType.TYPE_HINGE_ANGLE);
            } else if (sensorType == 12343) {
                sensorBldr.setSensor(OneInputOPData.SensorType.TYPE_PICOVR_SENSOR);
            } else if (sensorType == 12544) {
                sensorBldr.setSensor(OneInputOPData.SensorType.TYPE_SCALE_RATIO);
            } else if (sensorType == 12288) {
                opBuilder.setOpDevice(OpMappingDevice.OP_MAPPING_DEV_KEEP_ALIVE);
            } else if (sensorType == 12294) {
                sensorBldr.setSensor(OneInputOPData.SensorType.TYPE_ORIENTATION);
            }
            // These fields are written for every code, including unmatched ones, which leave the
            // sensor type unset but still produce a message.
            sensorBldr.setRotation(accuracy);
            sensorBldr.getVector3Builder().setX(valueX);
            sensorBldr.getVector3Builder().setY(valueY);
            sensorBldr.getVector3Builder().setZ(valueZ);
            ret = opBuilder.build().toByteArray();
        } catch (Exception exp) {
            exp.printStackTrace();
            reportFailure(ProtobufSerializEnum.onGyroscope, exp);
        }
        return ret;
    }

    /**
     * Builds a pure move message in which mouse and cursor position are the same truncated
     * coordinates.
     */
    public byte[] buildMouseMove(float mouseX, float mouseY) {
        byte[] ret = null;
        try {
            if (opBuilder == null) {
                opBuilder = OneInputOPData.newBuilder().clear();
            }
            opBuilder.clear();
            opBuilder.setOpDevice(OpMappingDevice.OP_MAPPING_DEV_MOUSE);
            OneInputOPData.Mouse.Builder mouseBldr = opBuilder.getMouseBuilder();
            mouseBldr.clear();
            mouseBldr.setAction(OneInputOPData.MouseAction.MOUSE_MOV);
            mouseBldr.getCursorPosBuilder().setX((int) mouseX);
            mouseBldr.getCursorPosBuilder().setY((int) mouseY);
            mouseBldr.getMousePosBuilder().setX((int) mouseX);
            mouseBldr.getMousePosBuilder().setY((int) mouseY);
            ret = opBuilder.build().toByteArray();
        } catch (Exception exp) {
            exp.printStackTrace();
            reportFailure(ProtobufSerializEnum.mouse_move, exp);
        }
        return ret;
    }

    /**
     * Like buildMouseMove, but the cursor position comes from mouseX and mouseY and the mouse
     * position from posX and posY.
     */
    public byte[] buildMouseMoveWithPos(float mouseX, float mouseY, float posX, float posY) {
        byte[] ret = null;
        try {
            if (opBuilder == null) {
                opBuilder = OneInputOPData.newBuilder().clear();
            }
            opBuilder.clear();
            opBuilder.setOpDevice(OpMappingDevice.OP_MAPPING_DEV_MOUSE);
            OneInputOPData.Mouse.Builder mouseBldr = opBuilder.getMouseBuilder();
            mouseBldr.clear();
            mouseBldr.setAction(OneInputOPData.MouseAction.MOUSE_MOV);
            mouseBldr.getCursorPosBuilder().setX((int) mouseX);
            mouseBldr.getCursorPosBuilder().setY((int) mouseY);
            mouseBldr.getMousePosBuilder().setX((int) posX);
            mouseBldr.getMousePosBuilder().setY((int) posY);
            ret = opBuilder.build().toByteArray();
        } catch (Exception exp) {
            exp.printStackTrace();
            reportFailure(ProtobufSerializEnum.mouse_move, exp);
        }
        return ret;
    }

    /**
     * Converts one touch pointer into a TouchPoint without touching the shared builder, so points
     * can be collected in any order before buildTouchEvent is called.
     */
    public OneInputOPData.TouchPoint buildTouchPoint(int action, int index, float touchX, float touchY, boolean isPress) {
        OneInputOPData.TouchPoint ret = null;
        OneInputOPData.ToucAction tMotionAction;
        // Action codes 0 to 6 map one-to-one onto the touch actions, from down (0) to pointer up
        // (6).
        switch (action) {
            case 0: {
                tMotionAction = OneInputOPData.ToucAction.ACTION_DOWN;
                break;
            }
            case 1: {
                tMotionAction = OneInputOPData.ToucAction.ACTION_UP;
                break;
            }
            case 2: {
                tMotionAction = OneInputOPData.ToucAction.ACTION_MOVE;
                break;
            }
            case 3: {
                tMotionAction = OneInputOPData.ToucAction.ACTION_CANCEL;
                break;
            }
            case 4: {
                tMotionAction = OneInputOPData.ToucAction.ACTION_OUTSIDE;
                break;
            }
            case 5: {
                tMotionAction = OneInputOPData.ToucAction.ACTION_POINTER_DOWN;
                break;
            }
            case 6: {
                tMotionAction = OneInputOPData.ToucAction.ACTION_POINTER_UP;
                break;
            }
            // Any other action code falls back to ACTION_UP, so the pointer is treated as released
            // instead of causing an error.
            default:
                tMotionAction = OneInputOPData.ToucAction.ACTION_UP;
        }
        // The index becomes the point id and coordinates are truncated to int; status is 2 when
        // pressed and 1 otherwise, for example (2, 3, 100.8, 50.2, true) gives id 3, ACTION_MOVE,
        // (100, 50), status 2.
        ret = OneInputOPData.TouchPoint.newBuilder().setId(index).setFlags(tMotionAction).setX((int) touchX).setY((int) touchY).setStatus(isPress ? 2 : 1).build();
        return ret;
    }

    /**
     * Packs a list of touch points into one touch-device message, keeping their list order.
     */
    public byte[] buildTouchEvent(List<OneInputOPData.TouchPoint> pointList) {
        byte[] ret = null;
        // A null or empty list returns null at once, before the builder is touched, and no failure
        // is reported.
        if (pointList == null || pointList.size() <= 0)
            return ret;
        try {
            if (opBuilder == null) {
                opBuilder = OneInputOPData.newBuilder().clear();
            }
            opBuilder.clear();
            opBuilder.setOpDevice(OpMappingDevice.OP_MAPPING_DEV_TOUCH);
            OneInputOPData.TouchPoints.Builder bldr = opBuilder.getTouchPointsBuilder();
            bldr.clear();
            // Points are added in list order; the earlier clear of the touch sub-builder ensures
            // points from a previous event are not sent again.
            for (OneInputOPData.TouchPoint point : pointList) {
                bldr.addTouchPoints(point);
            }
            ret = opBuilder.build().toByteArray();
        } catch (Exception exp) {
            exp.printStackTrace();
            reportFailure(ProtobufSerializEnum.touch, exp);
        }
        return ret;
    }

    /**
     * Shared failure path for every build method; the category argument tells the listener which
     * kind of event failed to serialize.
     */
    private void reportFailure(ProtobufSerializEnum sr, Exception exp) {
        // Copying the field into a local means a concurrent setFailListener(null) between the null
        // check and the call cannot cause a NullPointerException.
        ProtobufSerializeFailListener listener = this.failListener;
        if (null != listener) {
            listener.happenFailed(sr, exp);
        }
    }
}
