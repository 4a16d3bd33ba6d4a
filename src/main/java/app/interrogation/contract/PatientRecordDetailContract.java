/*
 * Declares a screen that completes a patient archive. The presenter sends sex, a birthday given as
 * a long and a vip code, and the view gets the resulting record or an error message.
 */
package app.interrogation.contract;

import app.base.presenter.Presenter;
import app.base.ui.LoadingView;

import com.ralvonia.core.account.entity.Sex;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;

public interface PatientRecordDetailContract {

    public interface PatientRecordDetailView extends LoadingView {
        void onCreateSuccess(PatientRecord record);

        void onCreateError(String message);
    }

    public interface PatientRecordDetailPresenter extends Presenter {
        /** Completes the archive patientId with sex, birthday and vip code. */
        void createPatient(String patientId, Sex sex, long birthday, String vipCode);

    }
}
