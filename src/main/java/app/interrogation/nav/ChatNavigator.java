/*
 * Static entry points that open the patient-side consultation screens. Most build an ARouter route
 * with extras; several assemble H5 URLs from ApiUrls' activityH5Url and open them in the shared
 * WebView route; a few start Activities directly with an Intent. The chat path is asynchronous:
 * openDoctorConversation asks ImManager for a private conversation with the doctor, creating one
 * if it does not exist, and writes doctor details and progress onto it. Then startPatientChat
 * launches PatientChatActivity with the conversation, the logged-in user's IM identity and the
 * delivery data. No state is kept between calls.
 */
package app.interrogation.nav;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.imlib.model.JKIMConversationType;
import com.ralvonia.imlib.model.JKIMErrorCode;
import com.ralvonia.imlib.model.JKIMUserInfo;
import com.ralvonia.obnolix.bean.JKIMProgress;
import com.ralvonia.obnolix.bean.JKIMUIConversation;
import com.ralvonia.obnolix.db.JKIMConversationDoctorInfo;
import com.ralvonia.obnolix.db.JKIMConversationExtExtraction;
import com.ralvonia.medicalinterrogation.api.UrlMapJumpService;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.InterrogationInfo;
import com.ralvonia.medicalinterrogation.net.model.RecommendDoctorList;
import com.ralvonia.medicalinterrogation.ui.activity.AskSubmitQuestionActivity;
import com.ralvonia.medicalinterrogation.ui.activity.PatientChatActivity;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;

import app.util.ToastUtils;

import app.config.domain.ApiUrls;
import app.account.AccountService;
import app.context.ContextManager;
import app.im.ImManager;
import app.listener.ResultCallback;

import java.util.Map;

public class ChatNavigator {
    /**
     * Public entry to the shared launcher; sourceId and isFromConsultHistory are passed into the
     * chat extras unchanged.
     */
    public static void openPatientChat(JKIMUIConversation conversation,
        InterrogationInfo interrogationInfo, DoctorDelivery doctorDelivery, String sourceId,
        boolean isFromConsultHistory) {
        startPatientChat(conversation, interrogationInfo, doctorDelivery, sourceId, isFromConsultHistory);
    }

    public static void openDoctorList(String hospitalId, String deptId, String title, String delayfix) {
        // The first id is the (parent) department the list opens on, deptId its sub-department, title the
        // department name shown, delayfix the tracking title of the entry.
        DoctorDelivery doctorDelivery = DoctorDelivery.newBuilder().departmentId(hospitalId).sonDepartmentId(deptId)
                .departmentName(title).trackTitle(delayfix).build();
        // The delivery carries all four values under DOCTOR_DELIVERY, and the route receives
        // nothing else.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/medicalinterrogationshell/DoctorList")
            .withParcelable("DOCTOR_DELIVERY", doctorDelivery)
            .navigation();
    }

    /**
     * Chain of convenience overloads: each fills the next parameter with an empty string, ending
     * in openPrescriptionFull with a null patient record. So openPrescriptionByCode(u, c) equals
     * openPrescriptionFull(u, c, "", "", null).
     */
    public static void openPrescriptionByCode(String userId, String code) {
        openPrescriptionWithCoupon(userId, code,"");
    }

    public static void openPrescriptionWithCoupon(String userId, String code, String couponSn) {
        openPrescriptionWithSnapshot(userId, code, couponSn, "");
    }

    public static void openPrescriptionWithSnapshot(String userId, String code, String couponSn, String prescription_snap_shot_code) {
        openPrescriptionFull(userId, code, couponSn, prescription_snap_shot_code, null);
    }

    public static void openPrescriptionFull(String userId, String code, String couponSn, String prescription_snap_shot_code, PatientRecord patientRecord) {
        // Returns without navigating only when the user id, code and snapshot code are all empty;
        // any one of them is enough, and the coupon may be empty. The userId argument is sent as
        // the prescriptionId extra.
        if (TextUtils.isEmpty(userId) && TextUtils.isEmpty(code) && TextUtils.isEmpty(prescription_snap_shot_code)) return;
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/medicalinterrogationshell/PrescriptionDetail")
            .withString("prescriptionId", userId)
            .withString("prescription_code", code)
            .withString("EXTRA_COUPONSN", couponSn)
            .withString("prescription_snap_shot_code", prescription_snap_shot_code)
            .withParcelable("PATIENT_INFO", patientRecord)
            .navigation();
    }

    public static void openCnPrescription(String userId, String code) {
        openCnPrescriptionDetail(userId, code, null);
    }

    public static void openCnPrescriptionDetail(String userId, String code, PatientRecord patientRecord) {
        // Requires exactly one of the two values: both empty or both set returns without
        // navigating. For example, ("p1", "") opens by prescriptionId and ("", "c1") opens by
        // prescription_code.
        if ((TextUtils.isEmpty(userId) && TextUtils.isEmpty(code))
            || (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(code))) return;
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/medicalinterrogationshell/CNPrescriptionDetail")
            .withString("prescriptionId", userId)
            .withString("prescription_code", code)
            .withParcelable("PATIENT_INFO", patientRecord)
            .navigation();
    }

    public static void openRecommendDoctors(RecommendDoctorList recommendDoctorList) {
        // Nothing opens unless the list holds at least one doctor; each level is checked before
        // the next is read, so a null at any depth just returns.
        if (recommendDoctorList == null
            || recommendDoctorList.getResult() == null
            || recommendDoctorList.getResult().getList() == null
            || recommendDoctorList.getResult().getList().isEmpty()) {
            return;
        }
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/medicalinterrogationshell/RecommendDoctor")
            .withParcelable("RECOMMEND_DOCTOR", recommendDoctorList)
            .navigation();
    }

    public static void openDoctorDetail(DoctorDelivery doctorDelivery) {
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/medicalinterrogationshell/DoctorDetail")
            .withParcelable("DOCTOR_DELIVERY", doctorDelivery)
            .navigation();
    }

    public static void openPrescriptionHistory(String doctorId, int limit, boolean isApplySuccess, String couponSn) {
        // The limit argument travels as the extra_type int extra, and the coupon uses the same
        // EXTRA_COUPONSN key as the prescription detail route.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/medicalinterrogationshell/PrescriptionHistory")
            .withString("extra_doctor_id", doctorId)
            .withInt("extra_type", limit)
            .withBoolean("is_apply_success", isApplySuccess)
            .withString("EXTRA_COUPONSN", couponSn)
            .navigation();
    }

    /**
     * Example: url 3 with {a=1} gives activityH5Url + "scaleBlank?type=3&a=1". Values are appended
     * URL-encoded, in map iteration order, and a null map leaves only type.
     */
    public static void openScaleBlank(int url, Map<String, String> formType) {
        StringBuilder format = new StringBuilder(
                ApiUrls.getInstance(3).activityH5Url + "scaleBlank?type=");
        format.append(url);
        if (formType != null) {
            for (String o : formType.keySet()) {
                format.append("&");
                format.append(o);
                format.append("=");
                format.append(Uri.encode(formType.get(o)));
            }
        }
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/doctor/WebView")
                .withString("extra_url", format.toString())
                .withBoolean("extra_web_title", true)
                        .navigation();
    }

    /**
     * Same as openScaleBlank except that it targets the scaleBlankNew page; keys are appended raw,
     * while values are URL-encoded.
     */
    public static void openScaleBlankNew(int url, Map<String, String> formType) {
        StringBuilder format = new StringBuilder(
                ApiUrls.getInstance(3).activityH5Url + "scaleBlankNew?type=");
        format.append(url);
        if (formType != null) {
            for (String o : formType.keySet()) {
                format.append("&");
                format.append(o);
                format.append("=");
                format.append(Uri.encode(formType.get(o)));
            }
        }
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/doctor/WebView")
                .withString("extra_url", format.toString())
                .withBoolean("extra_web_title", true)
                .navigation();
    }

    public static void openConsultHistory(String doctorId) {
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/main/ConsultHistory").
                withString("doctorId", doctorId).
                navigation();
    }

    public static void openUrlMap(Context context, String extUrl) {
        // Only null is rejected here; an empty string is still passed on to the jump service.
        if (extUrl == null) return;
        UrlMapJumpService serviceFragment = null;
        // navigation() on this path returns a service object rather than opening a screen. A
        // failed lookup or cast is logged and leaves serviceFragment null, so no jump happens.
        try {
            serviceFragment = (UrlMapJumpService) com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/doctor/UrlMapUtil").navigation();
        } catch (Exception e) {
            LogUtils.e(e);
        }
        if (serviceFragment != null) {
            serviceFragment.jumpToPage(extUrl, null);
        }
    }

    /**
     * Type 2 picks the videoHealthLine page and any other value picks healthLine; level is written
     * as doctorId and code as articleCode, neither encoded. Example: (2, "a7", 15) gives
     * activityH5Url +
     * "videoHealthLine?source=android&origin=healthLine&doctorId=15&articleCode=a7".
     */
    public static String buildHealthLineUrl(int type, String code, int level) {
        StringBuilder insuranceUrl;
        if (type != 2) {
            insuranceUrl = new StringBuilder(ApiUrls.getInstance(3).activityH5Url + "healthLine?source=android&origin=healthLine&doctorId=");
            insuranceUrl.append(level);
            insuranceUrl.append("&articleCode=");
        } else {
            insuranceUrl = new StringBuilder(ApiUrls.getInstance(3).activityH5Url + "videoHealthLine?source=android&origin=healthLine&doctorId=");
            insuranceUrl.append(level);
            insuranceUrl.append("&articleCode=");
        }
        insuranceUrl.append(code);
        return insuranceUrl.toString();
    }

    public static void openCheckRequestList(String checkCode) {
        // String.format inserts checkCode unencoded; a null value becomes the text "null" in the
        // URL.
        String insuranceUrl = String.format(ApiUrls.getInstance(3).activityH5Url + "checkRequestList?checkCode=%s", checkCode);
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/doctor/WebView")
                .withString("extra_url", insuranceUrl)
                .withBoolean("extra_web_title", true)
                .navigation();
    }

    public static void openHealthLine(String oldUrl, int type, String code, int level) {
        // oldUrl does not enter the URL; it is passed only as the pageType extra, next to a fixed
        // tracking name for page views.
        String insuranceUrl = buildHealthLineUrl( type,  code,  level);
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/doctor/WebView")
                .withString("extra_url", insuranceUrl)
                .withBoolean("extra_web_title", true)
                .withString("extra_web_record_tacktime_name", "app_doctor_pageview")
                .withString("pageType", oldUrl)
                .navigation();
    }

    public static void openAppointmentList(String checkCode, String orderCode, String productIds) {
        // The three values fill the placeholders in order and are not URL-encoded. Example: ("k",
        // "o", "1,2") yields activityH5Url +
        // "appointmentList?checkCode=k&ordersCode=o&productIds=1,2".
        String insuranceUrl = String.format(ApiUrls.getInstance(3).activityH5Url + "appointmentList?checkCode=%s&ordersCode=%s&productIds=%s", checkCode, orderCode, productIds);
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/doctor/WebView")
                .withString("extra_url", insuranceUrl)
                .withBoolean("extra_web_title", true)
                .navigation();
    }

    public static void openEducationMaterial(String url, String id, String title) {
        // Opens the page through an implicit Intent to a fixed custom-scheme URI, with url, id and
        // title as extras. The DEFAULT and BROWSABLE categories must match the receiving
        // Activity's intent filter for it to resolve.
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // NEW_TASK is required when an Activity is started from a context that is not an Activity,
        // and ContextManager's context need not be one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.setData(Uri.parse("exampleeducation://www.app.example/educationMaterial"));
        // Resolving first keeps startActivity from throwing ActivityNotFoundException when nothing
        // handles the URI; in that case a toast is shown instead.
        ResolveInfo info =
                ContextManager.getContext().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (info != null) {
            ContextManager.getContext().startActivity(intent);
        } else {
            ToastUtils.show(ContextManager.getContext(), "未找到相关页面");
        }
    }

    /**
     * Appends the logged-in user's id as a userId query parameter, using "&" when the URL already
     * has "?"; for example, "page?a=1" with id 42 gives "page?a=1&userId=42". It returns an empty
     * string for an empty URL, when no user id is available, when the URL already contains
     * "userId=" and an id is set, or when any exception is raised.
     */
    private static String appendUserId(String url) {
        StringBuilder urlToReplace = new StringBuilder();
        try {
            if (TextUtils.isEmpty(url)) {
                return "";
            }
            String userId = "";
            if (AccountService.getInstance2().isLoggedIn() && AccountService.getInstance2().getUserInfo() != null) {
                userId = AccountService.getInstance2().getUserInfo().getUserid();
            }
            if (!TextUtils.isEmpty(userId) && url.contains("userId=")) {
                return urlToReplace.toString();
            }
            if (!TextUtils.isEmpty(userId)) {
                String startSign = url.contains("?") ? "&userId=" : "?userId=";
                urlToReplace.append(url)
                    .append(startSign)
                    .append(userId);
            }
        } catch (Exception e) {
        }
        return urlToReplace.toString();
    }

    private static void startPatientChat(JKIMUIConversation conversation,
        InterrogationInfo interrogationInfo, DoctorDelivery doctorDelivery, String sourceId,
        boolean isFromConsultHistory) {
        // Builds the sender identity for the chat from the logged-in account: IM user id, nickname
        // and avatar under the Patient role.
        UserInfo userInfo = AccountService.getInstance2().getUserInfo();
        JKIMUserInfo jkimUserInfo = new JKIMUserInfo(userInfo.getImUserId(), userInfo.getNickname(),
            userInfo.getFace(), ImManager.Role.Patient.value);
        // Every argument travels in one Bundle under fixed keys that PatientChatActivity reads;
        // sourceId may be null.
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_Conversation", conversation);
        bundle.putParcelable("EXTRA_UserInfo", jkimUserInfo);
        bundle.putParcelable("INTERROGATION_PROGRESS", interrogationInfo);
        bundle.putParcelable("DOCTOR_DELIVERY", doctorDelivery);
        bundle.putString("source_id", sourceId);
        bundle.putBoolean("is_from_consult_history", isFromConsultHistory);
        Context context = ContextManager.getContext();
        Intent intent = new Intent(context, PatientChatActivity.class);
        // setFlags replaces any existing flags; NEW_TASK lets the shared context start the
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Direct launch for a conversation the caller already holds: no source id, not from consult
     * history, and the doctor delivery is built from doctorInfo.
     */
    public static void openPatientChatWithDoctor(JKIMUIConversation conversation,
                                      DoctorInfo doctorInfo, InterrogationInfo interrogationInfo) {
        startPatientChat(conversation, interrogationInfo, DoctorDelivery.newBuilder(doctorInfo).build(), null, false);
    }

    /**
     * Receives the outcome of findOrCreateDoctorConversation: either the found or created
     * conversation, or the IM error's message.
     */
    public interface ConversationCallback {
        void onError(String message);

        void onConversation(JKIMUIConversation jkimuiConversation);
    }

    /**
     * The doctor's user id, as a string, is the conversation lookup key. The chat screen opens
     * only after the IM lookup or creation succeeds; on error, the message is only logged.
     */
    public static void openDoctorConversation(final DoctorInfo doctorInfo, final InterrogationInfo interrogationInfo,
                                              boolean isFromPrescriptionHistory, final boolean isFromConsultHistory) {
        final DoctorDelivery doctorDelivery = DoctorDelivery.newBuilder(doctorInfo).build();
        findOrCreateDoctorConversation(String.valueOf(doctorInfo.getUserId()),
                doctorInfo.getRealName(),
                doctorInfo.getHeadImg(), new ConversationCallback() {
                    @Override
                    public void onError(String message) {
                        LogUtils.e(message);
                    }

                    @Override
                    public void onConversation(JKIMUIConversation conversation) {
                        // Reuses the stored doctor info if present, or creates one keyed to this
                        // conversation. Department, title and hospital are overwritten from
                        // doctorInfo on every call and then saved.
                        JKIMConversationDoctorInfo doctorExt = conversation.getConversationDoctorInfo();
                        if (doctorExt == null) {
                            doctorExt = new JKIMConversationDoctorInfo();
                            doctorExt.setConversationId(conversation.getId());
                        }
                        doctorExt.setDepartmentName(doctorInfo.getDepartmentName());
                        doctorExt.setDoctorTitle(doctorInfo.getDoctorTitle());
                        doctorExt.setHospitalName(doctorInfo.getHospitalName());
                        ImManager.getInstance().saveDoctorInfo(doctorExt);

                        // A missing outer ext is created and attached to the conversation, so that
                        // saveExtractionOfConversation below persists it.
                        JKIMConversationExtExtraction conversationExt = conversation.getConversationOuterExt();
                        if (conversationExt == null) {
                            conversationExt = new JKIMConversationExtExtraction();
                            conversationExt.setConversationKey(conversation.getId());
                            conversation.setConversationOuterExt(conversationExt);
                        }
                        if (conversationExt.getProgress().intValue() <= JKIMProgress.DRAFT.getValue()) { // 未超过草稿态时才更新进度
                            conversationExt.setProgress(interrogationInfo.getConStatus());
                        }
                        // The doctor's business source is stored in the retry count field.
                        conversationExt.setRetryCount(doctorInfo.getBusinessSource());
                        ImManager.getInstance().saveExtractionOfConversation(conversation);
                        // When coming from prescription history, AskSubmitQuestionActivity's
                        // simple class name becomes the source id; otherwise it stays null.
                        String from = null;
                        if (isFromPrescriptionHistory) {
                            from = AskSubmitQuestionActivity.class.getSimpleName();
                        }
                        openPatientChat(conversation, interrogationInfo, doctorDelivery, from, isFromConsultHistory);
                    }
                });
    }

    // 查找当前用户是否已经存在会话，如果不存在就创建一条会话
    private static void findOrCreateDoctorConversation(String conversationId, String title, String imgUrl, ConversationCallback callback) {
        // Looks up a private conversation under the Doctor role, passing the empty string through
        // as the fourth argument.
        ImManager.getInstance().getUiConversation(
            JKIMConversationType.PRIVATE, conversationId, ImManager.Role.Doctor.value,
            "", new ResultCallback<JKIMUIConversation>() {
                @Override
                public void onSuccess(JKIMUIConversation result) {
                    // A success with no result, or with no conversation, returns without calling
                    // either callback method, so the caller gets no answer.
                    if (result == null || result.getConversation() == null) return;
                    // Only a blank title or avatar is filled from the caller's values; non-empty
                    // stored values are kept.
                    if (TextUtils.isEmpty(result.getConversation().getTitle())) {
                        result.getConversation().setTitle(title);
                    }
                    if (TextUtils.isEmpty(result.getConversation().getAvatar())) {
                        result.getConversation().setAvatar(imgUrl);
                    }
                    if (callback != null) {
                        callback.onConversation(result);
                    }
                }

                @Override
                public void onError(JKIMErrorCode errorCode) {
                    // Only NO_SUCH_CONVERSATION leads to creating the conversation with the given
                    // title and image. Any other lookup error, and any creation error, reaches
                    // callback.onError as the error code's message.
                    if (errorCode == JKIMErrorCode.NO_SUCH_CONVERSATION) {
                        ImManager.getInstance().createConversation(JKIMConversationType.PRIVATE, conversationId, ImManager.Role.Doctor.value, title, imgUrl, "", null, null,
                                new ResultCallback<JKIMUIConversation>() {
                                    @Override
                                    public void onSuccess(JKIMUIConversation result) {
                                        if (callback != null) {
                                            callback.onConversation(result);
                                        }
                                    }

                                    @Override
                                    public void onError(JKIMErrorCode errorCode) {
                                        if (callback != null) {
                                            callback.onError(errorCode.getMessage());
                                        }
                                    }
                                });
                    } else if (callback != null) {
                        callback.onError(errorCode.getMessage());
                    }
                }
            });
    }
}
