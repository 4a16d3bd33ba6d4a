/*
 * Lets a presenter fetch recommended doctors for a doctor and patient id pair. The view receives
 * either the RecommendDoctorList or an error message string.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import com.ralvonia.medicalinterrogation.net.model.RecommendDoctorList;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.mvp.ui.IBaseView;

public interface MiConsultAgainContract {

    interface Presenter extends BasePresenter {

        void listRecommendDoctor(String doctorId, String patientId);
    }

    interface IView extends IBaseView {

        void viewListRecommendDoctorSuccess(RecommendDoctorList list);

        void viewListRecommendDoctorError(String message);
    }
}
