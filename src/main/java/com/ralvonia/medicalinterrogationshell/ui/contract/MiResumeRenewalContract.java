/*
 * Defines the MVP contract for loading renewal entries by doctor id and order id. The view
 * receives either a list of MiResumeRenewal or a failure callback that carries no arguments.
 */
package com.ralvonia.medicalinterrogationshell.ui.contract;

import com.ralvonia.medicalinterrogation.entity.MiResumeRenewal;
import com.ralvonia.mvp.presenter.BasePresenter;

import java.util.List;

public interface MiResumeRenewalContract {
    interface Presenter extends BasePresenter {
        void getResumeRenewal(String doctorId, String orderId);
    }

    interface IView {
        void viewGetResumeRenewalSuccess(List<MiResumeRenewal> list);
        void viewGetResumeRenewalFailure();
    }
}
