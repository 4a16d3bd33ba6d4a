/*
 * Backs the patient chat screen. The presenter lists recommended doctors, checks the patient's
 * scale answer status, loads the latest interrogation for a patient and doctor, and sends a
 * JKIMMessage. The view receives each result, or an error message string when a request fails.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.obnolix.net.entity.JKIMLatestInterrogation;
import com.ralvonia.medicalinterrogation.entity.DiseaseScaleAnswer;
import com.ralvonia.medicalinterrogation.net.model.RecommendDoctorList;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.mvp.ui.baseview.IProgressBarControl;

public interface PatientChatContract {

    interface Presenter extends BasePresenter {
        void listRecommendDoctor(String doctorId, String patientId);

        void getAnswerScaleStatus(String patientId);

        /**
         * The result type JKIMLatestInterrogation comes from the obnolix package, not this
         * module's models.
         */
        void getLatestInterrogationPaient(String patientId, String doctorId);

        /**
         * No view callback pairs with sendMsg.
         */
        void sendMsg(JKIMMessage sendMsg);
    }

    /**
     * Callback names use a v prefix, each failure carries an error message, and the view inherits
     * progress bar control.
     */
    interface IView extends IProgressBarControl {

        void vListRecommendDoctorSuccess(RecommendDoctorList list);

        void vListRecommendDoctorError(String errMsg);

        void vGetAnswerScaleStatusSuccess(DiseaseScaleAnswer diseaseScaleAnswer);

        void vGetAnswerScaleStatusFail(String errMsg);

        void vGetLatestInterrogationPaientSuccess(JKIMLatestInterrogation interrogationPatient);

        void vGetLatestInterrogationPaientError(String errMsg);
    }
}
