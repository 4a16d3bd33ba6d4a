/*
 * Declares a find-a-drug request screen. The presenter reads and deletes a saved draft by user id,
 * saves drug details, loads the latest doctor, and submits the request with its images and patient
 * record. The view shows the record, reports that there is none, or gives the submit result.
 */
package app.interrogation.contract;

import app.base.presenter.Presenter;

import com.ralvonia.medicalinterrogation.database.entity.FindDrugNeedRecord;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;

import java.util.ArrayList;

/**
 * 找药
 */
public interface DrugNeedContract {

    public interface DrugNeedView {
        void showPatientRecord(PatientRecord record);

        void onNoPatientRecord();

        void onSubmitSuccess();

        void onSubmitFailed(String msg);
    }

    public interface DrugNeedPresenter extends Presenter {
        /** The draft saved for the user. */
        FindDrugNeedRecord getFindDrugNeedRecord(String userId);

        void deleteRecord(String userId);

        /**
         * Takes no user id, unlike getFindDrugNeedRecord and deleteRecord.
         */
        void saveDrugNeed(String phone, String drugName, String factoryName, String dosageForm, String number, String message, ArrayList<String> data);

        void loadLatestDoctor();

        void uploadAndSubmitDrugNeed(String phone, String drugName, String factoryName, String dosageForm, String number, String message, ArrayList<String> data, PatientRecord record);
    }
}
