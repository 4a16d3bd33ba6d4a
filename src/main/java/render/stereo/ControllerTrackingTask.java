/*
 * Applied when run: copies the position-tracking flag into the owner's settings, and unlike the
 * distortion task it requests no new layout.
 */
package render.stereo;

public class ControllerTrackingTask implements Runnable {
    public final StereoRenderer owner;
    public final boolean enabled;

    public ControllerTrackingTask(StereoRenderer owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        StereoRenderer.getSettings(owner).setPositionTracking(enabled);
    }
}
