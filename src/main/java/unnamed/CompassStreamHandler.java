/*
 * Streams a compass heading in degrees to a Flutter event channel from the rotation vector sensor.
 * onListen stores the sink and registers for sensor updates; onCancel unregisters and clears the
 * sink, after which onSensorChanged returns early. Each sensor event is turned into a rotation
 * matrix, remapped for the current screen rotation, reduced to a heading in [0, 360), and sent
 * only if at least 66 ms have passed since the last send and the heading moved by one degree or
 * more. rotationMatrix and remappedMatrix are reused for every event.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.view.Display;
import android.view.Surface;

import io.flutter.plugin.common.EventChannel;

import th.renvalia.app.MainActivity;

public final class CompassStreamHandler implements EventChannel.StreamHandler, SensorEventListener {
    public EventChannel.EventSink sink;

    public final Activity activity;
    public final SensorManager sensorManager;
    public final float[] rotationMatrix;
    public final float[] remappedMatrix;
    /**
     * Heading and time of the last value sent; both change only when a value is actually sent.
     */
    public double lastHeading = -1000.0;
    public long lastSentTime = 0;

    public CompassStreamHandler(MainActivity activity) {
        this.activity = activity;
        this.sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        this.rotationMatrix = new float[9];
        this.remappedMatrix = new float[9];
    }

    /**
     * If the device has no rotation vector sensor, nothing is registered and no headings are ever
     * sent.
     */
    @Override
    public void onListen(Object arguments, EventChannel.EventSink eventSink) {
        this.sink = eventSink;
        Sensor sensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (sensor != null) {
            this.sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public void onCancel(Object arguments) {
        this.sensorManager.unregisterListener(this);
        this.sink = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Integer axisX;
        Integer axisY;

        EventChannel.EventSink sink = this.sink;
        if (sink == null) {
            return;
        }
        // send at most one heading every 66 ms
        long currentTime = System.currentTimeMillis();
        // The 66 ms window counts from the last value sent, not the last event received.
        if (currentTime - this.lastSentTime < 66) {
            return;
        }

        float[] rotation = this.rotationMatrix;
        SensorManager.getRotationMatrixFromVector(rotation, event.values);

        int displayRotation;
        // API 30 and above read the rotation from the activity's display, treating a null display
        // as rotation 0; older versions use the window manager's default display.
        if (Build.VERSION.SDK_INT >= 30) {
            Display display = this.activity.getDisplay();
            displayRotation = display != null ? display.getRotation() : 0;
        } else {
            displayRotation = this.activity.getWindowManager().getDefaultDisplay().getRotation();
        }

        // remap the device axes to the current screen orientation
        if (displayRotation == Surface.ROTATION_90) {
            axisX = SensorManager.AXIS_Y;
            axisY = SensorManager.AXIS_MINUS_X;
        } else {
            if (displayRotation == Surface.ROTATION_180) {
                axisX = SensorManager.AXIS_MINUS_X;
                axisY = SensorManager.AXIS_MINUS_Y;
            } else if (displayRotation != Surface.ROTATION_270) {
                axisX = SensorManager.AXIS_X;
                axisY = SensorManager.AXIS_Y;
            } else {
                axisX = SensorManager.AXIS_MINUS_Y;
                axisY = SensorManager.AXIS_X;
            }
        }
        KeyValuePair pair = new KeyValuePair(axisX, axisY);

        int remapX = ((Number) pair.first).intValue();
        int remapY = ((Number) pair.second).intValue();
        SensorManager.remapCoordinateSystem(rotation, remapX, remapY, this.remappedMatrix);
        float[] remapped = this.remappedMatrix;

        float m01 = remapped[1];
        float m02 = remapped[2];
        float m11 = remapped[4];
        float m12 = remapped[5];

        // dx and dy combine the remapped matrix's first and second rows; the heading is atan2(dx,
        // dy) shifted into [0, 360).
        double dx = m01 - m02;
        double dy = m11 - m12;
        // When dx and dy are both near zero (squared length below 0.0001) the direction is
        // undefined, so no heading is produced.
        Double heading = dx * dx + dy * dy < 1E-4d ? null : Double.valueOf(((Math.toDegrees(Math.atan2(dx, dy)) + 360.0) % 360.0));
        if (heading == null) {
            return;
        }

        // skip changes smaller than one degree
        double delta = ((heading.doubleValue() - this.lastHeading) % 360.0 + 540.0) % 360.0 - 180.0;
        // delta is the signed shortest difference in (-180, 180]; example: 359 after 1 gives -2,
        // so it is sent, while crossing 0 never looks like a 358 degree change.
        double deltaAbs = Math.abs(delta);
        if (deltaAbs < 1.0) {
            return;
        }
        // Saved before sending so the next event compares against this heading and time.
        this.lastHeading = heading.doubleValue();
        this.lastSentTime = currentTime;
        sink.success(heading);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
