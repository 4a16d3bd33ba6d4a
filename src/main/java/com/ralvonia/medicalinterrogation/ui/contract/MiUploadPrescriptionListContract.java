/*
 * Uploads prescription images by image type and creates a patient medical entry from a
 * CreatePatientMedical. The view gets a success or failure callback for both requests, and the
 * upload returns a list of strings.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import com.ralvonia.medicalinterrogation.entity.CreatePatientMedical;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.mvp.ui.IBaseView;

import java.util.List;

public interface MiUploadPrescriptionListContract {

    interface Presenter extends BasePresenter {

        void getUploadToken(String imageType, List<String> fileList);

        void createPatient(CreatePatientMedical createPatientMedical);

    }

    interface IView extends IBaseView {

        void getUploadSuccess(List<String> response);

        void getUploadFailure();

        void createPatientSuccess();

        void createPatientFailure();
    }
}
