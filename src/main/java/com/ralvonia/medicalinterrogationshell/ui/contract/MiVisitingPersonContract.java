/*
 * Defines the MVP contract for a patient record screen. It loads a record by patient id, edits it,
 * attaches an ID card and updates a prescription. The view also drives a progress bar through
 * IProgressBarControl.
 */
package com.ralvonia.medicalinterrogationshell.ui.contract;

import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.model.UpdateCompliancePrescriptionReq;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.mvp.ui.baseview.IProgressBarControl;

public interface MiVisitingPersonContract {
    interface Presenter extends BasePresenter {
       void getPatientRecordDetail(String patientId);

       void updatePatientRecord(PatientRecord record);

       /**
        * Takes the PatientRecord and the UpdateCompliancePrescriptionReq along with the card
        * fields. The view declares result callbacks only for this call and for loading the record,
        * and none for updatePatientRecord or updatePrescription.
        */
       void addCrestorIdCard(String patientId, String patientName, String phoneCode, boolean isComplianceDrug, PatientRecord record, UpdateCompliancePrescriptionReq req);

       void updatePrescription(UpdateCompliancePrescriptionReq req);
    }

    interface IView extends IProgressBarControl {
        void viewPatientRecordDetailSuccess(PatientRecord patientRecord);

        void viewPatientRecordDetailFailure(String msg);

        void viewAddCrestorIdCardSuccess();

        void viewAddCrestorIdCardFailure();
    }
}
