package app.interrogation.contract;

import app.base.presenter.Presenter;

import com.ralvonia.medicalinterrogation.entity.MiCheckTime;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;

public interface CheckTimeContract {
    public interface CheckTimeView {
        void showLoading();

        void showDone();

        void showEmpty();

        void showRecord(PatientRecord record);

        /**
         * Receives an int position together with the record.
         */
        void showTime(PatientRecord record, int position);

        void showState(PatientRecord record, boolean success);

        void showCheckTime(MiCheckTime checkTime);

        /**
         * Takes the Throwable itself, not a message string.
         */
        void showError(Throwable throwable);
    }

    public interface CheckTimePresenter extends Presenter {
        void loadTime(String mobile);

        void saveTime(String mobile, boolean isCheckOnePatient);

        void clearTime();
    }
}
