package app.interrogation.contract;

import app.base.presenter.Presenter;

import com.ralvonia.medicalinterrogation.entity.OutpatientMedicalRecord;

public interface OutpatientRecordContract {

    public interface OutpatientRecordView {
        void showLoading();

        void showEmpty();

        void showError();

        void showRecord(OutpatientMedicalRecord record);
    }

    public interface OutpatientRecordPresenter extends Presenter {
        void loadRecord(String medicalId);

        /**
         * Deletes by the same medicalId string that loadRecord takes.
         */
        void deleteRecord(String medicalId);
    }
}
