/*
 * Keeps the chat messages of one account in the JKIMMESSAGE table and answers the client's queries
 * over them. Public calls come in two kinds: async calls go through run and report back through
 * callbacks, while the Sync, handle* and batch calls use the dao directly on the caller's thread.
 * Single-message writes pass through saveMessage, which sets flag and read state, lets the
 * interceptor swap the message and updates the matching conversation through conversationControl.
 * batchInsertMsg writes rows directly instead. Rows read back go through decode so each carries a
 * rebuilt content object.
 */
package com.ralvonia.imlib.db;

import android.content.Context;
import android.text.TextUtils;

import com.ralvonia.imlib.control.IJKIMConversationControl;
import com.ralvonia.imlib.control.IJKIMDataControl;
import com.ralvonia.imlib.core.JKIMClient;
import app.im.annotation.MessageType;
import app.im.dispatch.MessageContentCodec;
import com.ralvonia.imlib.core.listener.JKIMMessageInterceptor;
import com.ralvonia.imlib.core.listener.JKIMOnMessageNotifyListener;
import com.ralvonia.imlib.core.listener.JKIMResultCallback;
import com.ralvonia.imlib.core.message.content.JKIMMessageContent;
import com.ralvonia.imlib.core.message.content.JKIMSystemMsgContent;
import com.ralvonia.imlib.core.message.plug.JKIMRecallMessage;
import com.ralvonia.imlib.core.message.system.JKIMConversation;
import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.imlib.db.dao.JKIMMessageDao;
import com.ralvonia.imlib.model.JKIMConversationType;
import com.ralvonia.imlib.model.JKIMErrorCode;
import com.ralvonia.imlib.model.JKIMSendState;
import com.ralvonia.imlib.utils.JKIMClientIdUtils;
import com.ralvonia.imlib.utils.JKIMLogger;
import com.ralvonia.imlib.utils.JKIMTcpUtils;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;

/**
 * The message store of JKIMClient (IJKIMDataControl) over the per-mid JKIMMESSAGE table. Async
 * calls run on the JKIMDBManager thread and answer on the UI handler; every call checks first that
 * initDbHelper opened the database.
 */
public class JKIMMessageDB implements IJKIMDataControl {
    private static final String TAG = "JKIMMessageDB";

    /**
     * Null until initDbHelper runs; getMessageDao and isClose treat null as a closed database, and
     * each initDbHelper call replaces it.
     */
    private JKIMDBManager dbManager;
    /**
     * Optional; when it is null, saveMessage and updateMsg store messages without touching any
     * conversation row.
     */
    private IJKIMConversationControl conversationControl;
    /**
     * A single listener, replaced by each registration; it hears of recall take-overs, message
     * updates and deletes.
     */
    private JKIMOnMessageNotifyListener notifyListener;
    /**
     * Optional hook: beforeInsertDb may swap the message just before saveMessage inserts it, and
     * msgFilter lists content tags that getDisplayableMessagesSync hides.
     */
    private JKIMMessageInterceptor messageInterceptor;

    /**
     * The holder class is initialised by the JVM on the first getInstance call, so the single
     * instance is created lazily and exactly once.
     */
    private static class InstanceHolder {
        private static final JKIMMessageDB INSTANCE = new JKIMMessageDB();
    }

    public static JKIMMessageDB getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private JKIMMessageDB() {
    }

    /**
     * Opens the database of this mid. Messages still SENDING from an earlier run have no send
     * behind them any more and are marked FAILED, so they are not sent twice.
     */
    public void initDbHelper(Context context, long mid) {
        JKIMLogger.d(TAG, "initDbHelper");
        // The manager is obtained for this mid, and every later call works on that database until
        // initDbHelper runs again.
        dbManager = JKIMDBManager.getInstance(mid, context);
        // The cleanup is queued in a transaction with no callback, so initDbHelper returns before
        // the stale SENDING rows are failed.
        dbManager.runAsyncInTx(new JKIMCallbackRunnable<Object>(TAG + "#initLastSendingMsg", null) {
            @Override
            public void run() {
                failSendingMessages();
            }
        });
    }

    public JKIMDBManager getDbManager() {
        return dbManager;
    }

    private JKIMMessageDao getMessageDao() {
        return dbManager != null ? dbManager.getMessageDao() : null;
    }

    private void failSendingMessages() {
        if (getMessageDao() == null) {
            return;
        }
        Database database = dbManager.getDb();
        // One raw UPDATE turns every SENDING row into FAILED; for example, three stuck rows all
        // become FAILED in this single statement.
        database.execSQL("update JKIMMESSAGE set " + JKIMMessageDao.Properties.State.columnName + "=? where "
                        + JKIMMessageDao.Properties.State.columnName + "=?",
                new Object[]{JKIMSendState.FAILED.getValue(), JKIMSendState.SENDING.getValue()});
        // The raw SQL bypasses the dao, so entities cached by greenDAO would still show SENDING;
        // clearing the cache makes later loads read FAILED.
        dbManager.cleanMessageDaoCache();
    }

    private boolean isSelfSent(JKIMMessage message) {
        // A positive fromMid is compared with the current mid; when fromMid is 0 or negative, the
        // sender id decides through isMySelf.
        if (message.getFromMid() > 0) {
            return message.getFromMid() == JKIMClient.getInstance().getCurMid();
        }
        return JKIMClient.getInstance().isMySelf(message.getSender());
    }

    private JKIMMessage decode(JKIMMessage message) {
        // Rebuilds the content object from the stored tag and content columns, changing the
        // message in place; a null message is returned as is.
        if (message != null) {
            message.setMessageContent(MessageContentCodec.getInstance().decodeContent(message.getContentObjTag(), message.getContent()));
        }
        return message;
    }

    private List<JKIMMessage> decode(List<JKIMMessage> list) {
        // Every element is decoded in place and the same list is returned; a null list stays null.
        if (list != null) {
            for (JKIMMessage message : list) {
                decode(message);
            }
        }
        return list;
    }

    /**
     * Normalises a message (content json, flag, read state, target) and writes it with
     * insertOrReplace; a private or group message then updates its conversation. A recall takes
     * over the row of the message it recalls.
     */
    private void saveMessage(JKIMMessage message) {
        if (getMessageDao() == null) {
            return;
        }
        try {
            // tag is the MessageType the codec reports for this content; when it is null, the
            // type-based defaults below apply.
            MessageType tag = MessageContentCodec.getInstance().prepareContent(message);
            // 非法消息类型，不处理
            if (tag != null && tag.flag() == 0) {
                return;
            }
            if (tag != null) {
                message.setFlag(tag.flag());
                // Only a flag-3 message from another user keeps its read state as given. Any other
                // flag, or a message the current user sent, is marked read: flag 3 from someone
                // else stays unread, while flag 1 is read.
                if (isSelfSent(message) || tag.flag() != 3) {
                    message.setIsRead(true);
                }
            } else if (message.getType() == JKIMConversationType.GROUP || message.getType() == JKIMConversationType.PRIVATE) {
                message.setFlag(3);
            } else if (message.getMessageContent() instanceof JKIMSystemMsgContent) {
                message.setIsRead(!((JKIMSystemMsgContent) message.getMessageContent()).isCountUnRead());
                message.setFlag(3);
            } else {
                // Any other message is counted but stored as read, so it never adds to unread
                // totals.
                message.setFlag(3);
                message.setIsRead(true);
            }
            if (message.getTarget() == null) {
                // target is never stored as NULL. A conversation whose target is "" therefore
                // still matches in getLatestMessageForObjName, because SQL equality never matches
                // NULL.
                message.setTarget("");
            }
            if (message.getMessageContent() instanceof JKIMRecallMessage) {
                // 处理消息撤回逻辑
                if (message.getState() != JKIMSendState.SENT && message.getState() != JKIMSendState.RECEIVED) {
                    return;
                }
                takeOverRecalled(message);
            }
            if (messageInterceptor != null) {
                JKIMMessage newMessage = messageInterceptor.beforeInsertDb(message);
                // A null return from the interceptor keeps the original message.
                if (newMessage != null) {
                    message = newMessage;
                }
            }
            // The time is stamped after interception, so a swapped-in message gets it too.
            message.setUpdateTime(System.currentTimeMillis());
            // insertOrReplace returns the row id, and it is written back so later update calls by
            // key hit this row. When an id is already set, as after a recall take-over, that row
            // is replaced in place.
            message.setId(getMessageDao().insertOrReplace(message));

            boolean updateConversation = message.getType() == JKIMConversationType.GROUP || message.getType() == JKIMConversationType.PRIVATE;
            // A system notice overrides the type rule with its own setting; for example, a
            // private-type notice with isCreateConversion false leaves the conversation alone.
            if (message.getMessageContent() instanceof JKIMSystemMsgContent) {
                updateConversation = ((JKIMSystemMsgContent) message.getMessageContent()).isCreateConversion();
            }
            if (updateConversation && conversationControl != null) {
                conversationControl.insertOrUpdateConversion(message);
            }
        } catch (Exception e) {
            JKIMLogger.e(TAG, "saveMessage error: " + e.getMessage());
            // Failures are logged and rethrown unchecked, so run turns them into DB_ERROR and
            // handleReceivedMessage turns them into -1.
            throw new IllegalStateException(e);
        }
    }

    /**
     * A recall keeps the row id and times of the message it recalls, so insertOrReplace replaces
     * that row in place and the history keeps its order.
     */
    private void takeOverRecalled(JKIMMessage message) {
        // The recall content names the recalled message by msgId, so it is matched against the
        // MSG_ID column, not the row id.
        long recalledId = ((JKIMRecallMessage) message.getMessageContent()).getMsgId();
        JKIMMessage old = getMessageDao().queryBuilder().where(JKIMMessageDao.Properties.MsgId.eq(recalledId)).limit(1).unique();
        // If the recalled message was never stored, the recall is inserted as a new row and no
        // update is announced.
        if (old != null) {
            message.setId(old.getId());
            message.setRecvTime(old.getRecvTime());
            message.setClientTime(old.getClientTime());
            if (notifyListener != null) {
                // The listener hears of the update before saveMessage inserts the row, and before
                // the interceptor may swap the message.
                notifyListener.onMessageUpdate(message);
            }
        }
    }

    private void postError(JKIMResultCallback<?> callback, JKIMErrorCode code, Exception e) {
        // Only an exception is logged. The post happens even without a callback, and the null
        // check runs on the UI thread.
        if (e != null) {
            JKIMLogger.e(TAG, "db error: " + e.getMessage());
        }
        JKIMClient.getInstance().getUIHandler().post(() -> {
            if (callback != null) {
                callback.onError(code);
            }
        });
    }

    private <T> void postSuccess(JKIMResultCallback<T> callback, T result) {
        // Nothing is posted when there is no callback.
        if (callback != null) {
            JKIMClient.getInstance().getUIHandler().post(() -> callback.onSuccess(result));
        }
    }

    /**
     * Runs the task on the db thread, or reports NO_INIT_DB when the database is not open.
     */
    private <T> void run(String name, JKIMResultCallback<T> callback, boolean inTx, Runnable task) {
        // The open check runs on the calling thread before anything is queued, so NO_INIT_DB
        // arrives without touching the db thread.
        if (isClose()) {
            postError(callback, JKIMErrorCode.NO_INIT_DB, null);
            return;
        }
        // The name TAG#name labels the task for the manager.
        JKIMCallbackRunnable<T> runnable = new JKIMCallbackRunnable<T>(TAG + "#" + name, callback) {
            @Override
            public void run() {
                // An exception from the task, including the IllegalStateException that saveMessage
                // throws, becomes DB_ERROR on the callback. On success the task must post its own
                // result.
                try {
                    task.run();
                } catch (Exception e) {
                    postError(callback, JKIMErrorCode.DB_ERROR, e);
                }
            }
        };
        // Callers pass true for writes and false for pure reads.
        if (inTx) {
            dbManager.runAsyncInTx(runnable);
        } else {
            dbManager.runAsync(runnable);
        }
    }

    @Override
    public void setMessageInterceptor(JKIMMessageInterceptor interceptor) {
        this.messageInterceptor = interceptor;
    }

    @Override
    public void registerOnMessageNotifyListener(JKIMOnMessageNotifyListener listener) {
        this.notifyListener = listener;
    }

    @Override
    public void setConversationControl(IJKIMConversationControl conversationControl) {
        this.conversationControl = conversationControl;
    }

    /**
     * Private chats match both directions between the two ids, groups the rows addressed to the
     * group; oldest first.
     */
    @Override
    public void getAllMessage(JKIMConversationType conversationType, String targetId, String senderId, JKIMResultCallback<List<JKIMMessage>> callback) {
        run("getAllMessage", callback, false, () -> {
            List<JKIMMessage> list = null;
            QueryBuilder<JKIMMessage> builder = getMessageDao().queryBuilder();
            // Private rows need the type and one of the two directions: with A as senderId and B
            // as targetId, both A→B and B→A are returned.
            if (conversationType == JKIMConversationType.PRIVATE) {
                list = builder.where(JKIMMessageDao.Properties.Type.eq(conversationType.getValue()))
                        .whereOr(builder.and(JKIMMessageDao.Properties.Sender.eq(senderId), JKIMMessageDao.Properties.Receiver.eq(targetId)),
                                builder.and(JKIMMessageDao.Properties.Sender.eq(targetId), JKIMMessageDao.Properties.Receiver.eq(senderId)))
                        .orderAsc(JKIMMessageDao.Properties.ClientTime)
                        .list();
            } else if (conversationType == JKIMConversationType.GROUP) {
                // A group's rows are those whose receiver is the group id, from any sender.
                list = builder.where(JKIMMessageDao.Properties.Receiver.eq(targetId),
                                JKIMMessageDao.Properties.Type.eq(conversationType.getValue()))
                        .orderAsc(JKIMMessageDao.Properties.ClientTime)
                        .list();
            }
            // Any other conversation type leaves list null, so the callback receives null rather
            // than an empty list.
            postSuccess(callback, decode(list));
        });
    }

    /**
     * Stores a local message between targetId and senderId: it is SENT when the current user is
     * the sender, RECEIVED otherwise.
     */
    @Override
    public void insertMessage(JKIMConversationType conversationType, String targetId, String senderId, JKIMMessageContent msgContent, long sentTime, String extra, JKIMResultCallback<JKIMMessage> callback) {
        run("insertMessage", callback, true, () -> {
            JKIMMessage message = new JKIMMessage();
            message.setMsgId(JKIMClientIdUtils.genUmid());
            message.setType(conversationType);
            message.setSender(senderId);
            message.setReceiver(targetId);
            message.setExtra(extra);
            message.setTarget("");
            // The direction also decides which mid field gets the current account: fromMid when
            // the current user sent the message, toMid otherwise.
            if (JKIMClient.getInstance().isMySelf(senderId)) {
                message.setState(JKIMSendState.SENT);
                message.setFromMid(JKIMClient.getInstance().getCurMid());
            } else {
                message.setState(JKIMSendState.RECEIVED);
                message.setToMid(JKIMClient.getInstance().getCurMid());
            }
            // sentTime fills the receive, client and create times alike, so the message sorts by
            // it in every ClientTime-ordered query.
            message.setRecvTime(sentTime);
            message.setClientTime(sentTime);
            message.setCreateTime(sentTime);
            message.setMessageContent(msgContent);
            // saveMessage fills in row id, flag and read state before the message reaches the
            // callback.
            saveMessage(message);
            postSuccess(callback, message);
        });
    }

    @Override
    public void batchInsertMsg(List<JKIMMessage> msgs) {
        // Runs on the caller's thread and skips saveMessage, so there is no flag or read setup, no
        // interceptor and no conversation update. Only null targets are changed, to "".
        if (getMessageDao() != null && msgs != null) {
            for (JKIMMessage message : msgs) {
                if (message.getTarget() == null) {
                    message.setTarget("");
                }
            }
            // All rows are inserted in one transaction.
            getMessageDao().insertInTx(msgs);
        }
    }

    /**
     * A message of this msgId that is still SENDING or FAILED, or null.
     */
    @Override
    public JKIMMessage querySendFailedMsgSync(long messageId) {
        if (getMessageDao() == null) {
            return null;
        }
        // whereOr groups the two state tests and where ANDs the msgId test with them: state in
        // (SENDING, FAILED) and msgId = messageId. The row is returned without decode.
        return getMessageDao().queryBuilder()
                .whereOr(JKIMMessageDao.Properties.State.eq(JKIMSendState.SENDING.getValue()), JKIMMessageDao.Properties.State.eq(JKIMSendState.FAILED.getValue()))
                .where(JKIMMessageDao.Properties.MsgId.eq(messageId))
                .limit(1)
                .unique();
    }

    @Override
    public void removeMessage(JKIMResultCallback<Long[]> callback, Long... msgIds) {
        run("removeMessage", callback, true, () -> {
            // deleteByKeyInTx treats msgIds as dao keys, which are the row ids saveMessage writes
            // back, not server msgIds.
            getMessageDao().deleteByKeyInTx(msgIds);
            postSuccess(callback, msgIds);
            // The listener is called on the db thread, after the success has been posted to the UI
            // handler.
            if (notifyListener != null) {
                notifyListener.onMessageDel(msgIds);
            }
        });
    }

    @Override
    public void updateAllMsgRead(JKIMResultCallback<Boolean> callback) {
        run("updateAllMsgRead", callback, true, () -> {
            // One raw UPDATE marks every row of every conversation read (booleans are stored as 1
            // or 0), so the dao cache must be cleared for cached entities to show it.
            dbManager.getDb().execSQL("update JKIMMESSAGE set " + JKIMMessageDao.Properties.IsRead.columnName + "=?", new Object[]{1});
            dbManager.cleanMessageDaoCache();
            postSuccess(callback, true);
        });
    }

    /**
     * Unread: not read, counted (flag 3) and not sent by the current user.
     */
    private QueryBuilder<JKIMMessage> unreadQuery() {
        // Each call builds a fresh builder, so callers can add conditions without affecting one
        // another. For example, a flag-3 row from another user with isRead false counts, but stops
        // counting after updateMsgRead.
        return getMessageDao().queryBuilder()
                .where(JKIMMessageDao.Properties.IsRead.eq(false),
                        JKIMMessageDao.Properties.Flag.eq(3),
                        JKIMMessageDao.Properties.Sender.notEq(JKIMTcpUtils.getInstance().getUserId()));
    }

    @Override
    public void getUnReadMsgs(JKIMResultCallback<List<JKIMMessage>> callback) {
        run("getUnReadMsgs", callback, false, () -> postSuccess(callback, decode(unreadQuery().list())));
    }

    @Override
    public void handleSendMessage(JKIMMessage msgInfo) {
        // Runs on the caller's thread and reports nothing back, so the caller is not told of a
        // closed database or a failed save.
        if (isClose()) {
            return;
        }
        try {
            saveMessage(msgInfo);
        } catch (Exception e) {
            // already logged in saveMessage
        }
    }

    /**
     * Stores a message from the server.
     *
     * @return 1 stored as new, 2 an existing row of this msgId was updated, -1 not handled
     */
    @Override
    public int handleReceivedMessage(JKIMMessage msgInfo) {
        if (isClose() || getMessageDao() == null) {
            return -1;
        }
        // All rows with this msgId are loaded first; whether any exist decides between insert and
        // update.
        List<JKIMMessage> same = getMessageDao().queryBuilder()
                .where(JKIMMessageDao.Properties.MsgId.eq(msgInfo.getMsgId()))
                .list();
        if (msgInfo.getMessageContent() instanceof JKIMRecallMessage) {
            // a recall that was seen before is skipped
            if (!same.isEmpty()) {
                return -1;
            }
            try {
                saveMessage(msgInfo);
            } catch (Exception e) {
                return -1;
            }
            return 1;
        }
        // With a null sender this branch is skipped and the message goes through saveMessage like
        // a new one. Otherwise only the first match is updated: its content and read state stay as
        // stored.
        if (msgInfo.getSender() != null && !same.isEmpty()) {
            JKIMMessage old = same.get(0);
            // 已经被撤回的消息，不能进行更新
            if ("JKIM:Recall".equals(old.getContentObjTag())) {
                return -1;
            }
            old.setState(msgInfo.getState());
            // An empty sender or receiver keeps the stored value, so a state-only message with
            // receiver "" changes just the state and the times.
            if (!TextUtils.isEmpty(msgInfo.getSender())) {
                old.setSender(msgInfo.getSender());
            }
            if (!TextUtils.isEmpty(msgInfo.getReceiver())) {
                old.setReceiver(msgInfo.getReceiver());
            }
            old.setUpdateTime(System.currentTimeMillis());
            try {
                // update matches the stored row by its row id.
                getMessageDao().update(old);
            } catch (Exception e) {
                JKIMLogger.e(TAG, "handleReceivedMessage update error: " + e.getMessage());
                return -1;
            }
            return 2;
        }
        try {
            saveMessage(msgInfo);
        } catch (Exception e) {
            return -1;
        }
        return 1;
    }

    /**
     * Messages taken over from the old (ABC) store are stored the same way as received ones.
     */
    @Override
    public int handleAbcReceivedMessage(JKIMMessage msgInfo) {
        return handleReceivedMessage(msgInfo);
    }

    @Override
    public JKIMMessage getMessage(String targetId, long messageId) {
        if (getMessageDao() == null) {
            return null;
        }
        // The conditions are ANDed: msgId = messageId and (sender = targetId or receiver =
        // targetId), whatever the conversation type.
        return decode(getMessageDao().queryBuilder()
                .where(JKIMMessageDao.Properties.MsgId.eq(messageId))
                .whereOr(JKIMMessageDao.Properties.Sender.eq(targetId), JKIMMessageDao.Properties.Receiver.eq(targetId))
                .limit(1)
                .unique());
    }

    @Override
    public void updateMsgRead(JKIMMessage msgInfo, JKIMResultCallback<JKIMMessage> callback) {
        run("updateMsgRead", callback, true, () -> {
            // The flag is set on the caller's object, then update writes all its columns by row
            // id, so the message must carry the id saveMessage assigned.
            msgInfo.setIsRead(true);
            getMessageDao().update(msgInfo);
            postSuccess(callback, msgInfo);
        });
    }

    /**
     * Writes the message row as it is (matched by row id); without a row id the message is stored
     * like a new one.
     */
    @Override
    public void updateMsg(JKIMMessage msgInfo, JKIMResultCallback<JKIMMessage> callback) {
        run("updateMsg", callback, true, () -> {
            if (msgInfo.getId() == null) {
                saveMessage(msgInfo);
            } else {
                // This branch re-encodes the content but skips saveMessage's flag and read rules
                // and the interceptor, so flag and isRead stay as the caller set them.
                MessageContentCodec.getInstance().prepareContent(msgInfo);
                msgInfo.setUpdateTime(System.currentTimeMillis());
                getMessageDao().update(msgInfo);
                // Unlike saveMessage, a system notice's isCreateConversion is not consulted here;
                // only the type decides.
                if (conversationControl != null && (msgInfo.getType() == JKIMConversationType.PRIVATE || msgInfo.getType() == JKIMConversationType.GROUP)) {
                    conversationControl.insertOrUpdateConversion(msgInfo);
                }
            }
            postSuccess(callback, msgInfo);
            // The listener hears of the change on both branches.
            if (notifyListener != null) {
                notifyListener.onMessageUpdate(msgInfo);
            }
        });
    }

    @Override
    public void fillConversationTbFromMessageTb() {
        // Delegates, and does nothing when no conversation control is set.
        if (conversationControl != null) {
            conversationControl.fillConversationTbFromMessageTb();
        }
    }

    @Override
    public void getLastMessage(JKIMConversationType conversationType, String targetId, String senderId, JKIMResultCallback<JKIMMessage> callback) {
        run("getLastMessage", callback, false, () -> postSuccess(callback, getLastMessageSync(conversationType, targetId, senderId)));
    }

    @Override
    public void getTotalUnreadCount(JKIMResultCallback<Integer> callback) {
        // count() returns a long that is narrowed to int.
        run("getTotalUnreadCount", callback, false, () -> postSuccess(callback, (int) unreadQuery().count()));
    }

    @Override
    public void getTotalUnreadCount(JKIMResultCallback<Integer> callback, JKIMConversation... conversations) {
        run("getTotalUnreadCount", callback, false, () -> {
            int count = 0;
            // A null array gives 0. Each conversation builds its own query, so conditions never
            // pile up across the loop.
            if (conversations != null) {
                for (JKIMConversation conversation : conversations) {
                    QueryBuilder<JKIMMessage> builder = unreadQuery();
                    // Groups match on receiver = group id and other types on sender = target id,
                    // so only incoming private messages count. For example, conversations with 2
                    // and 3 unread give 5.
                    count += builder.where(JKIMMessageDao.Properties.Type.eq(conversation.getConversationType().getValue()),
                                    conversation.getConversationType() == JKIMConversationType.GROUP
                                            ? JKIMMessageDao.Properties.Receiver.eq(conversation.getTargetId())
                                            : JKIMMessageDao.Properties.Sender.eq(conversation.getTargetId()))
                            .count();
                }
            }
            postSuccess(callback, count);
        });
    }

    @Override
    public void getTotalUnReadCountForConversationType(JKIMResultCallback<Integer> callback, JKIMConversationType... conversationTypes) {
        // A null array is refused before the open check, so PARAMETER_ERROR is posted even when no
        // database is open.
        if (conversationTypes == null) {
            postError(callback, JKIMErrorCode.PARAMETER_ERROR, null);
            return;
        }
        run("getTotalUnReadCountForConversationType", callback, false, () -> {
            // Each type becomes its stored integer for the IN clause, so PRIVATE and GROUP give
            // type IN (their two values).
            Object[] typeValues = new Object[conversationTypes.length];
            for (int i = 0; i < conversationTypes.length; i++) {
                typeValues[i] = conversationTypes[i].getValue();
            }
            postSuccess(callback, (int) unreadQuery().where(JKIMMessageDao.Properties.Type.in(typeValues)).count());
        });
    }

    @Override
    public synchronized void close() {
        // Closes the manager's database but keeps the reference, so isClose then asks the manager.
        if (dbManager != null) {
            dbManager.closeDb();
        }
    }

    @Override
    public boolean isClose() {
        return dbManager == null || dbManager.isClose();
    }

    /**
     * The newest displayable message exchanged with targetId in this conversation ("senderId"
     * carries the conversation's target field here, as in getConversation).
     */
    @Override
    public JKIMMessage getLastMessageSync(JKIMConversationType conversationType, String targetId, String senderId) {
        if (getMessageDao() == null || conversationType == null) {
            return null;
        }
        // The conditions are ANDed: (sender = targetId or receiver = targetId) and the type, so
        // both directions of a private chat count.
        QueryBuilder<JKIMMessage> builder = getMessageDao().queryBuilder()
                .whereOr(JKIMMessageDao.Properties.Sender.eq(targetId), JKIMMessageDao.Properties.Receiver.eq(targetId))
                .where(JKIMMessageDao.Properties.Type.eq(conversationType.getValue()));
        // An empty senderId drops the target filter, so rows of any target match.
        if (!TextUtils.isEmpty(senderId)) {
            builder.where(JKIMMessageDao.Properties.Target.eq(senderId));
        }
        // A list of at most one row is read, so no match gives an empty list and then null.
        List<JKIMMessage> list = decode(builder.orderDesc(JKIMMessageDao.Properties.ClientTime).limit(1).list());
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public void cleanMsgTb() {
        if (!isClose() && getMessageDao() != null) {
            // deleteAll empties the message table of this account. The conversation dao only has
            // its cached entities detached, and its rows remain.
            getMessageDao().deleteAll();
            if (dbManager.getConversationDao() != null) {
                dbManager.getConversationDao().detachAll();
            }
        }
    }

    /**
     * The newest message of the conversation (or of all, without one) whose content tag is one of
     * objNameList; at most 30 tags.
     */
    @Override
    public JKIMMessage getLatestMessageForObjName(JKIMConversation conversation, List<String> objNameList) {
        if (getMessageDao() == null || objNameList == null || objNameList.isEmpty()) {
            return null;
        }
        if (objNameList.size() > 30) {
            JKIMLogger.e(TAG, "getLatestMessageForObjName has more than 30 objName");
            return null;
        }
        QueryBuilder<JKIMMessage> builder = getMessageDao().queryBuilder()
                .where(JKIMMessageDao.Properties.ContentObjTag.in(objNameList));
        // With a conversation, rows must also involve its target id and have its type; a null
        // conversation searches every message.
        if (conversation != null) {
            builder.whereOr(JKIMMessageDao.Properties.Sender.eq(conversation.getTargetId()), JKIMMessageDao.Properties.Receiver.eq(conversation.getTargetId()))
                    .where(JKIMMessageDao.Properties.Type.eq(conversation.getConversationType().getValue()));
            // A null target skips this filter, while "" matches rows that saveMessage stored with
            // an empty target.
            if (conversation.getTarget() != null) {
                builder.where(JKIMMessageDao.Properties.Target.eq(conversation.getTarget()));
            }
        }
        List<JKIMMessage> list = decode(builder.orderDesc(JKIMMessageDao.Properties.ClientTime).limit(1).list());
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * One page of the conversation with senderId, newest first, of messages sent before fromId (a
     * client time; -1 or 0 for the newest). Tags the interceptor filters out are left out.
     */
    @Override
    public List<JKIMMessage> getDisplayableMessagesSync(JKIMConversationType conversationType, String senderId, long fromId, int count) {
        if (getMessageDao() == null || conversationType == null) {
            return null;
        }
        QueryBuilder<JKIMMessage> builder = getMessageDao().queryBuilder()
                .whereOr(JKIMMessageDao.Properties.Sender.eq(senderId), JKIMMessageDao.Properties.Receiver.eq(senderId))
                .where(JKIMMessageDao.Properties.Type.eq(conversationType.getValue()));
        // Pass the ClientTime of the oldest shown message to get the next older page. For example,
        // fromId 1000 with count 20 returns up to 20 rows with ClientTime below 1000, newest
        // first.
        if (fromId > 0) {
            builder.where(JKIMMessageDao.Properties.ClientTime.lt(fromId));
        }
        List<String> filter = messageInterceptor != null ? messageInterceptor.msgFilter() : null;
        if (filter != null && !filter.isEmpty()) {
            WhereCondition notFiltered = JKIMMessageDao.Properties.ContentObjTag.notIn(filter);
            // In SQL, NOT IN never holds for a NULL tag, so the isNull branch keeps rows that have
            // no tag.
            builder.whereOr(notFiltered, JKIMMessageDao.Properties.ContentObjTag.isNull());
        }
        return decode(builder.orderDesc(JKIMMessageDao.Properties.ClientTime).limit(count).list());
    }

    @Override
    public void getMessages(JKIMConversationType conversationType, String senderId, long fromId, int count, JKIMResultCallback<List<JKIMMessage>> callback) {
        run("getMessages", callback, false, () -> postSuccess(callback, getDisplayableMessagesSync(conversationType, senderId, fromId, count)));
    }

    @Override
    public void getMessageForObjName(JKIMConversationType conversationType, String senderId, String objName, JKIMResultCallback<List<JKIMMessage>> callback) {
        // Checked before queuing, so an empty senderId is refused instead of matching rows with an
        // empty sender.
        if (conversationType == null || TextUtils.isEmpty(senderId)) {
            postError(callback, JKIMErrorCode.PARAMETER_ERROR, null);
            return;
        }
        // Row id orders first, and since row ids are unique the ClientTime ordering never changes
        // the result.
        run("getMessageForObjName", callback, false, () -> postSuccess(callback, decode(getMessageDao().queryBuilder()
                .whereOr(JKIMMessageDao.Properties.Sender.eq(senderId), JKIMMessageDao.Properties.Receiver.eq(senderId))
                .where(JKIMMessageDao.Properties.Type.eq(conversationType.getValue()), JKIMMessageDao.Properties.ContentObjTag.eq(objName))
                .orderAsc(JKIMMessageDao.Properties.Id)
                .orderAsc(JKIMMessageDao.Properties.ClientTime)
                .list())));
    }
}
