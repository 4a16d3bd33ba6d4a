/*
 * The presenter loads a doctor list filtered by department id, keyword and sort string. The view
 * shows the list, controls a progress bar, and gets separate callbacks for a network error and for
 * having a network.
 */
package com.ralvonia.medicalinterrogationshell.ui.contract;

import com.ralvonia.medicalinterrogation.net.model.DoctorList;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.mvp.ui.baseview.IProgressBarControl;

public interface DoctorListContract {
    interface View extends IProgressBarControl {
        void displayDoctorList(DoctorList doctorList);

        void netError();

        void hasNet();
    }

    interface Presenter extends BasePresenter {
        void loadDoctorList(String departmentId, String keyword, String sort);
    }
}
