/*
 * Drives SensorHelper through Robolectric's sensor shadows and records what it passes to a
 * GameSdk. The sink is a dynamic proxy that keeps only sendSensorData calls, as four ints, and
 * returns null for any other method. One event per sensor is sent, then stop must silence the
 * helper and resume must bring it back.
 */
package app.devinfo.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.platform.PlatformSdk;
import app.sdk.GameSdk;

@RunWith(RobolectricTestRunner.class)
public class SensorHelperTest {

    @Test
    public void sendsScaledReadingsWithTheirTypeCodeUntilStopped() {
        // The shadow sensor manager below is taken from this same application, so the sensors
        // added to it are the ones its sensor service reports.
        PlatformSdk.mApplication = RuntimeEnvironment.getApplication();
        final List<int[]> sent = new ArrayList<>();
        GameSdk sink = (GameSdk) Proxy.newProxyInstance(GameSdk.class.getClassLoader(), new Class<?>[]{GameSdk.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendSensorData")) {
                        sent.add(new int[]{(int) args[0], (int) args[1], (int) args[2], (int) args[3]});
                    }
                    return null;
                });
        ShadowSensorManager sensors = shadowOf((SensorManager) PlatformSdk.mApplication.getSystemService(Context.SENSOR_SERVICE));
        Sensor gyro = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        sensors.addSensor(gyro);
        sensors.addSensor(rotation);

        SensorHelper helper = new SensorHelper(sink);
        helper.start();
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(gyro, new float[]{0.012345f, -0.5f, 0f}).build(), gyro);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(rotation, new float[]{0.25f, 0f, 1f}).build(), rotation);
        assertEquals(2, sent.size());
        // Readings are multiplied by 100000 and cut to an int: 0.012345 becomes 1234 and -0.5
        // becomes -50000; the first int is the sensor's type code, 12289 for the gyroscope.
        assertArrayEquals(new int[]{12289, 1234, -50000, 0}, sent.get(0));
        // The rotation vector gets code 12290 and the same scale: 0.25 becomes 25000 and 1 becomes
        // 100000.
        assertArrayEquals(new int[]{12290, 25000, 0, 100000}, sent.get(1));

        helper.stop();
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(gyro, new float[]{1f, 1f, 1f}).build(), gyro);
        // The count stays at two because after stop the gyroscope event reaches no listener of the
        // helper.
        assertEquals(2, sent.size());
        // resume (the adapter's onResume) registers again
        helper.resume();
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(gyro, new float[]{1f, 1f, 1f}).build(), gyro);
        assertEquals(3, sent.size());
    }
}
