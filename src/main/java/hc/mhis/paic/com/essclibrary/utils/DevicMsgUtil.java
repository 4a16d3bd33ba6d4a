/*
 * Static getters that read Build fields, the secure-settings ANDROID_ID and the face detector's
 * version, plus an emulator test based on build strings.
 */
package hc.mhis.paic.com.essclibrary.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import app.face.detector.FaceDetector;

/**
 * Device facts the card pages ask for.
 */
public class DevicMsgUtil {

    /** Version of this card SDK. */
    private static final String SDK_VERSION = "1.0.0";

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSDKVersion() {
        return SDK_VERSION;
    }

    public static String getFaceSDKVersion() {
        return FaceDetector.getInstance().getVersion();
    }

    public static String getDevicID(Context context) {
        // Read from the secure settings through the context's content resolver.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * True on an emulator.
     */
    public static boolean checkIsNotRealPhone(Context context) {
        // Matches emulator markers in the build fingerprint, model and hardware names; a device
        // showing none of them counts as real, and context is never read.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
    }
}
