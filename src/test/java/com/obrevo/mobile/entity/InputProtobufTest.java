/*
 * Checks the bytes behind the native input calls by parsing encoder output back with the generated
 * protobuf classes and comparing fields: InputEncoder output as Inputv2 messages,
 * InputCommandBuilder output as InputDev messages. Each test builds bytes through a singleton
 * encoder, calls parseFrom and reads the device, key, mouse or sensor fields, so a change to
 * either an encoder or a schema shows up as a field mismatch here. The InputDev tests also
 * exercise the reflective builder and enum descriptor APIs. The last test covers GameControl's
 * stick direction.
 */
package com.obrevo.mobile.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import app.input.GamePadKeyUtil;
import app.input.InputCommandBuilder;
import app.input.InputEncoder;

import com.google.protobuf.Descriptors;
import com.obrevo.gamepadutils.game_control_convert.GameControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The bytes sent to the native InputV2 / Input calls: what the encoders put into Inputv2 (schema
 * src/main/proto/inputv2.proto) and into the hand-kept InputDev messages.
 */
@RunWith(RobolectricTestRunner.class)
public class InputProtobufTest {

    @Test
    public void v2KeyEventCarriesInternalKeyAndPressState() throws Exception {
        // The expected key comes from the same androidToInternalKeyMap, so the test follows the
        // map instead of a fixed number; if KEYCODE_A had no entry, unboxing the null would throw
        // a NullPointerException before any assertion ran.
        int internalKey = GamePadKeyUtil.androidToInternalKeyMap.get(KeyEvent.KEYCODE_A);
        // A last argument of 0 gives the press, seen as stat true; the same call with 1 below
        // gives the release, seen as stat false.
        Inputv2.OneInputOPData down = Inputv2.OneInputOPData.parseFrom(
                InputEncoder.getInstance().buildKeyEvent(KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_A, 0));
        assertEquals(Inputv2.OpMappingDevice.OP_MAPPING_DEV_KEYBOARD, down.getOpDevice());
        assertEquals(internalKey, down.getKey().getKey());
        assertTrue(down.getKey().getStat());
        // hasMouse being false shows that a key message sets only its own payload and no empty
        // mouse payload.
        assertFalse(down.hasMouse());

        Inputv2.OneInputOPData up = Inputv2.OneInputOPData.parseFrom(
                InputEncoder.getInstance().buildKeyEvent(KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_A, 1));
        assertFalse(up.getKey().getStat());
    }

    @Test
    public void v2MouseButtonCarriesActionAndBothPositions() throws Exception {
        // With the arguments 30 and 40, the mouse position's X and the cursor position's Y are
        // both checked, which shows that the one pair fills both positions.
        Inputv2.OneInputOPData op = Inputv2.OneInputOPData.parseFrom(
                InputEncoder.getInstance().buildMouseButton(1, 8210, 30, 40));
        assertEquals(Inputv2.OpMappingDevice.OP_MAPPING_DEV_MOUSE, op.getOpDevice());
        assertEquals(Inputv2.OneInputOPData.MouseAction.MOUSE_BUTTON_LEFT_DOWN, op.getMouse().getAction());
        assertEquals(30, op.getMouse().getMousePos().getX());
        assertEquals(40, op.getMouse().getCursorPos().getY());
        assertFalse(op.hasKey());
    }

    @Test
    public void v2PoseSensorCarriesItsSensorType() throws Exception {
        Inputv2.OneInputOPData op = Inputv2.OneInputOPData.parseFrom(
                InputEncoder.getInstance().buildSensorEvent(3, WLinkConstant.SENSOR_TYPE_POSE_6DOF, 1, 2, 3));
        assertEquals(Inputv2.OpMappingDevice.OP_MAPPING_DEV_SENSOR, op.getOpDevice());
        assertEquals(Inputv2.OneInputOPData.SensorType.TYPE_POSE_6DOF, op.getSensorData().getSensor());
    }

    @Test
    public void v1LockKeyIsSentAsToggleAndEqualMessagesHashAlike() throws Exception {
        // The first argument, 2, lands in xinput_user_index, and caps lock with state 0 comes out
        // with the OP_VK_TOGGLED input state.
        InputDev.OneInputOPData op = InputDev.OneInputOPData.parseFrom(
                InputCommandBuilder.getInstance().buildKeyboardEvent(2, KeyEvent.KEYCODE_CAPS_LOCK, 0));
        assertEquals(1, op.getOpDevice());
        assertEquals(2, op.getXinputUserIndex());
        assertEquals(InputDev.OneInputOPData.InputState.OP_VK_TOGGLED, op.getInputState());

        // Round-tripping through toByteArray checks that equals and hashCode agree for two
        // separately parsed messages with the same fields.
        InputDev.OneInputOPData again = InputDev.OneInputOPData.parseFrom(op.toByteArray());
        assertEquals(op, again);
        assertEquals(op.hashCode(), again.hashCode());
    }

    @Test
    public void v1BuilderSetsAndClearsFieldsByDescriptor() {
        Descriptors.FieldDescriptor value = InputDev.OneInputOPData.getDescriptor().findFieldByName("value");
        InputDev.OneInputOPData.Builder builder = InputDev.OneInputOPData.newBuilder();
        // setField by descriptor takes a boxed Integer for this int field; clearField then leaves
        // hasValue false, which shows that the field tracks presence.
        builder.setField(value, 7);
        assertEquals(7, builder.build().getValue());
        builder.clearField(value);
        assertFalse(builder.build().hasValue());
    }

    @Test
    public void v1DeviceEnumMapsToItsOwnDescriptorValue() {
        InputDev.OpMappingDevice touch = InputDev.OpMappingDevice.OP_MAPPING_DEV_TOUCH;
        // The enum's number must match its value descriptor's number, and valueOf on the
        // descriptor must return the same constant, here checked on the last device value.
        assertEquals(touch.getNumber(), touch.getValueDescriptor().getNumber());
        InputDev.OpMappingDevice last = InputDev.OpMappingDevice.OP_MAPPING_DEV_REMOTEOP_END;
        assertEquals(last, InputDev.OpMappingDevice.valueOf(last.getValueDescriptor()));
    }

    @Test
    public void stickPushedStraightDownIsDown() {
        // X 0 and Y -30000 is a stick pushed fully down: in calculateDirection, a negative Y
        // points down.
        assertEquals(GameControl.DirectionAngleEnum.DOWN, GameControl.calculateDirection(0, -30000));
    }
}
