/*
 * MVP contract for picking a patient record. Loading returns records through a CallBack passed by
 * the caller. Deleting, editing and reporting to a doctor answer through view callbacks instead.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.mvp.presenter.BasePresenter;

import java.util.List;

public interface ChoosePatientRecordContract {
  interface Presenter extends BasePresenter {

    /**
     * 加载获取档案
     *
     * @param back 获取档案回调接口
     */
    void loadPatientRecords(CallBack<List<PatientRecord>> back);

    /**
     * The flag is a boxed Boolean, so callers may pass null.
     */
    void loadPatientRecords(Boolean isRefresh, CallBack<List<PatientRecord>> back);

    /**
     * 删除档案
     *
     * @param patientRecord
     */
    void deletePatientRecord(PatientRecord patientRecord);

    /**
     * 上报档案给医生
     *
     * @param docId
     * @param patientRecord
     */
    void reportToDoctor(String docId, PatientRecord patientRecord);

    /**
     * No matching view callback is declared for setting the default patient.
     */
    void setDefaultPatient(PatientRecord patientRecord);
  }

  interface IView {

    void deletePatientRecordSuccess(PatientRecord patientRecord);

    /**
     * Called with the edited record; no presenter method in this contract has a matching name.
     */
    void editPatientRequestSuccess(PatientRecord patientRecord);

    void onReportToDoctorSuccess();

    void onReportToDoctorFailed(String msg);
  }
}
