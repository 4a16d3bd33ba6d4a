/*
 * MVP contract for a drug-finding request. The presenter submits the request, keeps a per-account
 * draft in the local database and looks up the default patient record. The view gets submit
 * success or failure with a message, and either the patient info or a notice that none exists.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import com.ralvonia.medicalinterrogation.database.entity.FindDrugNeedRecord;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.mvp.presenter.BasePresenter;

import java.util.ArrayList;

/**
 * @Description 找药契约
 */

public interface FindDrugNeedContract {
  /**
   * Uses no base view interface, so progress display is left to the implementation.
   */
  interface IView {

    /**
     * 提交问题成功
     */
    void submitQuestionSuccess();

    /**
     * 展示患者档案信息
     *
     * @param patientRecord
     */
    void displayPatientInfo(PatientRecord patientRecord);

    /**
     * 无档案
     */
    void noPatientInfo();

    /**
     * Unlike the success callback, this one carries a message.
     */
    void submitQuestionFail(String msg);
  }

  /**
   * submitQuestion takes patient name, age and sex as strings as well as the PatientRecord.
   */
  interface Presenter extends BasePresenter {
    /**
     * 提交问题
     *  @param drugName 药品名称
     * @param effects 药品功效
     * @param patient 患者
     * @param remark  备注
     * @param images  图片
     */
    void submitQuestion(String drugName, String effects, String patientName, String patientAge,
                        String patientSex,
                        String remark, ArrayList<String> images,
                        PatientRecord patient);

    /**
     * The draft is keyed by account string.
     */
    void deleteQuestionFromDB(String account);

    /**
     * Saves no patient age and no PatientRecord, so those are not restored from a draft.
     */
    void saveQuestionToDB(String account, String drugName, String effects, String patientName,
                          String patientSex, String remark, ArrayList<String> images);

    /**
     * Reads the draft back synchronously as a FindDrugNeedRecord.
     */
    FindDrugNeedRecord getQuestionFromDB(String account);

    /**
     * 查询默认档案
     */
    void queryDefaultRecord();
  }
}
