/*
 * Declares an electronic medical record screen. The presenter loads paged record lists and
 * out-patient lists for an archive, mails a record and deletes one. Each of these calls has a
 * success callback and a failure callback on the view.
 */
package app.interrogation.contract;

import app.base.presenter.Presenter;

import com.ralvonia.medicalinterrogation.entity.MiElectronicMedicalRecord;
import com.ralvonia.medicalinterrogation.entity.MiOutPatientList;

import java.util.List;

/**
 * 电子病历
 */
public interface ElectronicRecordContract {

    public interface ElectronicRecordView {

        void onElectronicRecordsLoaded(List<MiElectronicMedicalRecord> miElectronicMedicalRecords);

        void onElectronicRecordsFailed();

        void onOutPatientListLoaded(MiOutPatientList outPatientList);

        void onOutPatientListFailed();

        void onEmailSent();

        void onSendEmailFailed();

        void onRecordDeleted();

        void onDeleteRecordFailed();
    }

    public interface ElectronicRecordPresenter extends Presenter {
        void loadElectronicRecords(String archiveId, int limit, int page);

        void loadOutPatientList(String archiveId, int limit, int page);

        /** Mails the record's PDF to email. */
        void modifyRecord(String email, String bizCode);

        /**
         * Takes the medical history code, not the bizCode that modifyRecord uses.
         */
        void deleteRecord(String medicalHistoryCode);
    }
}
