/*
 * Declares a screen that uploads images for a patient and submits a new medical record, with
 * success and failure callbacks for each of the two operations.
 */
package app.interrogation.contract;

import app.base.presenter.Presenter;
import app.base.ui.LoadingView;

import com.ralvonia.medicalinterrogation.entity.CreatePatientMedical;

import java.util.List;

public interface MedicalCreateContract {

    public interface MedicalCreateView extends LoadingView {
        /** The uploaded images' addresses. */
        void onUploadSuccess(List<String> urls);

        void onUploadFailed();

        void onMedicalSubmitted();

        void onMedicalSubmitFailed();
    }

    public interface MedicalCreatePresenter extends Presenter {
        /**
         * The list of images given here is answered with a list of addresses in onUploadSuccess.
         */
        void uploadImages(String patientId, List<String> uploadImages);

        void submitMedical(CreatePatientMedical record);
    }
}
