/*
 * One navigation hook that opens the old free-ask flow with a patient record.
 */
package com.ralvonia.medicalinterrogation.api;

import android.os.Bundle;

import com.ralvonia.medicalinterrogation.entity.PatientRecord;

public interface IPatient {

    void startOldFreeAskActivity(Bundle extraBundle, PatientRecord askRecord);
}
