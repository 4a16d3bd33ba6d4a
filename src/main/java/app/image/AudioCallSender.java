/*
 * Sends an audio-call invitation into an IM conversation for the logged-in user. The message is
 * built from the sender's cached display name and the channel id and key, then routed through
 * ImManager with the sender's client role and the doctor role for the receiver.
 */
package app.image;

import com.ralvonia.imlib.model.JKIMConversationType;
import com.ralvonia.obnolix.bean.JKIMUserMo;
import com.ralvonia.obnolix.extmsg.model.JKIMAudioCallMessage;

import app.account.AccountService;
import app.context.ContextManager;
import app.chat.helper.ImPrefs;
import app.im.ImManager;
import app.im.conversation.EmptyImConversationController;
import app.im.dispatch.IMClient;

public class AudioCallSender extends EmptyImConversationController {
    /**
     * Reads the cached IM user profile; a missing profile yields an empty name rather than null.
     */
    private static String getCurrentUserName() {
        JKIMUserMo user = ImPrefs.getInstance(ContextManager.getContext()).getUserInfo();
        return user == null ? "" : user.getName();
    }

    public static void sendAudioCallMessage(String channelId, String channelKey, String receiverId,
                                            JKIMConversationType type, String receiverName) {
        // Returns silently when no account is logged in, so the caller gets no error or callback
        // in that case.
        if (!AccountService.getInstance2().isLoggedIn()) {
            return;
        }
        JKIMAudioCallMessage msg = JKIMAudioCallMessage.obtain(getCurrentUserName(), channelId, channelKey);
        // The message timestamp is set one second ahead of the current clock, and a null
        // receiverName is sent as an empty string.
        ImManager.getInstance().sendMessageWithRole(type, IMClient.getInstance().getLoginUserId(),
                ImManager.getInstance().getClientRole(), receiverId, ImManager.Role.Doctor, msg,
                System.currentTimeMillis() + 1000L,
                (receiverName == null ? "" : receiverName), true, null);
    }
}
