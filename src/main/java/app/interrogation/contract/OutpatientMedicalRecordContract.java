package app.interrogation.contract;

import app.base.presenter.Presenter;

import com.ralvonia.medicalinterrogation.entity.OutpatientMedicalRecord;

import java.util.Date;

public interface OutpatientMedicalRecordContract {

    public interface OutpatientMedicalRecordView {
        void showLoading();

        void showError();

        void showEmpty();

        void showSaved();
    }

    public interface OutpatientMedicalRecordPresenter extends Presenter {
        /**
         * Add and update both take an OutpatientMedicalRecord.
         */
        void addRecord(OutpatientMedicalRecord record);

        void updateRecord(OutpatientMedicalRecord record);

        /**
         * parseDate and formatDate return to the caller directly instead of through the view.
         */
        Date parseDate(String dateString);

        String formatDate(Date date);
    }
}
