/*
 * Tells whether a back or a front camera exists, using the legacy Camera API.
 */
package hc.mhis.paic.com.essclibrary.utils;

import android.hardware.Camera;

public class CheckhasCameraUtils {

    private static boolean hasCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            // Stops at the first camera with the wanted facing; with no cameras the loop never
            // runs and false is returned.
            if (info.facing == facing) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasBackFacingCamera() {
        return hasCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    public static boolean hasFrontFacingCamera() {
        return hasCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }
}
