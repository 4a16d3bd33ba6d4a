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
        void showNeed(PatientRecord record);

        void showLoading();

        void showEmpty();

        void showError(String msg);
    }

    public interface DrugNeedPresenter extends Presenter {
        /**
         * Returns the record directly to the caller; the other presenter methods here return void.
         */
        FindDrugNeedRecord loadNeed(String mobile);

        /**
         * submitNeed and saveNeed share their first seven parameters in the same order, and
         * submitNeed adds the PatientRecord. Most are Strings, so swaps still compile.
         */
        void submitNeed(String patientName, String phoneNumber, String patientAge, String patientGender, String drugTypeId, String patientNeed, ArrayList<String> drugUrlList, PatientRecord record);

        void saveNeed(String patientName, String phoneNumber, String patientAge, String patientGender, String drugTypeId, String patientNeed, ArrayList<String> drugUrlList);

        void deleteNeed(String id);

        void loadDraft();
    }
}
