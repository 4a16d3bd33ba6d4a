/*
 * Registers a user, creates or edits a patient record from individual fields, and queries the
 * default record. The view hears of registration success or failure, a created or updated record,
 * an exceed-limit tip, and the default record, its failure or its absence.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import com.ralvonia.core.account.entity.Sex;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.mvp.presenter.BasePresenter;

public interface RegistredInformationContract {

    interface Presenter extends BasePresenter {

        void registered(String phone, Sex sex, String name, String origin, String fullName);

        void createPatient(String fullName, String idCard, Sex sex, String birthday, String diaPhone, String relation, String height);

        /**
         * Takes the existing PatientRecord together with the new field values.
         */
        void editPatient(PatientRecord patientRecord, String realName, String idCard, Sex sex, String newBirthday, String phone, String relation, String height);

        void queryDefaultRecord();
    }

    interface IView {
        void registeredSuccess();

        void registeredFailure();

        void createOrUpdateRecordSuccess(PatientRecord patientRecord);

        void showExceedLimitTips();

        void getDefaultRecordSuccess(PatientRecord response);

        void getDefaultRecordFail();

        void noPatientInfo();
    }
}
