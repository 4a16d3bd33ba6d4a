/*
 * Applies send-state changes and timestamps to messages, then hands them to the data control for
 * storage; it also forwards room messages to JKIMMessageHolder and starts media uploads through
 * the client's HTTP control. The data control is passed in, while the HTTP control is taken from
 * the JKIMClient singleton when the handler is built, so the client must already exist by then.
 * The upload path depends on a filter listener, set beforehand, that says which kind of media a
 * message carries.
 */
package com.ralvonia.imlib.core;

import com.ralvonia.imlib.control.IJKIMDataControl;
import com.ralvonia.imlib.control.IJKIMHttpApiControl;
import com.ralvonia.imlib.core.listener.JKIMResultUploadCallback;
import com.ralvonia.imlib.core.listener.JKIMUploadFilterListener;
import com.ralvonia.imlib.core.message.content.JKIMMediaContent;
import com.ralvonia.imlib.core.message.plug.JKIMRecallMessage;
import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.imlib.core.message.system.JKIMRoomMessage;
import com.ralvonia.imlib.model.JKIMErrorCode;
import com.ralvonia.imlib.model.JKIMSendState;
import com.ralvonia.imlib.utils.JKIMLogger;

import java.io.File;
import java.util.List;

public class JKIMMessageHandler {

    private final IJKIMDataControl dataControl;
    private final IJKIMHttpApiControl httpApiControl;
    private final String tag = getClass().getSimpleName();
    private JKIMUploadFilterListener uploadFilterListener;

    public JKIMMessageHandler(IJKIMDataControl control) {
        dataControl = control;
        httpApiControl = JKIMClient.getInstance().getHttpClient();
    }

    public void batchInsertMsg(List<JKIMMessage> list) {
        dataControl.batchInsertMsg(list);
    }

    public void cleanMsgTb() {
        dataControl.cleanMsgTb();
    }

    public void closeDB() {
        // Only this method checks for a null data control; every other method calls it directly.
        if (null != dataControl) {
            dataControl.close();
        }
    }

    public void fillConversationTbFromMessageTb() {
        dataControl.fillConversationTbFromMessageTb();
    }

    /**
     * Marks a message as sent once the server acknowledges it; recall messages go through the data
     * control's send path instead of a plain update, and the result is always true.
     */
    public boolean handleMessageACK(JKIMMessage msg) {
        msg.setState(JKIMSendState.SENT);
        if (msg.getMessageContent() instanceof JKIMRecallMessage) {
            dataControl.handleSendMessage(msg);
        } else {
            dataControl.updateMsg(msg, null);
        }
        return true;
    }

    public boolean handleMessageFailure(JKIMMessage msg) {
        JKIMLogger.d(tag, "handleMessageFailure");
        msg.setState(JKIMSendState.FAILED);
        dataControl.updateMsg(msg, null);
        return true;
    }

    public int handleRecvMessage(JKIMMessage msg) {
        // The stored creation time is the local clock at receipt, replacing whatever value the
        // message carried.
        msg.setCreateTime(System.currentTimeMillis());
        return dataControl.handleReceivedMessage(msg);
    }

    public boolean handleSendMessage(JKIMMessage msg) {
        msg.setState(JKIMSendState.SENDING);
        dataControl.handleSendMessage(msg);
        return true;
    }

    public boolean handleSendSelfMessage(JKIMMessage msg) {
        msg.setState(JKIMSendState.SENT);
        // A self message is stored as already sent, with client time and receive time set to one
        // shared local timestamp.
        long time = System.currentTimeMillis();
        msg.setClientTime(time);
        msg.setRecvTime(time);
        dataControl.handleSendMessage(msg);
        return true;
    }

    public boolean handlerRoomMessage(JKIMRoomMessage msg) {
        JKIMMessageHolder.getInstance().handleRoomMessage(msg);
        return true;
    }

    public boolean isClose() {
        return dataControl.isClose();
    }

    public JKIMMessage querySendFailedMsg(long uniqueId) {
        return dataControl.querySendFailedMsgSync(uniqueId);
    }

    public void setUploadFilterListener(JKIMUploadFilterListener listener) {
        uploadFilterListener = listener;
    }

    public void uploadMediaContent(JKIMMessage msg, final JKIMResultUploadCallback<JKIMMessage> callback) {
        JKIMLogger.d(tag, "will uploadMediaContent");

        if (msg.getMessageContent() instanceof JKIMMediaContent) {
            JKIMMediaContent mediaContent = (JKIMMediaContent) msg.getMessageContent();
            // A missing path, or a file absent on disk, fails at once with SEND_MEDIA_ERROR before
            // any upload starts.
            if (mediaContent.getFilePath() == null || !new File(mediaContent.getFilePath()).exists()) {
                callback.onError(JKIMErrorCode.SEND_MEDIA_ERROR, msg);
                return;
            }
            // Without a filter listener, or for a type outside 1 to 3, no upload starts and the
            // callback is never called; the same holds for content that is not media.
            if (null != uploadFilterListener) {
                // 1: image, 2: audio, 3: video
                switch (uploadFilterListener.getType(msg)) {
                    case 1:
                        httpApiControl.uploadImage(msg, callback);
                        break;
                    case 2:
                        httpApiControl.uploadAudio(msg, callback);
                        break;
                    case 3:
                        httpApiControl.uploadVideo(msg, callback);
                        break;
                }
            }
        }
    }
}
