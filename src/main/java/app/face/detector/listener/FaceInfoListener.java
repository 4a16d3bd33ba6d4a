/*
 * A single callback that delivers an int code together with a detection frame.
 */
package app.face.detector.listener;

import com.pingan.ai.face.entity.PaFaceDetectFrame;

public interface FaceInfoListener {
    void onDetectFaceInfo(int code, PaFaceDetectFrame frame);

}
