/*
 * Loads and cancels an ask. The detail request carries a showProgress flag, and so does its
 * success callback. A failed cancel is split into a general case and a case for a doctor visiting,
 * and both cases come with a message.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import com.ralvonia.medicalinterrogation.entity.MiAskDetail;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.mvp.ui.IBaseView;

public interface MiProblemDetailsContract {

    interface Presenter extends BasePresenter {
        void getAskDetail(String doctorId, String askId, String patientId, boolean showProgress);

        void cancelAsk(String askId);
    }

    interface IView extends IBaseView {
        void viewGetAskDetailSuccess(MiAskDetail miAskDetail, boolean showProgress);

        void viewGetAskDetailFailure();

        void viewCancelAskSuccess();

        void viewCancelAskFail(String message);

        void viewCancelAskFailForDoctorVisiting(String message);
    }
}
