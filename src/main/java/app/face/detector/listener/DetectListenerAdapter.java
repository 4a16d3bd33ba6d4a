/*
 * Gives FaceInfoListener an empty onDetectFaceInfo, so subclasses only have to implement the four
 * abstract callbacks: motion type, tips, motion done and completion.
 */
package app.face.detector.listener;

import com.pingan.ai.face.entity.PaFaceDetectFrame;

public abstract class DetectListenerAdapter implements FaceInfoListener {

    public abstract void onDetectMotionType(int type);

    public abstract void onDetectTips(int tip);

    public abstract void onDetectMotionDone(int type,PaFaceDetectFrame bytes);

    public abstract void onDetectComplete(int state, PaFaceDetectFrame frame);

    @Override
    public void onDetectFaceInfo(int info,PaFaceDetectFrame frame) {

    }

}
