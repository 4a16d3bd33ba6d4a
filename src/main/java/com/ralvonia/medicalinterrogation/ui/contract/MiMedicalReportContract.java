/*
 * Queries a patient's medical reports between a start time and an end time, both passed as
 * strings. The view receives either the list of MedicalReport items or a failure callback.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import com.ralvonia.medicalinterrogation.net.model.MedicalReport;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.mvp.ui.IBaseView;

import java.util.List;

public interface MiMedicalReportContract {

    interface Presenter extends BasePresenter {
        void getMedicalReport(String patientId, String medicalTimeStart, String medicalTimeEnd);
    }

    interface IView extends IBaseView {

        void viewGetMedicalReportSuccess(List<MedicalReport> list);

        void viewGetMedicalReportFailure();
    }
}
