/*
 * Declares patient editing screens as three nested views. A base view handles id number errors and
 * the id card prompt. A second view adds cities, relations and the loaded or saved patient, and a
 * submit view adds the check-in result. One presenter serves them all: it loads the patient,
 * relations and cities, and it adds, updates or checks in a patient.
 */
package app.interrogation.contract;

import android.app.Activity;

import app.base.presenter.Presenter;
import app.base.ui.listener.VisibilityListener;

import com.ralvonia.core.account.entity.Sex;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.model.CommonInputTags;
import com.jk.mall.model.MallCityData;

import java.util.List;

/**
 * 编辑患者信息
 */
public interface PatientInfoContract {

    public interface PatientInfoBaseView extends VisibilityListener {
        void showIdNumError(String message);

        void showGuardianIdError(String message);

        /** The id card cannot be used here: offers the customer-service call. */
        void scanIdCard();
    }

    public interface PatientInfoView extends PatientInfoBaseView {
        void showCities(List<MallCityData> list, boolean showCityPicker);

        void showRelations(List<CommonInputTags> list);

        void showPatient(PatientRecord record);

        void showLoadError(String message);

        void onPatientSaved(PatientRecord record);
    }

    public interface PatientInfoSubmitView extends PatientInfoView {
        /** The new patient was reported to the doctor (check-in). */
        void onPatientDeleted(PatientRecord record);

        void onPatientDeleteFailed(PatientRecord record);
    }

    public interface PatientInfoPresenter extends Presenter {
        /** Reports the patient to the doctor doctorId (check-in). */
        void deletePatient(String doctorId, PatientRecord patientRecord);

        /**
         * Needs an Activity, unlike the other presenter calls.
         */
        void loadPatient(Activity activity, String patientId);

        /**
         * Takes the existing record plus every edited field. Only this call has noIdCard;
         * addPatient takes the same fields without the record or noIdCard.
         */
        void updatePatient(PatientRecord patientRecord, String name, String birthDate, Sex sex, CommonInputTags relation,
                           String tellPhone, String idCard, boolean noIdCard, String provinceCode, String provinceName,
                           String cityCode, String cityName, String guardianName, String guardianIdCard);

        void addPatient(String name, String birthDate, Sex sex, CommonInputTags relation, String tellPhone, String idCard,
                        String provinceCode, String provinceName, String cityCode, String cityName,
                        String guardianName, String guardianIdCard);

        void loadRelations();

        void loadCities(boolean showCityPicker);
    }
}
