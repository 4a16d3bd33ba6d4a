/*
 * Receives a patient record together with the Bundle passed along with it.
 */
package app.config.callback;

import android.os.Bundle;

import com.ralvonia.medicalinterrogation.entity.PatientRecord;

public interface PatientRecordCallback {
    void onRecordReceived(Bundle bundle, PatientRecord patientRecord);
}
