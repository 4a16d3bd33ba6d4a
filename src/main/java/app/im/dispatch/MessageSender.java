/*
 * Thin front over a MessageApi channel that stamps a JKIMSendState and times on messages before
 * handing them to the channel. A media path goes through the MessageMediaApi taken from IMClient's
 * config. start, stop and close map to the channel's resetState, clearCache and close. uploadMedia
 * acts only once a MessagePriority has been set through setUploadPolicy, and its value picks which
 * media call handles the message.
 */
package app.im.dispatch;

import com.ralvonia.imlib.core.message.content.JKIMMediaContent;
import com.ralvonia.imlib.core.message.plug.JKIMRecallMessage;
import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.imlib.core.message.system.JKIMRoomMessage;
import com.ralvonia.imlib.model.JKIMErrorCode;
import com.ralvonia.imlib.model.JKIMSendState;

import app.im.api.MessageApi;
import app.im.api.MessageMediaApi;
import app.listener.MessagePriority;
import app.listener.ProgressResultCallback;
import app.im.util.Logger;

import java.io.File;
import java.util.List;

public class MessageSender {
    private final String tag = this.getClass().getSimpleName();
    private final MessageApi channel;
    private final MessageMediaApi mediaUploader;
    /**
     * Null until setUploadPolicy is called; while it is null, uploadMedia stops after its file
     * check.
     */
    private MessagePriority uploadPolicy;

    public MessageSender(MessageApi channel) {
        this.channel = channel;
        this.mediaUploader = IMClient.getInstance().getConfig();
    }

    public void sendMessages(List<JKIMMessage> messages) {
        channel.markMessagesRead(messages);
    }

    public void start() {
        channel.resetState();
    }

    public void close() {
        if (this.channel != null) {
            this.channel.close();
        }
    }

    public void stop() {
        channel.clearCache();
    }

    public boolean sendMessage(JKIMMessage message) {
        message.setState(JKIMSendState.SENT);
        if (message.getMessageContent() instanceof JKIMRecallMessage) {
            channel.updateMessage(message);
        } else {
            channel.recallMessage(message, null);
        }
        return true;
    }


    /**
     * Marks the message FAILED and always returns true; the channel call gets a null callback.
     */
    public boolean onSendFailed(JKIMMessage message) {
        Logger.debug(tag, "handleMessageFailure");
        message.setState(JKIMSendState.FAILED);
        channel.recallMessage(message, null);
        return true;
    }

    /**
     * Stamps the wall-clock create time first, then returns whatever int the channel's
     * getMessageState gives for the message.
     */
    public int insertMessage(JKIMMessage message) {
        message.setCreateTime(System.currentTimeMillis());
        return channel.getMessageState(message);
    }

    public boolean markSending(JKIMMessage message) {
        message.setState(JKIMSendState.SENDING);
        channel.updateMessage(message);
        return true;
    }

    /**
     * Client and receive times get the same wall-clock value, read once before the channel update.
     */
    public boolean markSent(JKIMMessage message) {
        message.setState(JKIMSendState.SENT);
        long sendTime = System.currentTimeMillis();
        message.setClientTime(sendTime);
        message.setRecvTime(sendTime);
        channel.updateMessage(message);
        return true;
    }


    public boolean handleRoomMessage(JKIMRoomMessage roomMessage) {
        MessageContentCodec.getInstance().onRoomMessage(roomMessage);
        return true;
    }

    public boolean isReady() {
        return channel.isConnected();
    }

    public JKIMMessage findMessage(long localId) {
        return channel.getMessageById(localId);
    }

    public void setUploadPolicy(MessagePriority uploadPolicy) {
        this.uploadPolicy = uploadPolicy;
    }

    /**
     * Content that is not JKIMMediaContent returns without calling the callback at all; a null
     * path or a file that does not exist reports SEND_MEDIA_ERROR through onFailure.
     */
    public void uploadMedia(JKIMMessage message, ProgressResultCallback<JKIMMessage> resultCallback) {
        Logger.debug(tag, "will uploadMediaContent");
        if (!(message.getMessageContent() instanceof JKIMMediaContent)) {
            return;
        }
        JKIMMediaContent messageContent = (JKIMMediaContent) message.getMessageContent();
        if (messageContent.getFilePath() == null || !new File(messageContent.getFilePath()).exists()) {
            resultCallback.onFailure(JKIMErrorCode.SEND_MEDIA_ERROR, message);
            return;
        }
        if (this.uploadPolicy == null) {
            return;
        }
        // Values other than 1, 2 and 3 fall to default and end with no callback, as does the null
        // policy above.
        int type = this.uploadPolicy.getPriority(message);
        switch (type) {
            case 1:
                this.mediaUploader.downloadFile(message, resultCallback);
                break;
            case 2:
                mediaUploader.cancelFileTransfer(message, resultCallback);
                break;
            case 3:
                mediaUploader.uploadFile(message, resultCallback);
            default:
                break;
        }
    }

}
