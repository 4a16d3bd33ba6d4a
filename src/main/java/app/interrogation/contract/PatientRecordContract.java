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
        /** The consultation to open (submitted free, or already going on). */
        void onInfoConfirmed(InterrogationInfo interrogation);

        /** A question was submitted already: its problem page. */
        void openProblemDetails(String askId);

        void showPatient(PatientRecord patientRecord);

        /** The user has no patient yet (20415). */
        void onNewPatientRequested();

        void navigateToPay(String askId, String askFee);

        /** The doctor is off duty; message asks whether to go on. */
        void showOffDutyDialog(String message);

        void onOutPatientListLoaded(String patientId, MiOutPatientList outPatient);

        void onRecordsEmpty();
    }

    public interface PatientRecordPresenter extends Presenter {
        /** The doctor's tag that decides whether the consultation is paid (overridden for insurance). */
        String resolveDoctorTag(DoctorInfo doctor, String doctorTag);

        void loadDefaultPatient();

        void saveQuestion(String question, ArrayList<String> imgUrls, String doctorId);

        void submitQuestion(DoctorInfo doctor, String question, List<String> images, PatientRecord patient,
                            List<String> historyCodes, String doctorTag, boolean isAddPatient, int askType);

        void deleteRecord(String doctorId);

        void loadOutPatientList(String patientId);

        /** The question saved as a draft for the doctor. */
        QuestionRecord queryRecord(String doctorId);
    }
}
