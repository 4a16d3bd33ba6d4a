/*
 * One callback for a view that displays a single patient record.
 */
package interrogation.view;

import com.ralvonia.medicalinterrogation.entity.PatientRecord;

public interface PatientRecordView {
    void showPatientRecord(PatientRecord patientRecord);
}
