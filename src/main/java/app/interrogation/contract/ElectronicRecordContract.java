package app.interrogation.contract;

import app.base.presenter.Presenter;

import com.ralvonia.medicalinterrogation.entity.MiElectronicMedicalRecord;
import com.ralvonia.medicalinterrogation.entity.MiOutPatientList;

import java.util.List;

/**
 * 电子病历
 */
public interface ElectronicRecordContract {

    public interface ElectronicRecordView {

        void showEmpty();

        void showError();

        void showLoading();

        void showRecords(List<MiElectronicMedicalRecord> miElectronicMedicalRecords);

        void showDone();

        void showOutPatientList(MiOutPatientList outPatientList);

        void showList();

        void showRefresh();
    }

    public interface ElectronicRecordPresenter extends Presenter {
        /**
         * pageNo and pageSize are adjacent ints, so swapping them still compiles.
         */
        void loadRecords(String userMobile, int pageNo, int pageSize);

        void searchRecords(String search, int pageNo, int pageSize);

        void saveRecord(String userMobile, String medicalCondition);

        /**
         * Deletes by a medicalId string, while MedicalRecordPresenter deletes by the whole
         * PatientRecord.
         */
        void deleteRecord(String medicalId);
    }
}
