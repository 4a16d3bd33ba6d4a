package app.db;

import android.text.TextUtils;

import com.ralvonia.imlib.core.message.system.JKIMConversation;
import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.imlib.db.JKIMConversationDB;
import com.ralvonia.imlib.db.dao.JKIMConversationDao;
import com.ralvonia.imlib.db.dao.JKIMMessageDao;
import com.ralvonia.imlib.model.JKIMConversationType;
import com.ralvonia.imlib.model.JKIMErrorCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

import app.im.api.ConversationApi;
import app.im.dispatch.IMClient;
import app.im.dispatch.MessageContentCodec;
import app.im.util.Logger;
import app.im.util.MessageUtil;
import app.im.util.PreferenceStore;
import app.listener.ConversationObserver;
import app.listener.ResultCallback;

/**
 * The conversation store of IMClient (ConversationApi) over the JKIMCONVERSATION table. A
 * conversation is one peer (target id and system), one type and one target field; its id is
 * "system:" followed by the key JKIMConversationDB uses, e.g. "2:1_d100_" for a private chat with
 * doctor d100. Every stored private or group message moves its conversation to it
 * (updateLastMessage); the observers (ImManager) fill the conversation extensions.
 */
public class ConversationDatabase implements ConversationApi {
    private final String tag = getClass().getSimpleName();

    private DbManager dbManager;
    private final Vector<ConversationObserver> observers = new Vector<>();

    public static ConversationDatabase getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static class SingletonHolder {
        public static final ConversationDatabase INSTANCE = new ConversationDatabase();
    }

    private ConversationDatabase() {
    }

    public static String buildConversationId(JKIMConversation conversation) {
        return conversation.getTargetSystem() + ":" + JKIMConversationDB.getConversationKey(conversation);
    }

    private static String buildConversationId(JKIMConversationType type, String targetId, int targetSystem, String target) {
        return targetSystem + ":" + JKIMConversationDB.getConversationKey(type, targetId, target);
    }

    @Override
    public void setListener(DbManager dbManager) {
        this.dbManager = dbManager;
    }

    private JKIMConversationDao getDao() {
        return dbManager != null && !dbManager.isClosed() ? dbManager.getConversationDao() : null;
    }

    private ConversationObserver[] observers() {
        synchronized (observers) {
            return observers.toArray(new ConversationObserver[0]);
        }
    }

    private <T> void post(ResultCallback<T> callback, T result, JKIMErrorCode error) {
        if (callback != null) {
            IMClient.getInstance().getHandler().post(() -> {
                if (error != null) {
                    callback.onError(error);
                } else {
                    callback.onSuccess(result);
                }
            });
        }
    }

    private <T> void runAsync(String name, ResultCallback<T> callback, Runnable task) {
        if (getDao() == null) {
            post(callback, null, JKIMErrorCode.NO_INIT_DB);
            return;
        }
        dbManager.runAsync(new DbTask<T>(tag + "#" + name, callback) {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Exception e) {
                    Logger.logException(e);
                    post(callback, null, JKIMErrorCode.DB_ERROR);
                }
            }
        });
    }

    private boolean isSilent(JKIMMessage message) {
        for (ConversationObserver observer : observers()) {
            if (observer.isSilent(message)) {
                return true;
            }
        }
        return false;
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

    /**
     * The conversation of a message, new (not stored) when there is none yet.
     */
    private JKIMConversation conversationOf(JKIMMessage message, long now) {
        long myMid = PreferenceStore.getInstance().getMid();
        String peerId = MessageUtil.getPeerId(message, myMid);
        int peerSystem = MessageUtil.getPeerSystemId(message, myMid);
        String id = buildConversationId(message.getType(), peerId, peerSystem, message.getTarget());
        JKIMConversation conversation = getDao().load(id);
        if (conversation == null) {
            conversation = new JKIMConversation();
            conversation.setId(id);
            conversation.setTargetId(peerId);
            conversation.setTargetSystem(peerSystem);
            conversation.setConversationType(message.getType());
            conversation.setTarget(message.getTarget());
            conversation.setCreateTime(now);
        }
        return conversation;
    }

    /**
     * Moves the conversation to the message: last message, last shown message (unless the message
     * is silent) and the unread count of counted messages from the peer.
     */
    private void applyMessage(JKIMConversation conversation, JKIMMessage message) {
        if (message.getMsgId() != 0) {
            conversation.setLastMsgId(message.getMsgId());
        }
        if (!isSilent(message) && message.getClientTime() >= conversation.getLastDisplayMsgTime()) {
            conversation.setLastDisplayMsgId(message.getId() == null ? 0 : message.getId());
            conversation.setLastDisplayMsgTime(message.getClientTime());
            conversation.setLastDisplayMsg(message);
        }
        if (!message.getIsRead() && message.getFlag() == 3 && !MessageUtil.isSelfSent(message)) {
            conversation.setUnreadCount(conversation.getUnreadCount() + 1);
        }
    }

    @Override
    public void updateLastMessage(JKIMMessage message) {
        if (getDao() == null || message == null || message.getType() == null) {
            return;
        }
        long now = System.currentTimeMillis();
        JKIMConversation conversation = conversationOf(message, now);
        if (TextUtils.isEmpty(conversation.getTargetId())) {
            return;
        }
        boolean created = getDao().load(conversation.getId()) == null;
        applyMessage(conversation, message);
        conversation.setUpdateTime(now);
        getDao().insertOrReplace(conversation);
        for (ConversationObserver observer : observers()) {
            if (created) {
                observer.isPinned(conversation);
            } else {
                observer.onConversationAdded(conversation);
            }
        }
    }

    /**
     * Rebuilds the conversations from the stored private and group messages (after a full sync),
     * oldest first, keeping title, avatar, draft and pin of the former rows. The observers see
     * every message (shouldNotify, shouldUpdate) between onRefresh and onReset and may filter the
     * result.
     */
    @Override
    public void clear() {
        if (getDao() == null || dbManager.getMessageDao() == null) {
            return;
        }
        HashMap<String, JKIMConversation> former = new HashMap<>();
        for (JKIMConversation conversation : getDao().loadAll()) {
            former.put(conversation.getId(), conversation);
        }
        for (ConversationObserver observer : observers()) {
            observer.onRefresh();
        }
        List<JKIMMessage> messages = dbManager.getMessageDao().queryBuilder()
                .where(JKIMMessageDao.Properties.Type.in(JKIMConversationType.PRIVATE.getValue(), JKIMConversationType.GROUP.getValue()))
                .orderAsc(JKIMMessageDao.Properties.ClientTime)
                .list();
        long now = System.currentTimeMillis();
        HashMap<String, JKIMConversation> rebuilt = new LinkedHashMap<>();
        for (JKIMMessage message : messages) {
            message.setMessageContent(MessageContentCodec.getInstance().decodeContent(message.getContentObjTag(), message.getContent()));
            long myMid = PreferenceStore.getInstance().getMid();
            String id = buildConversationId(message.getType(), MessageUtil.getPeerId(message, myMid),
                    MessageUtil.getPeerSystemId(message, myMid), message.getTarget());
            JKIMConversation conversation = rebuilt.get(id);
            if (conversation == null) {
                JKIMConversation old = former.get(id);
                conversation = conversationOf(message, now);
                conversation.setUnreadCount(0);
                conversation.setLastDisplayMsgTime(0);
                if (old != null) {
                    conversation.setTitle(old.getTitle());
                    conversation.setAvatar(old.getAvatar());
                    conversation.setDraft(old.getDraft());
                    conversation.setSetTopTime(old.getSetTopTime());
                    conversation.setExtra(old.getExtra());
                }
                rebuilt.put(id, conversation);
            }
            applyMessage(conversation, message);
            for (ConversationObserver observer : observers()) {
                observer.shouldNotify(conversation, message);
                observer.shouldUpdate(conversation, message);
            }
        }
        for (ConversationObserver observer : observers()) {
            rebuilt = observer.filterConversations(rebuilt);
        }
        getDao().deleteAll();
        for (JKIMConversation conversation : rebuilt.values()) {
            conversation.setUpdateTime(now);
        }
        getDao().insertOrReplaceInTx(rebuilt.values());
        for (ConversationObserver observer : observers()) {
            observer.onReset();
        }
    }

    @Override
    public void getUnreadCount(ResultCallback<Integer> resultCallback) {
        runAsync("getUnreadCount", resultCallback, () -> {
            int count = 0;
            for (JKIMConversation conversation : getDao().loadAll()) {
                count += conversation.getUnreadCount();
            }
            post(resultCallback, count, null);
        });
    }

    private void setUnread(JKIMConversation conversation, int count) {
        if (TextUtils.isEmpty(conversation.getId())) {
            conversation.setId(buildConversationId(conversation));
        }
        conversation.setUnreadCount(count);
        JKIMConversation stored = getDao().load(conversation.getId());
        if (stored != null) {
            stored.setUnreadCount(count);
            stored.setUpdateTime(System.currentTimeMillis());
            getDao().update(stored);
            for (ConversationObserver observer : observers()) {
                observer.onConversationAdded(stored);
            }
        }
    }

    @Override
    public void updateConversation(JKIMConversation conversation, ResultCallback<JKIMConversation> resultCallback) {
        runAsync("updateConversation", resultCallback, () -> {
            setUnread(conversation, Math.max(1, conversation.getUnreadCount()));
            post(resultCallback, conversation, null);
        });
    }

    /**
     * Marks the peer's messages of this conversation read and its unread count 0.
     */
    @Override
    public void createConversation(JKIMConversation conversation, ResultCallback<JKIMConversation> resultCallback) {
        runAsync("createConversation", resultCallback, () -> {
            dbManager.getDatabase().execSQL("update JKIMMESSAGE set " + JKIMMessageDao.Properties.IsRead.columnName + "=1 where "
                            + JKIMMessageDao.Properties.Type.columnName + "=? and " + JKIMMessageDao.Properties.Sender.columnName + "=? and "
                            + JKIMMessageDao.Properties.SenderSystem.columnName + "=?",
                    new Object[]{conversation.getConversationType().getValue(), conversation.getTargetId(), conversation.getTargetSystem()});
            dbManager.clearMessageCache();
            setUnread(conversation, 0);
            post(resultCallback, conversation, null);
        });
    }

    @Override
    public void refreshConversation(JKIMConversation conversation, ResultCallback<JKIMConversation> resultCallback) {
        runAsync("refreshConversation", resultCallback, () -> {
            if (TextUtils.isEmpty(conversation.getId())) {
                conversation.setId(buildConversationId(conversation));
            }
            long now = System.currentTimeMillis();
            JKIMConversation old = getDao().load(conversation.getId());
            if (old == null) {
                conversation.setCreateTime(now);
            }
            conversation.setUpdateTime(now);
            getDao().insertOrReplace(conversation);
            for (ConversationObserver observer : observers()) {
                if (old == null) {
                    observer.isPinned(conversation);
                } else {
                    observer.onConversationAdded(conversation);
                }
            }
            post(resultCallback, attachLastMessage(conversation), null);
        });
    }

    @Override
    public void addConversationListener(ConversationObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void removeConversationListener(ConversationObserver observer) {
        observers.remove(observer);
    }

    /**
     * All conversations, pinned ones first, then by the time of their last shown message.
     */
    @Override
    public void getConversationList(ResultCallback<List<JKIMConversation>> resultCallback) {
        runAsync("getConversationList", resultCallback, () -> {
            List<JKIMConversation> list = getDao().queryBuilder()
                    .orderDesc(JKIMConversationDao.Properties.SetTopTime, JKIMConversationDao.Properties.LastDisplayMsgTime)
                    .list();
            for (JKIMConversation conversation : list) {
                attachLastMessage(conversation);
            }
            post(resultCallback, list, null);
        });
    }

    private JKIMConversation stored(JKIMConversation conversation) {
        if (TextUtils.isEmpty(conversation.getId())) {
            conversation.setId(buildConversationId(conversation));
        }
        return getDao().load(conversation.getId());
    }

    @Override
    public void clearDraft(JKIMConversation conversation, String extra) {
        if (getDao() == null || conversation == null) {
            return;
        }
        conversation.setExtra(extra);
        JKIMConversation stored = stored(conversation);
        if (stored != null) {
            stored.setExtra(extra);
            stored.setUpdateTime(System.currentTimeMillis());
            getDao().update(stored);
        }
    }

    @Override
    public void updateDraft(JKIMConversation conversation, String draft, ResultCallback<JKIMConversation> resultCallback) {
        runAsync("updateDraft", resultCallback, () -> {
            conversation.setDraft(draft);
            JKIMConversation stored = stored(conversation);
            if (stored != null) {
                stored.setDraft(draft);
                stored.setUpdateTime(System.currentTimeMillis());
                getDao().update(stored);
            }
            post(resultCallback, conversation, null);
        });
    }

    @Override
    public void deleteConversation(JKIMConversation conversation) {
        if (getDao() == null || conversation == null) {
            return;
        }
        if (stored(conversation) != null) {
            getDao().deleteByKey(conversation.getId());
        }
    }

    /**
     * Title and avatar are set only where given.
     */
    @Override
    public void createConversationWithProfile(JKIMConversationType conversationType, String target, int line, String name, String portrait, ResultCallback<JKIMConversation> resultCallback) {
        runAsync("createConversationWithProfile", resultCallback, () -> {
            long now = System.currentTimeMillis();
            String id = buildConversationId(conversationType, target, line, null);
            JKIMConversation conversation = getDao().load(id);
            boolean created = conversation == null;
            if (created) {
                conversation = new JKIMConversation();
                conversation.setId(id);
                conversation.setTargetId(target);
                conversation.setTargetSystem(line);
                conversation.setConversationType(conversationType);
                conversation.setTarget("");
                conversation.setCreateTime(now);
            }
            if (!TextUtils.isEmpty(name)) {
                conversation.setTitle(name);
            }
            if (!TextUtils.isEmpty(portrait)) {
                conversation.setAvatar(portrait);
            }
            conversation.setUpdateTime(now);
            getDao().insertOrReplace(conversation);
            for (ConversationObserver observer : observers()) {
                if (created) {
                    observer.isPinned(conversation);
                } else {
                    observer.onConversationAdded(conversation);
                }
            }
            post(resultCallback, conversation, null);
        });
    }

    @Override
    public void createConversationWithTarget(JKIMConversationType conversationType, String target, int line, String key, ResultCallback<JKIMConversation> resultCallback) {
        runAsync("createConversationWithTarget", resultCallback, () -> {
            JKIMConversation conversation = getConversation(conversationType, target, line, key);
            if (conversation != null) {
                post(resultCallback, conversation, null);
            } else {
                post(resultCallback, null, JKIMErrorCode.NO_SUCH_CONVERSATION);
            }
        });
    }

    @Override
    public List<JKIMConversation> getAllConversations() {
        if (getDao() == null) {
            return new ArrayList<>();
        }
        return getDao().loadAll();
    }

    @Override
    public void removeConversation(JKIMConversationType conversationType, String target, int line, String key, ResultCallback<Boolean> resultCallback) {
        runAsync("removeConversation", resultCallback, () -> {
            String id = buildConversationId(conversationType, target, line, key);
            boolean removed = getDao().load(id) != null;
            if (removed) {
                getDao().deleteByKey(id);
            }
            post(resultCallback, removed, null);
        });
    }

    @Override
    public JKIMConversation getConversation(JKIMConversationType conversationType, String target, int line, String key) {
        if (getDao() == null) {
            return null;
        }
        return attachLastMessage(getDao().load(buildConversationId(conversationType, target, line, key)));
    }
}
