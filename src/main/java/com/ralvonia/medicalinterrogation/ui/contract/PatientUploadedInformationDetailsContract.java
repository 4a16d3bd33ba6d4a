/*
 * Fetches the information a patient uploaded, by patient id. The view gets a PatientUploadedInfo
 * on success, or a failure callback without a message.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import com.ralvonia.medicalinterrogation.entity.PatientUploadedInfo;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.mvp.ui.IBaseView;

public interface PatientUploadedInformationDetailsContract {

    interface Presenter extends BasePresenter {

        void getPatientInfo(String patientId);
    }

    interface IView extends IBaseView {

        void getPatientInfoSuccess(PatientUploadedInfo response);

        void getPatientInfoFailure();
    }
}
