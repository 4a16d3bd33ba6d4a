/*
 * Records an outgoing audio call as a local message in an IM conversation and, when that
 * conversation is on screen, adds the message to the chat view. insertLocalSendMessage builds the
 * message with the sender name taken from the IM preferences and stores it through JKIMManager,
 * with the current IM user as sender. The success callback passes the stored message to the
 * current PatientChatActivity only when its target id matches.
 */
package com.app.util;

import android.app.Activity;
import android.content.Context;

import cn.ralvonia.api.utils.ActivityManagerUtils;
import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.audiocall.listener.AudioCallListenerAdapter;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.imkit.model.JKIMUIMessage;
import com.ralvonia.imlib.core.JKIMClient;
import com.ralvonia.imlib.core.listener.JKIMResultCallback;
import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.imlib.model.JKIMConversationType;
import com.ralvonia.imlib.model.JKIMErrorCode;
import com.ralvonia.obnolix.JKIMManager;
import com.ralvonia.obnolix.bean.JKIMUserMo;
import com.ralvonia.obnolix.extmsg.model.JKIMAudioCallMessage;
import com.ralvonia.obnolix.utils.JKIMPreferencesUtil;
import com.ralvonia.medicalinterrogation.ui.activity.PatientChatActivity;

/**
 * 发送语音通话通知信息
 */
public class JKImAudioCallMsgGlobalSendManager extends AudioCallListenerAdapter {

    /**
     * 获取发送者用户名
     */
    private static String getUserName() {
        // An empty name is used when no IM user info is stored.
        Context context = ContextManager.getContext();
        JKIMUserMo userInfo = JKIMPreferencesUtil.getInstance(context).getUserInfo();
        String userName = "";
        if (userInfo != null) {
            userName = userInfo.getName();
        }
        return userName;
    }

    /**
     * 本地发送一条语音通话消息
     *
     * @param targetId   会话ID，此时作为接收者ID使用
     */
    public static void insertLocalSendMessage(final String inviteId, final String callState, final String targetId
            , final JKIMConversationType conversationType, final String des) {
        // Does nothing while logged out, so no message is stored and no callback runs.
        if (!AccountService.getInstance().isLogin()) {
            return;
        }
        final JKIMAudioCallMessage mCallMessage = JKIMAudioCallMessage.obtain(getUserName(), inviteId, callState);
        // The timestamp is set one second ahead of now, and a null des is stored as an empty
        // string.
        JKIMManager.getInstance().insertMessage(conversationType
                , JKIMClient.getInstance().getJKUserId(), targetId, mCallMessage
                , System.currentTimeMillis() + 1000, des == null ? "" : des, true, new JKIMResultCallback<JKIMMessage>() {
            @Override
            public void onSuccess(JKIMMessage message) {
                if (message != null) {
                    // The current activity is looked up when the callback runs. If another screen
                    // or conversation is showing, only the stored record remains and the view is
                    // not updated.
                    Activity currentActivity = ActivityManagerUtils.getInstance().getCurrentActivity();
                    if (currentActivity instanceof PatientChatActivity) {
                        PatientChatActivity chatActivity = (PatientChatActivity) currentActivity;
                        if (targetId != null && targetId.equals(chatActivity.getTargetId())) {
                            chatActivity.addMessage(new JKIMUIMessage(message), true);
                        }
                    }
                }
            }

            @Override
            public void onError(JKIMErrorCode errorCode) {
                // Failures are only logged; the caller receives no result either way.
                LogUtils.i("abcErrorCode：" + errorCode);
            }
        });
    }

}
