/*
 * Declares the view and presenter for a screen that loads a patient record and its check time. The
 * presenter's loadCurrentRecord, loadRecord and checkTime calls match the view's show and failure
 * callbacks by name.
 */
package app.interrogation.contract;

import app.base.presenter.Presenter;

import com.ralvonia.medicalinterrogation.entity.MiCheckTime;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;

public interface CheckTimeContract {
    public interface CheckTimeView {
        /** The signed-in user's default record; null when there is none (20415). */
        void showCurrentRecord(PatientRecord record, int tabMode);

        void onCurrentRecordLoaded();

        void onCurrentRecordLoadFailed();

        void showPatientRecord(PatientRecord record, boolean showExamineTab);

        void onPatientRecordLoadFailed();

        void showCheckTime(MiCheckTime checkTime);

        /**
         * Takes the raw Throwable, while the other failure callbacks here take no argument.
         */
        void showError(Throwable throwable);
    }

    public interface CheckTimePresenter extends Presenter {
        void loadCurrentRecord();

        void loadRecord(String recordId, boolean showExamineTab);

        void checkTime(String recordId);
    }
}
