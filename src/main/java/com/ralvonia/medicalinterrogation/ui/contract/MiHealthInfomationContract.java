/*
 * Drives a health information screen. The presenter loads a PatientMedicalRecord and a
 * PatientRecord by archive id, and it saves a PatientRecord through two update calls. It reports
 * each outcome to a matching success or failure callback on the view.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import com.ralvonia.medicalinterrogation.entity.PatientMedicalRecord;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.mvp.ui.IBaseView;

public interface MiHealthInfomationContract {

    interface Presenter extends BasePresenter {

        void updateMedicalRecord(PatientRecord request);

        void updateRecord(PatientRecord request);

        void getRecordDetailsByArchiveId(String diaArchiveId);

        /**
         * The matching success callback also carries a firstShow flag, so the view gets the record
         * together with that flag.
         */
        void getPatientMedicalRecord(String archiveId, boolean firstShow);
    }

    interface IView extends IBaseView {

        void viewGetPatientMedicalRecordSuccess(PatientMedicalRecord patientMedicalRecord, boolean firstShow);

        void viewGetPatientMedicalRecordFailure();

        void viewUpdateMedicalRecordSuccess();

        void viewUpdateMedicalRecordFailure();

        void viewUpdateRecordFailure();

        void viewUpdateRecordSuccess();

        void viewGetRecordDetailsByArchiveIdSuccess(PatientRecord patientRecord);

        void viewGetRecordDetailsByArchiveIdFailure();
    }
}
