/*
 * Applied when run: copies the orientation-tracking flag into the owner's settings, and unlike the
 * distortion task it requests no new layout.
 */
package render.stereo;

public class ControllerOrientationTask implements Runnable {
    public final StereoRenderer owner;
    public final boolean enabled;

    public ControllerOrientationTask(StereoRenderer owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        StereoRenderer.getSettings(owner).setOrientationTracking(enabled);
    }
}
