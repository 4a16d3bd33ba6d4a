/*
 * Creates or edits an outpatient medical record from the same OutpatientMedicalRecord model, and
 * converts dates between Date and String. The view gets a success and a failure callback for
 * create and for edit.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import com.ralvonia.medicalinterrogation.entity.OutpatientMedicalRecord;
import com.ralvonia.mvp.presenter.BasePresenter;

import java.util.Date;

public interface NewMedicalRecordContract {

    interface Presenter extends BasePresenter {

        void createMedicalRecord(OutpatientMedicalRecord request);

        void editMedicalRecord(OutpatientMedicalRecord request);

        String parseToDateString(Date date);

        Date parseToDate(String date);
    }

    interface IView {

        void createMedicalRecordSuccess();

        void createMedicalRecordFailure();

        void editMedicalRecordSuccess();

        void editMedicalRecordFailure();

    }
}
