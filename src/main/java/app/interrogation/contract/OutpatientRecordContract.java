/*
 * Declares an out-patient record screen whose presenter loads or deletes a record by medical
 * history code. The view has load success and failure callbacks, and onDeleteSuccess and
 * onDataEmpty for deletion.
 */
package app.interrogation.contract;

import app.base.presenter.Presenter;

import com.ralvonia.medicalinterrogation.entity.OutpatientMedicalRecord;

public interface OutpatientRecordContract {

    public interface OutpatientRecordView {
        void onLoadSuccess(OutpatientMedicalRecord record);

        void onLoadFailed();

        void onDeleteSuccess();

        /** Deleting failed. */
        void onDataEmpty();
    }

    public interface OutpatientRecordPresenter extends Presenter {
        void loadMedicalRecord(String medicalHistoryCode);

        void deleteMedicalRecord(String medicalHistoryCode);
    }
}
