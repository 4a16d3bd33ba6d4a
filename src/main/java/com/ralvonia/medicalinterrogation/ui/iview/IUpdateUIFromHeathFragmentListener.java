/*
 * Callback through which an implementer updates its UI from a given PatientRecord.
 */
package com.ralvonia.medicalinterrogation.ui.iview;

import com.ralvonia.medicalinterrogation.entity.PatientRecord;

/**
 * 根据医疗档案更新界面的接口
 */
public interface IUpdateUIFromHeathFragmentListener {
    void viewUpdateUi(PatientRecord patientRecord);
}
