package app.interrogation.contract;

import app.base.presenter.Presenter;
import app.base.ui.LoadingView;

import com.ralvonia.medicalinterrogation.entity.PatientMedicalRecord;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;

public interface MedicalRecordContract {

    public interface MedicalRecordView extends LoadingView {
        void showMedicalRecord(PatientMedicalRecord record, boolean scrollTop);

        void showRecord(PatientRecord record);

        void showDone();

        void showSuccess();

        void showError();

        void showEmpty();

        void showList();

        void showRefresh();
    }

    public interface MedicalRecordPresenter extends Presenter {
        void loadRecord(String mobile);

        void updateRecord(String newContent, boolean showOriginal);

        void saveRecord(PatientRecord record);

        /**
         * Deletes by the whole PatientRecord, while loadRecord takes only a mobile.
         */
        void deleteRecord(PatientRecord record);
    }
}
