/*
 * Declares a patient record editor whose presenter loads a record by archive id and whose view
 * shows it or reports no network.
 */
package app.interrogation.contract;

import app.base.presenter.Presenter;
import app.base.ui.listener.VisibilityListener;

import com.ralvonia.medicalinterrogation.entity.PatientRecord;

/**
 * 编辑患者信息
 */
public interface PatientRecordEditContract {

    public interface PatientRecordEditView extends VisibilityListener {
        void showPatientRecord(PatientRecord patientRecord);

        void noNet();
    }

    public interface PatientRecordEditPresenter extends Presenter {
        void loadPatientRecord(String archiveId);
    }
}
