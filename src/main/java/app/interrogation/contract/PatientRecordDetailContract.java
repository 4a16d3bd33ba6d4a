package app.interrogation.contract;

import app.base.presenter.Presenter;
import app.base.ui.LoadingView;

import com.ralvonia.medicalinterrogation.entity.PatientRecord;

public interface PatientRecordDetailContract {

    public interface PatientRecordDetailView extends LoadingView {
        void showRecord(PatientRecord record);

        void showTitle(String title);
    }

    /**
     * Declares nothing beyond Presenter.
     */
    public interface PatientRecordDetailPresenter extends Presenter {

    }
}
