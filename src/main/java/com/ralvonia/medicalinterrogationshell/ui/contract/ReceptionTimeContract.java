/*
 * Defines the MVP contract for fetching a doctor's reception times as one DoctorReceptionInfo,
 * with a message on failure. The view also drives a progress bar through IProgressBarControl.
 */
package com.ralvonia.medicalinterrogationshell.ui.contract;

import com.ralvonia.medicalinterrogation.net.model.DoctorReceptionInfo;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.mvp.ui.baseview.IProgressBarControl;

public interface ReceptionTimeContract {
    interface Presenter extends BasePresenter {
        void getRecent2DayReceptionTime(String doctorId);
    }

    interface IView extends IProgressBarControl {
        void viewGetRecent2DayReceptionTimeSuccess(DoctorReceptionInfo receptionInfo);

        void viewGetRecent2DayReceptionTimeFailure(String msg);
    }
}
