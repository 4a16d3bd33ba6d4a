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
        void showPatients(List<PatientRecordModel> records);

        void showDeleted(PatientRecord patientRecord);

        void showArchived(PatientRecord patientRecord);

        void showError(String message);

        void showUpdated(PatientRecord record);

        void showEmpty();

    }

    public interface PatientListPresenter extends Presenter {
        /**
         * Results go to the observer passed in. The parameter is named patientListView but its
         * type is ErrorHandlingObserver, not PatientListView.
         */
        void loadPatients(ErrorHandlingObserver<List<PatientRecord>> patientListView);

        void deletePatient(PatientRecord patientRecord);

        /**
         * showArchived is a Boolean, so null can be passed; unboxing it throws
         * NullPointerException.
         */
        void refreshPatients(Boolean showArchived, ErrorHandlingObserver<List<PatientRecord>> patientListView);

        /**
         * Takes interrogationId plus the new record, while delete and archive take only the
         * record.
         */
        void updatePatient(String interrogationId, PatientRecord updatePatientRecord);

        void archivePatient(PatientRecord patientRecord);
    }
}
