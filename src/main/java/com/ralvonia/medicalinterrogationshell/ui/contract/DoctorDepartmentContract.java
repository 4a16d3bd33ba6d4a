/*
 * A minimal MVP pair: the presenter's loadDepartments takes no arguments, and the view, which also
 * controls a progress bar, is given a department list to display.
 */
package com.ralvonia.medicalinterrogationshell.ui.contract;

import com.ralvonia.medicalinterrogation.net.model.DepartmentInfo;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.mvp.ui.baseview.IProgressBarControl;

import java.util.List;

public interface DoctorDepartmentContract {
    interface View extends IProgressBarControl {
        void displayDepartments(List<DepartmentInfo> departments);
    }

    interface Presenter extends BasePresenter {
        void loadDepartments();
    }
}
