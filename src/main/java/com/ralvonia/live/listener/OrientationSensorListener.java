/*
 * Turns accelerometer-style readings into one of four coarse orientation codes and reports each
 * change to a listener. onSensorChanged derives a 0–359 degree angle from the x and y axes and
 * drops readings where the device lies nearly flat. It then maps the angle into 90-degree sectors
 * and compares the result with lastOrientation, so only changes are reported. Each report is
 * delivered through an RxJava Observable on the Android main thread.
 */
package com.ralvonia.live.listener;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class OrientationSensorListener implements SensorEventListener {

    private static final int ORIENTATION_PORTRAIT = 0;

    private static final int ORIENTATION_LANDSCAPE = 1;

    private static final int ORIENTATION_REVERSE = 2;

    public static final int ORIENTATION_UNKNOWN = -1;

    private OnOrientationChangedListener listener;

    /**
     * Starts as ORIENTATION_UNKNOWN, which no reported code equals, so the first valid reading
     * always triggers a callback.
     */
    private int lastOrientation = ORIENTATION_UNKNOWN;

    public OrientationSensorListener(OnOrientationChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] values = event.values;
        float x = -values[0];
        float y = -values[1];
        float z = -values[2];
        int orientation;

        // Squared length of the x–y projection; with the check below, the angle is used only when
        // this is at least a quarter of z squared, e.g. x=y=0, z=9.8 gives 0 < 96.04 and is
        // discarded.
        float magnitude = x * x + y * y;
        // Don't trust the angle if the magnitude is small compared to the z value
        if (magnitude * 4 >= z * z) {
            float oneEightyOverPi = 57.29577957855f;
            float angle = (float) Math.atan2(-y, x) * oneEightyOverPi;
            // Example: values (9.8, 0, 0) give x=-9.8 and y=0, so atan2(0, -9.8) is 180 degrees
            // and orientation is -90, which normalizes to 270 and falls in the portrait sector.
            orientation = 90 - Math.round(angle);
            // normalize to 0 - 359 range
            while (orientation >= 360) {
                orientation -= 360;
            }
            while (orientation < 0) {
                orientation += 360;
            }
        }
        else {
            // If the phone is lying flat, just leave it in the previous orientation.
            orientation = ORIENTATION_UNKNOWN;
        }
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        int curOrientation;
        // Each sector spans 90 degrees, centred on 90, 180, 270 and 0; the codes 8 and 9 are
        // passed on unchanged.
        if (orientation >= 45 && orientation < 135) {
            curOrientation = 8;
        }
        else if (orientation >= 135 && orientation < 225) {
            curOrientation = 9;
        }
        else if (orientation >= 225 && orientation < 315) {
            curOrientation = ORIENTATION_PORTRAIT;
        }
        else if ((orientation >= 315 && orientation < 360) || (orientation >= 0 && orientation < 45)) {
            curOrientation = ORIENTATION_LANDSCAPE;
        }
        else {
            curOrientation = ORIENTATION_UNKNOWN;
        }

        if (curOrientation == ORIENTATION_UNKNOWN) {
            return;
        }
        // Suppresses repeats so the listener hears only transitions.
        if (curOrientation == lastOrientation) {
            return;
        }

        // The listener call is posted to the main thread, while lastOrientation below is updated
        // right away on the thread that delivered the sensor event.
        Observable.just(curOrientation)
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Action1<Integer>() {
                      @Override
                      public void call(Integer integer) {
                          listener.onOrientationChanged(integer);
                      }
                  });

        lastOrientation = curOrientation;

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Receives 0, 1, 8 or 9, delivered on the main thread.
     */
    public interface OnOrientationChangedListener {

        void onOrientationChanged(int orientation);

    }

}
