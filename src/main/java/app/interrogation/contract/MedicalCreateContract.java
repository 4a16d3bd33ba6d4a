package app.interrogation.contract;

import app.base.presenter.Presenter;
import app.base.ui.LoadingView;

import com.ralvonia.medicalinterrogation.entity.CreatePatientMedical;

import java.util.List;

public interface MedicalCreateContract {

    /**
     * Extends LoadingView and adds its own error, empty and saved states.
     */
    public interface MedicalCreateView extends LoadingView {
        void showImages(List<String> list);

        void showError();

        void showEmpty();

        void showSaved();
    }

    public interface MedicalCreatePresenter extends Presenter {
        /**
         * Takes a mobile and a disease list, while saveMedical takes a whole CreatePatientMedical.
         */
        void createMedical(String userMobile, List<String> diseases);

        void saveMedical(CreatePatientMedical record);
    }
}
