/*
 * Drives stereo or mono rendering on a GLSurfaceView. On each frame it reads the head pose from
 * the host's tracker and builds per-eye view matrices by shifting the head view by half the
 * inter-lens distance. When a layout is pending, it first recomputes fields of view and viewports
 * from device and screen parameters, then hands the eye buffers to the FrameRenderer. Public
 * setters do not change state directly: they queue small task objects on the host, which reach
 * back in through the static accessors. needsLayout is the shared flag that those tasks and the
 * surface callbacks set to force that recomputation on the next frame.
 */
package render.stereo;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.Log;

import java.util.concurrent.CountDownLatch;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class StereoRenderer implements GLSurfaceView.Renderer {
    private final EyeBuffer centerEye;
    private final EyeBuffer leftEye;
    /**
     * Receive copies of the eye views on every frame; stereo frames draw with these when tracking
     * is off.
     */
    private final EyeBuffer leftEyeOut;
    /**
     * Scratch translation matrices, rebuilt on every stereo frame in prepareEyes.
     */
    private final float[] leftOffset;
    private final HeadPose frameParams;
    public final RenderHost host;
    private FrameRenderer renderer;
    private ParamsHolder config;
    private final EyeBuffer rightEyeOut;
    private final float[] rightOffset;
    private final EyeBuffer rightEye;
    private StereoSettings settings;
    private boolean stereo;
    /**
     * Set by tasks and surface changes; cleared by prepareEyes once fields of view and viewports
     * have been rebuilt.
     */
    private boolean needsLayout;
    private boolean trackingEnabled;
    /**
     * Becomes true only in onSurfaceCreated and only if a renderer is already set; until then both
     * drawing and resizing do nothing.
     */
    private boolean surfaceReady;
    /**
     * Suppresses repeated size-mismatch log lines until the surface size matches again.
     */
    private boolean sizeWarned;

    public StereoRenderer(RenderHost host) {
        this.host = host;
        this.config = new ParamsHolder(host.getContext());
        this.frameParams = new HeadPose();
        this.centerEye = new EyeBuffer(0);
        this.leftEye = new EyeBuffer(1);
        this.rightEye = new EyeBuffer(2);
        // config is assigned above, so updateFov can read device and screen parameters here to
        // seed the eye fields of view before the first layout.
        updateFov(leftEye.getFov(), rightEye.getFov());
        this.leftEyeOut = new EyeBuffer(1);
        this.rightEyeOut = new EyeBuffer(2);
        this.settings = new StereoSettings();
        settings.setPositionTracking(RenderHost.isPositionTrackingEnabled(host));
        settings.setOrientationTracking(RenderHost.isOrientationTrackingEnabled(host));
        settings.setDistortionEnabled(RenderHost.isDistortionEnabled(host));
        this.leftOffset = new float[16];
        this.rightOffset = new float[16];
        this.stereo = RenderHost.isStereoEnabled(host);
        this.trackingEnabled = RenderHost.isTrackingEnabled(host);
        // Forces a full layout on the first frame.
        this.needsLayout = true;
    }

    /**
     * Each distance from the left lens center to a screen edge is divided by the screen-to-lens
     * distance to get a tangent. That tangent goes through the distortion model, is turned into
     * degrees and is capped by the device's maximum left-eye field of view.
     */
    private void updateFov(FieldOfView leftFov, FieldOfView rightFov) {
        DeviceParams deviceParams = config.getDeviceParams();
        ScreenSize screenSize = config.getScreenSize();
        Distortion distortion = deviceParams.getDistortion();
        float projectionScale = getProjectionScale();
        // Screen width outside the left lens is half of what remains after the inter-lens
        // distance; for example, a 0.12 m screen with 0.06 m lens spacing gives 0.03 m outward and
        // 0.03 m inward.
        float outerDistance = (screenSize.getWidthMeters() - deviceParams.getInterLensDistance()) / 2.0f;
        float innerDistance = deviceParams.getInterLensDistance() / 2.0f;
        float bottomDistance = deviceParams.getVerticalEyeOffset(screenSize);
        // The vertical eye offset is measured from the bottom edge, so the rest of the screen
        // height lies above the eye.
        float topDistance = screenSize.getHeightMeters() - bottomDistance;
        float leftDegrees = (float) Math.toDegrees(Math.atan(distortion.distort(outerDistance / projectionScale)));
        float rightDegrees = (float) Math.toDegrees(Math.atan(distortion.distort(innerDistance / projectionScale)));
        float bottomDegrees = (float) Math.toDegrees(Math.atan(distortion.distort(bottomDistance / projectionScale)));
        float topDegrees = (float) Math.toDegrees(Math.atan(distortion.distort(topDistance / projectionScale)));

        leftFov.setLeft(Math.min(leftDegrees, deviceParams.getLeftEyeMaxFov().getLeft()));
        leftFov.setRight(Math.min(rightDegrees, deviceParams.getLeftEyeMaxFov().getRight()));
        leftFov.setBottom(Math.min(bottomDegrees, deviceParams.getLeftEyeMaxFov().getBottom()));
        leftFov.setTop(Math.min(topDegrees, deviceParams.getLeftEyeMaxFov().getTop()));
        // The right eye mirrors the left eye horizontally.
        rightFov.setLeft(leftFov.getRight());
        rightFov.setRight(leftFov.getLeft());
        rightFov.setBottom(leftFov.getBottom());
        rightFov.setTop(leftFov.getTop());
    }

    /**
     * Mono mode uses a fixed 22.5-degree vertical half-angle and widens the horizontal one by the
     * view's aspect ratio; for example, a 1920x1080 view gives atan(tan 22.5° × 1.778) ≈ 36.4
     * degrees.
     */
    private void computeMonoFov(FieldOfView fov) {
        double verticalFov = 22.5f;
        double hFov = Math.toDegrees(Math.atan(Math.tan(Math.toRadians(verticalFov)) * RenderHost.getView(host).getWidth() / RenderHost.getView(host).getHeight()));
        fov.setLeft((float) hFov);
        fov.setRight((float) hFov);
        fov.setBottom(22.5f);
        fov.setTop(22.5f);
    }

    /**
     * These static accessors let the queued task classes read and change private state; each
     * setter returns the value it stored.
     */
    public static boolean setNeedsLayout(StereoRenderer r, boolean value) {
        r.needsLayout = value;
        return value;
    }

    public static boolean setTrackingEnabled(StereoRenderer r, boolean value) {
        r.trackingEnabled = value;
        return value;
    }

    public static StereoSettings getSettings(StereoRenderer r) {
        return r.settings;
    }

    public static boolean isStereo(StereoRenderer r) {
        return r.stereo;
    }

    public static boolean setStereo(StereoRenderer r, boolean value) {
        r.stereo = value;
        return value;
    }

    public static void updateFrame(StereoRenderer r, HeadPose headPose, EyeBuffer leftEye, EyeBuffer rightEye, EyeBuffer centerEye, EyeBuffer leftEyeOut, EyeBuffer rightEyeOut) {
        r.renderFrame(headPose, leftEye, rightEye, centerEye, leftEyeOut, rightEyeOut);
    }

    public static FrameRenderer getRenderer(StereoRenderer r) {
        return r.renderer;
    }

    public static boolean isSurfaceReady(StereoRenderer r) {
        return r.surfaceReady;
    }

    public static boolean setSurfaceReady(StereoRenderer r, boolean value) {
        r.surfaceReady = value;
        return value;
    }

    public static ParamsHolder getConfig(StereoRenderer r) {
        return r.config;
    }

    /**
     * Called by onDrawFrame and by updateFrame for callers with their own buffers. The output
     * buffers get the new views every time, but their fields of view and viewports are rebuilt
     * only when the left input eye reports a projection change, as it does after a layout.
     */
    private void renderFrame(HeadPose headPose, EyeBuffer leftEye, EyeBuffer rightEye, EyeBuffer centerEye, EyeBuffer leftEyeOut, EyeBuffer rightEyeOut) {
        prepareEyes(headPose, leftEye, rightEye, centerEye);
        // The eye views are always copied into the given output buffers.
        System.arraycopy(leftEye.getEyeView(), 0, leftEyeOut.getEyeView(), 0, 16);
        System.arraycopy(rightEye.getEyeView(), 0, rightEyeOut.getEyeView(), 0, 16);
        if (leftEye.isProjectionChanged()) {
            computeViewports(leftEyeOut, rightEyeOut);
        }
    }

    /**
     * Works in tangent units, meaning meters divided by the screen-to-lens distance. Each extent
     * of the left eye's view is the smaller of the room to that screen edge and the undistorted
     * tangent of the device's maximum angle, so the viewport stays within both the screen and the
     * lens limit.
     */
    private void computeViewports(EyeBuffer leftEye, EyeBuffer rightEye) {
        ScreenSize screenSize = this.config.getScreenSize();
        DeviceParams deviceParams = this.config.getDeviceParams();
        Distortion distortion = deviceParams.getDistortion();
        float projectionScale = getProjectionScale();
        float halfLensDistance = deviceParams.getInterLensDistance() / 2.0f / projectionScale;
        float screenWidth = screenSize.getWidthMeters() / projectionScale;
        float screenHeight = screenSize.getHeightMeters() / projectionScale;
        float xPixelsPerUnit = ((float) screenSize.getWidth()) / screenWidth;
        float yPixelsPerUnit = ((float) screenSize.getHeight()) / screenHeight;
        // The left lens center's distance from the screen's left edge.
        float leftEyeX = (screenWidth / 2.0f) - halfLensDistance;
        float eyeY = deviceParams.getVerticalEyeOffset(screenSize) / projectionScale;
        FieldOfView maxLeftEyeFov = deviceParams.getLeftEyeMaxFov();
        float maxLeft = Math.min(leftEyeX, distortion.distortInverse((float) Math.tan(Math.toRadians((double) maxLeftEyeFov.getLeft()))));
        float maxRight = Math.min(halfLensDistance, distortion.distortInverse((float) Math.tan(Math.toRadians((double) maxLeftEyeFov.getRight()))));
        float maxBottom = Math.min(eyeY, distortion.distortInverse((float) Math.tan(Math.toRadians((double) maxLeftEyeFov.getBottom()))));
        float maxTop = Math.min(screenHeight - eyeY, distortion.distortInverse((float) Math.tan(Math.toRadians((double) maxLeftEyeFov.getTop()))));

        FieldOfView newLeftFov = leftEye.getFov();
        newLeftFov.setLeft((float) Math.toDegrees(Math.atan(maxLeft)));
        newLeftFov.setRight((float) Math.toDegrees(Math.atan(maxRight)));
        newLeftFov.setBottom((float) Math.toDegrees(Math.atan(maxBottom)));
        newLeftFov.setTop((float) Math.toDegrees(Math.atan(maxTop)));

        Viewport leftViewport = leftEye.getViewport();
        // x is assigned inside the expression. Both edges are rounded to the nearest pixel on
        // their own and the width is their difference, so edges line up; for example, edges at
        // 100.4 and 899.6 pixels give x 100 and width 800.
        leftViewport.width = ((int) (((leftEyeX + maxRight) * xPixelsPerUnit) + 0.5f)) - (leftViewport.x = (int) (((leftEyeX - maxLeft) * xPixelsPerUnit) + 0.5f));
        leftViewport.height = ((int) (((eyeY + maxTop) * yPixelsPerUnit) + 0.5f)) - (leftViewport.y = (int) (((eyeY - maxBottom) * yPixelsPerUnit) + 0.5f));
        leftEye.setProjectionChanged();

        FieldOfView newRightFov = rightEye.getFov();
        newRightFov.setLeft(newLeftFov.getRight());
        newRightFov.setRight(newLeftFov.getLeft());
        newRightFov.setBottom(newLeftFov.getBottom());
        newRightFov.setTop(newLeftFov.getTop());

        // The right viewport mirrors the left one across the screen's vertical center line.
        Viewport rightViewport = rightEye.getViewport();
        rightViewport.width = leftViewport.width;
        rightViewport.height = leftViewport.height;
        // For example, a 1920-pixel screen with a left viewport at x 100 and width 800 puts the
        // right viewport at x 1020.
        rightViewport.x = screenSize.getWidth() - leftViewport.x - rightViewport.width;
        rightViewport.y = leftViewport.y;
        rightEye.setProjectionChanged();
    }

    /**
     * Reads the latest head view from the host's tracker into headPose, then derives the eye views
     * from it.
     */
    private void prepareEyes(HeadPose headPose, EyeBuffer leftEye, EyeBuffer rightEye, EyeBuffer centerEye) {
        DeviceParams deviceParams = this.config.getDeviceParams();
        ScreenSize screenSize = this.config.getScreenSize();
        RenderHost.getHeadTracker(host).readHeadView(headPose.getHeadView(), 0);
        float lensDistance = deviceParams.getInterLensDistance();
        float halfLensDistance = lensDistance * 0.5f;
        int width;
        int height;
        if (this.stereo) {
            Matrix.setIdentityM(leftOffset, 0);
            Matrix.setIdentityM(rightOffset, 0);
            // The left eye's matrix shifts the world by plus half the lens distance and the right
            // eye's by minus half; each eye view is that offset times the head view.
            Matrix.translateM(leftOffset, 0, halfLensDistance, 0.0f, 0.0f);
            Matrix.translateM(rightOffset, 0, -halfLensDistance, 0.0f, 0.0f);
            Matrix.multiplyMM(leftEye.getEyeView(), 0, leftOffset, 0, headPose.getHeadView(), 0);
            Matrix.multiplyMM(rightEye.getEyeView(), 0, rightOffset, 0, headPose.getHeadView(), 0);
        } else {
            // Mono leaves the left and right eye views untouched; only the center eye follows the
            // head.
            System.arraycopy(headPose.getHeadView(), 0, centerEye.getEyeView(), 0, headPose.getHeadView().length);
        }

        if (this.needsLayout) {
            // Stereo lays out to the configured screen size, mono to the actual view size.
            width = this.stereo ? screenSize.getWidth() : RenderHost.getView(host).getWidth();
            height = this.stereo ? screenSize.getHeight() : RenderHost.getView(host).getHeight();
            centerEye.getViewport().setViewport(0, 0, width, height);
            RenderHost.getOverlay(host).setViewport(centerEye.getViewport());
            if (!this.stereo) {
                computeMonoFov(centerEye.getFov());
            } else {
                updateFov(leftEye.getFov(), rightEye.getFov());
                // The settings learn of the new fields of view only with tracking on, which is
                // also the only case where onDrawFrame draws inside the settings' begin/end pair.
                if (this.trackingEnabled) {
                    this.settings.onFovChanged(this.config, leftEye.getFov(), rightEye.getFov(), getProjectionScale());
                }
            }
            // All three eyes are flagged so that renderFrame's projection check rebuilds the
            // output viewports.
            leftEye.setProjectionChanged();
            rightEye.setProjectionChanged();
            centerEye.setProjectionChanged();
            this.needsLayout = false;
        }

        // Checked on every frame after any layout, and only with tracking on.
        if (this.trackingEnabled && this.settings.needsViewportUpdate()) {
            this.settings.updateViewports(leftEye.getViewport(), rightEye.getViewport());
        }
    }

    /**
     * The screen-to-lens distance is the divisor that turns meters on the screen into tangents of
     * view angles.
     */
    private float getProjectionScale() {
        return config.getDeviceParams().getScreenToLensDistance();
    }

    /**
     * Like most setters below, this only queues a task on the host; the change takes effect when
     * the host runs it.
     */
    public void setDisplayMode(int displayMode) {
        RenderHost.queueEvent(host, new DisplayModeTask(this, displayMode));
    }

    /**
     * Blocks the caller until the latch handed to the queued task reaches zero; if interrupted, it
     * logs and returns without waiting any longer.
     */
    public void fetchFrameParams(HeadPose headPose, EyeBuffer leftEye, EyeBuffer rightEye, EyeBuffer centerEye, EyeBuffer leftEyeOut, EyeBuffer rightEyeOut) {
        CountDownLatch latch = new CountDownLatch(1);
        RenderHost.queueEvent(host, new FetchParamsTask(this, headPose, leftEye, rightEye, centerEye, leftEyeOut, rightEyeOut, latch));
        try {
            latch.await();
        } catch (InterruptedException e) {
            Log.e(RenderHost.getTag(), "Interrupted while reading frame params: " + e.toString());
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Nothing is drawn until a renderer is set and the surface has been created with it.
        if (this.renderer == null || !this.surfaceReady) {
            return;
        }

        renderFrame(this.frameParams, this.leftEye, this.rightEye, this.centerEye, this.leftEyeOut, this.rightEyeOut);
        GLES20.glDisable(3089);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(16640);

        // With tracking on, stereo draws the internal input eyes inside the settings' begin/end
        // pair; otherwise stereo uses the output copies, and mono passes only the center eye.
        if (stereo) {
            if (this.trackingEnabled) {
                this.settings.beginFrame();
                this.renderer.drawFrame(this.frameParams, this.leftEye, this.rightEye);
                this.settings.endFrame();
            } else {
                this.renderer.drawFrame(this.frameParams, this.leftEyeOut, this.rightEyeOut);
            }
        } else {
            this.renderer.drawFrame(this.frameParams, this.centerEye, null);
        }

        // finishFrame always gets the center eye's viewport, which layout sets to the full screen
        // size or view size.
        this.renderer.finishFrame(this.centerEye.getViewport());
        RenderHost.getOverlay(host).draw();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        if (this.renderer == null || !this.surfaceReady) {
            return;
        }
        ScreenSize screenSize = this.config.getScreenSize();
        // A stereo surface that differs from the configured screen size is logged once. The flag
        // resets after a matching size or in mono, so a later mismatch logs again.
        if (this.stereo && (width != screenSize.getWidth() || height != screenSize.getHeight())) {
            if (!this.sizeWarned) {
                Log.e(RenderHost.getTag(), "Surface size " + width + "x" + height + " does not match the expected screen size " + screenSize.getWidth() + "x" + screenSize.getHeight() + ". Stereo rendering might feel off.");
            }
            this.sizeWarned = true;
        } else {
            this.sizeWarned = false;
        }
        // Any size change forces a layout on the next frame.
        this.needsLayout = true;
        this.renderer.onSurfaceChanged(width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Without a renderer, surfaceReady stays false, so setRenderer must come before the
        // surface is created for drawing to start.
        if (this.renderer == null) {
            return;
        }
        this.surfaceReady = true;
        this.renderer.onSurfaceCreated(config);
        RenderHost.getOverlay(host).onSurfaceCreated();
    }

    public void recenter() {
        RenderHost.queueEvent(host, new RecenterTask(this));
    }

    public void setScreenParams(DeviceParams deviceParams) {
        // The task gets a new DeviceParams built from the argument rather than the caller's
        // object.
        DeviceParams copy = new DeviceParams(deviceParams);
        RenderHost.queueEvent(host, new ScreenParamsTask(this, copy));
    }

    public void setOrientationTracking(boolean enabled) {
        RenderHost.queueEvent(host, new ControllerOrientationTask(this, enabled));
    }

    public void setMirrored(boolean enabled) {
        RenderHost.queueEvent(host, new MirrorTask(this, enabled));
    }

    public void setEyeDistance(float eyeDistance) {
        RenderHost.queueEvent(host, new EyeDistanceTask(this, eyeDistance));
    }

    public void setRenderer(FrameRenderer frameRenderer) {
        this.renderer = frameRenderer;
    }

    public void setPositionTracking(boolean enabled) {
        RenderHost.queueEvent(host, new ControllerTrackingTask(this, enabled));
    }

    public void setScreenSize(ScreenSize screenSize) {
        ScreenSize copy = new ScreenSize(screenSize);
        RenderHost.queueEvent(host, new ScreenSizeTask(this, copy));
    }

    public void setStereoRendering(boolean enabled) {
        // The overlay learns the new mode at once on the calling thread, while the renderer's own
        // flag changes only when the queued task runs.
        RenderHost.getOverlay(host).setStereoEnabled(enabled);
        RenderHost.queueEvent(host, new StereoToggleTask(this, enabled));
    }

    public void setDistortionEnabled(boolean enabled) {
        RenderHost.queueEvent(host, new ControllerDistortionTask(this, enabled));
    }

    public void release() {
        RenderHost.queueEvent(host, new ReleaseTask(this));
    }
}
