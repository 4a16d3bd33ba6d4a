/*
 * Builds a two-level view hierarchy. DoctorAskBaseView adds schedule and error display to
 * VisibilityListener, and DoctorAskInfoView adds InterrogationInfo display on top, so its
 * implementers handle all three.
 */
package app.interrogation.callback;

import app.base.ui.listener.VisibilityListener;
import com.ralvonia.medicalinterrogation.entity.AskPeriod;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.InterrogationInfo;

/**
 * 医生问诊相关回调
 */
public interface DoctorAskCallbacks {

    interface DoctorAskBaseView extends VisibilityListener {
        void showAskSchedule(DoctorInfo doctorInfo, AskPeriod askPeriod);

        void showAskError(String message);
    }

    interface DoctorAskInfoView extends DoctorAskBaseView {
        void showAskInfo(InterrogationInfo data);
    }
}
