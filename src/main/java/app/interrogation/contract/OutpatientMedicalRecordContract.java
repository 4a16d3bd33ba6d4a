/*
 * Declares an out-patient medical record editor. The presenter saves a new record or updates an
 * existing one and converts dates between String and Date. The view is told which save succeeded
 * and is asked to hide its loading indicators.
 */
package app.interrogation.contract;

import app.base.presenter.Presenter;

import com.ralvonia.medicalinterrogation.entity.OutpatientMedicalRecord;

import java.util.Date;

public interface OutpatientMedicalRecordContract {

    public interface OutpatientMedicalRecordView {
        /** A new record was saved. */
        void onCreateSuccess();

        /** An edited record was saved. */
        void onSaveSuccess();

        void hideLoadingDialog();

        void hideProgress();
    }

    public interface OutpatientMedicalRecordPresenter extends Presenter {
        void saveOutpatientRecord(OutpatientMedicalRecord record);

        void updateOutpatientRecord(OutpatientMedicalRecord record);

        Date parseDate(String dateString);

        String formatDate(Date date);
    }
}
