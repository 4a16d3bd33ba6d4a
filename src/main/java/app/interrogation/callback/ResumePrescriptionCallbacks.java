/*
 * Declares a listener that shows an MiResumeAllPre list or an empty state, and a Presenter-derived
 * view that gets four String status fields.
 */
package app.interrogation.callback;

import app.base.presenter.Presenter;
import com.ralvonia.medicalinterrogation.entity.MiResumeAllPre;

/**
 * 历史处方回调
 */
public interface ResumePrescriptionCallbacks {

    interface ResumeListener {
        /**
         * 展示列表
         */
        void showResumeList(MiResumeAllPre data);
        void onResumeEmpty();
    }

    interface ResumePrescriptionView extends Presenter {
        /**
         * All four parameters are Strings, so their order is checked by position only.
         */
        void showResumeStatus(String scene, String message, String subject, String sourceView);
    }
}
