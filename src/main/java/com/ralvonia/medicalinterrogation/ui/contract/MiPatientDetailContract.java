/*
 * Loads one PatientRecord by patient id for the patient detail page. Instead of a failure
 * callback, the view has a separate noNet callback, and it inherits progress bar control.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.mvp.ui.baseview.IProgressBarControl;

/**
 * 就诊人详情页面
 */
public interface MiPatientDetailContract {

    interface Presenter extends BasePresenter {

        void getPatientRecord(String patientId);

    }

    interface IView extends IProgressBarControl {
        void noNet();

        void viewGetPatientRecordDetailSuccess(PatientRecord patientRecord);
    }
}
