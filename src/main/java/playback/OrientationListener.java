/*
 * Sensor listener that copies the first two values of every event into the in-memory cache.
 * values[0] is stored as "azimuth" and values[1], with its sign flipped, as "elevation". Each
 * event overwrites the previous entries.
 */
package playback;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.blankj.utilcode.util.CacheMemoryStaticUtils;

public final class OrientationListener implements SensorEventListener {
    @Override
    public final void onSensorChanged(SensorEvent e) {


        Sensor sensor = e.sensor;
        int type = sensor.getType();
        if (type != 1) {
            e.sensor.getType();
        }
        float[] orientation = e.values;
        float azimuth = orientation[0];
        // For example, a values[1] of 12.5 is cached as an elevation of -12.5.
        float elevation = orientation[1] * -1.0f;
        CacheMemoryStaticUtils.put("azimuth", Float.valueOf(azimuth));
        CacheMemoryStaticUtils.put("elevation", Float.valueOf(elevation));
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
