/*
 * Loads one outpatient visit by its id. The view gets either the MiOutPatientDetail or a failure
 * callback.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import com.ralvonia.medicalinterrogation.entity.MiOutPatientDetail;
import com.ralvonia.mvp.presenter.BasePresenter;

public interface MiOutPatientDetailContract {

    interface Presenter extends BasePresenter {
        void getOutPatientDetail(String outPatientId);
    }

    interface IView {

        void viewGetOutPatientDetailSuccess(MiOutPatientDetail outPatientDetail);

        void viewGetOutPatientDetailFailure();
    }


}
