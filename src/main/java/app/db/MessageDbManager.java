/*
 * Stores one user's chat messages in a greenDAO database and answers the MessageApi calls against
 * it. initDb binds the DbManager, Database and DaoSession, and must run before anything else: each
 * public method first checks dbHelper and then returns null, -1 or nothing, or reports NO_INIT_DB.
 * Asynchronous methods wrap their work in a DbTask queued through dbHelper and answer through
 * postSuccess or postError, which post the callback on IMClient's handler. Inserts from
 * sendMessage, updateMessage and getMessageState go through writeMessage, which normalises flag,
 * read state and target, handles recalls, applies the interceptor, stores with insertOrReplace and
 * updates the conversation's last message. close releases the helper and clears the shared fields.
 */
package app.db;

import android.content.Context;
import android.text.TextUtils;

import com.ralvonia.imlib.core.message.content.JKIMMessageContent;
import com.ralvonia.imlib.core.message.content.JKIMSystemMsgContent;
import com.ralvonia.imlib.core.message.plug.JKIMRecallMessage;
import com.ralvonia.imlib.core.message.system.JKIMConversation;
import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.imlib.db.dao.JKIMConversationDao;
import com.ralvonia.imlib.db.dao.JKIMMessageDao;
import com.ralvonia.imlib.db.dao.JKIMStatisticDao;
import com.ralvonia.imlib.db.dao.JKIMUserDao;
import com.ralvonia.imlib.model.JKIMConversationType;
import com.ralvonia.imlib.model.JKIMErrorCode;
import com.ralvonia.imlib.model.JKIMSendState;

import app.im.annotation.MessageType;
import app.im.api.ConversationApi;
import app.im.api.MessageApi;
import jkim.db.dao.DaoSession;
import app.im.dispatch.IMClient;
import app.im.dispatch.MessageContentCodec;
import app.im.dispatch.UserIdCache;
import app.listener.MessageDeleteListener;
import app.listener.MessageProcessor;
import app.listener.ResultCallback;
import app.im.util.Logger;
import app.im.util.MessageUtil;
import app.im.util.PreferenceStore;
import app.im.util.UniqueIdGenerator;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

public class MessageDbManager implements MessageApi {

    /**
     * Used as the log tag and as the prefix of every DbTask name, for example
     * "MessageDbManager#insertMessage".
     */
    private final String tag = getClass().getSimpleName();

    /**
     * Set by initDb and cleared by close; the DAO getters return null while it is null.
     */
    private DaoSession daoSession;

    private DbManager dbHelper;

    /**
     * Kept only for the raw DELETE in deleteConversationMessages and the connection checks in
     * isConnected and postError.
     */
    private Database database;

    /**
     * Receives updateLastMessage after writes that touch a conversation, and clear from
     * clearCache.
     */
    private ConversationApi conversationListener;

    /**
     * Told about recalled or updated messages through onMessageDeleted and about removed row ids
     * through deleteMessages; setting a new listener replaces the old one.
     */
    private MessageDeleteListener messageListener;

    /**
     * Can swap a message for a copy before writeMessage stores it. Its keys are content tags that
     * history queries leave out.
     */
    private MessageProcessor messageInterceptor;

    /**
     * Holder idiom: INSTANCE is built the first time SingletonHolder is touched, and JVM class
     * initialisation makes that happen once.
     */
    public static class SingletonHolder {
        public static final MessageDbManager INSTANCE = new MessageDbManager();
    }

    public static MessageDbManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public DbManager getDbHelper() {
        return dbHelper;
    }

    /**
     * These greenDAO flags are static, so turning off SQL and value logging here affects every
     * QueryBuilder in the process, not just this manager's.
     */
    private MessageDbManager() {
        QueryBuilder.LOG_SQL = false;
        QueryBuilder.LOG_VALUES = false;
    }

    /**
     * Always returns true. The helper comes from DbManager.getInstance for this userId, and the
     * Database and DaoSession are cached from it. doFailSendingMessages is then queued as a
     * transaction so it runs behind the caller instead of blocking it.
     */
    public boolean initDb(Context context, long userId) {
        Logger.debug(tag, "initDbHelper");
        dbHelper = DbManager.getInstance(userId, context);
        database = dbHelper.getDatabase();
        daoSession = dbHelper.getDaoSession();
        // 处理上一次没有发送完成的消息,防止重复发送
        dbHelper.runAsyncInTx(new DbTask(tag + "#initLastSendingMsg", null) {
            @Override
            public void run() {
                doFailSendingMessages();
            }
        });
        return true;
    }

    /**
     * Returns null before initDb and after close, so callers that check for null can report
     * DB_ERROR instead of throwing.
     */
    private JKIMMessageDao getMessageDao() {
        if (daoSession != null)
            return daoSession.getMessageDao();
        else
            return null;
    }

    private JKIMConversationDao getConversationDao() {
        if (daoSession != null)
            return daoSession.getConversationDao();
        else
            return null;
    }

    private JKIMStatisticDao getStatisticDao() {
        if (daoSession != null)
            return daoSession.getStatisticDao();
        else
            return null;
    }

    /**
     * Looks a row up by its primary key Id, not by MsgId, and decodes the stored content through
     * the codec using the row's ContentObjTag; returns null when no row matches. It reads
     * daoSession directly, so it must only run after initDb.
     */
    private JKIMMessage loadMessage(long messageId) {
        JKIMMessage msg = daoSession.getMessageDao().queryBuilder()
                .where(JKIMMessageDao.Properties.Id.eq(messageId))
                .build()
                .unique();
        if (msg != null) {
            msg.setMessageContent(MessageContentCodec.getInstance().decodeContent(msg.getContentObjTag(), msg.getContent()));
        }
        return msg;
    }

    /**
     * Static form of loadMessage for a caller that already holds a DAO; a null dao gives null
     * instead of an exception.
     */
    public static JKIMMessage queryMessageById(JKIMMessageDao dao, long messageId) {
        if (dao != null) {
            JKIMMessage msg = dao.queryBuilder()
                    .where(JKIMMessageDao.Properties.Id.eq(messageId))
                    .build()
                    .unique();
            if (msg != null) {
                msg.setMessageContent(MessageContentCodec.getInstance().decodeContent(msg.getContentObjTag(), msg.getContent()));
            }
            return msg;
        }
        return null;
    }

    private JKIMUserDao getUserDao() {
        if (daoSession != null)
            return daoSession.getUserDao();
        else
            return null;
    }

    /**
     * Turns every row still in SENDING state into FAILED with one raw UPDATE built from the State
     * column name and the enum values. Because raw SQL bypasses the DAO, the helper's message
     * cache is cleared afterwards.
     */
    private void doFailSendingMessages() {
        if (daoSession == null) {
            return;
        }
        String sql = "update JKIMMESSAGE set " + JKIMMessageDao.Properties.State.columnName + "=" + JKIMSendState.FAILED.getValue()
                + "  where " + JKIMMessageDao.Properties.State.columnName + " =" + JKIMSendState.SENDING.getValue();
        Database database = daoSession.getDatabase();
        // When a transaction is already open, for example the one runAsyncInTx may provide, the
        // statement joins it. Opening a nested one here is avoided, and the outer transaction
        // decides the commit.
        if (database.inTransaction()) {
            database.execSQL(sql);
            dbHelper.clearMessageCache();
        } else {
            database.beginTransaction();
            try {
                database.execSQL(sql);
                // Only after setTransactionSuccessful does endTransaction commit. If execSQL
                // throws, the finally block ends the transaction without it, the update is rolled
                // back and the cache is left alone.
                database.setTransactionSuccessful();
                dbHelper.clearMessageCache();
            } finally {
                database.endTransaction();
            }
        }
    }

    /**
     * Writes as writeMessage does. Every exception is logged and swallowed, so callers cannot tell
     * whether the row was written.
     */
    private void persistMessage(JKIMMessage message) {
        try {
            writeMessage(message);
        } catch (RuntimeException e) {
            // Already logged by writeMessage.
        }
    }

    /**
     * Normalises a message and writes it with insertOrReplace. Every exception is logged and
     * rethrown, so sendMessage can tell when the row was not written.
     */
    private void writeMessage(JKIMMessage message) {
        // Without a DAO this returns normally, not by exception, so getMessageState still answers
        // 1 and sendMessage still reports success.
        if (getMessageDao() == null) {
            return;
        }
        try {
            // prepareContent returns the MessageType annotation of the message's content; a null
            // result sends the message through the conversation-type rules below.
            MessageType messageType = MessageContentCodec.getInstance().prepareContent(message);

            //非法消息类型，不处理
            if (messageType != null && messageType.flag() == 0) {
                return;
            }

            // The annotation's flag is stored as is. Example: flag 3 on a message from another
            // user keeps the caller's isRead, so it can count as unread; flag 2 on the same
            // message is forced to read. A self-sent message is always read.
            if (messageType != null) {
                message.setFlag(messageType.flag());

                int flag = messageType.flag();
                if (MessageUtil.isSelfSent(message)) {
                    message.setIsRead(true);
                } else if (flag != 3) {
                    message.setIsRead(true);
                }
            } else if (message.getType() == JKIMConversationType.GROUP || message.getType() == JKIMConversationType.PRIVATE) {
                message.setFlag(3);
            } else if (message.getMessageContent() instanceof JKIMSystemMsgContent) {
                message.setIsRead(!((JKIMSystemMsgContent) message.getMessageContent()).isCountUnRead());
                message.setFlag(3);
            } else {
                message.setFlag(3);
                message.setIsRead(true);
            }

            // A null target is stored as an empty string; findMessageByUids matches Target with
            // eq, and in SQL that never matches NULL.
            if (message.getTarget() == null) {
                message.setTarget("");
            }

            JKIMMessage msg = null;
            // A recall is stored only when it is SENT or RECEIVED. handleRecall gives it the
            // original row's Id, so the insertOrReplace below overwrites the recalled message
            // instead of adding a row.
            if ((message.getMessageContent() != null) && (message.getMessageContent() instanceof JKIMRecallMessage)) {
                //处理消息撤回逻辑
                if (message.getState() != JKIMSendState.SENT && message.getState() != JKIMSendState.RECEIVED) {
                    return;
                }
                msg = handleRecall(message);
            }
            // When the interceptor returns a copy, the copy is what gets stored, given the new row
            // id and passed to the conversation listener.
            if (messageInterceptor != null) {
                JKIMMessage newMessage = messageInterceptor.copyMessage(message);
                if (newMessage != null) {
                    message = newMessage;
                }
            }
            // This replaces any updateTime set by the caller; sendMessage, for one, sets it to the
            // client time just before.
            message.setUpdateTime(System.currentTimeMillis());
            // insertOrReplace returns the row id, which is written back so callers such as
            // sendMessage get the key with the message.
            long insertOrReplace = getMessageDao().insertOrReplace(message);
            message.setId(insertOrReplace);
            if (msg != null) {
                msg.getMessageContent();
            }

            // GROUP and PRIVATE messages update their conversation by default. For system content,
            // isCreateConversion alone decides, whatever the conversation type.
            boolean shouldNotifyConversation = message.getType() == JKIMConversationType.GROUP || message.getType() == JKIMConversationType.PRIVATE;

            if (message.getMessageContent() instanceof JKIMSystemMsgContent) {
                shouldNotifyConversation = ((JKIMSystemMsgContent) message.getMessageContent()).isCreateConversion();
            }
            if (shouldNotifyConversation) {
                if (conversationListener != null)
                    conversationListener.updateLastMessage(message);
            }
        } catch (Exception e) {
            Logger.logException(e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Finds the original by the MsgId held in the recall content. When it is found, the original's
     * Id, recvTime and clientTime move onto the recall, the delete listener is told, and the
     * original is returned. When nothing is found, or the query fails (for example because several
     * rows share that MsgId), the recall message itself is returned.
     */
    private JKIMMessage handleRecall(JKIMMessage message) {
        try {
            Logger.error(tag, "消息撤回 " + ((JKIMRecallMessage) message.getMessageContent()).getMsgId());
            JKIMMessage hisMsg = getMessageDao().queryBuilder().where(JKIMMessageDao.Properties.MsgId.eq(((JKIMRecallMessage) message.getMessageContent()).getMsgId())).unique();
            if (hisMsg != null) {
                message.setId(hisMsg.getId());
                message.setRecvTime(hisMsg.getRecvTime());
                message.setClientTime(hisMsg.getClientTime());

                if (messageListener != null) {
                    messageListener.onMessageDeleted(message);
                }
                return hisMsg;
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return message;
    }

    /**
     * Logs the exception and a missing database, then posts onError through IMClient's handler. A
     * null callback is checked only inside the posted task.
     */
    private void postError(final ResultCallback<?> callback, final JKIMErrorCode code, final Exception e) {
        if (e != null) Logger.error(tag, "sendFail: " + e.getMessage());
        if (database == null) Logger.error(tag, "db 未连接");
        IMClient.getInstance().getHandler().post(() -> {
            if (callback != null) {
                callback.onError(code);
            }
        });
    }

    /**
     * A null callback posts nothing at all. The value is delivered from the handler, not from the
     * task that produced it.
     */
    private <T> void postSuccess(final ResultCallback<T> callback, final T object) {
        if (callback != null) {
            IMClient.getInstance().getHandler().post(() -> {
                if (callback != null) {
                    callback.onSuccess(object);
                }
            });
        }
    }

    @Override
    public void addMessageListener(MessageDeleteListener listener) {
        this.messageListener = listener;
    }

    /**
     * 将所有消息标记为已读
     */
    @Override
    public void syncMessages(ResultCallback<Boolean> callback) {
        if (dbHelper == null || dbHelper.isClosed()) {
            postError(callback, JKIMErrorCode.NO_INIT_DB, null);
        } else {
            dbHelper.runAsyncInTx(new DbTask<Boolean>(tag + "#updateAllMsgRead", callback) {
                @Override
                public void run() {
                    try {
                        String sql = "update JKIMMESSAGE set " + JKIMMessageDao.Properties.IsRead.columnName + "=?";
                        Object[] bindArgs = new Object[]{1};
                        daoSessionOf(MessageDbManager.this).getDatabase().execSQL(sql, bindArgs);
                        dbHelperOf(MessageDbManager.this).clearMessageCache();
                        dispatchSuccess(MessageDbManager.this, callback, true);
                    } catch (Exception e) {
                        Logger.logException(e);
                        dispatchError(MessageDbManager.this, callback, JKIMErrorCode.DB_ERROR, e);
                    }
                }
            });
        }
    }

    /**
     * 获取未读消息总数，不含自己发送的消息
     */
    @Override
    public void getUnreadMessageCount(ResultCallback<Integer> callback) {
        if (dbHelper == null || dbHelper.isClosed()) {
            postError(callback, JKIMErrorCode.NO_INIT_DB, null);
        } else {
            dbHelper.runAsync(new DbTask<Integer>(tag + "#getTotalUnreadCount", callback) {
                @Override
                public void run() {
                    try {
                        long count = messageDaoOf(MessageDbManager.this).queryBuilder()
                                .where(JKIMMessageDao.Properties.IsRead.eq(false),
                                        JKIMMessageDao.Properties.Flag.eq(3),
                                        JKIMMessageDao.Properties.Sender.notEq(PreferenceStore.getInstance().getUserId()))
                                .buildCount()
                                .forCurrentThread()
                                .count();
                        dispatchSuccess(MessageDbManager.this, callback, (int) count);
                    } catch (Exception e) {
                        Logger.logException(e);
                        dispatchError(MessageDbManager.this, callback, JKIMErrorCode.DB_ERROR, e);
                    }
                }
            });
        }
    }

    /**
     * These static helpers let the anonymous DbTask bodies reach the manager's private members
     * through an explicit instance; each one only forwards or reads a field.
     */
    private static void dispatchError(MessageDbManager messageDbManager, ResultCallback<?> callback, JKIMErrorCode errorCode, Exception e) {
        messageDbManager.postError(callback, errorCode, e);
    }

    private static <T> void dispatchSuccess(MessageDbManager messageDbManager, ResultCallback<T> callback, T result) {
        messageDbManager.postSuccess(callback, result);
    }

    private static DaoSession daoSessionOf(MessageDbManager messageDbManager) {
        return messageDbManager.daoSession;
    }

    private static DbManager dbHelperOf(MessageDbManager messageDbManager) {
        return messageDbManager.dbHelper;
    }

    /**
     * 根据会话类型来获取未读数
     *
     * @param types 会话类型
     */
    @Override
    public void getUnreadCountByType(ResultCallback<Integer> callback, JKIMConversationType... types) {
        if (dbHelper == null || dbHelper.isClosed()) {
            postError(callback, JKIMErrorCode.NO_INIT_DB, null);
        } else {
            dbHelper.runAsync(new DbTask<Integer>(tag + "#getTotalUnReadCountForConversationType", callback) {
                @Override
                public void run() {
                    try {
                        if (types != null) {
                            Object[] typeValue = new Object[types.length];
                            for (int i = 0; i < types.length; i++) {
                                typeValue[i] = types[i].getValue();
                            }

                            long count = messageDaoOf(MessageDbManager.this).queryBuilder()
                                    .where(JKIMMessageDao.Properties.IsRead.eq(false),
                                            JKIMMessageDao.Properties.Flag.eq(3),
                                            JKIMMessageDao.Properties.Sender.notEq(PreferenceStore.getInstance().getUserId()),
                                            JKIMMessageDao.Properties.Type.in(typeValue))
                                    .buildCount()
                                    .forCurrentThread()
                                    .count();
                            dispatchSuccess(MessageDbManager.this, callback, (int) count);
                        } else {
                            dispatchError(MessageDbManager.this, callback, JKIMErrorCode.PARAMETER_ERROR, null);
                        }
                    } catch (Exception e) {
                        Logger.logException(e);
                        dispatchError(MessageDbManager.this, callback, JKIMErrorCode.DB_ERROR, e);
                    }
                }
            });
        }
    }

    @Override
    public void getHistoryMessages(JKIMConversationType type, String targetId, int targetType, long clientTime, int limit, ResultCallback<List<JKIMMessage>> callback) {
        if (dbHelper == null || dbHelper.isClosed()) {
            postError(callback, JKIMErrorCode.NO_INIT_DB, null);
        } else {
            dbHelper.runAsync(new DbTask<List<JKIMMessage>>(tag + "#getMessages", callback) {
                @Override
                public void run() {
                    try {
                        List<JKIMMessage> list = getHistoryMessagesSync(type, targetId, targetType, clientTime, limit);
                        dispatchSuccess(MessageDbManager.this, callback, list);
                    } catch (Exception e) {
                        Logger.logException(e);
                        dispatchError(MessageDbManager.this, callback, JKIMErrorCode.DB_ERROR, e);
                    }
                }
            });
        }
    }

    /**
     * @param timestamp 获取clientTime时间之前的消息
     */
    @Override
    public List<JKIMMessage> getHistoryMessagesSync(JKIMConversationType type, String targetId, int targetType, long timestamp, int limit) {
        if (dbHelper == null || dbHelper.isClosed() || getMessageDao() == null) {
            return null;
        }
        QueryBuilder<JKIMMessage> builder = getMessageDao().queryBuilder()
                .whereOr(
                        getMessageDao().queryBuilder().and(
                                JKIMMessageDao.Properties.Sender.eq(targetId),
                                JKIMMessageDao.Properties.SenderSystem.eq(targetType)
                        ),
                        getMessageDao().queryBuilder().and(
                                JKIMMessageDao.Properties.Receiver.eq(targetId),
                                JKIMMessageDao.Properties.ReceiverSystem.eq(targetType)
                        ))
                .where(JKIMMessageDao.Properties.Type.eq(type.getValue()));

        if (timestamp != -1) {
            builder.where(JKIMMessageDao.Properties.ClientTime.lt(timestamp));
        }

        // Content tags listed by the interceptor are excluded. Rows with a NULL tag are kept
        // explicitly, because NOT IN never matches NULL in SQL.
        if (messageInterceptor != null && messageInterceptor.getKeys() != null && messageInterceptor.getKeys().size() > 0) {
            builder.whereOr(JKIMMessageDao.Properties.ContentObjTag.notIn(messageInterceptor.getKeys()), JKIMMessageDao.Properties.ContentObjTag.isNull());
        }

        List<JKIMMessage> list = builder
                .limit(limit)
                .orderDesc(JKIMMessageDao.Properties.ClientTime)
                .build()
                .forCurrentThread()
                .list();
        for (JKIMMessage jkMessage : list) {
            jkMessage.setMessageContent(
                    MessageContentCodec.getInstance().decodeContent(jkMessage.getContentObjTag(), jkMessage.getContent())
            );
        }
        return list;
    }

    /**
     * 消息插入
     *
     * @param type      会话类型
     * @param receiver  消息接收人
     * @param senderId  消息发送人
     * @param content   消息内容
     * @param time      消息客户端时间
     * @param target    消息目标人
     * @param isRead    是否已读
     * @param callback  插入到数据库里的消息记录
     */
    @Override
    public void sendMessage(JKIMConversationType type, String receiver, int receiverType, String senderId, int senderType, JKIMMessageContent content, long time, String target, boolean isRead, ResultCallback<JKIMMessage> callback) {
        if (dbHelper == null || dbHelper.isClosed()) {
            postError(callback, JKIMErrorCode.NO_INIT_DB, null);
        } else {
            dbHelper.runAsyncInTx(new DbTask<JKIMMessage>(tag + "#insertMessage", callback) {
                @Override
                public void run() {
                    try {
                        JKIMMessage message = new JKIMMessage();
                        message.setMsgId(UniqueIdGenerator.nextId());
                        message.setType(type);
                        message.setReceiver(receiver);
                        message.setReceiverSystem(receiverType);
                        message.setSender(senderId);
                        message.setSenderSystem(senderType);
                        message.setIsRead(isRead);
                        message.setTarget(target != null ? target : "");

                        // The message counts as outgoing only when both the user id and the client
                        // type match the local user. Outgoing gets SENT, its own mid as fromMid
                        // and, when cached, the receiver's mid; incoming gets RECEIVED with its
                        // own mid as toMid. A mid missing from UserIdCache leaves that field
                        // unset.
                        if (TextUtils.equals(PreferenceStore.getInstance().getUserId(), senderId) && senderType == IMClient.getInstance().getClientType()) {
                            message.setState(JKIMSendState.SENT);
                            message.setFromMid(PreferenceStore.getInstance().getMid());
                            Long toMid = UserIdCache.getInstance().getCachedMid(receiver, receiverType);
                            if (toMid != null) {
                                message.setToMid(toMid);
                            }
                        } else {
                            message.setState(JKIMSendState.RECEIVED);
                            message.setToMid(PreferenceStore.getInstance().getMid());
                            Long fromMid = UserIdCache.getInstance().getCachedMid(senderId, senderType);
                            if (fromMid != null) {
                                message.setFromMid(fromMid);
                            }
                        }

                        // All four times take the caller's value, but writeMessage then resets
                        // updateTime to the current time.
                        message.setRecvTime(time);
                        message.setClientTime(time);
                        message.setCreateTime(time);
                        message.setUpdateTime(time);

                        message.setMessageContent(content);
                        // Success is dispatched even when persistMessage dropped the message.
                        storeMessage(MessageDbManager.this, message);
                        // A failed write reaches the catch below as a RuntimeException and is
                        // reported as DB_ERROR. A flag-0 drop or a missing DAO returns normally
                        // and ends here.
                        dispatchSuccess(MessageDbManager.this, callback, message);
                    } catch (Exception e) {
                        Logger.logException(e);
                        dispatchError(MessageDbManager.this, callback, JKIMErrorCode.DB_ERROR, e);
                    }
                }
            });
        }
    }

    private static void storeMessage(MessageDbManager messageDbManager, JKIMMessage message) {
        messageDbManager.writeMessage(message);
    }

    /**
     * 消息删除
     *
     * @param ids       消息编号
     * @param callback 被删除的消息编号
     */
    @Override
    public void removeMessages(ResultCallback<Long[]> callback, Long... ids) {
        if (dbHelper == null || dbHelper.isClosed()) {
            postError(callback, JKIMErrorCode.NO_INIT_DB, null);
        } else {
            dbHelper.runAsyncInTx(new DbTask<Long[]>(tag + "#removeMessage", callback) {
                @Override
                public void run() {
                    try {
                        if (messageDaoOf(MessageDbManager.this) != null) {
                            messageDaoOf(MessageDbManager.this).deleteByKeyInTx(ids);
                            dispatchSuccess(MessageDbManager.this, callback, ids);
                            if (listenerOf(MessageDbManager.this) != null)
                                listenerOf(MessageDbManager.this).deleteMessages(ids);
                        } else {
                            dispatchError(MessageDbManager.this, callback, JKIMErrorCode.DB_ERROR, null);
                        }
                    } catch (Exception e) {
                        Logger.logException(e);
                        dispatchError(MessageDbManager.this, callback, JKIMErrorCode.DB_ERROR, e);
                    }
                }
            });
        }
    }

    private static MessageDeleteListener listenerOf(MessageDbManager messageDbManager) {
        return messageDbManager.messageListener;
    }

    @Override
    public void deleteConversationMessages(String targetId, int targetSystem, JKIMConversationType type, String ownerId) {
        if (dbHelper == null || dbHelper.isClosed() || database == null) {
            return;
        }
        if (targetId == null || targetSystem <= 0 || type == null || ownerId == null || IMClient.getInstance().getLoginUserId() == null) {
            Logger.warn(tag, "removeMessageOfConversationSync with illegal params, " + targetId + ", " + targetSystem + ", " + type + ", " + ownerId);
            return;
        }
        String query = "DELETE FROM JKIMMESSAGE" +
                " WHERE `" + JKIMMessageDao.Properties.Type.columnName + "`=? AND ((`" + JKIMMessageDao.Properties.Sender.columnName + "`=? AND `" + JKIMMessageDao.Properties.SenderSystem.columnName + "`=? AND `" + JKIMMessageDao.Properties.Receiver.columnName + "`=?)" +
                " OR (`" + JKIMMessageDao.Properties.Sender.columnName + "`=? AND `" + JKIMMessageDao.Properties.Receiver.columnName + "`=? AND `" + JKIMMessageDao.Properties.ReceiverSystem.columnName + "`=?));";
        database.execSQL(query, new String[]{String.valueOf(type.value), targetId, String.valueOf(targetSystem), IMClient.getInstance().getLoginUserId(), IMClient.getInstance().getLoginUserId(), targetId, String.valueOf(targetSystem)});
        dbHelper.clearMessageCache();
    }

    @Override
    public void resetState() {
        if (dbHelper == null || dbHelper.isClosed()) {
            //未打开，不做操作
        } else {
            if (getMessageDao() != null) {
                getMessageDao().deleteAll();
            }
            if (getConversationDao() != null) {
                getConversationDao().detachAll();
            }
        }
    }

    @Override
    public JKIMMessage getMessageById(long jkiMsgId) {
        if (dbHelper == null || dbHelper.isClosed()) {
            return null;
        }
        return getMessageDao().queryBuilder()
                .whereOr(JKIMMessageDao.Properties.State.eq(JKIMSendState.SENDING.getValue()), JKIMMessageDao.Properties.State.eq(JKIMSendState.FAILED.getValue()))
                .where(JKIMMessageDao.Properties.MsgId.eq(jkiMsgId))
                .unique();
    }

    /**
     * 批量插入消息
     *
     * @param messages 待插入消息
     */
    @Override
    public void markMessagesRead(List<JKIMMessage> messages) {
        if (dbHelper == null || dbHelper.isClosed()) {
            return;
        }
        AbstractDao dao = getMessageDao();
        if (dao != null) {
            dao.insertInTx(messages);
        }
    }

    /**
     * @param callback 获取某种类型的消息
     */
    @Override
    public void getLatestMessages(JKIMConversationType type, String senderId, String contentTag, ResultCallback<List<JKIMMessage>> callback) {
        if (dbHelper == null || dbHelper.isClosed()) {
            postError(callback, JKIMErrorCode.NO_INIT_DB, null);
        } else {
            if (type == null || TextUtils.isEmpty(senderId)) {
                postError(callback, JKIMErrorCode.PARAMETER_ERROR, null);
                return;
            }
            dbHelper.runAsync(new DbTask<List<JKIMMessage>>(tag + "#getMessageForObjName", callback) {
                @Override
                public void run() {
                    List<JKIMMessage> list = messageDaoOf(MessageDbManager.this).queryBuilder()
                            .whereOr(JKIMMessageDao.Properties.Sender.eq(senderId), JKIMMessageDao.Properties.Receiver.eq(senderId))
                            .where(JKIMMessageDao.Properties.Type.eq(type.getValue()), JKIMMessageDao.Properties.ContentObjTag.eq(contentTag))
                            .orderAsc(JKIMMessageDao.Properties.Id)
                            .orderAsc(JKIMMessageDao.Properties.ClientTime)
                            .build()
                            .forCurrentThread()
                            .list();
                    for (JKIMMessage jkiMessage : list) {
                        jkiMessage.setMessageContent(
                                MessageContentCodec.getInstance().decodeContent(jkiMessage.getContentObjTag(), jkiMessage.getContent())
                        );
                    }
                    dispatchSuccess(MessageDbManager.this, callback, list);
                }
            });
        }
    }

    /**
     * 获取指定内容类型中最新的一条消息
     *
     * @param uids 消息内容类型标记，最多30个
     * @param conversation 限定的会话，为空时不限定
     */
    @Override
    public JKIMMessage findMessageByUids(JKIMConversation conversation, List<String> uids) {
        if (dbHelper == null || dbHelper.isClosed()) {
            return null;
        }
        AbstractDao dao = getMessageDao();
        if (dao != null) {
            if (uids == null || uids.isEmpty()) {
                return null;
            }
            QueryBuilder<JKIMMessage> builder = dao.queryBuilder();
            if (uids.size() > 30) {
                Logger.error(tag, "getLatestMessageForObjName has more than 30 objName");
                return null;
            } else if (uids.size() > 1) {
                builder.where(JKIMMessageDao.Properties.ContentObjTag.in(uids));
            } else {
                builder.where(JKIMMessageDao.Properties.ContentObjTag.eq(uids.get(0)));
            }
            if (conversation != null) {
                builder.whereOr(JKIMMessageDao.Properties.Sender.eq(conversation.getTargetId()), JKIMMessageDao.Properties.Receiver.eq(conversation.getTargetId()))
                        .where(JKIMMessageDao.Properties.Type.eq(conversation.getConversationType().value), JKIMMessageDao.Properties.Target.eq(conversation.getTarget()));
            }
            List<JKIMMessage> list = builder.orderDesc(JKIMMessageDao.Properties.ClientTime)
                    .limit(1).list();
            return list != null && !list.isEmpty() ? list.get(0) : null;
        }
        return null;
    }

    /**
     * 获取未读消息，不含自己发送的消息
     */
    @Override
    public void getUnreadMessages(ResultCallback<List<JKIMMessage>> callback) {
        if (dbHelper == null || dbHelper.isClosed()) {
            postError(callback, JKIMErrorCode.NO_INIT_DB, null);
        } else {
            dbHelper.runAsync(new DbTask<List<JKIMMessage>>(tag + "#getUnReadMsgs", callback) {
                @Override
                public void run() {
                    try {
                        List<JKIMMessage> list = messageDaoOf(MessageDbManager.this).queryBuilder()
                                .where(JKIMMessageDao.Properties.IsRead.eq(false),
                                        JKIMMessageDao.Properties.Flag.eq(3),
                                        JKIMMessageDao.Properties.Sender.notEq(PreferenceStore.getInstance().getUserId()))
                                .list();
                        dispatchSuccess(MessageDbManager.this, callback, list);
                    } catch (Exception e) {
                        Logger.logException(e);
                        dispatchError(MessageDbManager.this, callback, JKIMErrorCode.DB_ERROR, e);
                    }
                }
            });
        }
    }

    /**
     * 将这条消息保存到本地
     *
     * @param message 待保存的消息
     */
    @Override
    public void updateMessage(JKIMMessage message) {
        if (dbHelper == null || dbHelper.isClosed()) {
            return;
        }
        persistMessage(message);
    }

    /**
     * Replaces the interceptor used by writeMessage and getHistoryMessagesSync; passing null turns
     * both uses off.
     */
    @Override
    public void setMessageCallback(MessageProcessor messageCallback) {
        this.messageInterceptor = messageCallback;
    }

    /**
     * 保存消息；已存在同msgId的消息时只更新原消息
     *
     * @return 1 已保存，2 已更新原消息，-1 未处理
     */
    @Override
    public int getMessageState(final JKIMMessage message) {
        // Returns 1 whenever the message was written or dropped on purpose (e.g. flag 0); a
        // failed write returns -1.
        if (dbHelper == null || dbHelper.isClosed()) {
            return -1;
        }
        // A recall whose own MsgId already has a row is refused with -1, so receiving the same
        // recall twice stores it once.
        if (message.getMessageContent() instanceof JKIMRecallMessage) {
            if (getMessageDao() == null) {
                return -1;
            }


            List<JKIMMessage> recallMsgs = getMessageDao().queryBuilder()
                    .where(JKIMMessageDao.Properties.MsgId.eq(message.getMsgId()))
                    .build()
                    .list();
            if (recallMsgs != null && !recallMsgs.isEmpty()) {
                return -1;
            }
            try {
                writeMessage(message);
            } catch (RuntimeException e) {
                return -1;
            }
        } else {
            if (getMessageDao() == null) {
                return -1;
            }

            QueryBuilder<JKIMMessage> queryBuilder = getMessageDao().queryBuilder();
            List<JKIMMessage> messages = null;
            // A null sender skips the lookup, so such a message is always written as new, even
            // when its MsgId already exists.
            if (message.getSender() != null) {
                messages = queryBuilder
                        .where(JKIMMessageDao.Properties.MsgId.eq(message.getMsgId()))
                        .build()
                        .list();
            }
            // Only the first matching row is updated: its state, MsgId, a non-empty sender or
            // receiver, and updateTime. Its content and times stay the same.
            if (messages != null && !messages.isEmpty()) {
                JKIMMessage oldMsg = messages.get(0);
                // A row whose stored tag is "JKIM:Recall" is never updated, so an incoming state
                // change cannot bring back a recalled message.
                if ("JKIM:Recall".equals(oldMsg.getContentObjTag())) {
                    //已经被撤回的消息，不能进行更新
                    return -1;
                }
                //更新发送状态、消息id及收发人
                oldMsg.setState(message.getState());
                oldMsg.setMsgId(message.getMsgId());
                if (!TextUtils.isEmpty(message.getSender())) {
                    oldMsg.setSender(message.getSender());
                }
                if (!TextUtils.isEmpty(message.getReceiver())) {
                    oldMsg.setReceiver(message.getReceiver());
                }
                oldMsg.setUpdateTime(System.currentTimeMillis());

                try {
                    getMessageDao().update(oldMsg);
                } catch (Exception e) {
                    Logger.logException(e);
                    return -1;
                }
                return 2;
            } else {
                // When no row matches, the message goes through writeMessage; a flag-0 drop or
                // missing DAO still ends at 1, while a thrown write gives -1.
                try {
                    writeMessage(message);
                } catch (RuntimeException e) {
                    return -1;
                }
            }
        }
        return 1;
    }

    /**
     * 更新消息
     *
     * @param message  更新的消息
     * @param callback 返回更新的消息
     */
    @Override
    public void recallMessage(final JKIMMessage message, ResultCallback<JKIMMessage> callback) {
        if (dbHelper == null || dbHelper.isClosed()) {
            postError(callback, JKIMErrorCode.NO_INIT_DB, null);
        } else {
            dbHelper.runAsyncInTx(new DbTask<JKIMMessage>(tag + "#updateMsg", callback) {
                @Override
                public void run() {
                    try {
                        MessageContentCodec.getInstance().prepareContent(message);

                        if (messageDaoOf(MessageDbManager.this) != null) {
                            messageDaoOf(MessageDbManager.this).update(message);
                            // the open chat shows the new state (sent, failed) of the listed message
                            if (messageListener != null) {
                                messageListener.onMessageDeleted(message);
                            }

                            dispatchSuccess(MessageDbManager.this, callback, message);
                        } else {
                            dispatchError(MessageDbManager.this, callback, JKIMErrorCode.DB_ERROR, null);
                        }
                    } catch (Exception e) {
                        Logger.logException(e);
                        dispatchError(MessageDbManager.this, callback, JKIMErrorCode.DB_ERROR, e);
                    }
                }
            });
        }
    }

    private static JKIMMessageDao messageDaoOf(MessageDbManager messageDbManager) {
        return messageDbManager.getMessageDao();
    }

    /**
     * 获取与指定对象的全部消息，仅支持单聊和群聊
     *
     * @param callback 按clientTime升序返回的消息
     */
    @Override
    public void searchMessages(JKIMConversationType jkiConversationType, String senderId, String receiver, ResultCallback<List<JKIMMessage>> callback) {
        if (dbHelper == null || dbHelper.isClosed()) {
            postError(callback, JKIMErrorCode.NO_INIT_DB, null);
        } else {
            dbHelper.runAsync(new DbTask<List<JKIMMessage>>(tag + "#getAllMessage", callback) {
                @Override
                public void run() {
                    List<JKIMMessage> list = null;
                    if (jkiConversationType == JKIMConversationType.PRIVATE) {
                        QueryBuilder<JKIMMessage> builder = messageDaoOf(MessageDbManager.this).queryBuilder();
                        builder.where(JKIMMessageDao.Properties.Type.eq(jkiConversationType.getValue()))
                                .whereOr(builder.and(JKIMMessageDao.Properties.Sender.eq(senderId), JKIMMessageDao.Properties.Receiver.eq(receiver)),
                                        builder.and(JKIMMessageDao.Properties.Sender.eq(receiver), JKIMMessageDao.Properties.Receiver.eq(senderId)))
                                .orderAsc(JKIMMessageDao.Properties.ClientTime);
                        list = builder
                                .build()
                                .forCurrentThread()
                                .list();
                    } else if (jkiConversationType == JKIMConversationType.GROUP) {
                        list = messageDaoOf(MessageDbManager.this)
                                .queryBuilder()
                                .where(JKIMMessageDao.Properties.Receiver.eq(senderId),
                                        JKIMMessageDao.Properties.Type.eq(jkiConversationType.getValue()))
                                .orderAsc(JKIMMessageDao.Properties.ClientTime)
                                .build()
                                .forCurrentThread()
                                .list();
                    }
                    if (list != null) {
                        for (JKIMMessage jkMessage : list) {
                            jkMessage.setMessageContent(
                                    MessageContentCodec.getInstance().decodeContent(jkMessage.getContentObjTag(), jkMessage.getContent())
                            );
                        }
                    }

                    dispatchSuccess(MessageDbManager.this, callback, list);
                }
            });
        }
    }

    @Override
    public boolean isConnected() {
        return database != null;
    }

    /**
     * 将消息设置为已读
     *
     * @param message 待更改消息
     */
    @Override
    public void resendMessage(JKIMMessage message, ResultCallback<JKIMMessage> callback) {
        if (dbHelper == null || dbHelper.isClosed()) {
            postError(callback, JKIMErrorCode.NO_INIT_DB, null);
        } else {
            dbHelper.runAsyncInTx(new DbTask<JKIMMessage>(tag + "#updateMsgRead", callback) {
                @Override
                public void run() {
                    try {
                        message.setIsRead(true);
                        if (messageDaoOf(MessageDbManager.this) != null) {
                            messageDaoOf(MessageDbManager.this).update(message);

                            dispatchSuccess(MessageDbManager.this, callback, message);
                        } else {
                            dispatchError(MessageDbManager.this, callback, JKIMErrorCode.DB_ERROR, null);
                        }
                    } catch (Exception e) {
                        Logger.logException(e);
                        dispatchError(MessageDbManager.this, callback, JKIMErrorCode.DB_ERROR, e);
                    }
                }
            });
        }
    }

    @Override
    public void setConversationCallback(ConversationApi conversationCallback) {
        this.conversationListener = conversationCallback;
    }

    @Override
    public void clearCache() {
        if (conversationListener != null) {
            conversationListener.clear();
        }
    }

    @Override
    public synchronized void close() {
        if (dbHelper != null) {
            dbHelper.release();
        }
        database = null;
        daoSession = null;
    }
}
