/*
 * Checks that GamePadManager.correctKeyCode remaps a key by the pad type its device name maps to.
 * A Robolectric input device gets an id and gamepad and joystick sources through reflection so the
 * manager treats it as a pad.
 */
package app.input2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.InputDevice;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInputDevice;
import org.robolectric.util.ReflectionHelpers;

/** A gamepad's keys, corrected by the type its name registers it as. */
@RunWith(RobolectricTestRunner.class)
public class GamePadManagerTest {

    @Test
    public void padNamedInCapitalsGetsItsTypesButtons() {
        InputDevice pad = ShadowInputDevice.makeInputDeviceNamed("Wireless Controller");
        ReflectionHelpers.setField(pad, "mId", 7);
        ReflectionHelpers.setField(pad, "mSources", InputDevice.SOURCE_GAMEPAD | InputDevice.SOURCE_JOYSTICK);
        // The event carries device id 7, matching the id set on the device, and scan code 306; the
        // raw KEYCODE_BUTTON_A is expected back as KEYCODE_BUTTON_B.
        KeyEvent circle = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, 0, 0, 7, 306);
        shadowOf(circle).setDevice(pad);
        try {
            assertEquals(KeyEvent.KEYCODE_BUTTON_B, GamePadManager.correctKeyCode(circle));
        } finally {
            // Pads sit in a static array, so the slot's device is cleared in finally to keep this
            // pad out of later tests even when the assertion fails.
            GamePadManager.pads[GamePadManager.findPadIndex(pad)].m_Device = null;
        }
    }
}
