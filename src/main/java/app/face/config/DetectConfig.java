/*
 * Holds detection tuning values as static fields shared across the whole process, each with a
 * default applied when the class initializes. Public fields can be assigned directly, and most
 * also have a one-line setter. motionScore, eyeOpenRatio and blinkScore are private and reachable
 * only through their getter and setter pairs. Setters store the argument as given, with no range
 * check or clamping, so a negative value, zero or NaN is kept and seen at once by every reader. No
 * field is volatile and nothing is synchronized, so a write on one thread has no guaranteed
 * visibility on another.
 */
package app.face.config;

public class DetectConfig {
    /**
     * This getter and the two below are the only read access to their private fields; the defaults
     * they return are 0.2, 0.2 and 0.1.
     */
    public static float getMotionScore() {
        return motionScore;
    }

    public static float getEyeOpenRatio() {
        return eyeOpenRatio;
    }

    public static float getBlinkScore() {
        return blinkScore;
    }

    /**
     * Like every setter here, this replaces the shared value for all readers; nothing in this
     * class restores the default afterwards.
     */
    public static void setDistance(float distance) {
        DetectConfig.distance = distance;
    }

    /**
     * frameRate and resolution are ints, so a fractional value cannot be stored in them, unlike
     * the float thresholds.
     */
    public static void setFrameRate(int frameRate) {
        DetectConfig.frameRate = frameRate;
    }

    public static void setConfidence(float confidence) {
        DetectConfig.confidence = confidence;
    }

    public static void setSizeMax(float sizeMax) {
        DetectConfig.sizeMax = sizeMax;
    }

    public static void setResolution(int resolution) {
        DetectConfig.resolution = resolution;
    }

    public static void setThreshold(float threshold) {
        DetectConfig.threshold = threshold;
    }

    public static void setRollLimit(float rollLimit) {
        DetectConfig.rollLimit = rollLimit;
    }

    public static void setAngleMax(float angleMax) {
        DetectConfig.angleMax = angleMax;
    }

    public static void setMotionScore(float motionScore) {
        DetectConfig.motionScore = motionScore;
    }

    public static void setSmoothing(float smoothing) {
        DetectConfig.smoothing = smoothing;
    }

    public static void setRatio(float ratio) {
        DetectConfig.ratio = ratio;
    }

    public static void setEyeOpenRatio(float eyeOpenRatio) {
        DetectConfig.eyeOpenRatio = eyeOpenRatio;
    }

    public static void setScaleFactor(float scaleFactor) {
        DetectConfig.scaleFactor = scaleFactor;
    }

    public static void setRollMin(float rollMin) {
        DetectConfig.rollMin = rollMin;
    }

    public static void setTiltMin(float tiltMin) {
        DetectConfig.tiltMin = tiltMin;
    }

    public static void setDepth(float depth) {
        DetectConfig.depth = depth;
    }

    public static void setPitchMin(float pitchMin) {
        DetectConfig.pitchMin = pitchMin;
    }

    public static void setFaceSizeMin(float faceSizeMin) {
        DetectConfig.faceSizeMin = faceSizeMin;
    }

    public static void setDepthMin(float depthMin) {
        DetectConfig.depthMin = depthMin;
    }

    public static void setYawMax(float yawMax) {
        DetectConfig.yawMax = yawMax;
    }

    public static void setMirror(boolean mirror) {
        DetectConfig.mirror = mirror;
    }

    public static void setFlipX(boolean flipX) {
        DetectConfig.flipX = flipX;
    }

    public static void setBlinkScore(float blinkScore) {
        DetectConfig.blinkScore = blinkScore;
    }

    /**
     * These defaults remain in force until a setter or a direct assignment replaces them, and they
     * last as long as the loaded class, not for a single detection run.
     */
    public static float distance = 3f;
    public static int frameRate = 2;
    public static float confidence = 0.8f;
    public static float sizeMax = 220f;
    public static int resolution = 130;
    public static float threshold = 0.5F;
    public static float rollLimit = 1.5F;
    public static float angleMax = 45.0F;
    /**
     * Private, unlike its neighbours, so outside code must go through getMotionScore and
     * setMotionScore; eyeOpenRatio and blinkScore follow the same rule.
     */
    private static float motionScore = 0.2F;
    public static float smoothing = 0.2F;
    public static float ratio = 0.35F;
    private static float eyeOpenRatio = 0.2F;
    public static float scaleFactor = 0.5f;
    /**
     * rollMin, tiltMin, depthMin, pitchMin and pitchLimit all default below zero, so these fields
     * hold signed values, not magnitudes.
     */
    public static float rollMin = -1.0F;
    public static float tiltMin = -0.6F;
    public static float depth = 3.0F;
    public static float faceSizeMin = 18f;
    public static float depthMin = -15.0F;
    public static float pitchMin = -1.2F;
    public static float yawMax = 15.0F;
    /**
     * pitchLimit and pitchMax have no setter; they change only by assigning the public field
     * directly.
     */
    public static float pitchLimit = -35f;
    public static float pitchMax = 35f;
    public static boolean mirror = true;
    public static boolean flipX = true;
    /**
     * mode and cameraType likewise lack setters and take only direct assignment.
     */
    public static int mode = 1;
    public static int cameraType = 2;

    private static float blinkScore = 0.1F;
}
