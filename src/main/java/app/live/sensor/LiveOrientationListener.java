/*
 * Turns sensor readings into one of four screen orientation constants and reports each change
 * once, on the Android main thread, to an OrientationCallback. onSensorChanged negates the first
 * three values, skips readings where z dominates, converts the in-plane angle to degrees in the
 * range 0 to 359, picks a 90° band and calls back only when the band differs from the last one
 * reported.
 */
package app.live.sensor;

import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class LiveOrientationListener implements SensorEventListener {

    private static final int ORIENTATION_0 = 0;
    private static final int ORIENTATION_1 = 1;
    private static final int ORIENTATION_2 = 2;
    public static final int ORIENTATION_UNKNOWN = -1;

    private OrientationCallback callback;
    /**
     * Last constant reported; starts at -1 so the first valid reading is always reported.
     */
    private int lastOrientation = ORIENTATION_UNKNOWN;

    public LiveOrientationListener(OrientationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = -event.values[0];
        float y = -event.values[1];
        float z = -event.values[2];
        // Squared in-plane length; for example x=0, y=0, z=-9.8 gives 0*4 < 96.04, so the reading
        // is skipped.
        float magnitude = x * x + y * y;
        int orientation = ORIENTATION_UNKNOWN;
        // Don't trust the angle if the magnitude is small compared to the z value
        if (magnitude * 4 >= z * z) {
            float oneEightyOverPi = 180 / (float) Math.PI;
            // Worked example: x=0, y=-9.8 gives atan2(9.8, 0)=90°, so orientation is 0 (portrait
            // band); x=-9.8, y=0 gives 180°, so -90 becomes 270 (landscape band).
            orientation = 90 - Math.round((float) Math.atan2(-y, x) * oneEightyOverPi);
            // normalize to 0 - 359 range
            while (orientation >= 360) {
                orientation -= 360;
            }
            while (orientation < 0) {
                orientation += 360;
            }
        }

        // -1 only remains when the z check skipped the reading.
        if (orientation == -1) {
            return;
        }
        // Bands of 90° centred on 90, 180, 270 and 0.
        int index = ORIENTATION_UNKNOWN;
        if (orientation >= 45 && orientation < 135) {
            index = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else if (orientation >= 135 && orientation < 225) {
            index = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
        } else if (orientation >= 225 && orientation < 315) {
            index = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else if (orientation >= 315 && orientation < 360
                || orientation >= 0 && orientation < 45) {
            index = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        // Repeated readings in the same band send nothing, so the callback fires only on a change.
        if (index != ORIENTATION_UNKNOWN && index != lastOrientation) {
            // The callback is moved to the main thread, since sensor events may arrive on another
            // thread.
            Observable.just(index)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Integer>() {
                        @Override
                        public void call(Integer integer) {
                            callback.ignored(integer);
                        }
                    })
            ;
            // Updated right after posting, so a burst of readings in the new band sends one
            // callback.
            lastOrientation = index;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public interface OrientationCallback {
        void ignored(int orientation);
    }
}
