/*
 * Pairs a presenter that starts public prescription generation from an auth code and a blind flag
 * with a view told of success, cancellation or failure with a message; the view can also open a
 * doctor's detail by id.
 */
package com.ralvonia.medicalinterrogationshell.ui.contract;

import com.ralvonia.medicalinterrogation.net.model.PrescriptionPack;
import com.ralvonia.mvp.presenter.BasePresenter;

public interface CaptureContract {
    interface IView {
        void viewGenPublicPrescriptionSuccess(PrescriptionPack pack);

        void viewGenPublicPrescriptionCancel();

        void viewGenPublicPrescriptionFail(String errMsg);

        void viewOpenDoctorDetail(String doctorId);
    }

    interface Presenter extends BasePresenter {
        void genPublicPrescription(String authCode, Boolean isBlind);
    }
}
