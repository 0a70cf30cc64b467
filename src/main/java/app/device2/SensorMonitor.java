/*
 * Registers the gyroscope and rotation-vector sensors and forwards their readings from its
 * SensorEventHandler to a GameStreamApi through sendSensorData. startSensors needs
 * GameService.application to be set; it looks up both default sensors and registers them at
 * SENSOR_DELAY_GAME. unregisterSensors removes the listener from all sensors, and registerSensors
 * can later re-register the same sensors without a new lookup. A null receiver makes dispatch a
 * no-op.
 */
package app.device2;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.sdk.service.GameService;
import app.sdk.stream.GameStreamApi;

// 监听器和发送器一起
public class SensorMonitor {

    // sensor数据接收器
    public GameStreamApi dataReceiver;
    // sensor
    public SensorManager sensorManager;
    public Sensor gyroSensor;
    public Sensor rotationSensor;

    /**
     * Built with this so that events come back to dispatchSensorData; one listener per monitor,
     * reused across register and unregister.
     */
    public SensorEventListener sensorListener = new SensorEventHandler(this);

    public SensorMonitor(GameStreamApi dataReceiver) {
        this.dataReceiver = dataReceiver;
    }

    public void dispatchSensorData(int a, int b, int c, int d) {
        if (dataReceiver != null) {
            dataReceiver.sendSensorData(a, b, c, d);
        }
    }

    public void startSensors() {
        Application application = GameService.application;
        if (application != null) {
            sensorManager = (SensorManager) application.getSystemService(Context.SENSOR_SERVICE);
            gyroSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
            registerSensors();
        }
    }

    public void registerSensors() {
        if (sensorManager != null) {
            sensorManager.registerListener(sensorListener, gyroSensor, SensorManager.SENSOR_DELAY_GAME);
            sensorManager.registerListener(sensorListener, rotationSensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void unregisterSensors() {
        if (sensorManager != null && sensorListener != null) {
            sensorManager.unregisterListener(sensorListener);
        }
    }
}
