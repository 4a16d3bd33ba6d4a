/*
 * MVP contract for creating or editing a patient file. The presenter loads relation tags for the
 * view, creates or edits a patient and converts dates between Date and String. The view shows the
 * relations, a limit tip, or the saved record on success.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import com.ralvonia.core.account.entity.Sex;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.model.CommonInputTags;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.mvp.ui.baseview.IProgressBarControl;

import java.util.Date;
import java.util.List;

/**
 * @Description 创建就诊人档案契约类
 */

public interface CreatePatientRecordContract {

  /**
   * Progress control comes from the base interface; success passes back the saved patient record.
   */
  interface IView extends IProgressBarControl {

    /**
     * Gets the tags that the relation argument of createPatient and editPatient is chosen from.
     */
    void initRelations(List<CommonInputTags> inputTags);

    /**
     * Called with no arguments, so the limit itself is not shown here.
     */
    void showExceedLimitTips();

    /**
     * 成功
     */
    void success(PatientRecord patientRecord);
  }

  interface Presenter extends BasePresenter {

    void queryRelations();

    /**
     * Takes the existing record together with the new values; unlike createPatient, it also takes
     * phone and isDefault.
     */
    void editPatient(PatientRecord patientRecord, String name, String idCard, Sex sex,
                     CommonInputTags relation, String birthday, String phone, boolean isDefault);

    /**
     * 提交个人信息
     *
     * @param patientName
     * @param idCard
     * @param sex
     * @param relation
     * @param birthday
     * @param od
     */
    void createPatient(String patientName, String idCard, Sex sex, CommonInputTags relation,
                       String birthday, String od);

    /**
     * The string format is not fixed by this contract and is set by the implementation.
     */
    Date parseToDate(String source); // 解析

    String parseToDateString(Date date); // 解析

  }
}
