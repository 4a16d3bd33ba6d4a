/*
 * MVP contract for the page that submits a question to a doctor. The presenter submits the
 * question with images, patient and chosen records, keeps a per-account draft in the local
 * database, looks up the default patient and loads outpatient history. The view reacts by starting
 * payment, showing a dialog, opening the order detail or chat, or showing patient and history
 * results.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import android.app.Activity;

import com.ralvonia.medicalinterrogation.database.entity.QuestionRecord;
import com.ralvonia.medicalinterrogation.entity.MiOutPatientList;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.InterrogationInfo;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.mvp.ui.baseview.IProgressBarControl;

import java.util.ArrayList;
import java.util.List;

public interface AskSubmitQuestionContract {
  /**
   * Base View
   */
  interface View extends IProgressBarControl {

    /**
     * 开启支付流程
     *
     * @param orderId      订单号
     * @param askingAmount 支付金额
     */
    void startPay(String orderId, String askingAmount);

    /**
     * 展示弹窗
     *
     * @param message 弹窗内容
     */
    void showAskDialog(String message);

    /**
     * 订单详情
     *
     * @param orderId 订单号
     */
    void startQuestionDetail(String orderId);

    /**
     * 跳聊天页
     */
    void turnToChatPage(InterrogationInfo askInfo);

    /**
     * One of two outcomes of a patient lookup; noPatientInfo is the other.
     */
    void displayPatientInfo(PatientRecord patientRecord);

    void noPatientInfo();

    /**
     * Carries the account id along with the list, while the request method takes a userId.
     */
    void getOutPatientListSuccess(String accountId, MiOutPatientList outPatientList);

    /**
     * Takes no arguments, so the view cannot see why the load failed.
     */
    void getOutPatientListFail();
  }

  /**
   * Base Presenter
   */
  interface Presenter extends BasePresenter {
    /**
     * 去选择患者
     *
     * @param activity
     * @param content
     */
    void toSelectPage(Activity activity, String
            content, ArrayList<String> images, PatientRecord
                              patientRecord, ArrayList<String> selectRecords);

    /**
     * 提交问题
     *
     * @param doctor 主治医生
     * @param title  问题标题
     * @param images
     */
    void submitQuestion(DoctorInfo doctor, String title, List<String> images, final PatientRecord patientRecord,
                        List<String> records, String payPlat, boolean isChatAgain);

    /**
     * The three draft methods are keyed by account string, so each account has its own saved
     * draft.
     */
    void deleteQuestionFromDB(String account);

    /**
     * Stores only images and remark; the doctor, patient and records are not part of the draft.
     */
    void saveQuestionToDB(String account, ArrayList<String> images, String remark);

    /**
     * The draft is read back synchronously as a QuestionRecord.
     */
    QuestionRecord getQuestionFromDB(String account);

    /**
     * Returns nothing; its result reaches the view only through displayPatientInfo or
     * noPatientInfo.
     */
    void queryDefaultRecord();

    /**
     * Results arrive through getOutPatientListSuccess or getOutPatientListFail.
     */
    void getOutPatientList(String userId);
  }
}
