/*
 * The presenter requests a hospital list with no parameters. The view, which also drives a
 * progress bar, gets a list of MiHospitalList entries or an error message.
 */
package com.ralvonia.medicalinterrogationshell.ui.contract;

import com.ralvonia.medicalinterrogation.net.model.MiHospitalList;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.mvp.ui.baseview.IProgressBarControl;

import java.util.List;

public interface MiHospitalListContract {
    interface IView extends IProgressBarControl {
        void viewGetHospitalSuccess(List<MiHospitalList> data);

        void viewGetHospitalError(String msg);
    }

    interface Presenter extends BasePresenter {
        void getHospitalList();
    }
}
