/*
 * MVP contract for completing a patient file; the view reports create success with the new record
 * or failure with a message.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.mvp.ui.IBaseView;

public interface CompleteArchivesContract {

  interface IView extends IBaseView {

    /**
     * 创建病人失败回调
     *
     * @param errorMsg
     */
    void viewCreatePatientFailure(String errorMsg);

    /**
     * 创建病人成功回调
     *
     * @param patientRecord
     */
    void viewCreatePatientSuccess(PatientRecord patientRecord);
  }

  /**
   * Declares no methods beyond those of BasePresenter.
   */
  interface Presenter extends BasePresenter {
  }
}
