/*
 * Switches the owner between stereo and mono only when the requested mode differs. It then tells a
 * renderer that implements StereoListener, marks a layout as needed and replays onSurfaceChanged
 * with the configured screen size.
 */
package render.stereo;

public class StereoToggleTask implements Runnable {
    public final StereoRenderer owner;
    public final boolean enabled;

    public StereoToggleTask(StereoRenderer owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        if (StereoRenderer.isStereo(owner) == enabled) {
            return;
        }
        StereoRenderer.setStereo(owner, enabled);
        if (StereoRenderer.getRenderer(owner) instanceof StereoListener) {
            ((StereoListener) StereoRenderer.getRenderer(owner)).onStereoModeChanged(enabled);
        }
        StereoRenderer.setNeedsLayout(owner, true);
        // Passing null for gl works because onSurfaceChanged never uses it; that call returns
        // early if no renderer is set or the surface is not ready.
        owner.onSurfaceChanged(null, StereoRenderer.getConfig(owner).getScreenSize().getWidth(),
                StereoRenderer.getConfig(owner).getScreenSize().getHeight());
    }
}
