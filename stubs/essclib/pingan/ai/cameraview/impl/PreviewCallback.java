// Stand-in for the Pingan ESSC SDK (essclib), which cannot be had here: receives camera preview frames.
package essclib.pingan.ai.cameraview.impl;

public interface PreviewCallback {
    void onPreviewFrame(byte[] data);
}
