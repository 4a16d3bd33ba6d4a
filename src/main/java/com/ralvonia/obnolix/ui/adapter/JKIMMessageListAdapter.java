/*
 * Message list adapter that passes new messages through JKIMUtil.msgFilter and drops any whose
 * getMessage() equals that of a message already in the list, before handing the rest to the base
 * adapter.
 */
package com.ralvonia.obnolix.ui.adapter;

import app.imkit.ui.ImageLoader;
import app.imkit.ui.UserInfoResolver;
import com.ralvonia.imkit.messages.JKIMMsgListAdapter;
import com.ralvonia.imkit.model.JKIMUIMessage;
import com.ralvonia.obnolix.utils.JKIMUtil;

import java.util.ArrayList;
import java.util.List;

public class JKIMMessageListAdapter<MESSAGE extends JKIMUIMessage> extends JKIMMsgListAdapter {
    public JKIMMessageListAdapter(String mSenderId, ImageLoader imageLoader, UserInfoResolver userDataLoader, float screenWidth) {
        super(mSenderId, imageLoader, userDataLoader, screenWidth);
    }

    @Override
    public void addToEnd(List messages) {
        // Works on a copy, so the caller's list is left unchanged; remove(Object) on an element
        // already removed does nothing.
        List<JKIMUIMessage> filterMessages = new ArrayList<>(messages);
        List<JKIMUIMessage> oldMessages = getMessageList();
        for (JKIMUIMessage message : (List<JKIMUIMessage>) messages) {
            // With an empty list, only the filter decides. Messages within one batch are never
            // compared with each other.
            if (oldMessages == null || oldMessages.isEmpty()) {
                if (!JKIMUtil.msgFilter(message)) {
                    filterMessages.remove(message);
                }
                continue;
            }
            // A message is removed if it fails the filter or matches any existing message.
            // Example: old list holds payload X and the batch is [A, X]; only A is passed on.
            for (JKIMUIMessage oldMessage : oldMessages) {
                if (JKIMUtil.msgFilter(message) && !oldMessage.getMessage().equals(message.getMessage())) {
                    continue;
                }
                filterMessages.remove(message);
            }
        }
        super.addToEnd(filterMessages);
    }

    @Override
    public void addToStart(JKIMUIMessage message, boolean scroll) {
        if (message == null) return;
        List<JKIMUIMessage> messages = getMessageList();
        if (messages == null || messages.isEmpty()) {
            if (JKIMUtil.msgFilter(message))
                super.addToStart(message, scroll);
            return;
        }
        // The loop stops at the first existing message that matches or as soon as the filter
        // fails; a null message then means it is skipped.
        for (JKIMUIMessage oldMessage : messages) {
            if (JKIMUtil.msgFilter(message) && !oldMessage.getMessage().equals(message.getMessage())) {
                continue;
            }
            message = null;
            break;
        }
        if (message != null) {
            super.addToStart(message, scroll);
        }
    }

    @Override
    public List<JKIMUIMessage> getMessageList() {
        return super.getMessageList();
    }
}
