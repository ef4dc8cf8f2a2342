package locating;

import android.content.Context;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.fenbevik.FenbeVikRepository;

/**
 * Turns the rotation-vector sensor's readings into the rotation, in degrees clockwise, that makes
 * a dial's north point to true north: the negative of the device's heading, its magnetic heading
 * plus the declination at the stored place.
 */
public class CompassSensor implements SensorEventListener {
    private final SensorManager sensorManager;
    private final Sensor rotationSensor;
    private final float[] rotationMatrix = new float[9];
    private final float[] orientation = new float[3];
    private CompassListener listener;

    public interface CompassListener {
        /** Called on the main thread; NaN when the reading is unusable. */
        void onRotationChanged(float rotation);
    }

    public CompassSensor(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
    }

    public void setListener(CompassListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (rotationSensor != null) {
            sensorManager.registerListener(this, rotationSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
        SensorManager.getOrientation(rotationMatrix, orientation);
        double[] location = FenbeVikRepository.getInstance().getLocation();
        float declination = location == null ? 0 : new GeomagneticField((float) location[0], (float) location[1],
                (float) location[2], System.currentTimeMillis()).getDeclination();
        if (listener != null) {
            listener.onRotationChanged(-((float) Math.toDegrees(orientation[0]) + declination));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
