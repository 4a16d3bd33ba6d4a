/*
 * Applied when run: stores the distortion flag in the owner's settings and marks the owner for a
 * fresh layout, so fields of view and viewports are rebuilt.
 */
package render.stereo;

public class ControllerDistortionTask implements Runnable {
    public final StereoRenderer owner;
    public final boolean enabled;

    public ControllerDistortionTask(StereoRenderer owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        StereoRenderer.getSettings(owner).setDistortionEnabled(this.enabled);
        StereoRenderer.setNeedsLayout(owner, true);
    }
}
