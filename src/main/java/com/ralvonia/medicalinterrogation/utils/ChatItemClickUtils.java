/*
 * Routes a tap on a chat message to the screen that matches its content type. onItemMessageClick
 * tests the content against each extension message class in turn, and the first match wins. It
 * opens a screen through an ARouter path, an ActivitySvc helper or an activity's start method. It
 * returns false when no class matches, so the caller can handle the click itself. Nothing is
 * stored between calls; each call works only from the message, the activity and the doctor id
 * passed in.
 */
package com.ralvonia.medicalinterrogation.utils;

import android.app.Activity;
import android.text.TextUtils;

import cn.ralvonia.api.utils.ToastUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.imlib.core.message.content.JKIMMessageContent;
import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.obnolix.bean.ext.JKIMMessageExt;
import com.ralvonia.obnolix.extmsg.model.JKIMElectronicMedicalRecordMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMMedicalRecordPatientMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMPrescriptionCnMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMPrescriptionMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMPrescriptionSmiMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMScaleAnswerMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMSystemMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMTeachingMaterialsMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMUserInfoMessage;
import com.ralvonia.obnolix.utils.JKIMUtil;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.MiInquiryDetail;
import com.ralvonia.medicalinterrogation.ui.ActivitySvc;
import com.ralvonia.medicalinterrogation.ui.activity.MiInquiryDetailActivity;
import com.ralvonia.medicalinterrogation.ui.activity.MiPatientDetailActivity;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChatItemClickUtils {

  /**
   * Returns true whenever the content matches one of the listed classes, even if that branch then
   * does nothing, such as a system message that has neither action type 1 nor the medical-history
   * sub type. The instanceof chain is checked in order, so a content class that extends an earlier
   * listed class takes the earlier branch.
   */
  public static boolean onItemMessageClick(Activity activity, JKIMMessage msg, String doctorId) {
    JKIMMessageContent messageContent = msg.getMessageContent();
    boolean handleClick = true;
    if (messageContent instanceof JKIMUserInfoMessage) {
      openPatientInfo(activity, (JKIMUserInfoMessage) messageContent);
    } else if (messageContent instanceof JKIMPrescriptionMessage) {
      openPrescription((JKIMPrescriptionMessage) messageContent);
    } else if (messageContent instanceof JKIMPrescriptionSmiMessage) {
      openSmiPrescription(activity, (JKIMPrescriptionSmiMessage) messageContent);
    } else if (messageContent instanceof JKIMSystemMessage) {
      JKIMMessageExt msgExt = JKIMUtil.getMsgExt(messageContent);
      JKIMSystemMessage systemMessage = ((JKIMSystemMessage) messageContent);
      // Action type 1 is checked before the sub type, and it opens the doctor given as the
      // doctorId argument, whatever the message itself holds.
      if (msgExt.getActionType() == 1) {
        openDoctorDetail(doctorId);
      } else if (!TextUtils.isEmpty(systemMessage.getSubType())
          && "JK:INVITEMEDICALHISTORY".equals(systemMessage.getSubType())) {
        ARouter.getInstance().build("/medicalinterrogation/PerfectHealthInformation")
            .withString("askId", systemMessage.getAskId())
            .navigation();
      }
    } else if (messageContent instanceof JKIMElectronicMedicalRecordMessage) {
      JKIMElectronicMedicalRecordMessage jkIMElectronicMedicalRecordMessage = (JKIMElectronicMedicalRecordMessage) messageContent;
      ARouter.getInstance().build("/medicalinterrogation/ElectronicMedicalRecordDetailsActivity")
          .withString("askId", jkIMElectronicMedicalRecordMessage.askId)
          .withInt("extra_jump_type", 1)
          .navigation();
    } else if (messageContent instanceof JKIMMedicalRecordPatientMessage) {
      JKIMMedicalRecordPatientMessage jkimMedicalRecordPatientMessage = (JKIMMedicalRecordPatientMessage) messageContent;
      ARouter.getInstance()
          .build("/medicalinterrogation/PatientUploadedInformationDetailsActivity")
          .withString("askId", jkimMedicalRecordPatientMessage.askId)
          .navigation();
    } else if (messageContent instanceof JKIMTeachingMaterialsMessage) {
      // The jump event is logged before navigating, with the activity as context and "IM" as the
      // source label.
      SensorsDataUtils.sensorsAppSkip(activity, R.string.education_detail_from, "IM");
      JKIMTeachingMaterialsMessage jkimTeachingMaterialsMessage = (JKIMTeachingMaterialsMessage) messageContent;
      ActivitySvc.startEducationMaterial(jkimTeachingMaterialsMessage.articleUrl,
          jkimTeachingMaterialsMessage.articleId,
          jkimTeachingMaterialsMessage.title);
    } else if (messageContent instanceof JKIMPrescriptionCnMessage) {
      JKIMPrescriptionCnMessage jkimPrescriptionCnMessage = (JKIMPrescriptionCnMessage) messageContent;
      ActivitySvc.startCNPrescriptionDetail(jkimPrescriptionCnMessage.preId, null);
    } else if (messageContent instanceof JKIMScaleAnswerMessage) {
      JKIMScaleAnswerMessage jkimScaleAnswerMessage = (JKIMScaleAnswerMessage) messageContent;
      Map<String, String> linkMap = new HashMap<>();
      linkMap.put("scaleAnswerId", jkimScaleAnswerMessage.getScaleAnswerId());
      // A scale answer opens through the generic web jump with type 12 and a one-entry parameter
      // map that holds the answer id.
      ActivitySvc.jumpScaleWeb(12, linkMap);
    } else {
      // Content of any unlisted class falls through to here, so the caller keeps the click.
      handleClick = false;
    }
    return handleClick;
  }

  private static void openPrescription(JKIMPrescriptionMessage messageContent) {
    JKIMPrescriptionMessage message = messageContent;
    // Logs the jump with the application context from ContextManager, not the activity, then opens
    // the detail by preId with a null second argument.
    SensorsDataUtils.sensorsAppSkip(ContextManager.getContext(),
        R.string.prescription_page_frompage_b,
        "IM页面");
    ActivitySvc.startPrescriptionDetail(message.preId, null);
  }

  private static void openSmiPrescription(Activity activity,
      JKIMPrescriptionSmiMessage messageContent) {
    JKIMPrescriptionSmiMessage message = messageContent;
    SensorsDataUtils.sensorsAppSkip(ContextManager.getContext(),
        R.string.prescription_page_frompage_b,
        "IM页面");
    // Only the two listed business sub codes open the detail page; any other code, including null,
    // shows a toast instead. The constant is the receiver of equals, so a null code cannot throw
    // here.
    if ("tumushukeSMI".equals(message.bizSubCode) || "tumushukeSMIOnline".equals(message.bizSubCode)) {
      ActivitySvc.startPrescriptionDetail(message.preId, null);
    } else {
      ToastUtil.showShort(activity, "当前处方为广州复诊处方，请到微信公众号查看");
    }
  }

  /**
   * Wraps the given id in a DoctorDelivery, because the detail screen is started from that object.
   */
  private static void openDoctorDetail(String doctorId) {
    DoctorDelivery delivery = new DoctorDelivery();
    delivery.setDoctorId(doctorId);
    ActivitySvc.startDoctorDetail(delivery);
  }
  /**
   * 打开用户档案
   */
  private static void openPatientInfo(Activity activity, JKIMUserInfoMessage msg) {
    // A null message or an empty archive id returns without opening anything, yet
    // onItemMessageClick still reports the click as handled.
    if (msg == null || TextUtils.isEmpty(msg.archiveId)) {
      return;
    }
    ArrayList<String> medicalHistoryList = msg.medicalHistoryList;
    // With at least one medical history code, the message fields are copied into a MiInquiryDetail
    // and the inquiry screen opens. A null or empty list opens the patient detail screen with just
    // the archive id.
    if (medicalHistoryList != null && medicalHistoryList.size() > 0) {
      MiInquiryDetail miInquiryDetail = new MiInquiryDetail();
      miInquiryDetail.setArchiveId(msg.archiveId);
      miInquiryDetail.setName(msg.patientName);
      miInquiryDetail.setSex(msg.sex);
      miInquiryDetail.setAge(msg.age);
      miInquiryDetail.setConditionDes(msg.content);
      miInquiryDetail.setMedicalHistoryCodes(msg.medicalHistoryList);
      MiInquiryDetailActivity.start(activity, miInquiryDetail);
    } else {
      MiPatientDetailActivity.start(activity, msg.archiveId);
    }
  }
}
