/*
 * Declares a screen whose presenter loads the default patient. The view answers with showPatient
 * for the record or with onNewPatientRequested when there is none.
 */
package app.interrogation.contract;

import app.base.presenter.Presenter;
import app.base.ui.listener.VisibilityListener;

import com.ralvonia.medicalinterrogation.entity.PatientRecord;

/**
 * 保存患者信息
 */
public interface PatientRecordSaveContract {

    public interface PatientRecordSaveView extends VisibilityListener {
        /** The user has no default patient. */
        void onNewPatientRequested();

        void showPatient(PatientRecord record);
    }

    public interface PatientRecordSavePresenter extends Presenter {
        void loadDefaultPatient();
    }
}
