/*
 * Turns each kind of chat content into a message for the conversation it holds and hands that
 * message to the OnMessageListener. Every send method builds a content object with its type's
 * obtain factory. buildMessage then addresses it with the conversation's target id, target system,
 * target and conversation type, and sendMessage passes the result on. With a null listener the
 * message is dropped without notice. The display name put into the content comes from the user
 * stored in ImPrefs for some kinds and from sender.getDisplayName() for others.
 */
package app.chat.helper;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.ralvonia.imlib.core.message.content.JKIMMessageContent;
import com.ralvonia.imlib.core.message.system.JKIMConversation;
import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.imlib.model.JKIMUserInfo;
import com.ralvonia.obnolix.bean.JKIMUIConversation;
import com.ralvonia.obnolix.bean.JKIMUserMo;
import com.ralvonia.obnolix.extmsg.model.JKIMAudioMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMCheckListMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMElectronicMedicalRecordMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMImageMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMMedicalRecordPatientMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMPrescriptionCnMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMPrescriptionMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMPrescriptionSmiMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMScaleNewMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMTeachingMaterialsMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMTextMessage;

import app.context.ContextManager;
import app.util.ToastUtils;
import chat.callback.OnMessageListener;

import java.io.File;

/**
 * @ClassName ChatMessageSender
 */
public class ChatMessageSender
{

    /**
     * Upper bound on String.length() for sendText; a longer text is refused with a toast and not
     * sent.
     */
    private static final int          MAX_TEXT_LENGTH = 800;
    /**
     * Number of leading characters that sendText keeps for the preview before appending "...".
     */
    private static final int          PREVIEW_LENGTH  = 30;
    /**
     * Read by buildMessage on every send, so replacing it sends later messages to the new
     * conversation.
     */
    public JKIMUIConversation conversation;
    public JKIMUserInfo       peer;
    public JKIMUserInfo       sender;

    private Context           context;
    private OnMessageListener listener;

    public ChatMessageSender(Context context,
                             JKIMUIConversation conversation,
                             JKIMUserInfo sender,
                             JKIMUserInfo receiver,
                             OnMessageListener listener) {
        this.context = context;
        this.conversation = conversation;
        this.sender = sender;
        this.peer = receiver;
        this.listener = listener;
    }

    /**
     * conversation must be non-null here.
     */
    private JKIMMessage buildMessage(JKIMMessageContent content) {
        return JKIMMessage.obtain(conversation.getTargetId(),
                conversation.getTargetSystem(),
                conversation.getTarget(),
                conversation.getConversationType(),
                content);
    }

    /**
     * Uses the application context from ContextManager when no context was given, and returns an
     * empty string when ImPrefs holds no user.
     */
    private String getSenderName() {
        JKIMUserMo userMo = ImPrefs.getInstance(context == null ? ContextManager.getContext() : context).getUserInfo();
        return userMo != null ? userMo.getName() : "";
    }

    private void sendMessage(JKIMMessage message) {
        if (listener != null) {
            listener.onMessage(message);
        }
    }

    public void sendCheckList(String title, String url, String content) {
        JKIMCheckListMessage checkListMessage = JKIMCheckListMessage.obtain(title,
                url,
                content);
        sendMessage(buildMessage(checkListMessage));
    }

    /**
     * sender must be non-null here, as in sendAudio; only sendText falls back to an empty name.
     */
    public void sendTeachingMaterials(String url, String id, String date, String materialsName) {
        JKIMTeachingMaterialsMessage jkimTeachingMaterialsMessage = JKIMTeachingMaterialsMessage.obtain(
                url, id, date, materialsName, sender.getDisplayName());
        sendMessage(buildMessage(jkimTeachingMaterialsMessage));
    }

    /**
     * Only the image bounds are decoded (inJustDecodeBounds), so no pixels are loaded. If the file
     * cannot be decoded, BitmapFactory sets outWidth and outHeight to -1 and those values are
     * sent. Unlike getSenderName, this reads ImPrefs with the stored context directly.
     */
    public void sendImage(String path) {
        ImPrefs prefs = ImPrefs.getInstance(context);
        JKIMUserMo userMo = prefs.getUserInfo();
        String senderName = userMo != null ? userMo.getName() : "";
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        JKIMImageMessage imageMessage = JKIMImageMessage.obtain(options.outWidth,
                options.outHeight, path, senderName, "发来一张图片");
        sendMessage(buildMessage(imageMessage));
    }

    public void sendElectronicRecord(String name, String url, String id) {
        JKIMElectronicMedicalRecordMessage imageMessage = JKIMElectronicMedicalRecordMessage.obtain(
                name, url, id, getSenderName());
        sendMessage(buildMessage(imageMessage));
    }

    public void sendMedicalRecordPatient(String medicalRecordPatientUrl,
                                         String title,
                                         String userName,
                                         String personId) {
        JKIMMedicalRecordPatientMessage imageMessage = JKIMMedicalRecordPatientMessage.obtain(
                medicalRecordPatientUrl,
                title,
                userName,
                personId);
        sendMessage(buildMessage(imageMessage));
    }

    public void sendPrescription(String prescriptionId,
                                 String prescriptionTime,
                                 String prescriptionName,
                                 String sigCode,
                                 String privateSig) {
        // A null or empty sigCode selects the plain prescription message; any other value selects
        // the variant that also carries sigCode. Both carry privateSig.
        if (TextUtils.isEmpty(sigCode)) {
            JKIMPrescriptionMessage imMessage = JKIMPrescriptionMessage.obtain(prescriptionId,
                    prescriptionTime,
                    prescriptionName,
                    getSenderName(),
                    privateSig);
            sendMessage(buildMessage(imMessage));
        } else {
            JKIMPrescriptionSmiMessage imMessage = JKIMPrescriptionSmiMessage.obtain(prescriptionId,
                    prescriptionTime,
                    prescriptionName,
                    getSenderName(),
                    sigCode,
                    privateSig);
            sendMessage(buildMessage(imMessage));
        }
    }

    public void sendPrescriptionCn(String prescriptionId,
                                   String prescriptionTime,
                                   String prescriptionName,
                                   String prescriptionLink) {
        JKIMPrescriptionCnMessage imMessage = JKIMPrescriptionCnMessage.obtain(prescriptionId,
                prescriptionTime,
                prescriptionName,
                getSenderName(),
                prescriptionLink);
        sendMessage(buildMessage(imMessage));
    }

    public void sendScale(String scaleDate,
                                 String scaleId,
                                 String scaleName,
                                 String scaleResult,
                                 String url) {
        // The factory receives scaleId before scaleDate, the reverse of this method's parameter
        // order.
        JKIMScaleNewMessage message = JKIMScaleNewMessage.obtain(getSenderName(),scaleId,scaleDate,
                scaleName,scaleResult,url);
        sendMessage(buildMessage(message));
    }

    public boolean sendText(String text) {
        // Rejects null, empty and whitespace-only text; the trim check catches input such as three
        // spaces, which passes the first isEmpty.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            ToastUtils.show(context, "不能发送空白消息");
            return false;
        }
        if (text.length() > MAX_TEXT_LENGTH) {
            ToastUtils.show(context, "文本过长，无法发送");
            return false;
        }
        // 生成预览文本
        String preview = text.length() > PREVIEW_LENGTH ? text.substring(0, PREVIEW_LENGTH) + "..." : text;
        // A text longer than 30 characters keeps its first 30 plus "...", so a 45-character text
        // gives a 33-character preview, while a text of exactly 30 is used unchanged.
        JKIMTextMessage textMessage = JKIMTextMessage.obtain(text,
                sender != null ? sender.getDisplayName() : "", preview);
        sendMessage(buildMessage(textMessage));
        // Returns true once the message has been handed to sendMessage, even when no listener is
        // set to receive it.
        return true;
    }

    /**
     * audioFile and sender must be non-null; duration is passed through unchanged.
     */
    public void sendAudio(File audioFile, int duration) {
        JKIMAudioMessage audioMessage = JKIMAudioMessage.obtain(duration,
                audioFile.getPath(),
                sender.getDisplayName(),
                "语音消息");
        sendMessage(buildMessage(audioMessage));
    }

    public void onConversationChanged(JKIMConversation conversation, JKIMUserInfo info) {

    }

    public void release() {

    }
}
