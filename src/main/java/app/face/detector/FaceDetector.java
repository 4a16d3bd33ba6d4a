/*
 * Wraps a DetectEngine, fetched once in the constructor, and guards its lifecycle with two flags.
 * initialized holds the result of the last initEngine call and is cleared by releaseEngine;
 * running is set by startFaceDetect and cleared by stopFaceDetect and initEngine. detectFrame and
 * releaseEngine throw unless initEngine has succeeded, while startFaceDetect and stopFaceDetect
 * silently do nothing in that case. init, release, pause, resume, setDetectModes and setListener
 * forward to the engine without checking either flag.
 */
package app.face.detector;

import android.app.Application;
import android.content.Context;

import app.face.config.DetectEngine;
import app.face.detector.listener.DetectListenerAdapter;
import app.face.log.FaceLog;

import java.util.List;
import java.util.Objects;

public class FaceDetector {

    private DetectEngine engine;

    private DetectListenerAdapter listener;

    private boolean running = false;

    /**
     * init() never sets this, so initEngine must still succeed before frames are accepted.
     */
    private boolean initialized = false;

    public FaceDetector() {
        this.engine = DetectEngine.getInstance();
    }

    public static FaceDetector getInstance() {
        return InstanceHolder.getInstance();
    }

    public void init(Application application, String key, String secret, String version, String loadId) {
        engine.init(application, key, secret, version, loadId);
    }

    public void release() {
        engine.release();
    }

    /**
     * Passes one camera frame to the engine; requires a successful {@link #initEngine(Context)}.
     */
    public void detectFrame(int format, byte[] data, int offset, int length, int wdith, int height) {
        if (!initialized) {
            throw new RuntimeException("init error,please check it");
        }
        // A zero offset or zero length passes this check; only width and height must be strictly
        // positive.
        if (data == null || offset < 0 || length < 0 || wdith <= 0 || height <= 0) {
            throw new IllegalArgumentException("the yuvInfo is illegal,please check it");
        }
        engine.detectFrame(format, data, offset, length, height, wdith);
    }

    public boolean initEngine(Context context) {
        Objects.requireNonNull(context,"context can't be null");
        running = false;
        // The assignment both stores and returns the engine's result, so a failed initialization
        // leaves initialized false.
        return initialized = engine.initEngine(context);
    }

    public void releaseEngine() {
        if (!initialized) {
            throw new RuntimeException("init error,please check it");
        }
        if (listener != null) {
            listener = null;
        }
        engine.releaseEngine();
        // Cleared only after the engine is released, so a second releaseEngine call throws.
        initialized = false;
    }

    public void pause() {
        engine.pause();
    }

    public void resume() {
        engine.resume();
    }

    public void setDebug(boolean on) {
        FaceLog.setEnabled(on);
    }

    public void setDetectModes(List<Integer> list) {
        engine.setDetectModes(list);
    }

    public void setListener(DetectListenerAdapter listener) {
        // A null listener is rejected before any field or engine state changes.
        Objects.requireNonNull(listener,"OnPaFaceDetectorListener can't be null,please check it");
        this.listener = listener;
        engine.setListener(listener);
    }

    /**
     * Stops any running detection first, then starts a new one if the engine is initialized.
     */
    public void startFaceDetect() {
        // When initialized, stop runs first and clears running, so calling this twice stops and
        // then restarts the engine.
        stopFaceDetect();
        if (!initialized) {
            return;
        }
        if (running) {
            throw new RuntimeException("you have startFaceDetect already,please stopFaceDetect first");
        }
        running = true;
        engine.startDetect();
    }

    public void stopFaceDetect() {
        if (!initialized) {
            return;
        }
        running = false;
        engine.stopDetect();
    }

    /**
     * Returns a fixed literal; the engine is never asked for its version.
     */
    public String getVersion(){
        return "4.4.3";
    }

    /**
     * The JVM initializes this holder once, on first use, so every caller of getInstance gets the
     * same object; the public constructor can still create separate instances.
     */
    public static class InstanceHolder {
        private static final FaceDetector INSTANCE = new FaceDetector();

        private InstanceHolder() {}

        public static FaceDetector getInstance(){
            return INSTANCE;
        }
    }
}
