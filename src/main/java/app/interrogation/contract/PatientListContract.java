package app.interrogation.contract;

import app.base.presenter.Presenter;
import app.net.retrofit.ErrorHandlingObserver;

import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.entity.PatientRecordModel;

import java.util.List;

/**
 * 患者列表
 */
public interface PatientListContract {

    public interface PatientListView {
        void onRecordModelsLoaded(List<PatientRecordModel> records);

        /** The record to preselect. */
        void onRecordSelected(PatientRecord patientRecord);

        void removePatientRecord(PatientRecord patientRecord);

        /** The record became the default one. */
        void updatePatientRecord(PatientRecord record);

        /** The record was reported to the doctor (check-in). */
        void onLoadFinished();

        void showError(String message);

    }

    public interface PatientListPresenter extends Presenter {
        /**
         * Results go to the observer passed in. The parameter is named patientListView but its
         * type is ErrorHandlingObserver, not PatientListView.
         */
        void fetchPatientRecords(Boolean showProgress, ErrorHandlingObserver<List<PatientRecord>> observer);

        void loadPatientRecords(ErrorHandlingObserver<List<PatientRecord>> observer);

        /** Reports the patient to the doctor doctorId (check-in). */
        void updatePatientRecord(String doctorId, PatientRecord patientRecord);

        void deletePatientRecord(PatientRecord record);

        void setDefaultPatient(PatientRecord record);
    }
}
