/*
 * Builds typed IM messages for one conversation and hands them to a chat listener. The send
 * methods wrap a content object in a JKIMMessage addressed by the conversation's target id, target
 * and type, then pass it to dispatchMessage. Depending on the method, sender names come from the
 * stored user profile in JKIMPreferencesUtil, from senderUserInfo or from the caller. Only
 * sendTextMsg validates its input, reporting problems with a toast.
 */
package com.ralvonia.obnolix.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.ralvonia.api.utils.ShowMessage;

import com.ralvonia.core.context.ContextManager;
import com.ralvonia.imlib.core.message.content.JKIMMessageContent;
import com.ralvonia.imlib.core.message.system.JKIMConversation;
import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.imlib.model.JKIMUserInfo;
import com.ralvonia.obnolix.bean.JKIMUserMo;
import com.ralvonia.obnolix.extmsg.model.JKIMAudioMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMElectronicMedicalRecordMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMImageMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMMedicalRecordPatientMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMPrescriptionCnMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMPrescriptionMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMPrescriptionSmiMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMScaleMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMTeachingMaterialsMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMTextMessage;
import com.ralvonia.obnolix.listener.JKIMChatListener;

import java.io.File;

/**
 * 消息发送
 */
public class JKImMsgSendUtils {
    /**
     * Texts longer than this are summarized as their first 30 characters plus an ellipsis.
     */
    private static final int SUMMARY_LENGTH = 30;// 消息简述
    /**
     * Measured in UTF-16 chars on the untrimmed text; longer texts are refused.
     */
    private static final int MAX_TEXT_LENGTH = 800;//消息最大长度

    private Context context;
    protected JKIMConversation conversation;
    /**
     * senderUserInfo's display name labels text, voice and teaching-material messages.
     */
    protected JKIMUserInfo senderUserInfo, receiverUserInfo;
    /**
     * When null, built messages are dropped by dispatchMessage without any error.
     */
    private JKIMChatListener chatListener;

    /**
     * No argument is checked; conversation must be non-null before any send, since buildMessage
     * reads it.
     */
    public JKImMsgSendUtils(Context context, JKIMConversation conversation, JKIMUserInfo senderUserInfo, JKIMUserInfo receiverUserInfo, JKIMChatListener chatListener) {
        this.context = context;
        this.conversation = conversation;
        this.senderUserInfo = senderUserInfo;
        this.receiverUserInfo = receiverUserInfo;
        this.chatListener = chatListener;
    }

    private String getSenderName() {
        // Falls back to ContextManager's context when none was given; returns "" when no profile
        // is stored.
        JKIMUserMo imUser = JKIMPreferencesUtil.getInstance(context != null ? context : ContextManager.getContext()).getUserInfo();
        String doctorName;
        if (imUser != null) {
            doctorName = imUser.getName();
        }
        else {
            doctorName = "";
        }
        return doctorName;
    }

    /**
     * 给患者发送教育资料
    * @param sourceId 教育资料id
    * @param url 教育资料url
    * @param coverUrl 资料封面URL
    * @param title 资料名称
    */
    public void sendEducatingPatientMaterial(String sourceId, String url, String coverUrl, String title) {
        // Needs a non-null senderUserInfo; its display name, not the stored profile, labels the
        // message.
        JKIMTeachingMaterialsMessage message = JKIMTeachingMaterialsMessage.obtain(sourceId, url, coverUrl, title, senderUserInfo.getDisplayName());
        dispatchMessage(buildMessage(message));
    }

    /**
     * 图片消息
     */
    public void sendImage(String path) {
        String doctorName;
        // Reads the stored profile like getSenderName, but uses this.context directly, without the
        // ContextManager fallback.
        JKIMUserMo imUser = JKIMPreferencesUtil.getInstance(this.context).getUserInfo();
        if (imUser != null)
            doctorName = imUser.getName();
        else
            doctorName = "";

        int width = 0;
        int height = 0;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decode reads the image size without loading pixels; a file that cannot be
        // decoded leaves -1 in outWidth and outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        width = options.outWidth;
        height = options.outHeight;

        JKIMImageMessage imageMessage = JKIMImageMessage.obtain(width, height, path, doctorName, "发来一张图片");
        dispatchMessage(buildMessage(imageMessage));
    }

    /**
     * 发送问诊单
    * @param consultationId 问诊单id
    * @param consultationType 问诊单类型
    * @param consultationTitle 问诊单标题
    */
    public void sendMedicalRecord(String consultationId, String consultationType, String consultationTitle) {
        JKIMElectronicMedicalRecordMessage medicalMessage = JKIMElectronicMedicalRecordMessage.obtain(consultationId, consultationType, consultationTitle, getSenderName());
        JKIMMessage message = buildMessage(medicalMessage);
        dispatchMessage(message);
    }

    /**
     * 发送云住院证
     *
     * @param consultationId    医师id
     * @param medicalInfoUrl   首页信息
     * @param operationInfoUrl 手术信息
     * @param userName         发送者
     */
    public void sendPatientMedicalRecord(String consultationId, String medicalInfoUrl, String operationInfoUrl, String userName) {
        // Unlike the other record messages, the sender name comes from the caller instead of the
        // stored profile.
        JKIMMessage message = buildMessage(JKIMMedicalRecordPatientMessage.obtain(consultationId, medicalInfoUrl, operationInfoUrl, userName));
        dispatchMessage(message);
    }

    /**
     * 发送处方
     *
     * @param prescriptionId    处方id
     * @param prescriptionTitle 处方标题
     * @param prescriptionUrl   网络路径
     * @param nationalDrugCode  国药准字
     * @param dispensingCode    调剂代码
     */
    public void sendPrescription(String prescriptionId, String prescriptionTitle, String prescriptionUrl, String nationalDrugCode, String dispensingCode) {
        JKIMMessage message;
        // An empty or null national drug code sends the plain prescription message; otherwise the
        // variant that also carries the code.
        if (TextUtils.isEmpty(nationalDrugCode)) {
            message = buildMessage(JKIMPrescriptionMessage.obtain(prescriptionId, prescriptionTitle, prescriptionUrl, getSenderName(), dispensingCode));
        }
        else {
            message = buildMessage(JKIMPrescriptionSmiMessage.obtain(prescriptionId,
                    prescriptionTitle, prescriptionUrl, getSenderName(), nationalDrugCode, dispensingCode));
        }
        dispatchMessage(message);
    }

    /**
     * 发送中医处方
     *
     * @param prescriptionId    处方id
     * @param prescriptionTitle 处方标题
     * @param prescriptionUrl   网络路径
     * @param dispensingCode    调剂代码
     */
    public void sendPrescriptionCn(String prescriptionId, String prescriptionTitle, String prescriptionUrl, String dispensingCode) {
        JKIMMessage message = buildMessage(JKIMPrescriptionCnMessage.obtain(prescriptionId, prescriptionTitle, prescriptionUrl, getSenderName(), dispensingCode));
        dispatchMessage(message);
    }

    /**
     * 发送量表
     *
     * @param scaleId    量表ID
     * @param scaleTitle 量表名称
     * @param scaleUrl   量表地址
     * @param content    消息简述
     */
    public void sendScaleModel(String scaleId, String scaleTitle, String scaleUrl, String content) {
        // Builds the JKIMMessage inline from the same three conversation fields buildMessage uses.
        JKIMMessage message = JKIMMessage.obtain(conversation.getTargetId(), conversation.getTarget(), conversation.getConversationType(), JKIMScaleMessage.obtain(getSenderName(), scaleId, scaleTitle,
                scaleUrl, content));
        dispatchMessage(message);
    }

    /**
     * 发送文本消息
     *
     */
    public boolean sendTextMsg(String text) {
        // Null, empty or whitespace-only text shows a toast and returns false without sending.
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.trim())) {
            if (text.length() > MAX_TEXT_LENGTH) {
                ShowMessage.showToast(context, "文本过长，无法发送");
                return false;
            }

            String content;
            // Example: a 45-character text is sent in full, with its first 30 characters plus ...
            // as the summary; texts of 30 or fewer are used unchanged.
            if (text.length() <= SUMMARY_LENGTH) {
                content = text;
            }
            else {
                content = text.substring(0, SUMMARY_LENGTH) + "...";
            }

            // A null senderUserInfo is tolerated here and gives an empty display name.
            String displayName = "";
            if (senderUserInfo != null) {
                displayName = senderUserInfo.getDisplayName();
            }

            JKIMTextMessage textDisplay = JKIMTextMessage.obtain(text, displayName, content);
            JKIMMessage message = buildMessage(textDisplay);
            dispatchMessage(message);
        }
        else {
            ShowMessage.showToast(context, "不能发送空白消息");
            return false;
        }
        // true means the message was passed to dispatchMessage, which drops it when there is no
        // listener.
        return true;
    }

    /**
     * 远程白板
     */
    public void startWhiteBoard() {}

    /**
     * 包装成语音消息
     */
    public void sendVocie(File file, int duration) {
        String filePath = file.getPath();
        // file and senderUserInfo must both be non-null; duration is passed through unchecked.
        String displayName = senderUserInfo.getDisplayName();
        JKIMAudioMessage audioDisplay = JKIMAudioMessage.obtain(duration, filePath, displayName, "语音消息");
        JKIMMessage message = buildMessage(audioDisplay);
        dispatchMessage(message);
    }

    /**
     * 发送视频通话
     */
    public void sendVideoCall(JKIMConversation conversation, JKIMUserInfo userInfo) {
    }

    private void dispatchMessage(JKIMMessage message) {
        if (chatListener != null) {
            chatListener.sendMessage(message);
        }
    }

    /**
     * Addresses the content to the conversation given at construction, reading it again on each
     * call.
     */
    private JKIMMessage buildMessage(JKIMMessageContent messageContent) {
        return JKIMMessage.obtain(conversation.getTargetId(), conversation.getTarget(), conversation.getConversationType(), messageContent);
    }
}
