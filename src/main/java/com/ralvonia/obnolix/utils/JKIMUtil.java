/*
 * Static helpers for the chat module that read and write JSON extension data kept in the "extra"
 * strings of messages, senders and conversations, using fastjson. They fold each message's ask id,
 * consultation status and sender details into per-conversation state, which lives in two places:
 * an extraction record saved through ImManager and a JKIMConversationExt serialized into the
 * conversation's own extra. Ask ids only move forward when compared as numbers, and status changes
 * are applied in send-time order. Other helpers decide which messages are shown or count as
 * ordinary bubbles, build list summary text, and post EventBus events so conversation lists
 * refresh. A single-thread executor runs background history lookups and conversation-ext writes in
 * the order they are submitted.
 */
package com.ralvonia.obnolix.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import cn.ralvonia.api.utils.LogUtils;

import com.alibaba.fastjson.JSON;
import com.ralvonia.imkit.model.JKIMUIMessage;
import com.ralvonia.imlib.core.message.content.JKIMMessageContent;
import com.ralvonia.imlib.core.message.plug.JKIMRecallMessage;
import com.ralvonia.imlib.core.message.system.JKIMConversation;
import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.imlib.model.JKIMConnectState;
import com.ralvonia.imlib.model.JKIMConversationType;
import com.ralvonia.imlib.model.JKIMErrorCode;
import com.ralvonia.imlib.model.JKIMSendState;
import com.ralvonia.obnolix.R;
import com.ralvonia.obnolix.bean.JKIMProgress;
import com.ralvonia.obnolix.bean.JKIMUIConversation;
import com.ralvonia.obnolix.bean.JKIMUserMo;
import com.ralvonia.obnolix.bean.ext.JKIMAudioMessageExt;
import com.ralvonia.obnolix.bean.ext.JKIMConversationExt;
import com.ralvonia.obnolix.bean.ext.JKIMMessageExt;
import com.ralvonia.obnolix.bean.ext.JKIMUserInfoExt;
import com.ralvonia.obnolix.db.JKIMConversationDoctorInfo;
import com.ralvonia.obnolix.db.JKIMConversationExtExtraction;
import com.ralvonia.obnolix.extmsg.model.JKIMAddPrescriptionMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMAddPrescriptionTextMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMAskCouponMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMAudioCallBackgroundControlMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMAudioCallMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMAudioMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMCheckListMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMElectronicMedicalRecordMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMHealthProductsMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMImageMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMMedicalRecordPatientMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMPrescriptionCnMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMPrescriptionMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMPrescriptionSmiMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMReBuyCirculationMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMReBuyCirculationTextMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMReBuyMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMReBuyTextMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMScaleAnswerMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMScaleAnswerNewMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMScaleMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMScaleNewMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMScanMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMScanTextMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMShowTimeMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMStatusChangeMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMSystemMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMSystemUnsendMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMTeachingMaterialsMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMTextMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMUnReadTagMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMUserCouponMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMUserInfoMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMVideoMessage;
import com.ralvonia.obnolix.extmsg.model.cmdmessage.JKIMUploadLogMessage;
import com.ralvonia.obnolix.listener.JKIMEvent;
import com.ralvonia.obnolix.net.entity.JKIMLatestInterrogation;
import com.ralvonia.imlib.core.JKIMClient;
import com.ralvonia.ui.window.ConfirmDialog;

import androidx.annotation.NonNull;
import androidx.arch.core.util.Function;

import app.analytics.RequestSigner;
import app.util.ToastUtils;
import app.util.ScreenUtils;

import app.im.dispatch.IMClient;
import app.listener.ResultCallback;
import app.im.util.MessageUtil;
import app.im.ImManager;
import chat.callback.MessageWrappers;
import app.net.api2.ApiFactory;
import app.net.retrofit.ResponseHelper;

import rx.Observable;
import rx.Observer;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stateless apart from the two static fields below; every method is static and is called from UI
 * and IM callback code alike.
 */
public class JKIMUtil {
    /**
     * Summary text used when a message has no content, and by buildSummaryText for content types
     * no branch handles on the doctor side; it is a mutable public static, so any caller that
     * reassigns it changes every later summary.
     */
    public static String unknownTypeText = "[未知消息类型]";
    /**
     * One worker thread, so the history scans in loadSimpleShowText and the database writes in
     * setConversationExt run one at a time in submission order and never overlap each other.
     */
    private static Executor executor = Executors.newSingleThreadExecutor();

    /**
     * Replaces the whole extra string of the message content with the serialized ext, so callers
     * must pass a complete ext, usually one read with getMessageExt and then changed. A null
     * message or content throws inside the try and is only logged, leaving the message unchanged.
     */
    public static void saveMessageExt(JKIMMessage imMessage, JKIMMessageExt newMsgExt) {
        try {
            imMessage.getMessageContent().setExtra(JSON.toJSONString(newMsgExt));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(LogUtils.LogTag.IM_MESSAGE, e.getMessage());
        }
    }

    /**
     * Stamps the sender's ext on an outgoing message. Any ext already on the sender info is kept
     * and merged, and a null message is ignored.
     */
    public static void fillUserInfoExt(JKIMMessage imMessage) {
        if (imMessage == null) {
            return;
        }
        JKIMUserInfoExt userInfoExt = parseUserInfoExt(imMessage);
        if (userInfoExt == null) {
            userInfoExt = new JKIMUserInfoExt();
        }

        // Every message passed through here is marked with source type 1, whichever role is logged
        // in.
        userInfoExt.setSourceType(1);
        // Only a doctor copies profile fields, and only the non-empty ones, so a blank profile
        // value never erases a value already on the message; a patient's ext carries just the
        // source type.
        if (ImManager.getInstance().isDoctor()) {
            JKIMUserMo userMo = ImManager.getInstance().getCurrentUserMo();
            if (userMo != null && userMo.getExt() != null) {
                if (!TextUtils.isEmpty(userMo.getExt().getHospitalName())) {
                    userInfoExt.setHospitalName(userMo.getExt().getHospitalName());
                }
                if (!TextUtils.isEmpty(userMo.getExt().getDepartmentName())) {
                    userInfoExt.setDepartmentName(userMo.getExt().getDepartmentName());
                }
                if (!TextUtils.isEmpty(userMo.getExt().getDoctorTitle())) {
                    userInfoExt.setDoctorTitle(userMo.getExt().getDoctorTitle());
                }
            }
        }
        // If the content or its user info is null the save throws inside saveUserInfoExt and is
        // only logged.
        saveUserInfoExt(imMessage, userInfoExt);
    }

    /**
     * Overwrites the sender user info's extra with the serialized ext; a null content or user info
     * raises an exception that is caught and logged, so nothing is stored.
     */
    private static void saveUserInfoExt(JKIMMessage imMessage, JKIMUserInfoExt userInfoExt) {
        try {
            // fastjson serialization; the previous extra string is discarded, not merged.
            imMessage.getMessageContent().getUserInfo().setExtra(JSON.toJSONString(userInfoExt));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(LogUtils.LogTag.IM_MESSAGE, e.getMessage());
        }
    }


    /**
     * 手动更新会话扩展（传入一个通用的转换）
     */
    @Deprecated
    public static void updateConversationExtWith(JKIMUIConversation uiConversation,
                                                 Function<JKIMConversationExt, JKIMConversationExt> transformer) {
        // Both arguments must be non-null, otherwise nothing happens.
        if (uiConversation != null && transformer != null) {
            // Looks up the live conversation by type, target id, target system and target; when
            // the client finds none, the copy held by the UI conversation is used instead.
            JKIMConversation conversation = IMClient.getInstance()
                    .findConversation(uiConversation.getConversationType(),
                            uiConversation.getTargetId(),
                            uiConversation.getTargetSystem(),
                            uiConversation.getTarget());
            conversation = conversation != null ? conversation : uiConversation.getConversation();
            // The transformer receives this parsed object itself, so it should return a new
            // object; one that changes and returns its input makes the equals check below see no
            // change and nothing is saved.
            JKIMConversationExt previousExt = parseConversationExt(conversation);
            JKIMConversationExt newExt = transformer.apply(previousExt);
            // Only a real change is written and announced, so calling this with a no-op
            // transformer costs no save and no event.
            if (!previousExt.equals(newExt)) {
                // A null result from the transformer is stored as an empty string rather than the
                // text "null".
                String serializedExt = newExt != null ? JSON.toJSONString(newExt) : "";
                // The new extra goes to the UI conversation's own copy in memory and to the
                // looked-up conversation through the client; notifyConversationChanged posts only
                // when the UI conversation has a last display message id above 0.
                uiConversation.getConversation().setExtra(serializedExt);
                IMClient.getInstance().setConversationExtra(conversation, serializedExt);
                notifyConversationChanged(uiConversation);
            }
        }
    }


    /**
     * 更新和传递  对话状态
     *
     * @param uiConversation
     * @param imMessage
     * @param isNeedDoctorInfo 为 true 时不因对话状态不一致而请求最新问诊
     */
    public static void updateConversationStatus(JKIMUIConversation uiConversation, JKIMMessage imMessage, boolean isNeedDoctorInfo) {
        // Null conversation or message makes this a no-op; any exception later in the body is
        // caught and logged, which can leave the extraction partly updated in memory but not
        // saved.
        if (uiConversation != null && imMessage != null) {
            try {
                // Set by every branch that edits the extraction, so the extraction is saved at
                // most once per call, at the end.
                boolean changed = false; // 当前消息导致的扩展是否改变

                // 解析各个扩展
                JKIMMessageExt newMsgExt = getMessageExt(imMessage);
                JKIMUserInfoExt userInfoExt = parseUserInfoExt(imMessage);
                JKIMConversationExtExtraction extraction = uiConversation.getConversationOuterExt();
                // A conversation with no extraction yet gets a fresh one keyed by its id; that
                // alone counts as a change, so the new record is saved even if the message adds
                // nothing.
                if (extraction == null) {
                    extraction = new JKIMConversationExtExtraction();
                    extraction.setId(uiConversation.getId());
                    uiConversation.setConversationOuterExt(extraction);
                    changed = true;
                }

                // Captured before any edit so the check at the end can tell whether this message
                // moved the conversation to another ask id.
                String previousAskId = extraction.getAskId();
                // 根据新消息扩展处理对话扩展变更
                if (!TextUtils.isEmpty(newMsgExt.getAskId()) && !TextUtils.equals(newMsgExt.getAskId(), extraction.getAskId())) {
                    // Here any different non-empty ask id replaces the stored one, even a smaller
                    // one; compareAskId is not used on this path.
                    extraction.setAskId(newMsgExt.getAskId());
                    changed = true;
                }

                // 根据新消息的发送者扩展处理对话扩展变更
                if (userInfoExt != null) {
                    // A source type of 0 is treated as "not set" and never copied; a null stored
                    // value always accepts a non-zero one.
                    if (userInfoExt.getSourceType() != 0 &&
                            (extraction.getSourceType() == null || userInfoExt.getSourceType() != extraction.getSourceType())) {
                        extraction.setSourceType(userInfoExt.getSourceType());
                        changed = true;
                    }
                    // On the patient side the sender is the doctor, so the doctor's department,
                    // title and hospital from the message overwrite the stored doctor info, field
                    // by field, whenever the message carries a non-empty value.
                    if (ImManager.getInstance().isPatient()) {
                        // A missing record is created for this conversation id; it is saved and
                        // attached to the UI conversation even when no field changed, and this
                        // does not set the changed flag.
                        JKIMConversationDoctorInfo doctorInfo = ImManager.getInstance().queryDoctorInfo(uiConversation.getId());
                        if (doctorInfo == null) {
                            doctorInfo = new JKIMConversationDoctorInfo();
                            doctorInfo.setConversationId(uiConversation.getId());
                        }
                        if (!TextUtils.isEmpty(userInfoExt.getDepartmentName())) {
                            doctorInfo.setDepartmentName(userInfoExt.getDepartmentName());
                        }
                        if (!TextUtils.isEmpty(userInfoExt.getDoctorTitle())) {
                            doctorInfo.setDoctorTitle(userInfoExt.getDoctorTitle());
                        }
                        if (!TextUtils.isEmpty(userInfoExt.getHospitalName())) {
                            doctorInfo.setHospitalName(userInfoExt.getHospitalName());
                        }
                        ImManager.getInstance().saveDoctorInfo(doctorInfo);
                        uiConversation.setConversationDoctorInfo(doctorInfo);
                    }
                }

                // 只有在收到问诊状态改变消息才会处理。其他消息即使是问诊进行状态也不处理
                if (imMessage.getMessageContent() instanceof JKIMStatusChangeMessage) {
                    // 注意  按照时间大小来处理反馈状态
                    LogUtils.d(LogUtils.LogTag.IM_MESSAGE,
                            "updateConversationExt",
                            "收到状态改变消息当前状态" + extraction.getConversationStatus() + "改变为" + newMsgExt.getConversationStatus());
                    // Status only advances for a status-change message sent after the last applied
                    // one; for example with a stored update time of 1000, a message with send time
                    // 900 is ignored and one with 1200 replaces status, time and ask id.
                    if (extraction.getStatusUpdateTime() == null || newMsgExt.getSendTime() > extraction.getStatusUpdateTime()) {
                        extraction.setConversationStatus(newMsgExt.getConversationStatus());
                        extraction.setStatusUpdateTime(newMsgExt.getSendTime());
                        extraction.setAskId(newMsgExt.getAskId());
                        changed = true;
                    }
                }

                // Persists the extraction held by the UI conversation through ImManager.
                if (changed) {
                    ImManager.getInstance().saveExtractionOfConversation(uiConversation);
                }

                // 请求一个拓展信息
                if ((!isNeedDoctorInfo && newMsgExt.getConversationStatus() != extraction.getConversationStatus())
                        || (newMsgExt.getAskId() != null && !newMsgExt.getAskId().equals(previousAskId))) {
                    // Asks the server for the latest consultation when the message's status
                    // differs from the stored one (only if isNeedDoctorInfo is false) or when its
                    // ask id differs from the one held before this call, e.g. previous "41" and
                    // message "42"; the login user id is passed as the local side.
                    requestLatestInterrogation(uiConversation.getTargetId(), IMClient.getInstance().getLoginUserId(), uiConversation);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(LogUtils.LogTag.IM_MESSAGE, e.getMessage());
            }
        }
    }


    /**
     * 手动更新会话扩展（传入一个通用的转换）
     */
    public static void updateConversationOuterExt(
        JKIMUIConversation uiConversation, Function<JKIMConversationExtExtraction, JKIMConversationExtExtraction> transformer) {
        // Both arguments must be non-null. The stored extraction is read fresh from ImManager, not
        // taken from the UI conversation.
        if (uiConversation != null && transformer != null) {

            // 获取扩展
            JKIMConversationExtExtraction previousExt = ImManager.getInstance().queryExtraction(uiConversation.getId());
            // With no stored extraction the transformer still receives a blank one carrying the
            // conversation id, so a first update can create the record.
            if (previousExt == null) {
                previousExt = new JKIMConversationExtExtraction();
                previousExt.setId(uiConversation.getId());
            }

            // 更新扩展
            JKIMConversationExtExtraction newExt = transformer.apply(previousExt);
            // Requires the transformer to return a different object (for example a clone); if it
            // edits previousExt in place, equals sees no change and nothing is stored.
            if (!previousExt.equals(newExt)) {
                // The result is attached to the UI conversation first because
                // saveExtractionOfConversation reads it from there.
                uiConversation.setConversationOuterExt(newExt);
                ImManager.getInstance().saveExtractionOfConversation(uiConversation);
            }
        }
    }


    /**
     * 构造发送消息实体信息后，发送函数
     *
     * @param imMessage 带发送的消息bean
     */
    public static void sendMessage(JKIMMessage imMessage) {
        // A null message is ignored.
        if (imMessage == null) {
            return;
        }
        // Hands the message to the client's insertMessage with no callback, so the caller learns
        // nothing about success or failure here.
        IMClient.getInstance().insertMessage(imMessage, null);
    }

    /**
     * 不显示需要特殊处理的消息
     */
    public static boolean isDisplayableMessage(JKIMMessage imMessage) {
        // The message must be non-null; a null content matches none of the types and counts as
        // displayable.
        JKIMMessageContent msgContent = imMessage.getMessageContent();
        // These content types are left out of display by this check.
        if (msgContent instanceof JKIMShowTimeMessage ||
                msgContent instanceof JKIMRecallMessage ||
                msgContent instanceof JKIMUserCouponMessage ||
                msgContent instanceof JKIMReBuyMessage ||
                msgContent instanceof JKIMUserInfoMessage ||
                msgContent instanceof JKIMSystemMessage ||
                msgContent instanceof JKIMAudioCallMessage ||
                msgContent instanceof JKIMMedicalRecordPatientMessage) {
            return false;
        }
        return true;
    }

    /**
     * 弹窗确认删除对话
     */
    public static void showDeleteConversationDialog(@NonNull final Activity activity,
                                                    @NonNull final JKIMUIConversation uiConversation,
                                                    @NonNull final ResultCallback<Boolean> callback) {
        // Confirmation dialog; the override below runs when the user confirms.
        new ConfirmDialog(activity, "真的要删除对话吗？") {
            @Override
            public void deleteItem(Dialog d) {
                // Dismissed first so the dialog is gone whether the delete goes ahead or a toast
                // is shown.
                d.dismiss();
                boolean isCanDel = true;
                JKIMConversationExtExtraction conversationExt = uiConversation.getConversationOuterExt();
                // Without an extraction the status -1 is passed; whatever progress results, a null
                // progress blocks deletion like the three in-progress states below.
                JKIMProgress progress = JKIMProgress.setValue(conversationExt == null ? -1 : conversationExt.getConversationStatus());
                if (progress == null ||
                        progress == JKIMProgress.HAVE_ASK_QUESTIONS ||
                        progress == JKIMProgress.ALREADY_ACCEPTS ||
                        progress == JKIMProgress.HAVE_VISIT) {
                    isCanDel = false;
                }
                // On delete the conversation is marked read, then checkConversation is called with
                // the caller's callback, which is the only place the callback is used; a refused
                // delete never calls it.
                if (isCanDel) {
                    IMClient.getInstance().markConversationRead(uiConversation.getConversation(), null);
                    IMClient.getInstance().checkConversation(uiConversation.getConversationType(),
                            uiConversation.getTargetId(),
                            uiConversation.getTargetSystem(),
                            uiConversation.getTarget(),
                            callback);
                    // The local extraction is removed right after checkConversation is called,
                    // without waiting for its result.
                    ImManager.getInstance().deleteExtraction(uiConversation.getId());
                } else {
                    ToastUtils.show(activity, "当前问诊还未结束,暂不可删除");
                }
            }
        }.show();
    }


    /**
     * Result of a summary lookup: the message whose text was chosen, which may be an older history
     * message or null when none had a summary, and the text, which is empty in that last case.
     */
    public static class MessageSummary {
        public JKIMMessage message;
        public CharSequence text;

        public MessageSummary(JKIMMessage message, CharSequence text) {
            this.message = message;
            this.text = text;
        }
    }


    /**
     * Merges one message into a given extraction and doctor info without saving either; the caller
     * persists them. Unlike updateConversationStatus, doctor fields are only filled when still
     * empty, so the first non-empty value seen wins.
     */
    public static void updateExtractionAndDoctorInfo(
            JKIMConversationDoctorInfo doctorInfo,
            JKIMConversationExtExtraction extraction,
            JKIMMessage imMessage) {
        // Null extraction or message makes this a no-op.
        if (extraction == null || imMessage == null) {
            return;
        }
        // A patient needs a doctor info to fill, so a null one returns early, before anything is
        // touched.
        if (ImManager.getInstance().isPatient() && doctorInfo == null) {
            return;
        }

        // 根据新消息扩展处理对话扩展变更
        JKIMMessageExt newMsgExt = getMessageExt(imMessage);
        // An empty ask id on the message never clears the stored one.
        if (!TextUtils.isEmpty(newMsgExt.getAskId())) {
            // Ask ids only move forward: the stored one is replaced when empty or numerically
            // smaller, e.g. stored "99" and message "100" gives "100", while message "98" is
            // ignored.
            if (TextUtils.isEmpty(extraction.getAskId()) || compareAskId(newMsgExt.getAskId(), extraction.getAskId()) > 0) {
                extraction.setAskId(newMsgExt.getAskId());
            }
        }
        // 根据新消息的发送者扩展处理对话扩展变更
        JKIMUserInfoExt userInfoExt = parseUserInfoExt(imMessage);
        if (userInfoExt != null) {
            if (ImManager.getInstance().isPatient()) {
                // Each doctor field is set only if it is still empty and the message carries a
                // value, so later messages cannot overwrite a filled field.
                if (TextUtils.isEmpty(doctorInfo.getDepartmentName()) && !TextUtils.isEmpty(userInfoExt.getDepartmentName())) {
                    doctorInfo.setDepartmentName(userInfoExt.getDepartmentName());
                }
                if (TextUtils.isEmpty(doctorInfo.getDoctorTitle()) && !TextUtils.isEmpty(userInfoExt.getDoctorTitle())) {
                    doctorInfo.setDoctorTitle(userInfoExt.getDoctorTitle());
                }
                if (TextUtils.isEmpty(doctorInfo.getHospitalName()) && !TextUtils.isEmpty(userInfoExt.getHospitalName())) {
                    doctorInfo.setHospitalName(userInfoExt.getHospitalName());
                }
            }
            // Source type is written once: only while the stored value is null or not positive,
            // and only from a positive value on the message.
            if ((extraction.getSourceType() == null || extraction.getSourceType() <= 0) && userInfoExt.getSourceType() > 0) {
                extraction.setSourceType(userInfoExt.getSourceType());
            }
        }
    }

    /**
     * Applies one message's ask id and status to an extraction in memory without saving it; null
     * arguments make it a no-op.
     */
    public static void updateExtractionStatus(JKIMConversationExtExtraction extraction, JKIMMessage imMessage) {
        if (extraction == null || imMessage == null) {
            return;
        }

        // 根据新消息扩展处理对话扩展变更
        JKIMMessageExt newMsgExt = getMessageExt(imMessage);
        if (!TextUtils.isEmpty(newMsgExt.getAskId())) {
            // Same forward-only rule as in updateExtractionAndDoctorInfo, using compareAskId.
            if (TextUtils.isEmpty(extraction.getAskId()) || compareAskId(newMsgExt.getAskId(), extraction.getAskId()) > 0) {
                extraction.setAskId(newMsgExt.getAskId());
            }
        }

        // 注意  按照时间大小来处理反馈状态
        if (imMessage.getMessageContent() instanceof JKIMStatusChangeMessage &&
                (extraction.getStatusUpdateTime() == null || newMsgExt.getSendTime() > extraction.getStatusUpdateTime())) {
            // A newer status-change message sets status and time and also replaces the ask id with
            // the message's own, even an empty or smaller one, bypassing the forward-only rule
            // above.
            extraction.setConversationStatus(newMsgExt.getConversationStatus());
            extraction.setStatusUpdateTime(newMsgExt.getSendTime());
            extraction.setAskId(newMsgExt.getAskId());
        }
    }

    // 按数值大小比较问诊id（位数多者更大）
    private static int compareAskId(String a, String b) {
        // Compares digit strings as numbers without parsing, so ids of any length work without
        // overflow: more digits means larger, e.g. "999" vs "1000" gives 3 - 4 = -1; equal lengths
        // use string order, so "123" vs "129" is negative. Non-digit text or leading zeros break
        // this ordering.
        if (a.length() != b.length()) {
            return a.length() - b.length();
        }
        return a.compareTo(b);
    }

    /**
     * Delivers a summary through the callback, synchronously on the caller's thread when the
     * message has its own summary text, otherwise later on the main thread after a background
     * history scan.
     */
    public static void loadSimpleShowText(JKIMMessage message,
                                          Action1<JKIMUtil.MessageSummary> callback) {
        // Without a login token, or with a null message or content, the callback still runs once,
        // right away.
        if (!IMClient.getInstance().hasToken() || message == null ||
                message.getMessageContent() == null) { // 未登录或者消息为空时返回空数据

            // A message present but with no content reports the unknown-type text; a null message
            // or a logged-out state reports empty text.
            if (message != null && message.getMessageContent() == null) {
                callback.call(new JKIMUtil.MessageSummary(message, unknownTypeText));
            } else {
                callback.call(new JKIMUtil.MessageSummary(message, ""));
            }
            return;
        }

        // 优先使用当前消息的概括文本
        CharSequence briefShow = buildSummaryText(message);
        // A null summary means the message type is not described, so the lookup falls back to
        // history.
        if (briefShow != null) {
            callback.call(new JKIMUtil.MessageSummary(message, briefShow));
        } else {
            // 在最近的历史消息中查找第一条有概括文本的消息
            Observable.just(0)
                    .subscribeOn(Schedulers.from(executor))
                    .flatMap(integer -> {
                        // Runs on the shared single-thread executor. Fetches history for the peer
                        // side of the same conversation, using the peer id and system resolved
                        // against the current uid, with -1 and 20 as the start and count
                        // arguments.
                        List<JKIMMessage> messages = IMClient.getInstance().getHistoryMessages(
                                message.getType(),
                                MessageUtil.getPeerId(message, IMClient.getInstance().getUid()),
                                MessageUtil.getPeerSystemId(message, IMClient.getInstance().getUid()),
                                -1L, 20);
                        // Defaults give a summary with a null message and empty text when history
                        // is null, empty or has no describable message.
                        CharSequence text = "";
                        JKIMMessage msgWrapper = null;
                        if (messages != null) {
                            // Takes the first message in the order returned that has a summary, so
                            // the result depends on the order getHistoryMessages uses.
                            for (JKIMMessage msg : messages) {
                                CharSequence msgText = buildSummaryText(msg);
                                if (msgText != null) {
                                    text = msgText;
                                    msgWrapper = msg;
                                    break;
                                }
                            }

                        }
                        // Delivered on the Android main thread; on an error the callback is never
                        // called, only a log line is written.
                        MessageSummary summary = new MessageSummary(msgWrapper, text);
                        return Observable.just(summary);
                    })
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(callback, throwable -> LogUtils.e(LogUtils.LogTag.JKIM_LOG,
                            "setMsgSimpleShowTxtAndTime error:" + throwable.getMessage()));
        }
    }


    /**
     * Returns a default ext when the message is null, its extra is empty or parsing throws; any
     * failure is logged.
     */
    public static JKIMAudioMessageExt parseAudioMessageExt(JKIMAudioMessage audioMessage) {
        // Preset so the method has a usable result on every path that does not parse successfully.
        JKIMAudioMessageExt messageExt = new JKIMAudioMessageExt();
        try {
            if (audioMessage != null && !TextUtils.isEmpty(audioMessage.getExtra())) {
                try {
                    messageExt = JSON.parseObject(audioMessage.getExtra(), JKIMAudioMessageExt.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e(LogUtils.LogTag.IM_MESSAGE, e.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(LogUtils.LogTag.IM_MESSAGE, e.getMessage());
        }
        return messageExt;
    }

    /**
     * Parses the conversation's extra; a null conversation, empty extra or parse error yields a
     * fresh default ext, the error being logged.
     */
    public static JKIMConversationExt parseConversationExt(JKIMConversation conversation) {
        JKIMConversationExt conversationExt = new JKIMConversationExt();
        try {
            if (conversation != null && !TextUtils.isEmpty(conversation.getExtra())) {
                conversationExt = JSON.parseObject(conversation.getExtra(), JKIMConversationExt.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(LogUtils.LogTag.IM_MESSAGE, e.getMessage());
        }
        return conversationExt;
    }

    /**
     * Same fallback rules as the audio version, but a parse error is only printed to the stack
     * trace, not sent to LogUtils.
     */
    public static JKIMMessageExt parseMessageExt(JKIMMessageContent messageContent) {
        JKIMMessageExt messageExt = new JKIMMessageExt();
        try {
            if (messageContent != null && !TextUtils.isEmpty(messageContent.getExtra())) {
                try {
                    messageExt = JSON.parseObject(messageContent.getExtra(), JKIMMessageExt.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(LogUtils.LogTag.IM_MESSAGE, e.getMessage());
        }
        return messageExt;
    }

    /**
     * Null-safe entry point: a null message, null content or unreadable extra all give an empty
     * ext, so callers can read fields without null checks on the ext itself.
     */
    public static JKIMMessageExt getMessageExt(JKIMMessage imMessage) {
        if (imMessage == null) {
            return new JKIMMessageExt();
        }
        return parseMessageExt(imMessage.getMessageContent());
    }

    /**
     * Returns the list preview for one message, or null when the type should not be described,
     * which makes loadSimpleShowText look at older messages. The message must be non-null; a null
     * content returns null.
     */
    private static CharSequence buildSummaryText(JKIMMessage message) {
        CharSequence briefShow = null;
        JKIMMessageContent content = message.getMessageContent();
        if (content != null) {
            // In private chats labels stand alone; in other conversation types they are prefixed
            // with the sender's display name and a colon, e.g. "Ann:" plus the label. A missing
            // user info gives an empty name.
            boolean isPrivateChat = message.getType() == JKIMConversationType.PRIVATE;
            String name = (content.getUserInfo() != null) ? content.getUserInfo().getDisplayName() : "";
            // Branch order matters: the first matching type wins, and the patient check further
            // down sits before the request-type branches on purpose.
            if (content instanceof JKIMTextMessage) {
                briefShow = ((JKIMTextMessage) content).getText();
            } else if (content instanceof JKIMImageMessage) {
                briefShow = isPrivateChat ? "[图片]" : String.format("%s:[图片]", name);
            } else if (content instanceof JKIMAudioMessage) {
                briefShow = isPrivateChat ? "[语音]" : String.format("%s:[语音]", name);
            } else if (content instanceof JKIMRecallMessage) {
                briefShow = isPrivateChat ? "[撤回了一条消息]" : String.format("%s:[撤回了一条消息]", name);
            } else if (content instanceof JKIMVideoMessage) {
                briefShow = isPrivateChat ? "[小视频]" : String.format("%s:[小视频]", name);
            } else if (content instanceof JKIMPrescriptionMessage || content instanceof JKIMPrescriptionCnMessage ||
                    content instanceof JKIMPrescriptionSmiMessage) {
                briefShow = isPrivateChat ? "[处方笺]" : String.format("%s:[处方笺]", name);
            } else if (content instanceof JKIMUserInfoMessage) {
                briefShow = isPrivateChat ? "[问诊信息]" : String.format("%s:[问诊信息]", name);
            } else if (content instanceof JKIMHealthProductsMessage) {
                // Health product cards are only described for users who are not doctors; for a
                // doctor the result stays null.
                if (!ImManager.getInstance().isDoctor()) {
                    briefShow = isPrivateChat ? "[优康推荐]" : String.format("%s:[优康推荐]", name);
                }
            } else if (content instanceof JKIMSystemMessage) {
                // System messages are only previewed for a patient and only when someone else sent
                // them; in every other case the result is null.
                if (ImManager.getInstance().isPatient() && !MessageUtil.isSelfSent(message)) {
                    briefShow = ((JKIMSystemMessage) content).getContent();
                }
            } else if (content instanceof JKIMSystemUnsendMessage) {
                if (ImManager.getInstance().isPatient() && !MessageUtil.isSelfSent(message)) {
                    briefShow = ((JKIMSystemUnsendMessage) content).getContent();
                }
            } else if (content instanceof JKIMUnReadTagMessage ||
                    content instanceof JKIMStatusChangeMessage ||
                    content instanceof JKIMShowTimeMessage) { // 不描述
            } else if (content instanceof JKIMUserCouponMessage) {
                briefShow = "[优惠券]";
            } else if (content instanceof JKIMElectronicMedicalRecordMessage) {
                briefShow = "[电子病历]";
            } else if (content instanceof JKIMMedicalRecordPatientMessage) {
                briefShow = "[健康与疾病信息]";
            } else if (content instanceof JKIMTeachingMaterialsMessage) {
                briefShow = "[患教资料]";
            } else if (content instanceof JKIMScaleMessage || content instanceof JKIMScaleNewMessage) {
                briefShow = "[疾病评估量表]";
            } else if (content instanceof JKIMScaleAnswerMessage) {
                briefShow = "我已填写[" + ((JKIMScaleAnswerMessage) content).getScaleName() + "]。点击查看";
            } else if (content instanceof JKIMScaleAnswerNewMessage) {
                briefShow = "我已填写[" + ((JKIMScaleAnswerNewMessage) content).getScaleName() + "]。点击查看";
            } else if (content instanceof JKIMAudioCallMessage) {
                briefShow = "[语音通话]";
            } else if (content instanceof JKIMAskCouponMessage) {
                briefShow = "[问诊券]";
            } else if (content instanceof JKIMCheckListMessage) {
                briefShow = "[检查单]";
            } else if (ImManager.getInstance().isPatient()) { // 患者端不描述以下申请类消息
            }
            else if(content instanceof JKIMReBuyMessage || content instanceof JKIMReBuyTextMessage){
                // Reached only when the user is not a patient, because the empty patient branch
                // just above swallows every remaining type. For a patient, request types and
                // unknown types alike return null.
                briefShow = "[续方申请]";
            } else if (content instanceof JKIMReBuyCirculationMessage){
                briefShow = "[购药申请]";
            } else if(content instanceof JKIMReBuyCirculationTextMessage){
                briefShow = "[购药申请]";
            } else if(content instanceof JKIMScanMessage){
                briefShow = "[处方申请]";
            } else if(content instanceof JKIMScanTextMessage){
                briefShow = "[处方申请]";
            } else if(content instanceof JKIMAddPrescriptionMessage){
                briefShow = "[处方申请]";
            } else if(content instanceof JKIMAddPrescriptionTextMessage){
                briefShow = "[处方申请]";
            } else {
                // Only a non-patient reaches this fallback; the whole message is logged as JSON so
                // the unhandled type can be seen.
                briefShow = unknownTypeText;
                LogUtils.e(LogUtils.LogTag.IM_MESSAGE, JSON.toJSONString(message));
            }
        }
        return briefShow;
    }

    // 解析发送者扩展信息
    private static JKIMUserInfoExt parseUserInfoExt(JKIMMessage imMessage) {
        // Returns null, not a default object, when there is no user info, no extra or a parse
        // error; every caller checks for null.
        JKIMUserInfoExt infoExt = null;
        try {
            if (imMessage != null && imMessage.getMessageContent() != null && imMessage.getMessageContent().getUserInfo() != null &&
                    !TextUtils.isEmpty(imMessage.getMessageContent().getUserInfo().getExtra())) {
                infoExt = JSON.parseObject(imMessage.getMessageContent().getUserInfo().getExtra(), JKIMUserInfoExt.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(LogUtils.LogTag.IM_MESSAGE, e.getMessage());
        }
        return infoExt;
    }


    /**
     * 会话最后一条显示的消息是否是特殊消息
     */
    public static boolean isSpecialLastMessage(JKIMConversation conversation) {
        // Decides whether a conversation's last shown message is one of the kinds treated as
        // special for the logged-in role; a null conversation or last message gives false.
        boolean isSpecial = false;
        if (conversation != null && conversation.getLastDisplayMsg() != null) {
            JKIMMessageContent messageContent = conversation.getLastDisplayMsg().getMessageContent();
            // For a doctor, status changes and system messages are special.
            if (ImManager.getInstance().isDoctor() && (messageContent instanceof JKIMStatusChangeMessage ||
                    messageContent instanceof JKIMSystemMessage)) {
                isSpecial = true;
            } else if (ImManager.getInstance().isPatient() && (messageContent instanceof JKIMReBuyMessage || messageContent instanceof JKIMReBuyTextMessage
                    || messageContent instanceof JKIMReBuyCirculationMessage || messageContent instanceof JKIMReBuyCirculationTextMessage
                    || messageContent instanceof JKIMMedicalRecordPatientMessage || messageContent instanceof JKIMScanMessage
                    || messageContent instanceof JKIMScanTextMessage || messageContent instanceof JKIMAddPrescriptionMessage
                    || messageContent instanceof JKIMAddPrescriptionTextMessage)) {
                // For a patient, the request-type messages and patient medical record messages are
                // special.
                isSpecial = true;
            } else if (IMClient.getInstance().isCurrentUser(conversation.getLastDisplayMsg().getFromMid())
                    && messageContent instanceof JKIMSystemMessage) {
                // Any role also counts a system message sent by the current user as special.
                isSpecial = true;
            }
        }
        return isSpecial;
    }

    /**
     * 当前是否连接
     */
    public static boolean isConnected(){
        // True only for the fully connected state; connecting or any other state counts as not
        // connected.
        return IMClient.getInstance().getConnectState() == JKIMConnectState.STATE_CONNECTED;
    }

    /**
     * 是否是可见消息
     * StatusChangeMessage 不可见
     */
    public static boolean isUIMessageVisible(JKIMUIMessage uiMessage) {
        // The UI message must be non-null; it simply unwraps to the plain message check.
        JKIMMessage imMessage = uiMessage.getMessage();
        return isMessageVisible(imMessage);
    }

    /**
     * Rules run from general to role-specific to sender-specific; a null message throws, a null
     * content passes the type checks and is visible.
     */
    public static boolean isMessageVisible(JKIMMessage imMessage) {
        JKIMMessageContent messageContent = imMessage.getMessageContent();
        // These control and bookkeeping types are hidden for every role.
        if (messageContent instanceof JKIMStatusChangeMessage ||
                messageContent instanceof JKIMShowTimeMessage ||
                messageContent instanceof JKIMUnReadTagMessage ||
                messageContent instanceof JKIMAudioCallBackgroundControlMessage ||
                messageContent instanceof JKIMUploadLogMessage ||
                messageContent instanceof JKIMHealthProductsMessage) {
            return false;
        } else if (messageContent instanceof JKIMScanTextMessage || messageContent instanceof JKIMAddPrescriptionTextMessage ) {// 处方申请文本消息不显示
            // These two text variants are hidden on every side, not only for patients.
            return false;
        } else if (ImManager.getInstance().isPatient()) { // 患者端不显示申请类消息及部分系统消息
            // Patients also hide request-type messages and system messages with the listed
            // subtypes; other system subtypes stay visible.
            if(messageContent instanceof JKIMReBuyMessage || messageContent instanceof JKIMReBuyTextMessage ||
                    messageContent instanceof JKIMReBuyCirculationMessage || messageContent instanceof JKIMReBuyCirculationTextMessage ||
                    messageContent instanceof JKIMScanMessage || messageContent instanceof JKIMScanTextMessage ||
                    messageContent instanceof JKIMAddPrescriptionMessage || messageContent instanceof JKIMAddPrescriptionTextMessage ||
                    (messageContent instanceof JKIMSystemMessage &&
                            ("JK:VIEWMEDICALHISTORY".equals(((JKIMSystemMessage) messageContent).getSubType()) ||
                            "JK:PERFECTMEDICALHISTORY".equals(((JKIMSystemMessage) messageContent).getSubType()) ||
                            "JK:NOTICESEND".equals(((JKIMSystemMessage) messageContent).getSubType()) ||
                            "JK:AUTOAPPLYNOTICE".equals(((JKIMSystemMessage) messageContent).getSubType()) ||
                            "JK:AUTOAPPLYMEDICINE".equals(((JKIMSystemMessage) messageContent).getSubType()) ||
                            "JK:DOCTORVIEWCHECKLIST".equals(((JKIMSystemMessage) messageContent).getSubType())))) {
                return false;
            }
        }

        // Messages the current user sent are hidden when they are system or request types,
        // whatever the role.
        if(MessageUtil.isSelfSent(imMessage)){ // 自己发的系统消息不展示
            if(messageContent instanceof JKIMSystemMessage || messageContent instanceof JKIMReBuyMessage ||
                    messageContent instanceof JKIMReBuyTextMessage || messageContent instanceof JKIMReBuyCirculationMessage
                    ||messageContent instanceof JKIMReBuyCirculationTextMessage || messageContent instanceof JKIMScanMessage
                    ||messageContent instanceof JKIMScanTextMessage || messageContent instanceof JKIMAddPrescriptionMessage ||
                    messageContent instanceof JKIMAddPrescriptionTextMessage){
                return false;
            }else{
                return true;
            }
        }else{
            return true;
        }
    }


    /**
     * 是否是正常显示的消息(气泡)
     */
    public static boolean isNormalDisplayMessage(JKIMUIMessage uiMessage){
        // A bubble needs a content body; missing content, status changes, time markers and system
        // messages never render as bubbles, nor do health product cards for a doctor.
        if(uiMessage.getMessage().getMessageContent() == null){ // 无消息体
            return false;
        } else if(uiMessage.getMessage().getMessageContent() instanceof JKIMStatusChangeMessage){ // 问诊状态
            return false;
        }else if(uiMessage.getMessage().getMessageContent() instanceof JKIMShowTimeMessage){ // 时间显示
            return false;
        }else if(ImManager.getInstance().isDoctor() && uiMessage.getMessage().getMessageContent() instanceof JKIMHealthProductsMessage){ // 商品推荐
            return false;
        } else if(uiMessage.getMessage().getMessageContent() instanceof JKIMSystemMessage){ // 系统消息
            return false;
        }
        JKIMMessageContent messageContent = uiMessage.getMessage().getMessageContent();
        // Patients never see request-type messages as bubbles.
        if(ImManager.getInstance().isPatient() &&
                (messageContent instanceof JKIMReBuyMessage || messageContent instanceof JKIMReBuyTextMessage ||
                messageContent instanceof JKIMReBuyCirculationMessage || messageContent instanceof JKIMReBuyCirculationTextMessage ||
                messageContent instanceof JKIMScanMessage || messageContent instanceof JKIMScanTextMessage ||
                messageContent instanceof JKIMAddPrescriptionMessage || messageContent instanceof JKIMAddPrescriptionTextMessage ) // 患者端不显示申请类消息
        ){
            return false;
        } else{
            // Sender is checked by from id through the client here, unlike isMessageVisible, which
            // uses MessageUtil.isSelfSent; a user's own request messages are not bubbles.
            if(IMClient.getInstance().isCurrentUser(uiMessage.getMessage().getFromMid())){
                if(messageContent instanceof JKIMReBuyMessage || messageContent instanceof JKIMReBuyTextMessage ||
                        messageContent instanceof JKIMReBuyCirculationMessage || messageContent instanceof JKIMReBuyCirculationTextMessage ||
                        messageContent instanceof JKIMScanMessage || messageContent instanceof JKIMScanTextMessage ||
                        messageContent instanceof JKIMAddPrescriptionMessage || messageContent instanceof JKIMAddPrescriptionTextMessage ){
                    return false;
                }else{
                    return true;
                }
            }else{
                return true;
            }
        }
    }


    /**
     * Posts a conversation holder event for list screens.
     */
    public static void notifyConversationChanged(JKIMUIConversation uiConversation) {
        // Conversations without a last display message id above 0 are not announced.
        if(uiConversation != null && uiConversation.getLastDisplayMsgId() > 0){
            org.greenrobot.eventbus.EventBus.getDefault().post(new MessageWrappers.ConversationHolder(uiConversation));
        }
    }


    /**
     * 请求最新一次问诊状态 --> 并更新当前的会话状态（发送网络请求）
     *
     * @param targetId 对方会话id
     */
    public static void requestLatestInterrogation(String targetId, final String loginId, final JKIMUIConversation uiConversation) {
        // The server call needs doctor and patient ids, so the two ids swap by role: a doctor "d1"
        // chatting with patient "p1" sends doctorId d1 and patientId p1, and a patient "p1"
        // chatting with "d1" sends the same pair.
        final boolean isDoctor = ImManager.getInstance().isDoctor();
        String doctorId = isDoctor ? loginId : targetId;
        String patientId = isDoctor ? targetId : loginId;
        // These three parameters are what gets signed; doctors send the same values unsigned.
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        map.put("isPushMsg", "1");
        map.put("patientId", patientId);
        (isDoctor ? ApiFactory.getAskingApi().getAskingData(doctorId, "1", patientId, "1")
                : ApiFactory.getAskingApi().getAskingDataWithSign(doctorId, "1", patientId,
                RequestSigner.sign(map, "SIGN_KEY_PLACEHOLDER")))
                .observeOn(Schedulers.io())
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new Observer<JKIMLatestInterrogation>() {
                    // Completion needs no handling; the work happens in onNext.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; the stored conversation state stays as it was.
                        e.printStackTrace();
                        LogUtils.e(LogUtils.LogTag.IM_MESSAGE, e.getMessage());
                    }

                    @Override
                    public void onNext(JKIMLatestInterrogation latestInterrogation) {
                        // An ask id of 0 is taken as "no consultation found", so nothing is
                        // updated.
                        if (latestInterrogation.getAskId() != 0) {
                            // This runs on the thread that delivers onNext, so the ImManager read
                            // and save happen off the main thread.
                            updateConversationOuterExt(uiConversation, new Function<JKIMConversationExtExtraction, JKIMConversationExtExtraction>() {
                                @Override
                                public JKIMConversationExtExtraction apply(JKIMConversationExtExtraction originExt) {
                                    // Cloned so the original stays untouched and
                                    // updateConversationOuterExt's equals check can detect the
                                    // change; editing originExt in place would make the update a
                                    // no-op.
                                    JKIMConversationExtExtraction conversationExt = originExt.clone();
                                    // 无问诊状态时按问诊结束处理
                                    conversationExt.setConversationStatus(latestInterrogation.getConStatus() == null ? JKIMProgress.HAS_ENDED.getValue() : latestInterrogation.getConStatus());
                                    // A null server status is stored as the ended value, and the
                                    // numeric ask id is stored as its decimal string.
                                    conversationExt.setAskId(String.valueOf(latestInterrogation.getAskId()));
                                    return conversationExt;
                                }
                            });
                        }
                    }
                });
    }


    /* ---------------------------------- 工 具 函 数 -------------------------------- */

    public static JKIMAudioMessage setAudioMessageExt(JKIMAudioMessage audioMessage, JKIMAudioMessageExt messageExt) {
        // Writes the serialized ext into the same message object and returns it; if either
        // argument is null nothing is written and null is returned.
        if (audioMessage != null && messageExt != null) {
            audioMessage.setExtra(JSON.toJSONString(messageExt));
            return audioMessage;
        } else {
            return null;
        }
    }

    /**
     * Older path that stores the ext on the UI conversation's conversation and announces it only
     * after the client refreshes it.
     */
    @Deprecated
    public static void saveConversationExt(JKIMUIConversation uiConversation, JKIMConversationExt ext) {
        if (uiConversation != null && ext != null) {
            try {
                // Set in memory first, so the new extra is visible even if the refresh then fails.
                uiConversation.getConversation().setExtra(JSON.toJSONString(ext));
                // Refresh errors are ignored; no event is posted in that case.
                IMClient.getInstance().refreshConversation(uiConversation.getConversation(), new ResultCallback<JKIMConversation>() {
                    @Override
                    public void onSuccess(JKIMConversation data) {
                        // The event wraps the refreshed conversation with the outer ext already
                        // held, so list screens see both; it is posted only if the refreshed
                        // conversation has a last display message id above 0.
                        notifyConversationChanged(new JKIMUIConversation(data, uiConversation.getConversationOuterExt()));
                    }

                    @Override
                    public void onError(JKIMErrorCode code) {

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(LogUtils.LogTag.IM_MESSAGE, e.getMessage());
            }
        }
    }


    // 设置发送状态异常提示语
    public static void bindSendStatusText(JKIMConversation conversation, TextView tvHint) {
        // Either argument null leaves the view untouched.
        if(conversation == null || tvHint == null){
            return;
        }
        // 此TextView可能会被复用，这里设置一个tag标记当前对应的会话
        tvHint.setTag(conversation.getId());
        // The summary may be delivered later on the main thread, after this view has been bound to
        // another conversation; the tag check below drops such stale results.
        JKIMUtil.loadSimpleShowText(conversation.getLastDisplayMsg(), summary -> {
            // The text and message come from the summary, which may be an older history message
            // rather than the last display message.
            CharSequence infoText = summary.text;
            String hint = "";
            JKIMMessage imMessage = summary.message;
            // The failure hint reflects the send state of the message the summary came from.
            if (summary.message != null) {
                JKIMSendState sendState = imMessage.getState();
                // Only a failed send with content gets a hint, and only for the listed types;
                // other failed types show their normal summary.
                if (sendState != null && sendState == JKIMSendState.FAILED && imMessage.getMessageContent() != null) {
                    JKIMMessageContent content = imMessage.getMessageContent();
                    if (content instanceof JKIMElectronicMedicalRecordMessage) {
                        hint = "[电子病历]发送失败";
                    } else if (content instanceof JKIMPrescriptionMessage || content instanceof JKIMPrescriptionCnMessage ||
                            content instanceof JKIMPrescriptionSmiMessage) {
                        hint = "[处方笺]发送失败";
                    } else if (content instanceof JKIMImageMessage) {
                        hint = "图片发送失败";
                    } else if(content instanceof JKIMAudioMessage){
                        hint = "语音发送失败";
                    } else if(content instanceof JKIMTextMessage){
                        hint = "消息发送失败";
                    } else if(content instanceof JKIMScaleNewMessage){
                        hint = "量表消息发送失败";
                    }
                }
            }
            // The view is only updated if its tag still equals the id of the conversation this
            // call started with.
            Object tag = tvHint.getTag();
            if (tag != null) {
                String tagStr = (String) tag;
                if (TextUtils.equals(conversation.getId(), tagStr)) { // 当前TextView对应的会话是执行此次任务的会话
                    // A failure hint gets grey text with a failure icon on the left, 2 dp from the
                    // text.
                    if (!TextUtils.isEmpty(hint)) {
                        tvHint.setText(hint);
                        tvHint.setTextColor(Color.parseColor("#9F9F9F"));
                        tvHint.setCompoundDrawablePadding(ScreenUtils.dpToPx(tvHint.getContext(), 2.0F));
                        tvHint.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.im_list_failed,0,0,0);
                    } else {
                        //特殊样式
                        if (!TextUtils.isEmpty(infoText) && ("[续方申请]".equals(infoText) || "[购药申请]".equals(infoText)
                                || "[处方申请]".equals(infoText) || "[电子病历]".equals(infoText)
                                || "[健康与疾病信息]".equals(infoText))) {
                            // Certain request and record labels are shown in the highlight color;
                            // any other text is grey. The icon is cleared in both cases so a
                            // recycled view loses an earlier failure icon.
                            tvHint.setTextColor(Color.parseColor("#5AA5FF"));
                        } else {
                            tvHint.setTextColor(Color.parseColor("#9F9F9F"));
                        }
                        tvHint.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                        tvHint.setText(infoText);
                    }
                }
            }
        });
    }


    // 用会话扩展中的信息填充消息扩展
    public static void fillMessageExtFromConversation(JKIMMessage message) {
        // Copies the conversation's status, ask id and archive id into an outgoing message's ext,
        // overwriting what the message had; any failure, including a null message or no UI
        // conversation, is caught and logged.
        try {
            // The conversation is looked up by the message's receiver, so this is meant for
            // messages the user sends.
            JKIMConversationExtExtraction extraction = ImManager.getInstance().getUiConversationFetched(
                    message.getType(), message.getReceiver(), message.getReceiverSystem(), null)
                    .getConversationOuterExt();
            // Without an extraction the message ext is left as it was.
            if (extraction != null) {
                JKIMMessageExt msgExt = getMessageExt(message);
                msgExt.setConversationStatus(extraction.getConversationStatus());
                msgExt.setAskId(extraction.getAskId());
                msgExt.setArchiveId(extraction.getArchiveId());
                saveMessageExt(message, msgExt);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(LogUtils.LogTag.IM_MESSAGE, e.getMessage());
        }
    }

    /**
     * Has an empty body: calling it shows nothing and never calls the callback.
     */
    public static void showHint(@NonNull final Activity activity,
                                @NonNull String hint,
                                @NonNull final ResultCallback<Boolean> callback) {
    }

    // ---------------- conversation ext kept on JKIMConversation.extra (JKIMManager and its screens) ----------------

    public static JKIMConversationExt getConversationExt(JKIMConversation conversation) {
        // Never null in practice for a readable extra; failures fall back to a default ext as in
        // parseConversationExt.
        return parseConversationExt(conversation);
    }

    /**
     * Stores ext as the conversation's extra, in memory and in the conversation table, and tells
     * the conversation lists.
     */
    public static void setConversationExt(JKIMConversation conversation, JKIMConversationExt ext) {
        // A null conversation is ignored; a null ext is stored as an empty string.
        if (conversation == null) {
            return;
        }
        String serializedExt = ext != null ? JSON.toJSONString(ext) : "";
        // Updated in memory at once so readers on this thread see the new ext before the database
        // write finishes.
        conversation.setExtra(serializedExt);
        // The database write is queued on the shared single-thread executor, so writes for the
        // same conversation land in call order.
        executor.execute(() -> JKIMClient.getInstance().updateConversationExt(conversation, serializedExt));
        // The event is posted right away, possibly before the queued write has run.
        postConversationEvent(conversation);
    }

    /**
     * Applies transformer to the conversation's ext and stores the result when it differs.
     */
    public static void updateConversationExt(JKIMConversation conversation,
                                             Function<JKIMConversationExt, JKIMConversationExt> transformer) {
        // Both arguments must be non-null.
        if (conversation != null && transformer != null) {
            JKIMConversationExt previousExt = parseConversationExt(conversation);
            // The transformer gets a copy, so it may edit and return its input and the comparison
            // with previousExt still detects the change.
            JKIMConversationExt newExt = transformer.apply(previousExt.copy());
            // Equal results cause no write and no event.
            if (!previousExt.equals(newExt)) {
                setConversationExt(conversation, newExt);
            }
        }
    }

    /**
     * Takes what a message says about its conversation into the conversation's ext: the sender's
     * hospital, department and title, the ask id and, from a status change newer than the stored
     * one, the consultation status. Synced messages change the ext without asking the server again.
     */
    public static void updateConversationExt(JKIMConversation conversation, JKIMMessage imMessage, boolean isSync) {
        // Null arguments make this a no-op. The isSync flag is not read here.
        if (conversation == null || imMessage == null) {
            return;
        }
        JKIMConversationExt previousExt = parseConversationExt(conversation);
        // Starts from a copy of the stored ext with the sender's info merged in, so previousExt
        // stays unchanged for the comparison below.
        JKIMConversationExt newExt = extractConversationSenderExt(conversation, imMessage);
        JKIMMessageExt msgExt = getMessageExt(imMessage);
        // Any non-empty ask id on the message replaces the stored one, without the forward-only
        // check used for extractions.
        if (!TextUtils.isEmpty(msgExt.getAskId())) {
            newExt.setAskId(msgExt.getAskId());
        }
        // Status only changes for a status-change message strictly newer than the stored send
        // time; e.g. stored 1200 and message 1000 leaves status as it was.
        if (imMessage.getMessageContent() instanceof JKIMStatusChangeMessage && msgExt.getSendTime() > newExt.getSendTime()) {
            newExt.setConversationStatus(msgExt.getConversationStatus());
            newExt.setSendTime(msgExt.getSendTime());
        }
        // Writes and announces only when something actually changed.
        if (!previousExt.equals(newExt)) {
            setConversationExt(conversation, newExt);
        }
    }

    /**
     * The conversation's ext with the sender info of the message (a peer's message only).
     */
    public static JKIMConversationExt extractConversationSenderExt(JKIMConversation conversation, JKIMMessage message) {
        // Works on a copy so the caller can compare against the stored ext afterwards.
        JKIMConversationExt conversationExt = parseConversationExt(conversation).copy();
        // Messages from the logged-in user are skipped, so only the peer's details are recorded.
        if (message != null && !JKIMClient.getInstance().isMySelf(message.getSender())) {
            JKIMUserInfoExt userInfoExt = parseUserInfoExt(message);
            if (userInfoExt != null) {
                // The existing sender info is copied too, so the parsed conversation ext is never
                // modified in place.
                JKIMUserInfoExt senderExt = conversationExt.getSenderExtInfo() != null ? conversationExt.getSenderExtInfo().copy() : new JKIMUserInfoExt();
                if (!TextUtils.isEmpty(userInfoExt.getDepartmentName())) {
                    senderExt.setDepartmentName(userInfoExt.getDepartmentName());
                }
                if (!TextUtils.isEmpty(userInfoExt.getDoctorTitle())) {
                    senderExt.setDoctorTitle(userInfoExt.getDoctorTitle());
                }
                if (!TextUtils.isEmpty(userInfoExt.getHospitalName())) {
                    senderExt.setHospitalName(userInfoExt.getHospitalName());
                }
                // A positive source type goes both into the sender info and onto the conversation
                // ext itself; 0 or less changes neither.
                if (userInfoExt.getSourceType() > 0) {
                    senderExt.setSourceType(userInfoExt.getSourceType());
                    conversationExt.setSourceType(userInfoExt.getSourceType());
                }
                // Attached even when only some fields changed; fields the message left empty keep
                // their earlier values.
                conversationExt.setSenderExtInfo(senderExt);
            }
        }
        return conversationExt;
    }

    /**
     * The conversation's ext with the status, ask id and time of a status change message, unless
     * the stored status is newer.
     */
    public static JKIMConversationExt extractConversationStatusExt(JKIMConversation conversation, JKIMMessage message) {
        // Does not check the message type; any message whose ext send time is newer moves the
        // status, so callers should pass status-change messages only. A null message gives an
        // empty ext with no effect.
        JKIMConversationExt conversationExt = parseConversationExt(conversation).copy();
        JKIMMessageExt msgExt = getMessageExt(message);
        // Strictly newer wins; an equal send time leaves the stored status.
        if (msgExt.getSendTime() > conversationExt.getSendTime()) {
            conversationExt.setConversationStatus(msgExt.getConversationStatus());
            conversationExt.setSendTime(msgExt.getSendTime());
            // An empty ask id on the message keeps the stored one.
            if (!TextUtils.isEmpty(msgExt.getAskId())) {
                conversationExt.setAskId(msgExt.getAskId());
            }
        }
        return conversationExt;
    }

    /**
     * Called when the IM layer creates a conversation: one with an empty ext gets a default ext
     * (no status yet). Returns true when the conversation was changed.
     */
    public static boolean interceptCreateConversation(JKIMConversation conversation) {
        // Only a null or empty extra is replaced; an existing ext is never overwritten.
        if (conversation != null && TextUtils.isEmpty(conversation.getExtra())) {
            conversation.setExtra(JSON.toJSONString(new JKIMConversationExt()));
            return true;
        }
        return false;
    }

    /**
     * Tells the conversation lists that this conversation changed.
     */
    public static void postConversationEvent(JKIMConversation conversation) {
        // Posts on the default EventBus; a null conversation posts nothing.
        if (conversation != null) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new JKIMEvent.ConversationEvent(conversation));
        }
    }

    /**
     * Stamps the sender ext on an outgoing message as fillUserInfoExt does.
     */
    public static void setUserCommonExt(JKIMMessage message) {
        fillUserInfoExt(message);
    }

    /**
     * Copies conversation status, ask id and archive id onto the message as
     * fillMessageExtFromConversation does.
     */
    public static void setMsgCommonExt(JKIMMessage message) {
        fillMessageExtFromConversation(message);
    }

    /**
     * Whether the message is shown in the chat (see isMessageVisible).
     */
    public static boolean msgFilter(JKIMMessage message) {
        // Same rules as isMessageVisible; a null message throws.
        return isMessageVisible(message);
    }

    /**
     * Unwraps the UI message and applies the same visibility rules.
     */
    public static boolean msgFilter(JKIMUIMessage message) {
        return isUIMessageVisible(message);
    }

    /**
     * Same fallback as parseMessageExt: an empty ext, never null, for missing or unreadable
     * extras.
     */
    public static JKIMMessageExt getMsgExt(JKIMMessageContent messageContent) {
        return parseMessageExt(messageContent);
    }

    /**
     * Same fallback as parseAudioMessageExt: a default ext, never null, on any failure.
     */
    public static JKIMAudioMessageExt getAudioMsgExt(JKIMAudioMessage audioMessage) {
        return parseAudioMessageExt(audioMessage);
    }

    /**
     * Same contract as loadSimpleShowText, including the immediate empty or unknown-type result
     * when logged out or given a message without content.
     */
    public static void findLastShownMsgText(JKIMMessage message, Action1<JKIMUtil.MessageSummary> callback) {
        loadSimpleShowText(message, callback);
    }
}
