/*
 * Declares contracts for editing a prescription. One is a listener that extends
 * PatientInfoContract.PatientInfoBaseView and adds patient record, clear, tip and retry calls. The
 * other is a Presenter-derived view that reports results, patient updates and errors and takes a
 * submit request.
 */
package app.interrogation.callback;

import app.base.presenter.Presenter;
import app.interrogation.contract.PatientInfoContract;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.model.UpdatePrescriptionReq;

/**
 * 处方修改回调
 */
public interface UpdatePrescriptionCallbacks {

    /**
     * Implementers also inherit every method of PatientInfoBaseView.
     */
    interface UpdatePrescriptionListener extends PatientInfoContract.PatientInfoBaseView {
        void showUpdatePatientInfo(PatientRecord record);

        void clearUpdate();

        void showUpdateTip(String message);

        void onUpdateRetry();
    }

    interface UpdatePrescriptionView extends Presenter {
        void showUpdateResult(String scene, String response, String message, boolean hasMore, UpdatePrescriptionReq data);

        /**
         * Takes the record, three Strings and a boolean named Y, with the UpdatePrescriptionReq
         * last.
         */
        void showUpdatePatient(PatientRecord record, String scene, String name, String gender, boolean Y, UpdatePrescriptionReq request);

        void showUpdateError(String message);

        void submitUpdate(UpdatePrescriptionReq request);
    }
}
