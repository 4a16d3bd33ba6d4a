/*
 * Static navigation helpers that open screens either through ARouter paths with named extras or
 * through explicit Intents started from ContextManager's context. Chat entry points first call
 * getOrCreateConversation, which looks up the private IM conversation with a doctor and creates it
 * only when it does not exist. Its success callback then writes the doctor's department, title and
 * hospital plus a status into the conversation's extension data, and may open the chat screen.
 * Several helpers return silently on missing input instead of navigating.
 */
package com.ralvonia.medicalinterrogation.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.ToastUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.bj.network.Hosts;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.imlib.core.listener.JKIMResultCallback;
import com.ralvonia.imlib.core.message.system.JKIMConversation;
import com.ralvonia.imlib.model.JKIMConversationType;
import com.ralvonia.imlib.model.JKIMErrorCode;
import com.ralvonia.imlib.model.JKIMUserInfo;
import com.ralvonia.obnolix.JKIMManager;
import com.ralvonia.obnolix.bean.JKIMProgress;
import com.ralvonia.obnolix.bean.ext.JKIMConversationExt;
import com.ralvonia.obnolix.bean.ext.JKIMUserInfoExt;
import com.ralvonia.obnolix.utils.JKIMUtil;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.InterrogationInfo;
import com.ralvonia.medicalinterrogation.net.model.RecommendDoctorList;
import com.ralvonia.medicalinterrogation.ui.activity.AskSubmitQuestionActivity;
import com.ralvonia.medicalinterrogation.ui.activity.PatientChatActivity;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;

import java.util.ArrayList;
import java.util.Map;

public class ActivitySvc {

    /**
     * 跳转到聊天界面
     */
    private static void launchPatientChat(JKIMConversation conversation, InterrogationInfo interrogationInfo, DoctorDelivery doctorDelivery, String sourceId, boolean isFromConsultHistory) {
        // The sender is the logged-in account, tagged with the Patient role value so the chat
        // screen treats the current user as the patient.
        UserInfo local = AccountService.getInstance().getUserInfoImmediately();
        JKIMUserInfo senderInfo = new JKIMUserInfo(local.getUserid(), local.getNickname(), local.getFace(), app.im.ImManager.Role.Patient.value);
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_Conversation", conversation);
        bundle.putParcelable("EXTRA_UserInfo", senderInfo);
        bundle.putParcelable("INTERROGATION_PROGRESS", interrogationInfo);
        bundle.putParcelable("DOCTOR_DELIVERY", doctorDelivery);
        bundle.putString("source_id", sourceId);
        bundle.putBoolean("is_from_consult_history", isFromConsultHistory);

        Context context = ContextManager.getContext();
        Intent intent = new Intent(context, PatientChatActivity.class);
        // The context from ContextManager need not be an Activity, and starting an activity from a
        // non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 专门给支付完成后创建会话使用
     */
    public static void createConversationForPaid(InterrogationInfo interrogationInfo, DoctorDelivery doctorDelivery) {
        // Uses the delivery's doctor id as the conversation target and only updates the
        // conversation's extension data; it never opens the chat screen, and a failure is only
        // logged.
        getOrCreateConversation(doctorDelivery.getDoctorId(), doctorDelivery.getRealName(), doctorDelivery.getHeadImg(), new OnConversationCreated() {

            @Override
            public void onConversationCreateSuccess(JKIMConversation aConversation) {
                JKIMConversationExt conversationExt = JKIMUtil.getConversationExt(aConversation);
                // Links the conversation to this interrogation's id.
                conversationExt.setAskId(interrogationInfo.getId());
                // A fresh extension object replaces any sender extension already stored, unlike
                // startJkChatActivity, which reuses an existing one.
                JKIMUserInfoExt senderExtInfo = new JKIMUserInfoExt();
                senderExtInfo.setDepartmentName(doctorDelivery.getDepartmentName());
                senderExtInfo.setDoctorTitle(doctorDelivery.getDoctorTitle());
                senderExtInfo.setHospitalName(doctorDelivery.getHospitalName());
                conversationExt.setSenderExtInfo(senderExtInfo);
                // Status is forced to HAVE_PAID whatever its current value, whereas
                // startJkChatActivity only sets it when the stored status is 0.
                conversationExt.setConversationStatus(JKIMProgress.HAVE_PAID.getValue());
                JKIMUtil.setConversationExt(aConversation, conversationExt);

            }

            @Override
            public void onConversationCreateFail(String errMessage) {
                LogUtils.e(errMessage);
            }
        });
    }

    public static void jumpScaleWeb(int scaleType, Map<String, String> bodyParams) {
        // Builds the H5 URL as host plus "scaleBlank?type=" plus the scale type, then appends each
        // map entry as "&key=value" in the map's iteration order. For example, type 2 with
        // {"a":"1"} gives ...scaleBlank?type=2&a=1. A null value is appended as the text "null".
        StringBuilder url = new StringBuilder(Hosts.get(3).BJ_ACTIVITY_H5 + "scaleBlank?type=" + scaleType);
        if (bodyParams != null) {
            for (String key : bodyParams.keySet()) {
                url.append("&");
                url.append(key);
                url.append("=");
                url.append(bodyParams.get(key));
            }
        }

        ARouter.getInstance().build("/doctor/WebView")
                .withString("extra_url", url.toString())
                .withBoolean("extra_web_title", true)
                .navigation();
    }

    /**
     * 处方详情（中药使用）
     * @param prescriptionId 处方id
     * @param prescriptionCode 处方code
     */
    public static void startCNPrescriptionDetail(String prescriptionId, String prescriptionCode) {
        // Navigates only when exactly one of id and code is non-empty. For example, ("p1", "")
        // opens the page, while ("", "") and ("p1", "c1") both return.
        if ((TextUtils.isEmpty(prescriptionId) && TextUtils.isEmpty(prescriptionCode)) || (!TextUtils.isEmpty(prescriptionId) && !TextUtils.isEmpty(prescriptionCode))) {
            return;
        }
        ARouter.getInstance().build("/medicalinterrogationshell/CNPrescriptionDetail")
                .withString("prescriptionId", prescriptionId)
                .withString("prescription_code", prescriptionCode)
                .navigation();
    }

    public static void startConsultHistory(String doctorId) {
        ARouter.getInstance().build("/main/ConsultHistory")
                .withString("doctorId", doctorId)
                .navigation();
    }

    /**
     * 导航到医生详情页面
     */
    public static void startDoctorDetail(DoctorDelivery doctorDelivery) {
        ARouter.getInstance().build("/medicalinterrogationshell/DoctorDetail")
                .withParcelable("DOCTOR_DELIVERY", doctorDelivery).navigation();
    }

    /**
     * 导航到医生列表页面
     */
    public static void startDoctorListActivity(String departmentId,
                                               String sonDepartmentId,
                                               String departmentName,
                                               String trackTitle) {

        DoctorDelivery doctorDelivery = DoctorDelivery.newBuilder().departmentName(departmentName).departmentId(departmentId).sonDepartmentId(sonDepartmentId).trackTitle(trackTitle).build();
        ARouter.getInstance().build("/medicalinterrogationshell/DoctorList")
                .withParcelable("DOCTOR_DELIVERY", doctorDelivery).navigation();
    }

    /**
     * 导航到处方详情页面
     */
    public static void startPrescriptionDetail(String prescriptionId, String prescriptionCode) {
        // Delegates with an empty coupon code.
        startPrescriptionDetail(prescriptionId, prescriptionCode, "");
    }

    /**
     * 导航到处方详情页面
     */
    public static void startPrescriptionDetail(String prescriptionId, String prescriptionCode, String couponSn) {
        // Delegates with an empty snapshot code.
        startPrescriptionDetail(prescriptionId, prescriptionCode, couponSn, "");
    }

    /**
     * 导航到处方详情页面
     */
    public static void startPrescriptionDetail(String prescriptionId, String prescriptionCode, String couponSn, String snapShotCode) {
        // Returns only when id, code and snapshot code are all empty; couponSn is not checked. For
        // example, ("", "", "x", "s1") still navigates.
        if ((TextUtils.isEmpty(prescriptionId) && TextUtils.isEmpty(prescriptionCode) && TextUtils.isEmpty(snapShotCode))) {
            return;
        }
        ARouter.getInstance().build("/medicalinterrogationshell/PrescriptionDetail")
                .withString("prescriptionId", prescriptionId)
                .withString("prescription_code", prescriptionCode)
                .withString("EXTRA_COUPONSN", couponSn)
                .withString("prescription_snap_shot_code", snapShotCode)
                .navigation();
    }

    /**
     * 导航到历史处方页面
     *
     * @param type          处方类型
     * @param couponSn        优惠券编码
     */
    public static void startPrescriptionHistory(String doctorId, int type, boolean isApplySuccess, String couponSn) {
        ARouter.getInstance().build("/medicalinterrogationshell/PrescriptionHistory")
                .withString("extra_doctor_id", doctorId)
                .withInt("extra_type", type)
                .withBoolean("is_apply_success", isApplySuccess)
                .withString("EXTRA_COUPONSN",couponSn)
                .navigation();
    }

    /**
     * 导航到推荐医生页面
     */
    public static void startRecommendDoctor(RecommendDoctorList recommendDoctorList) {
        // Each level of the list is null-checked in turn, and the empty-list check runs only after
        // these pass, so the page opens only when at least one recommended doctor exists.
        if (recommendDoctorList == null || recommendDoctorList.getResult() == null || recommendDoctorList.getResult().getList() == null) {
            return;
        }
        if (recommendDoctorList.getResult().getList().isEmpty()) {
            return;
        }
        ARouter.getInstance().build("/medicalinterrogationshell/RecommendDoctor").
                withParcelable("RECOMMEND_DOCTOR", recommendDoctorList).navigation();
    }

    /**
     * 导航到选择医生页面
     */
    public static void startSelectDoctor(String questionContent, ArrayList<String> images, PatientRecord patientInfo, ArrayList<String> medicalHistoryList) {
        ARouter.getInstance().build("/medicalinterrogationshell/DoctorSelect")
                .withParcelable("PATIENT_INFO", patientInfo)
                .withString("questionContent", questionContent)
                .withStringArrayList("images", images)
                .withStringArrayList("medicalHistoryList", medicalHistoryList).navigation();
    }

    /**
     * The caller already holds the conversation, so the chat opens directly with no source id, not
     * from consult history, and without touching the extension data.
     */
    public static void startJkChatActivity(JKIMConversation conversation, DoctorInfo doctorInfo, InterrogationInfo interrogationInfo) {
        DoctorDelivery doctorDelivery = DoctorDelivery.newBuilder(doctorInfo).build();
        launchPatientChat(conversation, interrogationInfo, doctorDelivery, null, false);
    }

    /**
     * Looks up or creates the conversation, updates its extension data, and opens the chat only
     * from the success callback; a failure only logs the message.
     */
    public static void startJkChatActivity(DoctorInfo doctorInfo, InterrogationInfo interrogationInfo, boolean isAskQuestion, boolean isFromConsultHistory) {
        DoctorDelivery doctorDelivery = DoctorDelivery.newBuilder(doctorInfo).build();

        // The conversation target is the doctor's user id converted to a string, not a separate
        // doctor id.
        ActivitySvc.getOrCreateConversation(String.valueOf(doctorInfo.getUserId()), doctorInfo.getRealName(), doctorInfo.getHeadImg(), new OnConversationCreated() {
            @Override
            public void onConversationCreateSuccess(JKIMConversation aConversation) {
                JKIMConversationExt conversationExt = JKIMUtil.getConversationExt(aConversation);
                // Any existing sender extension is reused, so fields other than department, title
                // and hospital keep their stored values.
                JKIMUserInfoExt senderExtInfo = conversationExt.getSenderExtInfo();
                if (senderExtInfo == null) {
                    senderExtInfo = new JKIMUserInfoExt();
                }
                senderExtInfo.setDepartmentName(doctorInfo.getDepartmentName());
                senderExtInfo.setDoctorTitle(doctorInfo.getDoctorTitle());
                senderExtInfo.setHospitalName(doctorInfo.getHospitalName());
                conversationExt.setSenderExtInfo(senderExtInfo);
                // Only a stored status of 0 is replaced by the interrogation's conStatus; a
                // nonzero status is kept. The check reads a fresh extension from the conversation
                // rather than the local copy.
                if (JKIMUtil.getConversationExt(aConversation).getConversationStatus() == 0) {
                    conversationExt.setConversationStatus(interrogationInfo.getConStatus());
                }
                JKIMUtil.setConversationExt(aConversation, conversationExt);
                // When the chat comes from asking a question, the source id is
                // AskSubmitQuestionActivity's simple class name; otherwise it is null. It reaches
                // the chat screen as the "source_id" extra.
                launchPatientChat(aConversation, interrogationInfo, doctorDelivery, isAskQuestion ? AskSubmitQuestionActivity.class.getSimpleName() : null, isFromConsultHistory);
            }

            @Override
            public void onConversationCreateFail(String errMessage) {
                LogUtils.e(errMessage);
            }
        });

    }

    /**
     * Opens the education material screen through an implicit intent on a custom-scheme URI,
     * passing url, id and title as extras.
     */
    public static void startEducationMaterial(String url, String id, String title) {
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);//设置intent默认清单、可浏览
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        Uri url_parser = Uri.parse("jiankeeducation://www.ralvonia.com/educationMaterial");
        intent.setData(url_parser);//匹配链接    可以用它设置intent-fulter的值不需要在AndroidManifest设置 但如果用了Uri 必须在AndroidManifest中的Activity标签中设<data>

        // resolveActivity with MATCH_DEFAULT_ONLY matches only activities that accept
        // CATEGORY_DEFAULT. Checking it first avoids ActivityNotFoundException when nothing
        // handles the URI and shows a toast instead.
        if (ContextManager.getContext().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            ContextManager.getContext().startActivity(intent);
        } else {
            ToastUtil.showShort(ContextManager.getContext(), "未找到相关页面");
        }
    }

    /**
     * Looks up the private conversation with the doctor and creates it only on
     * NO_SUCH_CONVERSATION. Any other error goes to the fail callback; a null lookup result
     * reaches neither callback.
     */
    private static void getOrCreateConversation(String doctorId, String doctorName, String doctorAvatar, OnConversationCreated onConversationCreated) {
        JKIMManager.getInstance().getConversation(JKIMConversationType.PRIVATE, doctorId, "", new JKIMResultCallback<JKIMConversation>() {
            @Override
            public void onSuccess(JKIMConversation conversation) {
                // A found conversation gets the doctor's name and avatar only where its own title
                // or avatar is empty, so stored values win.
                if (conversation != null) {
                    if (TextUtils.isEmpty(conversation.getTitle())) {
                        conversation.setTitle(doctorName);
                    }
                    if (TextUtils.isEmpty(conversation.getAvatar())) {
                        conversation.setAvatar(doctorAvatar);
                    }
                    // The callback may be null, in which case the lookup still runs but nobody is
                    // notified.
                    if (onConversationCreated != null)
                        onConversationCreated.onConversationCreateSuccess(conversation);
                }
            }

            @Override
            public void onError(JKIMErrorCode errorCode) {
                if (errorCode == JKIMErrorCode.NO_SUCH_CONVERSATION) {
                    // The new private conversation is created with the doctor's name and avatar;
                    // its outcome is passed straight to the same callback.
                    JKIMManager.getInstance().createOrUpdateConversation(JKIMConversationType.PRIVATE, doctorId, doctorName, doctorAvatar, "", new JKIMResultCallback<JKIMConversation>() {

                        @Override
                        public void onError(JKIMErrorCode errorCode) {
                            if (onConversationCreated != null) {
                                onConversationCreated.onConversationCreateFail(errorCode.getMessage());
                            }
                        }

                        @Override
                        public void onSuccess(JKIMConversation result) {
                            if (onConversationCreated != null) {
                                onConversationCreated.onConversationCreateSuccess(result);
                            }
                        }
                    });
                } else if (onConversationCreated != null) {
                    onConversationCreated.onConversationCreateFail(errorCode.getMessage());
                }
            }
        });
    }

    /**
     * The success method receives the found or newly created conversation, and the fail method
     * receives the message of the IM error code.
     */
    interface OnConversationCreated {
        void onConversationCreateSuccess(JKIMConversation conversation);

        void onConversationCreateFail(String errMessage);
    }
}
