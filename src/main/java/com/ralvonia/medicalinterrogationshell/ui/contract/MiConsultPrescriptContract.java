/*
 * Fetches prescriptions by show type, page index, page size and keyword, all passed as strings.
 * The view gets a MiResumeAllPre on success, or a failure callback without details.
 */
package com.ralvonia.medicalinterrogationshell.ui.contract;

import com.ralvonia.medicalinterrogation.entity.MiResumeAllPre;
import com.ralvonia.mvp.presenter.BasePresenter;

public interface MiConsultPrescriptContract {
    interface IView {
        void viewGetAllPrescriptionSuccess(MiResumeAllPre resumeAllPre);

        void viewGetAllPrescriptionFailure();
    }

    interface Presenter extends BasePresenter {
        void getAllPrescription(String showType, String pageIndex, String pageSize, String keyWord);
    }
}
