package app.face.config;

import android.app.Application;
import android.content.Context;

import java.util.List;

import app.face.detector.listener.DetectListenerAdapter;

/**
 * Stand-in for the Pingan face-detection engine that FaceDetector drives (a native library that
 * cannot be had here): there is no engine, so initEngine reports false and no frame is ever
 * detected; the other calls do nothing.
 */
public class DetectEngine {

    private static final DetectEngine INSTANCE = new DetectEngine();

    public static DetectEngine getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String key, String secret, String version, String loadId) {
    }

    public void release() {
    }

    public boolean initEngine(Context context) {
        return false;
    }

    public void releaseEngine() {
    }

    public void detectFrame(int format, byte[] data, int offset, int length, int height, int width) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void setDetectModes(List<Integer> modes) {
    }

    public void setListener(DetectListenerAdapter listener) {
    }

    public void startDetect() {
    }

    public void stopDetect() {
    }
}
