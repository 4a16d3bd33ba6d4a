package app.interrogation.contract;

import app.base.presenter.Presenter;
import app.base.ui.listener.VisibilityListener;

import com.ralvonia.medicalinterrogation.database.entity.QuestionRecord;
import com.ralvonia.medicalinterrogation.entity.MiOutPatientList;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.InterrogationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 患者病历
 */
public interface PatientRecordContract {

    public interface PatientRecordView extends VisibilityListener {
        void showRecordList();

        void showRecord(PatientRecord patientRecord);

        void showTitle(String sex);

        void showPatientInfo(String patientName, String patientSex);

        void showError(String message);

        void hideError();

        void showInterrogation(InterrogationInfo interrogation);

        void showRecordAgain(String updateDate, MiOutPatientList outPatient);
    }

    public interface PatientRecordPresenter extends Presenter {
        void loadRecord(String interrogationId);

        /**
         * Takes an ArrayList, not a List, so other List types must be copied into one first.
         */
        void submitRecord(String interrogationId, ArrayList<String> images, String content);

        /**
         * Unlike submitRecord, images and tags here are any List. The mixed String, boolean and
         * int parameters must keep this order.
         */
        void sendRecord(DoctorInfo doctor, String orderId, List<String> Images, PatientRecord patientrecord, List<String> tags, String tagDate, boolean isLimeReport, int from);

        void deleteRecord(String recordId);

        /**
         * Returns the QuestionRecord directly to the caller, unlike the other methods here, which
         * return void.
         */
        QuestionRecord loadQuestion(String question);

        void saveDraft();
    }
}
