/*
 * Declares a medical record screen. The presenter loads patient records by archive id and a
 * medical record by ask or archive id, and it saves either the health fields or the
 * medical-history fields. The view shows the records or one of four failures.
 */
package app.interrogation.contract;

import app.base.presenter.Presenter;
import app.base.ui.LoadingView;

import com.ralvonia.medicalinterrogation.entity.PatientMedicalRecord;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;

public interface MedicalRecordContract {

    public interface MedicalRecordView extends LoadingView {
        void showMedicalRecord(PatientMedicalRecord record, boolean scrollTop);

        void showPatientRecord(PatientRecord record);

        void onPatientRecordFailed();

        void onMedicalRecordFailed();

        /** A record was saved (saveRecord or submitRecord). */
        void showSuccess();

        /**
         * This is the failure of saveRecord; submitRecord fails through onSubmitRecordFailed.
         */
        void onSaveRecordFailed();

        void onSubmitRecordFailed();
    }

    public interface MedicalRecordPresenter extends Presenter {
        void searchPatientRecords(String archiveId);

        void loadMedicalRecord(String askIdOrArchiveId, boolean refreshCallFee);

        /** The record's health fields (height, weight...). */
        void saveRecord(PatientRecord record);

        /** The record's medical-history fields. */
        void submitRecord(PatientRecord record);
    }
}
