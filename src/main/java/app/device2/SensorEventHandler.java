/*
 * Converts gyroscope and rotation-vector readings into three scaled integers and forwards them,
 * tagged with a separate code for each sensor, to SensorMonitor.dispatchSensorData; other sensor
 * types and accuracy changes are ignored.
 */
package app.device2;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class SensorEventHandler implements SensorEventListener {

    public final SensorMonitor devSensorMonitor;

    public SensorEventHandler(SensorMonitor devSensorMonitor) {
        this.devSensorMonitor = devSensorMonitor;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // 角速度数据
        if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            // Multiplying by 100000 and casting truncates toward zero, keeping five decimal
            // places: 0.0123456 becomes 1234 and -0.0123456 becomes -1234. Only the first three
            // values are sent.
            int d0 = (int) (event.values[0] * 100000);
            int d1 = (int) (event.values[1] * 100000);
            int d2 = (int) (event.values[2] * 100000);
            devSensorMonitor.dispatchSensorData(12289, d0, d1, d2);
            // 旋转向量
        } else if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
            int d0 = (int) (event.values[0] * 100000);
            int d1 = (int) (event.values[1] * 100000);
            int d2 = (int) (event.values[2] * 100000);
            devSensorMonitor.dispatchSensorData(12290, d0, d1, d2);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
