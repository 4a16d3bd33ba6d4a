/*
 * Declares a Presenter-derived reception view that takes a message, and a
 * VisibilityListener-derived list view that gets DoctorReceptionInfo or an error message.
 */
package app.interrogation.callback;

import app.base.presenter.Presenter;
import app.base.ui.listener.VisibilityListener;
import com.ralvonia.medicalinterrogation.net.model.DoctorReceptionInfo;

/**
 * 医生接诊相关回调
 */
public interface DoctorReceptionCallbacks {

    interface DoctorReceptionView extends Presenter {
        void showReceptionMessage(String message);
    }

    interface DoctorReceptionListView extends VisibilityListener {
        void showReceptionInfo(DoctorReceptionInfo doctorReceptionInfo);

        void showReceptionError(String message);
    }
}
