package app.devinfo.ui;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.platform.PlatformSdk;
import app.sdk.GameSdk;

/**
 * Gyroscope and rotation-vector listener of the current GameSdk, as app.device2.SensorMonitor is for
 * the older stream API. Readings are scaled by 100000 to ints and sent as sensor data 12289
 * (gyroscope) or 12290 (rotation vector).
 */
public class SensorHelper implements SensorEventListener {

    public GameSdk gameSdk;
    public SensorManager sensorManager;
    /**
     * Either sensor is null when the device does not have it.
     */
    public Sensor gyroSensor;
    public Sensor rotationSensor;

    public SensorHelper(GameSdk gameSdk) {
        this.gameSdk = gameSdk;
    }

    /**
     * Does nothing while PlatformSdk.mApplication is null, and resume stays a no-op until this
     * succeeds.
     */
    public void start() {
        Application application = PlatformSdk.mApplication;
        if (application != null) {
            sensorManager = (SensorManager) application.getSystemService(Context.SENSOR_SERVICE);
            gyroSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
            resume();
        }
    }

    public void resume() {
        if (sensorManager != null) {
            sensorManager.registerListener(this, gyroSensor, SensorManager.SENSOR_DELAY_GAME);
            sensorManager.registerListener(this, rotationSensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int type;
        if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            type = 12289;
        } else if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
            type = 12290;
        } else {
            return;
        }
        if (gameSdk != null) {
            gameSdk.sendSensorData(type, (int) (event.values[0] * 100000), (int) (event.values[1] * 100000),
                    (int) (event.values[2] * 100000));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
