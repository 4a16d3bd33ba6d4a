/*
 * Creates the rendering engine as a RenderHost bound to the given context and surface view.
 */
package render.stereo;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class RenderEngineFactory {
    public static RenderEngine create(Context context, GLSurfaceView surfaceView) {
        return new RenderHost(context, surfaceView);
    }
}
