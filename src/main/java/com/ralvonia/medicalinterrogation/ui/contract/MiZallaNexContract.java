/*
 * Queries the default PatientRecord without arguments. The view either displays that record or is
 * told there is no patient info, and it inherits progress bar control.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.mvp.ui.baseview.IProgressBarControl;

public interface MiZallaNexContract {

    interface Presenter extends BasePresenter {

        void queryDefaultRecord();
    }

    interface View extends IProgressBarControl {

        void displayPatientInfo(PatientRecord patientRecord);

        void noPatientInfo();
    }
}
