/*
 * Shows and deletes one medical report, addressed by an int archive id rather than the string ids
 * used in the outpatient contracts. The view gets a detail or success callback and a failure
 * callback for each call.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import com.ralvonia.medicalinterrogation.net.model.MedicalReportDetail;
import com.ralvonia.mvp.presenter.BasePresenter;

public interface MiMedicalReportRecordContract {

    interface Presenter extends BasePresenter {

        void getMedicalReportDetail(int diaArchiveId);

        void deleteMedicalReport(int diaArchiveId);
    }

    interface IView {
        void viewGetMedicalReportDetailSuccess(MedicalReportDetail detail);

        void viewGetMedicalReportDetailFailure();

        void viewDeleteMedicalReportSuccess();

        void viewDeleteMedicalReportFailure();
    }
}
