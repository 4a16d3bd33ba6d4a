/*
 * Turns taps on IM chat messages into navigation. Each content type is matched with instanceof and
 * opened in its own page, mostly through ChatNavigator or ARouter paths, and some branches also
 * log analytics events. Scale messages take an asynchronous path: handleScaleMessage fetches the
 * old or new scale answer into the caller's CompositeSubscription. handleScaleAnswerResult then
 * tells the callback and opens the answer page, looks up a patient record for the session, or
 * sends the user to the record selector. Every member is static and keeps no state.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.imlib.core.message.content.JKIMMessageContent;
import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.obnolix.bean.ext.JKIMMessageExt;
import com.ralvonia.obnolix.extmsg.model.JKIMAskCouponMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMCheckListMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMElectronicMedicalRecordMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMMedicalRecordPatientMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMPrescriptionCnMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMPrescriptionMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMPrescriptionSmiMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMScaleAnswerMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMScaleAnswerNewMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMScaleMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMScaleNewMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMSystemMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMTeachingMaterialsMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMUserInfoMessage;
import com.ralvonia.obnolix.utils.JKIMUtil;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.DiseaseScaleAnswer;
import com.ralvonia.medicalinterrogation.entity.DiseaseScaleAnswerBase;
import com.ralvonia.medicalinterrogation.entity.DiseaseScaleNewAnswer;
import com.ralvonia.medicalinterrogation.entity.MiInquiryDetail;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.model.CheckListPdf;
import com.ralvonia.medicalinterrogation.ui.activity.CreateOrEditPatientRecordActivity;
import com.ralvonia.medicalinterrogation.ui.activity.MiInquiryDetailActivity;
import com.ralvonia.medicalinterrogation.ui.activity.MiPatientDetailActivity;
import com.ralvonia.medicalinterrogation.ui.activity.MiPatientRecordSelectorActivity;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;
import com.ralvonia.rx.RxProgress;

import app.account.AccountService;
import app.context.ContextManager;
import app.interrogation.nav.ChatNavigator;
import app.medical.net.ApiProvider;
import app.mall.util.TipKeys;
import com.jk.mall.utils.PdfRouterManager;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;
import app.core.medical.record.PatientRecordLoader;
import app.util.MoneyUtils;
import app.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

/**
 * IM消息路由
 * <p>
 * 问诊消息处理，IM消息处理，IM审方处理
 */
public class ImMessageRouter {

    /**
     * Passed as the last argument each time the patient-record selector is opened from a scale
     * answer.
     */
    public static final int DEFAULT_VALUE = 1;


    /**
     * Public wrapper around the private toast helper; the scale requests use it to show error
     * messages.
     */
    public static void showMessage(Context context, String message) {
        showToast(context, message);
    }

    /**
     * 查询量表
     * @param activity
     * @param subscriptions
     * @param scaleAnswerId
     * @param needSubmitDetail 是否需要提交信息档案信息
     * @param allowedLookUpRecord 是否允许根据接入会话查找档案信息
     * @param customerId
     * @param callback
     */
    private static void subscribeScaleAnswer(final Activity activity, CompositeSubscription subscriptions, String scaleAnswerId, final boolean needSubmitDetail, final boolean allowedLookUpRecord, final String customerId,
                                             final ScaleAnswerCallback callback) {
        // A progress indicator is bound to the current activity while the request runs, and the
        // request is owned by the caller's subscriptions.
        subscriptions.add(
                ApiProvider.getArchiveApi().getScaleAnswer(scaleAnswerId)
                        .map(ResponseHelper::unwrapBaseResponse)
                        .compose(RxProgress.bindToCurrentActivity())
                        .subscribe(new ErrorHandlingObserver<DiseaseScaleAnswer>() {
                            @Override
                            public void onNext(DiseaseScaleAnswer scaleAnswer) {
                                // Old-format answers are passed on with empty scale id and scale
                                // answer id; trackScaleAnswer later reads the answer id from the
                                // answer itself. customerId fills the accessSessionId slot, so any
                                // record lookup uses it as the session id.
                                handleScaleAnswerResult(activity, "", scaleAnswer, "", needSubmitDetail, allowedLookUpRecord, customerId, callback);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The base error handling runs first, then the exception message
                                // is shown as a toast.
                                super.onError(e);
                                showMessage(activity, e.getMessage());
                            }
                        })
        );
    }

    /**
     * 查询新版量表
     * @param activity
     * @param subscriptions
     * @param scaleId
     * @param scaleAnswerId
     * @param needSubmitDetail 是否需要提交信息档案信息
     * @param allowedLookUpRecord 是否允许根据接入会话查找档案信息
     * @param customerId
     * @param callback
     */
    private static void subscribeScaleNewAnswer(final Activity activity, CompositeSubscription subscriptions, final String scaleId,
                                                final String scaleAnswerId, final boolean needSubmitDetail, final boolean allowedLookUpRecord, final String customerId,
                                                final ScaleAnswerCallback callback) {
        // New-format answers are fetched by both scale id and answer id, and both ids are passed
        // on so the answer page can open with them.
        subscriptions.add(
                ApiProvider.getScaleApi().getScaleResult(scaleId, scaleAnswerId)
                        .map(ResponseHelper::unwrapBaseResponse)
                        .compose(RxProgress.bindToCurrentActivity())
                        .subscribe(new ErrorHandlingObserver<DiseaseScaleNewAnswer>() {
                            @Override
                            public void onNext(DiseaseScaleNewAnswer scaleNewAnswer) {
                                handleScaleAnswerResult(activity, scaleId, scaleNewAnswer, scaleAnswerId, needSubmitDetail, allowedLookUpRecord, customerId, callback);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                showMessage(activity, e.getMessage());
                            }
                        }));
    }

    /**
     * 处理量表回调结果
     * @param activity
     * @param answerBase
     * @param needSubmitDetail 是否需要上报档案信息
     * @param allowedLookUpRecord 是否允许根据接入会话查找档案信息
     * @param accessSessionId
     * @param callback
     */
    public static void handleScaleAnswerResult(Activity activity, String scaleId, DiseaseScaleAnswerBase answerBase, String scaleAnswerId, boolean needSubmitDetail, boolean allowedLookUpRecord, String accessSessionId,
                                               ScaleAnswerCallback callback) {
        // The callback fires before any check, so it is called even when answerBase is null.
        if (callback != null) {
            callback.onScaleAnswered(answerBase, scaleId, scaleAnswerId);
        }
        if (answerBase == null) {
            return;
        }
        // When needSubmitDetail is set, only answers with status 2 lead anywhere: the answer page
        // opens if an archive id exists, the record selector if not. Otherwise any status goes on,
        // and a missing archive id can be found through the session when allowedLookUpRecord is
        // set.
        if (needSubmitDetail) {
            if (answerBase.getStatus() == 2) {
                String archiveId = answerBase.getArchiveId();
                if (TextUtils.isEmpty(archiveId)) {
                    //跳转到档案列表去选择档案，或者新建档案
                    MiPatientRecordSelectorActivity.startForResultSimple(activity, null, CreateOrEditPatientRecordActivity.PatientFormMode.MIDDLE.getValue(), DEFAULT_VALUE);
                } else {
                    reportScaleAnswer(answerBase, scaleId, scaleAnswerId);
                }
            }
        } else {
            String archiveId = answerBase.getArchiveId();
            if (TextUtils.isEmpty(archiveId)) {
                if (allowedLookUpRecord) {
                    //根据会话ID查找档案，若没得到档案信息，就跳档案列表

                    PatientRecordLoader.getInstance().loadRecordsForCurrentUser(activity, accessSessionId, patientRecord -> {
                        if (patientRecord != null) {
                            trackScaleAnswer(answerBase, scaleId, patientRecord.getId(), patientRecord.getAgeView(), patientRecord.getName(), patientRecord.getSex(), scaleAnswerId);
                        } else {
                            MiPatientRecordSelectorActivity.startForResultSimple(activity, null, CreateOrEditPatientRecordActivity.PatientFormMode.MIDDLE.getValue(), DEFAULT_VALUE);
                        }
                    });

                } else {
                    //跳转到档案列表去选择档案，或者新建档案
                    MiPatientRecordSelectorActivity.startForResultSimple(activity, null, CreateOrEditPatientRecordActivity.PatientFormMode.MIDDLE.getValue(), DEFAULT_VALUE);
                }
            } else {
                // The archive id is present, so the answer page opens with the name, age and sex
                // stored on the answer itself.
                reportScaleAnswer(answerBase, scaleId, scaleAnswerId);
            }
        }
    }

    /**
     * 用量表答案中的档案信息打开量表页面
     * @param answerBase
     */
    private static void reportScaleAnswer(DiseaseScaleAnswerBase answerBase, String scaleId, String scaleAnswerId) {
        // The two answer types give age and name through different getters, so each type is
        // unpacked on its own; any other subtype opens nothing. Sex is made into text with
        // String.valueOf whatever its declared type.
        if (answerBase instanceof DiseaseScaleNewAnswer) {
            //档案信息
            String archiveId = answerBase.getArchiveId();
            String age = ((DiseaseScaleNewAnswer) answerBase).getAge();
            String name = ((DiseaseScaleNewAnswer) answerBase).getName();
            String sex = String.valueOf(((DiseaseScaleNewAnswer) answerBase).getSex());

            trackScaleAnswer(answerBase, scaleId, archiveId, age, name, sex, scaleAnswerId);

        } else if (answerBase instanceof DiseaseScaleAnswer) {
            //档案信息
            String archiveId = answerBase.getArchiveId();
            String age = ((DiseaseScaleAnswer) answerBase).getAgeStr();
            String name = ((DiseaseScaleAnswer) answerBase).getCustomerName();
            String sex = String.valueOf(((DiseaseScaleAnswer) answerBase).getSex());

            trackScaleAnswer(answerBase, scaleId, archiveId, age, name, sex, scaleAnswerId);
        }
    }

    /**
     * 打开量表答案页面
     * @param answerBase
     * @param scaleId
     * @param archiveId
     * @param age
     * @param name
     * @param sex
     * @param scaleAnswerId
     */
    public static void trackScaleAnswer(DiseaseScaleAnswerBase answerBase, String scaleId, String archiveId, String age, String name, String sex, String scaleAnswerId) {
        // A null answer opens nothing. Old answers open through openScaleBlank with their own
        // scaleAnswerId and the logged-in user's face and nickname. New answers open through
        // openScaleBlankNew, keyed by userScaleId and scaleId plus the user id. The page mode is
        // 11 for status 0 and 12 for any other status; status 2, for example, gives 12.
        if (answerBase != null) {
            Map<String, String> params = new HashMap<>();

            if (answerBase instanceof DiseaseScaleAnswer) {
                params.put("archiveId", MoneyUtils.emptyIfNull(archiveId));
                params.put("age", MoneyUtils.emptyIfNull(age));
                params.put("name", MoneyUtils.emptyIfNull(name));
                params.put("sex", MoneyUtils.emptyIfNull(sex));
                params.put("scaleAnswerId", ((DiseaseScaleAnswer) answerBase).getScaleAnswerId());

                // When no user is logged in, the user fields are left out of the map and the page
                // still opens.
                if (AccountService.getInstance2().getUserInfo() != null) {
                    params.put("headImg", AccountService.getInstance2().getUserInfo().getFace());
                    params.put("nickName", AccountService.getInstance2().getUserInfo().getNickname());
                }
                ChatNavigator.openScaleBlank(answerBase.getStatus() != 0 ? 12 : 11, params);
            } else if (answerBase instanceof DiseaseScaleNewAnswer) {
                params.put("archiveId", MoneyUtils.emptyIfNull(archiveId));
                params.put("age", MoneyUtils.emptyIfNull(age));
                params.put("name", MoneyUtils.emptyIfNull(name));
                params.put("sex", MoneyUtils.emptyIfNull(sex));

                params.put("userScaleId", MoneyUtils.emptyIfNull(scaleAnswerId));
                params.put("scaleId", MoneyUtils.emptyIfNull(scaleId));

                if (AccountService.getInstance2().getUserInfo() != null) {
                    params.put("userId", AccountService.getInstance2().getUserInfo().getUserid());
                }
                ChatNavigator.openScaleBlankNew(answerBase.getStatus() != 0 ? 12 : 11, params);
            }
        }
    }

    /**
     * 处理IM消息
     */
    public static boolean handleImMessage(Activity activity, JKIMMessage message, final String sessionId, final boolean allowedLookUpRecord) {
        // Returns true when the message type was recognised and acted on. It returns false for an
        // unmatched type and for a system message with no sub type or an unknown one, so the
        // caller can handle it. Navigation started inside asynchronous callbacks may happen after
        // this method has already returned true.
        JKIMMessageContent messageContent = message.getMessageContent();

        //【自定义病历消息】
        if (messageContent instanceof JKIMUserInfoMessage) {
            JKIMUserInfoMessage userInfoMessage = (JKIMUserInfoMessage) messageContent;
            openPatientInfo(activity, userInfoMessage);
        }
        //【处方消息】
        else if ((messageContent instanceof JKIMPrescriptionMessage)) {
            JKIMPrescriptionMessage jkimPrescriptionMessage = (JKIMPrescriptionMessage) messageContent;
            // With lookup allowed, the prescription opens only after the session's patient record
            // has loaded, and that record is passed along; otherwise it opens at once with no
            // record.
            if (allowedLookUpRecord) {
                PatientRecordLoader.getInstance().loadRecordsForCurrentUser(activity, sessionId, patientRecord -> {
                    openPrescription(jkimPrescriptionMessage, patientRecord);
                });
            } else {
                openPrescription(jkimPrescriptionMessage, null);
            }

        }
        //【审方处方消息】
        else if (messageContent instanceof JKIMPrescriptionSmiMessage) {
            handlePrescriptionSmi(activity, (JKIMPrescriptionSmiMessage) messageContent);
        }
        //【系统消息-系统跳转】
        else if (messageContent instanceof JKIMSystemMessage) {
            // actionType 1 comes before any sub-type check: it opens the doctor page for this
            // session and ends the handling.
            JKIMMessageExt msgExt = JKIMUtil.parseMessageExt(messageContent);
            JKIMSystemMessage msgCustom = (JKIMSystemMessage) messageContent;
            //actionType为1时跳转DoctorDelivery页面
            if (msgExt.getActionType() == 1) {
                openDoctorDelivery(sessionId);
                return true;
            }
            if (TextUtils.isEmpty(msgCustom.getSubType())) {
                return false;
            }
            switch (msgCustom.getSubType()) {
                case "JK:INVITEMEDICALHISTORY": {
                    ARouter.getInstance()
                            .build("/medicalinterrogation/PerfectHealthInformation")
                            .withString("askId", msgCustom.getAskId())
                            .navigation();
                    break;
                }
                case "JK:PATIENTVIEWCHECKLIST": {
                    //报告地址以http开头时直接打开
                    if (TextUtils.isEmpty(msgCustom.getCheckCode()) || TextUtils.isEmpty(msgCustom.getOriginReportPdfUrl())) {
                        if (!TextUtils.isEmpty(msgCustom.getReportPdfUrl()) && msgCustom.getReportPdfUrl().startsWith("http")) {
                            PdfRouterManager.getInstance().jumpPdfPage(activity, msgCustom.getReportPdfUrl(), "检查报告", TipKeys.getServicePhone());
                            AnalyticsEvents.trackConsultationOperation("检查报告");
                        }
                    } else {
                        ApiProvider.getCheckListApi().getCheckListReportUrl(msgCustom.getCheckCode(), msgCustom.getOriginReportPdfUrl(), msgCustom.getExpires())
                                .map(ResponseHelper::unwrapBaseResponse)
                                .subscribe(new ErrorHandlingObserver<CheckListPdf>() {
                                    @Override
                                    public void onNext(CheckListPdf checkListPdf) {
                                        AnalyticsEvents.trackConsultationOperation("检查报告");
                                        String url = TextUtils.isEmpty(checkListPdf.getPdfUrl()) ? msgCustom.getReportPdfUrl() : checkListPdf.getPdfUrl();
                                        PdfRouterManager.getInstance().jumpPdfPage(activity, url, "检查报告", TipKeys.getServicePhone());
                                    }
                                });
                    }
                    break;
                }
                // Unknown system sub types are reported as not handled.
                default:
                    return false;
            }
        }
        //【电子病历】
        else if (messageContent instanceof JKIMElectronicMedicalRecordMessage) {
            JKIMElectronicMedicalRecordMessage electronicMedicalRecordMessage = (JKIMElectronicMedicalRecordMessage) messageContent;
            ARouter.getInstance()
                    .build("/medicalinterrogation/ElectronicMedicalRecordDetailsActivity")
                    .withString("askId", electronicMedicalRecordMessage.askId)
                    .withInt("extra_jump_type", 1)
                    .navigation();
        }
        //【病人已上传资料】
        else if (messageContent instanceof JKIMMedicalRecordPatientMessage) {
            JKIMMedicalRecordPatientMessage medicalRecordPatientMessage = (JKIMMedicalRecordPatientMessage) messageContent;
            ARouter.getInstance().build("/medicalinterrogation/PatientUploadedInformationDetailsActivity")
                    .withString("askId", medicalRecordPatientMessage.askId)
                    .navigation();
        }
        //【患教资料消息】
        else if (messageContent instanceof JKIMTeachingMaterialsMessage) {
            AnalyticsEvents.trackHealthDoctorPageView(activity, R.string.education_detail_from, "IM");
            JKIMTeachingMaterialsMessage teachingMaterialsMessage = (JKIMTeachingMaterialsMessage) messageContent;
            ChatNavigator.openEducationMaterial(teachingMaterialsMessage.articleUrl, teachingMaterialsMessage.articleId, teachingMaterialsMessage.title);
        }
        //【中医处方消息】
        else if (messageContent instanceof JKIMPrescriptionCnMessage) {
            JKIMPrescriptionCnMessage cnMessage = (JKIMPrescriptionCnMessage) messageContent;
            // This follows the same rule as the Western prescription branch: wait for the session
            // record when lookup is allowed, otherwise open without one.
            if (allowedLookUpRecord) {
                PatientRecordLoader.getInstance().loadRecordsForCurrentUser(activity, sessionId, patientRecord -> {
                    ChatNavigator.openCnPrescriptionDetail(cnMessage.preId, null, patientRecord);
                });
            } else {
                ChatNavigator.openCnPrescriptionDetail(cnMessage.preId, null, null);
            }

        }
        //【用户问诊量表消息】
        else if (messageContent instanceof  JKIMScaleAnswerMessage) {
            // A shared old-format answer always opens the answer page in mode 12, with only the
            // answer id.
            JKIMScaleAnswerMessage scaleAnswerMessage = (JKIMScaleAnswerMessage) messageContent;
            Map<String, String> params = new HashMap<>();
            params.put("scaleAnswerId", scaleAnswerMessage.getScaleAnswerId());
            ChatNavigator.openScaleBlank(12, params);
        }
        //【新版问诊量表消息】
        else if (messageContent instanceof JKIMScaleAnswerNewMessage) {
            // A new-format answer opens in mode 12 with the userScaleId and scaleId keys that
            // trackScaleAnswer also uses.
            JKIMScaleAnswerNewMessage scaleAnswerNewMessage = (JKIMScaleAnswerNewMessage) messageContent;
            Map<String, String> params = new HashMap<>();
            params.put("userScaleId", scaleAnswerNewMessage.getScaleAnswerId());
            params.put("scaleId", scaleAnswerNewMessage.getScaleId());

            ChatNavigator.openScaleBlankNew(12, params);
        }
        //【问诊券消息】
        else if (messageContent instanceof JKIMAskCouponMessage) {
            ARouter.getInstance().build("/main/ShowCouponList")
                    .withString("EXTRA_FROM_PUSH", "EXTRA_FROM_PUSH_ASK")
                    .navigation();
            AnalyticsEvents.trackConsultationOperation("问诊券");
        }
        //【检查单】
        else if (messageContent instanceof JKIMCheckListMessage) {
            AnalyticsEvents.trackConsultationOperation("检查单");
            JKIMCheckListMessage checkListMessage = (JKIMCheckListMessage) messageContent;
            ChatNavigator.openCheckRequestList(checkListMessage.getCheckCode());
        } else {
            // Any content type not matched above, including the scale types that
            // handleScaleMessage covers, returns false.
            return false;
        }
        return true;
    }

    /**
     * 打开处方详情
     */
    private static void openPrescription(JKIMPrescriptionMessage prescriptionMessage, PatientRecord patientRecord) {
        // The page-view event uses the application context, so it does not depend on any activity.
        AnalyticsEvents.trackHealthDoctorPageView(ContextManager.getContext(), R.string.prescription_page_frompage_b, "IM页面");
        ChatNavigator.openPrescriptionFull(prescriptionMessage.preId, "", "", "", patientRecord);
    }

    /**
     * 处理审方处方消息
     */
    private static void handlePrescriptionSmi(Activity activity, JKIMPrescriptionSmiMessage prescriptionMessage) {
        AnalyticsEvents.trackHealthDoctorPageView(ContextManager.getContext(), R.string.prescription_page_frompage_b, "IM页面");
        // Only these two biz sub codes open the prescription in the app by its id; any other code,
        // null included, shows a toast instead.
        if ("tumushukeSMI".equals(prescriptionMessage.bizSubCode) || "tumushukeSMIOnline".equals(prescriptionMessage.bizSubCode)) {
            ChatNavigator.openPrescriptionByCode(prescriptionMessage.preId, null);
        } else {
            ToastUtils.show(activity, "当前处方为广州复诊处方，请到微信公众号查看");
        }
    }
    /**
     * 跳转DoctorDelivery页面
     * @param sessionId
     */
    private static void openDoctorDelivery(String sessionId) {
        // Only the session id is set on the delivery object before the doctor page opens.
        DoctorDelivery doctorDelivery = new DoctorDelivery();
        doctorDelivery.setSessionId(sessionId);
        ChatNavigator.openDoctorDetail(doctorDelivery);
    }

    /**
     * 处理患者信息消息，打开患者详情
     */
    private static void openPatientInfo(Activity activity, JKIMUserInfoMessage msg) {
        // Messages with no archive id open nothing. A non-empty medical history list opens the
        // inquiry detail built from the message fields; otherwise the patient detail opens with
        // the archive id alone.
        if (msg == null) return;
        if (TextUtils.isEmpty(msg.archiveId)) return;

        if (msg.medicalHistoryList != null && msg.medicalHistoryList.size() > 0) {
            MiInquiryDetail details = new MiInquiryDetail();
            details.setArchiveId(msg.archiveId);
            details.setName(msg.patientName);
            details.setSex(msg.sex);
            details.setAge(msg.age);
            details.setConditionDes(msg.content);
            details.setMedicalHistoryCodes(msg.medicalHistoryList);

            MiInquiryDetailActivity.start(activity, details);
        } else {

            MiPatientDetailActivity.start(activity, msg.archiveId);
        }

    }

    /**
     * 处理分享量表消息
     * @param activity
     * @param message
     * @param needSubmitDetail
     * @param allowedLookUpRecord
     * @param sessionId
     * @param callback
     */
    public static void handleScaleMessage(CompositeSubscription subscriptions, Activity activity, JKIMMessage message, boolean needSubmitDetail,
                                          boolean allowedLookUpRecord, String sessionId, final ScaleAnswerCallback callback) {
        // Only the two scale message types start a request, and any other content is ignored
        // without calling the callback. The caller's CompositeSubscription owns the request, so
        // unsubscribing it cancels a pending fetch.
        JKIMMessageContent messageContent = message.getMessageContent();
        if (messageContent instanceof JKIMScaleMessage) {
            JKIMScaleMessage scaleMessage = (JKIMScaleMessage) messageContent;
            subscribeScaleAnswer(activity, subscriptions, scaleMessage.getScaleAnswerId(), needSubmitDetail, allowedLookUpRecord, sessionId, callback);
        } else if (messageContent instanceof JKIMScaleNewMessage) {
            JKIMScaleNewMessage scaleNewMessage = (JKIMScaleNewMessage) messageContent;
            subscribeScaleNewAnswer(activity, subscriptions, scaleNewMessage.getScaleId(), scaleNewMessage.getScaleAnswerId(), needSubmitDetail, allowedLookUpRecord, sessionId, callback);
        }
    }


    private static void showToast(Context context, String message) {
        ToastUtils.show(context, message);
    }

    /**
     * Called once for each fetched scale answer, before any navigation; old-format answers arrive
     * with empty scale id and answer id.
     */
    public interface ScaleAnswerCallback {
        /**
         * 量表回调
         * @param answerBase
         * @param scalaId 量表id
         * @param scaleAnswerId 用户问诊量表id
         */
        void onScaleAnswered(DiseaseScaleAnswerBase answerBase, String scalaId, String scaleAnswerId);
    }
}
