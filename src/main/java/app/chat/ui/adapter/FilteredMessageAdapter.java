/*
 * Filters chat messages before they reach the base list adapter. A message is dropped if JKIMUtil
 * reports it as not visible, or if its underlying message equals one already in the list. Both add
 * paths read the current list through getMessages and pass only what survives to the superclass.
 */
package app.chat.ui.adapter;

import com.ralvonia.imkit.model.JKIMUIMessage;
import com.ralvonia.obnolix.utils.JKIMUtil;

import app.chat.list.MessageAdapter;
import app.imkit.ui.ImageLoader;
import app.imkit.ui.UserInfoResolver;

import java.util.ArrayList;
import java.util.List;

public class FilteredMessageAdapter<MESSAGE extends JKIMUIMessage> extends MessageAdapter<JKIMUIMessage> {


    /**
     * 构造一个消息适配器
     *
     * @param ownUserId       自己的用户id
     * @param imageLoader     消息列表中的图片加载适配器
     * @param userInfoResolver 用户信息提供者
     */
    public FilteredMessageAdapter(String ownUserId, ImageLoader imageLoader, UserInfoResolver userInfoResolver, float textScale) {
        super(ownUserId, imageLoader, userInfoResolver, textScale);
    }

    @Override
    public void appendMessages(List messages) {
        // 过滤掉不可见的消息以及已存在于列表中的消息
        List<JKIMUIMessage> wrappers = new ArrayList<>(messages);
        List<JKIMUIMessage> currentMessages = getMessages();
        // Removals go to the copy made above, so walking the original list here cannot cause a
        // ConcurrentModificationException. The cast requires each element to be a JKIMUIMessage.
        for (JKIMUIMessage wrapper : (List<JKIMUIMessage>)messages) {
            // While nothing is shown yet, only visibility is checked, since there is nothing to
            // duplicate.
            if (currentMessages == null || currentMessages.isEmpty()) {
                if (!JKIMUtil.isUIMessageVisible(wrapper)) {
                    wrappers.remove(wrapper);
                }
            } else {
                for (JKIMUIMessage messageWrapper : currentMessages) {
                    // Duplicates are matched on getMessage(), not on the wrapper. Example: the
                    // list holds A and B and the batch is [B2, C], where B2 wraps B's message;
                    // only C is passed on, and only if visible.
                    if (!JKIMUtil.isUIMessageVisible(wrapper) || messageWrapper.getMessage().equals(wrapper.getMessage())) {
                        wrappers.remove(wrapper);
                    }
                }
            }
        }
        super.appendMessages(wrappers);
    }

    @Override
    public void prependMessage(JKIMUIMessage message, boolean animation) {
        if (message == null) {
            return;
        }
        // 不可见或已存在于列表中的消息不添加
        List<JKIMUIMessage> currentMessages = getMessages();
        if (currentMessages == null || currentMessages.isEmpty()) {
            if (JKIMUtil.isUIMessageVisible(message)) {
                super.prependMessage(message, animation);
            }
        } else {
            // The loop stops at the first entry that rejects the message, and the cleared
            // reference tells the check below not to add it.
            for (JKIMUIMessage jkimuiMessage : currentMessages) {
                if (!JKIMUtil.isUIMessageVisible(message) || jkimuiMessage.getMessage().equals(message.getMessage())) {
                    message = null;
                    break;
                }
            }
            if (message != null) {
                super.prependMessage(message, animation);
            }
        }
    }

    @Override
    public List<JKIMUIMessage> getMessages() {
        return super.getMessages();
    }
}
