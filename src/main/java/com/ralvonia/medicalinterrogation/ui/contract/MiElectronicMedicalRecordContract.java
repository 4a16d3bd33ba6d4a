/*
 * Covers a patient's record lists. The presenter pages through outpatient records and electronic
 * medical records by patient id, page index and page size, deletes a record by archive id, and
 * emails records. The view gets a success callback and a failure callback for each of these
 * requests.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import com.ralvonia.medicalinterrogation.entity.MiElectronicMedicalRecord;
import com.ralvonia.medicalinterrogation.entity.MiOutPatientList;
import com.ralvonia.mvp.presenter.BasePresenter;

import java.util.List;

public interface MiElectronicMedicalRecordContract {

    interface Presenter extends BasePresenter {

        void getOutPatientList(String patientId, int pageIndex, int pageSize);

        void getElectronicMedicalList(String patientId, int pageIndex, int pageSize);

        void delete(String archiveId);

        /**
         * ids is passed as a single string rather than as a list.
         */
        void sendEmail(String patientId, String ids);
    }

    interface IView {

        void viewGetOutPatientListSuccess(MiOutPatientList list);

        void viewGetOutPatientListFailure();

        void viewGetElectronicMedicalListSuccess(List<MiElectronicMedicalRecord> list);

        void viewGetElectronicMedicalListFailure();

        void sendEmailSuccess();

        void sendEmailFailure();

        void deleteFailure();

        void deleteSuccess();
    }
}
