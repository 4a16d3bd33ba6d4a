/*
 * Reads and deletes an outpatient medical record, both keyed by the same archive id string. The
 * view gets a success callback and a failure callback for each action.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import com.ralvonia.medicalinterrogation.entity.OutpatientMedicalRecord;
import com.ralvonia.mvp.presenter.BasePresenter;

public interface MiOutPatientRecordContract {

    interface Presenter extends BasePresenter {

        void getOutPatientMedicalHistoryDetail(String diaArchiveId);

        void delete(String diaArchiveId);
    }

    interface IView {

        void getDetailSuccess(OutpatientMedicalRecord response);

        void getDetailFailure();

        void deleteSuccess();

        void deleteFailure();
    }
}
