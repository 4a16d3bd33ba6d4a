package com.ralvonia.imlib.db;

import android.text.TextUtils;

import com.ralvonia.imlib.control.IJKIMConversationControl;
import com.ralvonia.imlib.core.JKIMClient;
import app.im.annotation.MessageType;
import app.im.dispatch.MessageContentCodec;
import com.ralvonia.imlib.core.listener.JKIMOnConversationListener;
import com.ralvonia.imlib.core.listener.JKIMResultCallback;
import com.ralvonia.imlib.core.message.system.JKIMConversation;
import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.imlib.db.dao.JKIMConversationDao;
import com.ralvonia.imlib.db.dao.JKIMMessageDao;
import com.ralvonia.imlib.model.JKIMConversationType;
import com.ralvonia.imlib.model.JKIMErrorCode;
import com.ralvonia.imlib.utils.JKIMLogger;
import com.ralvonia.imlib.utils.JKIMMessageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The conversation store of JKIMClient (IJKIMConversationControl) over the JKIMCONVERSATION table.
 * A conversation is one peer (targetId) of one type and one target field; every stored private or
 * group message updates its conversation (last message, unread count) through
 * insertOrUpdateConversion.
 */
public class JKIMConversationDB implements IJKIMConversationControl {
    private static final String TAG = "JKIMConversationDB";

    private JKIMDBManager dbManager;
    private final Vector<JKIMOnConversationListener> listeners = new Vector<>();

    private static class InstanceHolder {
        private static final JKIMConversationDB INSTANCE = new JKIMConversationDB();
    }

    public static JKIMConversationDB getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private JKIMConversationDB() {
    }

    /**
     * The key of a conversation: its type, peer and target field, e.g. "1_d100_" for a private
     * chat with d100 and no target.
     */
    public static String getConversationKey(JKIMConversationType type, String targetId, String target) {
        return (type == null ? "" : String.valueOf(type.getValue())) + "_" + targetId + "_" + (target == null ? "" : target);
    }

    public static String getConversationKey(JKIMConversation conversation) {
        return getConversationKey(conversation.getConversationType(), conversation.getTargetId(), conversation.getTarget());
    }

    private JKIMConversationDao getDao() {
        return dbManager != null && !dbManager.isClose() ? dbManager.getConversationDao() : null;
    }

    private void postError(JKIMResultCallback<?> callback, JKIMErrorCode code) {
        JKIMClient.getInstance().getUIHandler().post(() -> {
            if (callback != null) {
                callback.onError(code);
            }
        });
    }

    private <T> void postSuccess(JKIMResultCallback<T> callback, T result) {
        if (callback != null) {
            JKIMClient.getInstance().getUIHandler().post(() -> callback.onSuccess(result));
        }
    }

    private <T> void runAsync(String name, JKIMResultCallback<T> callback, Runnable task) {
        if (getDao() == null) {
            postError(callback, JKIMErrorCode.NO_INIT_DB);
            return;
        }
        dbManager.runAsync(new JKIMCallbackRunnable<T>(TAG + "#" + name, callback) {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Exception e) {
                    JKIMLogger.e(TAG, name + " error: " + e.getMessage());
                    postError(callback, JKIMErrorCode.DB_ERROR);
                }
            }
        });
    }

    private Object[] listeners() {
        synchronized (listeners) {
            return listeners.toArray();
        }
    }

    private boolean isDisplayable(JKIMMessage message) {
        for (Object listener : listeners()) {
            if (!((JKIMOnConversationListener) listener).isMessageDisplayable(message)) {
                return false;
            }
        }
        return true;
    }

    private JKIMConversation attachLastMessage(JKIMConversation conversation) {
        if (conversation != null && conversation.getLastDisplayMsgId() > 0 && dbManager.getMessageDao() != null) {
            JKIMMessage message = dbManager.getMessageDao().load(conversation.getLastDisplayMsgId());
            if (message != null) {
                message.setMessageContent(MessageContentCodec.getInstance().decodeContent(message.getContentObjTag(), message.getContent()));
            }
            conversation.setLastDisplayMsg(message);
        }
        return conversation;
    }

    @Override
    public void createOrUpdateConversation(JKIMConversation conversation, JKIMResultCallback<JKIMConversation> callback) {
        runAsync("createOrUpdateConversation", callback, () -> {
            if (TextUtils.isEmpty(conversation.getId())) {
                conversation.setId(getConversationKey(conversation));
            }
            long now = System.currentTimeMillis();
            JKIMConversation old = getDao().load(conversation.getId());
            if (old == null) {
                conversation.setCreateTime(now);
            }
            conversation.setUpdateTime(now);
            getDao().insertOrReplace(conversation);
            postSuccess(callback, conversation);
        });
    }

    /**
     * Creates the message's conversation when it is new and moves it to this message: last message,
     * last displayable message and the unread count of messages from the peer.
     */
    @Override
    public void insertOrUpdateConversion(JKIMMessage message) {
        JKIMConversationDao dao = getDao();
        if (dao == null || message == null || message.getType() == null) {
            return;
        }
        String selfId = JKIMClient.getInstance().getJKUserId();
        String targetId = JKIMMessageUtils.getChatTargetId(message, selfId);
        if (TextUtils.isEmpty(targetId)) {
            return;
        }
        String key = getConversationKey(message.getType(), targetId, message.getTarget());
        long now = System.currentTimeMillis();
        JKIMConversation conversation = dao.load(key);
        boolean created = conversation == null;
        if (created) {
            conversation = new JKIMConversation();
            conversation.setId(key);
            conversation.setTargetId(targetId);
            conversation.setTargetSystem(TextUtils.equals(targetId, message.getSender()) ? message.getSenderSystem() : message.getReceiverSystem());
            conversation.setConversationType(message.getType());
            conversation.setTarget(message.getTarget());
            conversation.setCreateTime(now);
        }
        if (message.getMsgId() != 0) {
            conversation.setLastMsgId(message.getMsgId());
        }
        if (isDisplayable(message) && message.getClientTime() >= conversation.getLastDisplayMsgTime()) {
            conversation.setLastDisplayMsgId(message.getId() == null ? 0 : message.getId());
            conversation.setLastDisplayMsgTime(message.getClientTime());
            conversation.setLastDisplayMsg(message);
        }
        if (!message.getIsRead() && !TextUtils.equals(message.getSender(), selfId) && message.getFlag() == 3) {
            conversation.setUnreadCount(conversation.getUnreadCount() + 1);
        }
        conversation.setUpdateTime(now);
        for (Object listener : listeners()) {
            ((JKIMOnConversationListener) listener).onConversationFillingSenderExt(conversation, message);
            ((JKIMOnConversationListener) listener).onConversationFillingStatusExt(conversation, message);
        }
        dao.insertOrReplace(conversation);
        for (Object listener : listeners()) {
            if (created) {
                ((JKIMOnConversationListener) listener).onInsertConversation(conversation);
            } else {
                ((JKIMOnConversationListener) listener).onConversationUpdate(conversation);
            }
        }
    }

    @Override
    public void getConversation(JKIMConversationType conversationType, String targetId, String senderId, JKIMResultCallback<JKIMConversation> callback) {
        runAsync("getConversation", callback, () -> {
            JKIMConversation conversation = getConversationSync(conversationType, targetId, senderId);
            if (conversation != null) {
                postSuccess(callback, conversation);
            } else {
                postError(callback, JKIMErrorCode.NO_SUCH_CONVERSATION);
            }
        });
    }

    /**
     * All conversations, pinned ones first, then by the time of their last displayable message.
     */
    @Override
    public void getAllConversation(JKIMResultCallback<List<JKIMConversation>> callback) {
        runAsync("getAllConversation", callback, () -> {
            List<JKIMConversation> list = getDao().queryBuilder()
                    .orderDesc(JKIMConversationDao.Properties.SetTopTime, JKIMConversationDao.Properties.LastDisplayMsgTime)
                    .list();
            for (JKIMConversation conversation : list) {
                attachLastMessage(conversation);
            }
            postSuccess(callback, list);
        });
    }

    @Override
    public void removeConversation(JKIMConversationType conversationType, String targetId, String senderId, JKIMResultCallback<Boolean> callback) {
        runAsync("removeConversation", callback, () -> postSuccess(callback, removeConversationSync(conversationType, targetId, senderId)));
    }

    /**
     * Rebuilds the conversations from the stored messages (after a full HTTP sync replaced the
     * message table): each private or group message, oldest first, goes through
     * insertOrUpdateConversion.
     */
    @Override
    public void fillConversationTbFromMessageTb() {
        if (getDao() == null || dbManager.getMessageDao() == null) {
            return;
        }
        List<JKIMConversation> old = getDao().loadAll();
        getDao().deleteAll();
        List<JKIMMessage> messages = dbManager.getMessageDao().queryBuilder()
                .where(JKIMMessageDao.Properties.Type.in(JKIMConversationType.PRIVATE.getValue(), JKIMConversationType.GROUP.getValue()))
                .orderAsc(JKIMMessageDao.Properties.ClientTime)
                .list();
        for (JKIMMessage message : messages) {
            message.setMessageContent(MessageContentCodec.getInstance().decodeContent(message.getContentObjTag(), message.getContent()));
            insertOrUpdateConversion(message);
        }
        // title, avatar, draft, pin and ext of the former rows are kept
        for (JKIMConversation former : old) {
            JKIMConversation rebuilt = getDao().load(former.getId());
            if (rebuilt != null) {
                rebuilt.setTitle(former.getTitle());
                rebuilt.setAvatar(former.getAvatar());
                rebuilt.setDraft(former.getDraft());
                rebuilt.setSetTopTime(former.getSetTopTime());
                if (TextUtils.isEmpty(rebuilt.getExtra())) {
                    rebuilt.setExtra(former.getExtra());
                }
                getDao().update(rebuilt);
            }
        }
    }

    /**
     * Sets the avatar (senderId) and title (meta) of the conversations with this peer, where given.
     */
    @Override
    public void updateConversationMeta(JKIMConversationType conversationType, String targetId, String senderId, String meta, JKIMResultCallback<JKIMConversation> callback) {
        runAsync("updateConversationMeta", callback, () -> {
            List<JKIMConversation> list = getDao().queryBuilder()
                    .where(JKIMConversationDao.Properties.ConversationType.eq(conversationType.getValue()),
                            JKIMConversationDao.Properties.TargetId.eq(targetId))
                    .list();
            JKIMConversation last = null;
            for (JKIMConversation conversation : list) {
                if (!TextUtils.isEmpty(senderId)) {
                    conversation.setAvatar(senderId);
                }
                if (!TextUtils.isEmpty(meta)) {
                    conversation.setTitle(meta);
                }
                conversation.setUpdateTime(System.currentTimeMillis());
                getDao().update(conversation);
                for (Object listener : listeners()) {
                    ((JKIMOnConversationListener) listener).onConversationUpdate(conversation);
                }
                last = conversation;
            }
            if (last != null) {
                postSuccess(callback, last);
            } else {
                postError(callback, JKIMErrorCode.NO_SUCH_CONVERSATION);
            }
        });
    }

    /**
     * Marks the conversation and the peer's messages in it read.
     */
    @Override
    public void updateConversationMsgRead(JKIMConversation conversation, JKIMResultCallback<JKIMConversation> callback) {
        runAsync("updateConversationMsgRead", callback, () -> {
            dbManager.getDb().execSQL("update JKIMMESSAGE set " + JKIMMessageDao.Properties.IsRead.columnName + "=1 where "
                            + JKIMMessageDao.Properties.Type.columnName + "=? and " + JKIMMessageDao.Properties.Sender.columnName + "=?",
                    new Object[]{conversation.getConversationType().getValue(), conversation.getTargetId()});
            dbManager.cleanMessageDaoCache();
            setUnread(conversation, 0);
            postSuccess(callback, conversation);
        });
    }

    /**
     * Marks the conversation unread (one unread) without touching its messages.
     */
    @Override
    public void updateConversationMsgUnRead(JKIMConversation conversation, JKIMResultCallback<JKIMConversation> callback) {
        runAsync("updateConversationMsgUnRead", callback, () -> {
            setUnread(conversation, Math.max(1, conversation.getUnreadCount()));
            postSuccess(callback, conversation);
        });
    }

    private void setUnread(JKIMConversation conversation, int count) {
        if (TextUtils.isEmpty(conversation.getId())) {
            conversation.setId(getConversationKey(conversation));
        }
        conversation.setUnreadCount(count);
        JKIMConversation stored = getDao().load(conversation.getId());
        if (stored != null) {
            stored.setUnreadCount(count);
            getDao().update(stored);
            for (Object listener : listeners()) {
                ((JKIMOnConversationListener) listener).onConversationUpdate(stored);
            }
        }
    }

    @Override
    public void updateConversationExtSync(JKIMConversation conversation, String ext) {
        if (getDao() == null || conversation == null) {
            return;
        }
        if (TextUtils.isEmpty(conversation.getId())) {
            conversation.setId(getConversationKey(conversation));
        }
        conversation.setExtra(ext);
        JKIMConversation stored = getDao().load(conversation.getId());
        if (stored != null) {
            stored.setExtra(ext);
            stored.setUpdateTime(System.currentTimeMillis());
            getDao().update(stored);
        }
    }

    @Override
    public void getTotalUnreadCount(JKIMResultCallback<Integer> callback) {
        runAsync("getTotalUnreadCount", callback, () -> {
            int count = 0;
            for (JKIMConversation conversation : getDao().loadAll()) {
                count += conversation.getUnreadCount();
            }
            postSuccess(callback, count);
        });
    }

    @Override
    public void registerOnConversationListener(JKIMOnConversationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void unRegisterOnConversationListener(JKIMOnConversationListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setJKIMDBManager(JKIMDBManager manager) {
        this.dbManager = manager;
    }

    @Override
    public JKIMConversation getConversionForMsgSync(JKIMMessage message) {
        if (message == null) {
            return null;
        }
        String targetId = JKIMMessageUtils.getChatTargetId(message, JKIMClient.getInstance().getJKUserId());
        return getConversationSync(message.getType(), targetId, message.getTarget());
    }

    @Override
    public JKIMConversation getConversationSync(JKIMConversationType conversationType, String targetId, String senderId) {
        if (getDao() == null) {
            return null;
        }
        return attachLastMessage(getDao().load(getConversationKey(conversationType, targetId, senderId)));
    }

    @Override
    public boolean removeConversationSync(JKIMConversationType conversationType, String targetId, String senderId) {
        if (getDao() == null) {
            return false;
        }
        String key = getConversationKey(conversationType, targetId, senderId);
        if (getDao().load(key) == null) {
            return false;
        }
        getDao().deleteByKey(key);
        return true;
    }

    @Override
    public List<JKIMConversation> getConversationBaseInfoSync() {
        if (getDao() == null) {
            return new ArrayList<>();
        }
        return getDao().loadAll();
    }
}
