// Stand-in for the Pingan ESSC SDK (essclib), which cannot be had here: the camera preview. There is no camera,
// so the view stays blank and no preview frame is ever delivered; its camera size and orientation read 0.
package essclib.pingan.ai.cameraview.surfaceview;

import android.content.Context;
import android.view.SurfaceView;
import android.view.ViewGroup;

import essclib.pingan.ai.cameraview.impl.PreviewCallback;

public class CameraSurfaceView extends SurfaceView {
    private int cameraMode;

    public CameraSurfaceView(Context context) {
        super(context);
    }

    /** Places the preview in the given container for the camera facing (Camera.CameraInfo.CAMERA_FACING_*). */
    public void initPreview(ViewGroup container, int cameraFacing) {
        cameraMode = cameraFacing;
        container.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setPreviewCallback(PreviewCallback callback) {
    }

    public void openCamera() {
    }

    public void startPreview() {
    }

    public void stopPreview() {
    }

    public void relase() {
    }

    public int getCameraMode() {
        return cameraMode;
    }

    public int getCameraOri() {
        return 0;
    }

    public int getCameraWidth() {
        return 0;
    }

    public int getCameraHeight() {
        return 0;
    }
}
