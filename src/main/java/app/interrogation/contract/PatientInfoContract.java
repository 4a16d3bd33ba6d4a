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

    /**
     * Base of a chain: PatientInfoSubmitView extends PatientInfoView, which extends this. A method
     * added here must be implemented by every view in the chain.
     */
    public interface PatientInfoBaseView extends VisibilityListener {
        void showLoading();

        void showName(String name);

        void showPhone(String phone);
    }

    public interface PatientInfoView extends PatientInfoBaseView {
        void showCities(List<MallCityData> list, boolean success);

        void showTags(List<CommonInputTags> list);

        void showText(String text);

        void showInfo(PatientRecord record);

        void showRecord(PatientRecord record);
    }

    public interface PatientInfoSubmitView extends PatientInfoView {
        void showSubmitSuccess(PatientRecord record);

        void showSubmitFailure(PatientRecord record);
    }

    public interface PatientInfoPresenter extends Presenter {
        void loadInfo();

        void pickImage(Activity activity, String path);

        /**
         * Fourteen parameters, mostly Strings, with isAnonymity between patientHeight and
         * patientWeight. A swapped String argument still compiles, so keep the order exactly.
         */
        void submitInfo(PatientRecord record, String interrogationId, String patientName, Sex patientSex, CommonInputTags patientBirth, String patientAge, String patientHeight, boolean isAnonymity, String patientWeight, String patientMarry, String patientJob, String patientSensitive, String patientPast, String patientDesc);

        /**
         * Same fields as submitInfo without record and isAnonymity, so here patientWeight follows
         * patientHeight directly.
         */
        void saveInfo(String interrogationId, String patientName, Sex patientSex, CommonInputTags patientBirth, String patientAge, String patientHeight, String patientWeight, String patientMarry, String patientJob, String patientSensitive, String patientPast, String patientDesc);

        void setEditable(boolean edit);

        void saveRecord(String json, PatientRecord record);
    }
}
