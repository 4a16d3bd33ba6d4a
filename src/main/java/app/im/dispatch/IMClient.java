/*
 * Process-wide instant-messaging entry point: a lazily created singleton that, after one init
 * call, builds the storage managers and a JKIMCore connection, then forwards most public calls to
 * them. Events coming back from the core are relayed to listener lists held here. Each list is
 * copied under its own lock before iteration. Connection-state and error events are coalesced and
 * delivered on the main thread through a Handler. login persists the credentials, opens the
 * per-user database and connects. User and mid lookups try local storage first and fall back to
 * HTTP requests run on the RxJava io scheduler.
 */
package app.im.dispatch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.ralvonia.imlib.core.message.JKIMSystemMessageSerialization;
import com.ralvonia.imlib.core.message.content.JKIMMessageContent;
import com.ralvonia.imlib.core.message.content.JKIMSystemMsgContent;
import com.ralvonia.imlib.core.message.plug.JKIMRecallMessage;
import com.ralvonia.imlib.core.message.system.JKIMConversation;
import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.imlib.core.message.system.JKIMRoomMessage;
import com.ralvonia.imlib.core.message.system.JKIMUser;
import com.ralvonia.imlib.model.JKIMConnectState;
import com.ralvonia.imlib.model.JKIMConversationType;
import com.ralvonia.imlib.model.JKIMErrorCode;
import com.ralvonia.imlib.model.JKIMMIdReqBean;
import com.ralvonia.imlib.model.JKIMMIdRespBean;
import com.ralvonia.imlib.model.JKIMUserIdReqBean;
import com.ralvonia.imlib.model.JKIMUserIdRespBean;
import com.ralvonia.imlib.model.JKIMUserStatus;

import app.im.api.ConversationApi;
import app.im.api.MessageApi;
import app.im.api.MessageMediaApi;
import app.im.api.StatisticApi;
import app.im.api.UserApi;
import app.db.ConversationDatabase;
import app.db.MessageDbManager;
import app.db.StatisticsDb;
import app.db.UserInfoFactory;
import app.listener.ConnectionListener;
import app.listener.ConversationObserver;
import app.listener.MessageDeleteListener;
import app.listener.MessagePriority;
import app.listener.MessageProcessor;
import app.listener.MessageStateListener;
import app.listener.MessageUpdateListener;
import app.listener.ReadReceiptListener;
import app.listener.ResultCallback;
import app.listener.RoomEventListener;
import app.listener.UserStatusListener;
import jkim.net.MediaHttpClient;
import jkim.net.ResponseHelper;
import jkim.net.ServiceManager;
import app.net.interceptor.HeaderInterceptor;
import app.im.util.Logger;
import app.im.util.MessageUtil;
import app.im.util.PreferenceStore;
import app.im.util.ServerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class IMClient implements MessageDeleteListener, ConnectionListener, RoomEventListener, UserStatusListener {
    private final String TAG = "JKIMClient";

    /**
     * Milliseconds; defaults to 60 000 (60 * 1000) until setTimeout changes it.
     */
    private int timeoutMs = 60 * 1000; // 默认超时时间
    /**
     * DEV until init replaces it with the environment the caller passes.
     */
    private ServerConfig.Environment env = ServerConfig.Environment.DEV;

    public ServerConfig.Environment getEnv() {
        return env;
    }

    /**
     * 超时时间
     */
    public void setTimeout(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    /**
     * 超时时间
     */
    public int getTimeout() {
        return this.timeoutMs;
    }

    /**
     * When true, onMessageReceived hands each incoming message to messageInterceptor (if one is
     * set) before the room listeners get it.
     */
    private boolean callbackEnabled = false; // 是否启动拦截消息

    public void setMessageInterceptor(MessageUpdateListener messageInterceptor) {
        this.messageInterceptor = messageInterceptor;
    }

    private MessageUpdateListener messageInterceptor;

    public void setCallbackEnabled(boolean callbackEnabled) {
        this.callbackEnabled = callbackEnabled;
    }

    /**
     * -1 means no session; resetSession restores -1, and login and refreshSession only act on
     * values greater than 0.
     */
    private long uid = -1;
    /**
     * Sent as the "token" request header by defaultHeaderProvider whenever it is non-empty; login
     * compares it with the incoming token to decide whether to reconnect.
     */
    private String token;
    /**
     * Device id from the last successful login; a different device id on the next login forces a
     * fresh connect.
     */
    private String sessionKey;

    private Context appContext;

    /**
     * Gets login, room, mute and message-received events relayed from the core, on the thread that
     * delivers them rather than through handler.
     */
    private final Vector<RoomEventListener> messageListeners = new Vector<>();  // 消息
    private final Vector<ConnectionListener> connectStateListeners = new Vector<>();  // 连接状态
    /**
     * Gets deletion events, always reposted to the main thread through handler first.
     */
    private final Vector<MessageDeleteListener> clientListeners = new Vector<>();  // 删除消息
    // 用户上线更新callback
    private final Vector<UserStatusListener> userStatusListeners = new Vector<>();
    /**
     * This field and the five below are assigned only in init, so any method that dereferences
     * them without a null check needs init to have run first.
     */
    private UserApi userInfoProvider;
    private MessageApi messageManager;
    private StatisticApi groupManager;
    private ConversationApi conversationManager;
    private MessageMediaApi config;
    private JKIMCore connectionManager;

    /**
     * Created in init on the main Looper; it carries connection-state, error and deletion events
     * onto the main thread.
     */
    private Handler handler;

    public static IMClient getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Holder idiom: the JVM initialises InstanceHolder on first access, so the single IMClient is
     * created lazily and safely across threads by class loading.
     */
    public static class InstanceHolder {
        public static final IMClient instance = new IMClient();
    }

    private static boolean initialized = false;

    public static boolean isInitialized() {
        return initialized;
    }

    private static Class<? extends JKIMSystemMsgContent> messageContentClass;
    private static Class<? extends JKIMSystemMessageSerialization> systemMessageSerializationClass;

    /**
     * Registers a content type with the shared MessageContentCodec, whose encoder
     * sendConvertedMessage uses and whose Gson MessageContentConverter uses.
     */
    public static void registerMessageContentClass(Class<? extends JKIMMessageContent> clazz) {
        MessageContentCodec.getInstance().registerContentClass(clazz);
    }

    /**
     * Handler "what" codes: 1 carries a JKIMConnectState in obj, 2 carries an error code in arg1;
     * keeping them distinct stops a pending state and a pending error from cancelling each other.
     */
    private static final int MSG_CONNECT_STATE = 1;
    private static final int DEFAULT_MSG_CONNECT_STATE = 2;

    /**
     * Last status seen per user id; onStatusChanged uses it to drop repeats, and updateUserStatus
     * replays it to listeners straight away.
     */
    private HashMap<Long, JKIMUserStatus> userStatusMap = new HashMap<>();

    /**
     * Platform id given to init; passed to JKIMCore, compared in matchesCurrentUser, and
     * isPlatformClient is true only when it equals 2.
     */
    private int clientType;

    /**
     * The header provider built here goes to ServiceManager in init. Each getHeaders call builds a
     * fresh map from the current token field, so a later login is reflected in requests without
     * calling init again.
     */
    private IMClient() {
        defaultHeaderProvider = new HeaderInterceptor.HeadersProvider() {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();

                // After resetSession the token is "", so no token header is sent.
                if (!TextUtils.isEmpty(token)) {
                    headers.put("token", token);
                }
                // Caller headers are copied after the token, so a caller-supplied "token" key
                // overrides the session token.
                if (headerProvider != null && headerProvider.getHeaders() != null) {
                    for (String key : headerProvider.getHeaders().keySet()) {
                        headers.put(key, headerProvider.getHeaders().get(key));
                    }
                }
                return headers;
            }
        };
    }

    /**
     * Clears the in-memory token and uid and the persisted session but leaves any socket open;
     * reconnect calls this before logging out.
     */
    public void resetSession() {
        this.token = "";
        this.uid = -1;
        PreferenceStore.getInstance().clearSession();
    }

    public boolean hasToken() {
        return !TextUtils.isEmpty(token);
    }

    public long getUid() {
        return uid;
    }

    public String getLoginUserId() {
        return PreferenceStore.getInstance().getUserId();
    }

    /**
     * System (platform) id of the logged-in user: the clientType given to init.
     */
    public int getLoginUserSystem() {
        return clientType;
    }


    @Deprecated
    public boolean isLoginUser(String extraUid) {
        return !TextUtils.isEmpty(extraUid) && TextUtils.equals(extraUid, PreferenceStore.getInstance().getUserId());
    }

    /**
     * True only when the id is non-empty, equals the stored user id, and system equals the init
     * clientType; the same id with a different system returns false.
     */
    public boolean matchesCurrentUser(String extraUid, int system) {
        return !TextUtils.isEmpty(extraUid) && TextUtils.equals(extraUid, PreferenceStore.getInstance().getUserId())
                && system == clientType;
    }

    /**
     * 系统会话不允许发送消息
     *
     * @param message
     * @param listener
     */
    public void sendMessage(JKIMMessage message, MessageStateListener listener) {
        // SYSTEM conversations are refused locally: the listener, if present, gets CANT_SNT_SYSTEM
        // and nothing reaches connectionManager.
        if (message.getType() == JKIMConversationType.SYSTEM) {
            if (listener != null) {
                listener.onSendFailed(message, JKIMErrorCode.CANT_SNT_SYSTEM);
            }
            return;
        }
        connectionManager.sendJKIMMessage(message, listener);
    }


    /**
     * Builds a recall notice carrying the original's msg id, client time, push title and unique
     * id. It is addressed to the same receiver, target and conversation type, and copies sender
     * and mids from the original. It goes through sendMessage, and the callback is invoked only on
     * onSendSuccess, with true.
     */
    private void sendRecall(JKIMMessage message, final ResultCallback<Boolean> callback) {
        JKIMMessageContent recall = JKIMRecallMessage.obtain(
                message.getMsgId(),
                message.getClientTime(),
                message.getMessageContent().getPushTitle());

        recall.setUniqueId(message.getUniqueId());

        JKIMMessage messageRecall = JKIMMessage.obtain(
                message.getReceiver(),
                message.getReceiverSystem(),
                message.getTarget(),
                message.getType(), recall);

        messageRecall.setFromMid(message.getFromMid());
        messageRecall.setToMid(message.getToMid());
        messageRecall.setSender(message.getSender());
        messageRecall.setSenderSystem(message.getSenderSystem());
        messageRecall.setUniqueId(message.getUniqueId());

        sendMessage(messageRecall, new MessageStateListener() {
            @Override
            public void onSendStart(JKIMMessage message) {

            }

            @Override
            public void onSendFailed(JKIMMessage message, JKIMErrorCode errorCode) {
            }

            @Override
            public void onSendSuccess(JKIMMessage message) {
                callback.onSuccess(true);
            }

        });
    }

    //<editor-fold desc="MessageManager">

    public Handler getHandler() {
        return handler;
    }

    public MessageApi getMessageManager() {
        return this.messageManager;
    }

    public MessageMediaApi getConfig() {
        return config;
    }

    public Context getAppContext() {
        return appContext;
    }

    /**
     * Needs init, because connectionManager is created there.
     */
    public JKIMConnectState getConnectState() {
        return connectionManager.getConnectState();
    }

    public void releaseResources() {
        connectionManager.disconnect();
    }

    //</editor-fold>

    public void init(@androidx.annotation.NonNull Context context,
                     ServerConfig.Environment env, int clientType,
                     HeaderInterceptor.HeadersProvider headersProvider) {
        // The static flag makes only the first call take effect, even if later calls pass another
        // environment or clientType. ServiceManager is set up before any manager can issue
        // requests. The handler exists before the core gets this object as its listener, so early
        // callbacks can post through it.
        if (!initialized) {
            initialized = true;
            this.env = env;
            appContext = context.getApplicationContext();

            this.headerProvider = headersProvider;

            ServiceManager.initServices(env, defaultHeaderProvider);

            // 切换至主线程
            handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // Runs on the main thread because the handler is bound to the main Looper.
                    int type = msg.what;
                    if (type == MSG_CONNECT_STATE) {
                        JKIMConnectState state = (JKIMConnectState) msg.obj;
                        Object[] array;
                        synchronized (connectStateListeners) {
                            // Listeners are copied under the lock and called outside it, so one
                            // may add or remove listeners during dispatch; calls run from last
                            // registered to first.
                            array = connectStateListeners.toArray();
                        }
                        if (array != null) {
                            for (int i = array.length - 1; i >= 0; i--) {
                                ((ConnectionListener) array[i]).onConnectStateChanged(state);
                            }
                        }

                    } else if (type == DEFAULT_MSG_CONNECT_STATE) {
                        int errorCode = msg.arg1;
                        Object[] array;
                        synchronized (connectStateListeners) {
                            array = connectStateListeners.toArray();
                        }
                        for (int i = array.length - 1; i >= 0; i--) {
                            ((ConnectionListener) array[i]).onErrorCode(errorCode);
                        }
                    }
                    // Returning false lets Handler fall through to its own handleMessage, which
                    // does nothing for a plain Handler.
                    return false;
                }
            });
            this.config = MediaHttpClient.getInstance();
            // 消息存储
            messageManager = MessageDbManager.getInstance();
            messageManager.addMessageListener(this);
            groupManager = StatisticsDb.getInstance();
            userInfoProvider = UserInfoFactory.getInstance();
            conversationManager = ConversationDatabase.getInstance();
            // The cast holds because conversationManager was assigned a ConversationDatabase on
            // the previous line.
            messageManager.setConversationCallback((ConversationDatabase) conversationManager);
            // The core gets the message and statistics managers and this object as its message,
            // connection and user-status listener; the override methods below relay those events.
            connectionManager = new JKIMCore(clientType);
            this.clientType = clientType;
            connectionManager.setApis(messageManager, groupManager);
            connectionManager.setMessageListener(this);
            connectionManager.setConnectionListener(this);
            connectionManager.setUserStatusListener(this);
        }
    }

    /**
     * Forwards the extra string to conversationManager.clearDraft.
     */
    public void setConversationExtra(JKIMConversation conversation, String extra) {
        conversationManager.clearDraft(conversation, extra);
    }

    /**
     * Passes every argument unchanged to messageManager.sendMessage; unlike sendMessage here there
     * is no SYSTEM-conversation check.
     */
    public void sendContentMessage(
            JKIMConversationType conversationType,
            String target,
            int receiverMid,
            String receiver,
            int receiverSystem,
            JKIMMessageContent messageContent,
            long sendTime,
            String pushContent,
            boolean isNeedBroadcast,
            ResultCallback<JKIMMessage> callback) {
        messageManager.sendMessage(conversationType,
                target,
                receiverMid,
                receiver,
                receiverSystem,
                messageContent,
                sendTime,
                pushContent,
                isNeedBroadcast,
                callback);
    }


    public void createConversation(
            JKIMConversationType type,
            String target,
            int lastTime,
            String receiver, String senderUid,
            ResultCallback<JKIMConversation> callback) {
        conversationManager.createConversationWithProfile(type, target, lastTime, receiver, senderUid, callback);
    }

    /**
     * A silent no-op before init, while userInfoProvider is null.
     */
    public void cacheUser(JKIMUser user) {
        if (userInfoProvider != null) {
            userInfoProvider.updateUser(user);
        }
    }


    /**
     * The remark is stored as the user's note name; onMidLoaded calls this with empty avatar,
     * nickname and remark.
     */
    public void saveUser(String uid, int platform, long mid, String avatar, String nickName, String remark) {
        JKIMUser user = new JKIMUser();
        user.setUserId(uid);
        user.setSystem(platform);
        user.setMid(mid);
        user.setAvatar(avatar);
        user.setNickName(nickName);
        user.setNoteName(remark);

        if (userInfoProvider != null) {
            userInfoProvider.updateUser(user);
        }
    }

    /**
     * Delegates to conversationManager.createConversation with the same conversation and callback.
     */
    public void markConversationRead(JKIMConversation conversation, ResultCallback<JKIMConversation> callback) {
        conversationManager.createConversation(conversation, callback);
    }

    public void updateConversation(JKIMConversation conversation, ResultCallback<JKIMConversation> callback) {
        conversationManager.updateConversation(conversation, callback);
    }

    public boolean isPlatformClient() {
        return this.clientType == 2;
    }

    public void deleteConversation(JKIMConversation conversation) {
        conversationManager.deleteConversation(conversation);
    }

    /**
     * Encodes the content object into the message's content string with MessageContentCodec, then
     * hands the message to messageManager.recallMessage; insertMessage calls the same method
     * without this encoding step.
     */
    public void sendConvertedMessage(JKIMMessage message, ResultCallback<JKIMMessage> callback) {
        String messageContent = MessageContentCodec.getInstance().encodeContent(message.getMessageContent());
        message.setContent(messageContent);

        messageManager.recallMessage(message, callback);
    }

    public void insertMessage(JKIMMessage message, ResultCallback<JKIMMessage> callback) {
        messageManager.recallMessage(message, callback);
    }

    public boolean isCurrentUser(long fromMid) {
        return this.uid == fromMid;
    }

    /**
     * Delegates to messageManager.resendMessage.
     */
    public void updateMessage(JKIMMessage message, ResultCallback<JKIMMessage> callback) {
        messageManager.resendMessage(message, callback);
    }

    /**
     * The null check lets this and enterBackground run before init as no-ops.
     */
    public void resumeSession() {
        if (connectionManager != null) {
            connectionManager.onSyncFinished();
        }
    }

    public void enterBackground() {
        if (connectionManager != null) {
            connectionManager.sendGotoBackground();
        }
    }

    /**
     * Reconnects with the in-memory credentials only while a login has set them; after
     * resetSession (token "", uid -1) it does nothing.
     */
    public void refreshSession() {
        if (!TextUtils.isEmpty(this.token) && this.uid > 0) {
            connectionManager.connectToService(this.token, this.uid);
        }
    }

    /**
     * Listeners added here are called on the main thread by the handler callback set up in init.
     */
    public void addConnectStateListener(ConnectionListener listener) {
        synchronized (connectStateListeners) {
            connectStateListeners.add(listener);
        }
    }

    public void removeConnectStateListener(ConnectionListener listener) {
        synchronized (connectStateListeners) {
            connectStateListeners.remove(listener);
        }
    }

    /**
     * Deletes the stored messages with these database ids; the callback gets the ids back.
     */
    public void deleteMessages(ResultCallback<Long[]> callback, Long... uids) {
        // The ids are passed through unchanged to messageManager.removeMessages.
        messageManager.removeMessages(callback, uids);
    }

    /**
     * Subscribes to status pushes for uid. If a status is already cached, it replays it to the
     * status listeners at once on the calling thread instead of waiting for the next push.
     */
    public void updateUserStatus(long uid) {
        this.connectionManager.subscribeUserStatus(uid);
        JKIMUserStatus userStatus = userStatusMap.get(uid);
        if (userStatus != null) {
            dispatchUserStatus(uid, userStatus);
        }
    }

    /**
     * The cache entry is dropped before unsubscribing, so a later updateUserStatus cannot replay
     * an old status.
     */
    public void removeUserStatus(long uid) {
        userStatusMap.remove(uid);
        this.connectionManager.unsubscribeUserStatus(uid);
    }

    /**
     * Searches with the user id stored in PreferenceStore as the current user.
     */
    public void loadMessages(JKIMConversationType type, String target,
                             ResultCallback<List<JKIMMessage>> resultCallback) {
        messageManager.searchMessages(type, target, PreferenceStore.getInstance().getUserId(), resultCallback);
    }

    /**
     * Vector allows duplicates: a listener added twice gets each event twice, and one remove drops
     * only its first occurrence.
     */
    public void addMessageListener(RoomEventListener messageListener) {
        synchronized (messageListeners) {
            messageListeners.add(messageListener);
        }
    }


    public void removeMessageListener(RoomEventListener messageListener) {
        synchronized (messageListeners) {
            messageListeners.remove(messageListener);
        }
    }

    public void addClientListener(MessageDeleteListener clientListener) {
        synchronized (clientListeners) {
            clientListeners.add(clientListener);
        }
    }

    public void removeClientListener(MessageDeleteListener clientListener) {
        synchronized (clientListeners) {
            clientListeners.remove(clientListener);
        }
    }

    public void removeUserStatusListener(UserStatusListener clientListener) {
        synchronized (userStatusListeners) {
            userStatusListeners.remove(clientListener);
        }
    }

    public void addUserStatusListener(UserStatusListener clientListener) {
        synchronized (userStatusListeners) {
            userStatusListeners.add(clientListener);
        }
    }

    /**
     * Passes the listener to the core's setMessageStateListener; nothing is stored in this class.
     */
    public void addSessionListener(ReadReceiptListener listener) {
        this.connectionManager.setMessageStateListener(listener);
    }

    public void setConversationListener(MessagePriority messageHandler) {
        connectionManager.setMessageHandlerListener(messageHandler);
    }

    /**
     * Delegates to conversationManager.updateDraft with the given content.
     */
    public void getConversationDetail(JKIMConversation conversation, String content, ResultCallback<JKIMConversation> callback) {
        conversationManager.updateDraft(conversation, content, callback);
    }

    public void loadConversationMessages(JKIMConversationType conversationType, String target,
                                         String lastTime,
                                         ResultCallback<List<JKIMMessage>> callback) {
        messageManager.getLatestMessages(conversationType, target, lastTime, callback);
    }

    public void addUnreadListener(ConversationObserver unreadListener) {
        conversationManager.addConversationListener(unreadListener);
    }

    public void removeUnreadListener(ConversationObserver unreadListener) {
        conversationManager.removeConversationListener(unreadListener);
    }

    public void setMessageObserver(MessageProcessor messageObserver) {
        messageManager.setMessageCallback(messageObserver);
    }

    public void loadRecentMessages(ResultCallback<List<JKIMMessage>> callback) {
        messageManager.getUnreadMessages(callback);
    }

    public void loadConversations(ResultCallback<List<JKIMConversation>> callback) {
        conversationManager.getConversationList(callback);
    }

    public void loadHistory(JKIMConversationType conversationType, String target, int receiverSystem, long seq, int pageSize,
                            ResultCallback<List<JKIMMessage>> callback) {
        messageManager.getHistoryMessages(conversationType, target, receiverSystem, seq, pageSize, callback);
    }

    /**
     * Synchronous variant of loadHistory; it returns the messages on the calling thread.
     */
    public List<JKIMMessage> getHistoryMessages(JKIMConversationType conversationType, String target, int receiverSystem, long seq, int pageSize) {
        return messageManager.getHistoryMessagesSync(conversationType, target, receiverSystem, seq, pageSize);
    }

    // conversation

    public void refreshConversation(JKIMConversation conversation, ResultCallback<JKIMConversation> callback) {
        conversationManager.refreshConversation(conversation, callback);
    }

    /**
     * Delegates to conversationManager.createConversationWithTarget.
     */
    public void updateConversationTitle(JKIMConversationType conversationType, String target, int ex, String userId, ResultCallback<JKIMConversation> callback) {
        conversationManager.createConversationWithTarget(conversationType, target, ex, userId, callback);
    }

    public void getUnreadCount(ResultCallback<Integer> resultCallback) {
        conversationManager.getUnreadCount(resultCallback);
    }

    public int getClientType() {
        return clientType;
    }

    // <editor-fold desc="Callback">

    @Override
    public void onLoginChanged(boolean serviceLogin) {
        // Relayed on the delivering thread, unlike connection-state events, which go through
        // handler.
        Object[] array;
        synchronized (messageListeners) {
            array = messageListeners.toArray();
        }
        if (array != null) {
            for (int i = array.length - 1; i >= 0; i--) {
                ((RoomEventListener) array[i]).onLoginChanged(serviceLogin);
            }
        }
    }

    @Override
    public void onRoomMessage(JKIMRoomMessage message) {
        Object[] array;
        synchronized (messageListeners) {
            array = messageListeners.toArray();
        }
        if (array != null) {
            for (int i = array.length - 1; i >= 0; i--) {
                ((RoomEventListener) array[i]).onRoomMessage(message);
            }
        }
    }

    /**
     * Notifies only when the new status differs by equals from the cached one. For example, two
     * identical pushes for uid 7 produce one notification; a push with no cache entry always
     * notifies.
     */
    @Override
    public void onStatusChanged(long uid, JKIMUserStatus userStatus) {
        JKIMUserStatus status = userStatusMap.get(uid);
        if (status == null || !status.equals(userStatus)) {
            userStatusMap.put(uid, userStatus);
            dispatchUserStatus(uid, userStatus);
        }
    }

    private void dispatchUserStatus(long uid, JKIMUserStatus userStatus) {
        Object[] array;
        synchronized (userStatusListeners) {
            array = userStatusListeners.toArray();
        }
        if (array != null) {
            for (int i = array.length - 1; i >= 0; i--) {
                ((UserStatusListener) array[i]).onStatusChanged(uid, userStatus);
            }
        }
    }

    @Override
    public void onMuteChanged(boolean isAllMute) {
        Object[] array;
        synchronized (messageListeners) {
            array = messageListeners.toArray();
        }
        if (array != null) {
            for (int i = array.length - 1; i >= 0; i--) {
                ((RoomEventListener) array[i]).onMuteChanged(isAllMute);
            }
        }
    }

    @Override
    public void onMessageDeleted(JKIMMessage message) {
        // Reposted to the main thread and passed to clientListeners through dispatchMessage.
        this.handler.post(() -> {
            dispatchMessage(message);
        });
    }

    @Override
    public void onMessageReceived(JKIMMessage message, boolean isOfflineMsg) {
        // The interceptor sees the message first, only when callbackEnabled is true and an
        // interceptor is set; the room listeners still receive the message in every case.
        if (callbackEnabled) {
            if (messageInterceptor != null) {
                messageInterceptor.onMessageUpdated(isOfflineMsg, message);
            }
        }

        Object[] array;
        synchronized (messageListeners) {
            array = messageListeners.toArray();
        }
        if (array != null) {
            for (int i = array.length - 1; i >= 0; i--) {
                ((RoomEventListener) array[i]).onMessageReceived(message, isOfflineMsg);
            }
        }
    }

    @Override
    public void onConnectStateChanged(JKIMConnectState state) {
        // Coalescing: any pending state message is removed before a new one is queued 200 ms
        // later. A state at t=0 and another at t=50 ms thus reach listeners only as the second, at
        // about t=250 ms.
        this.handler.removeMessages(MSG_CONNECT_STATE);
        Message msg = Message.obtain(handler);
        msg.what = MSG_CONNECT_STATE;
        msg.obj = state;
        this.handler.sendMessageDelayed(msg, 200);
    }

    private HeaderInterceptor.HeadersProvider headerProvider;

    @Override
    public void onErrorCode(int errorCode) {
        // Same coalescing for error codes: within a 200 ms window only the last code is delivered.
        this.handler.removeMessages(DEFAULT_MSG_CONNECT_STATE);
        Message msg = Message.obtain(handler);
        msg.what = DEFAULT_MSG_CONNECT_STATE;
        msg.arg1 = errorCode;
        this.handler.sendMessageDelayed(msg, 200);
    }

    // </editor-fold>

    private void onMidLoaded(ResultCallback<Long> callback, String uid, int platform, JKIMMIdRespBean mIdRespBean) throws Exception {
        // Runs on the io scheduler thread. The callback gets the mid before it is cached; a null
        // body reports NO_SUCH_USER.
        Logger.debug(TAG, "从Server获取user info成功 " + mIdRespBean);
        if (mIdRespBean != null) {
            callback.onSuccess(mIdRespBean.getMid());
            saveUser(uid, platform, mIdRespBean.getMid(), "", "", "");
        } else {
            callback.onError(JKIMErrorCode.NO_SUCH_USER);
        }
    }

    /**
     * Every failure, whether network or response unwrapping, is reported as NO_SUCH_USER.
     */
    private void onMidError(ResultCallback<Long> callback, Throwable throwable) throws Exception {
        Logger.error(TAG, "获取user info失败 " + throwable.getMessage());
        callback.onError(JKIMErrorCode.NO_SUCH_USER);
    }

    /**
     * Asks the server for the user's mid; ResponseHelper.unwrapResponse extracts the body before
     * onMidLoaded sees it.
     */
    @SuppressLint("CheckResult")
    private void fetchMid(String uid, int platform, @androidx.annotation.NonNull ResultCallback<Long> callback) {
        JKIMMIdReqBean body = new JKIMMIdReqBean();
        body.setUserId(uid);
        body.setSystem(platform);

        ServiceManager.getApiService()
                .createIds(body)
                .map(ResponseHelper::unwrapResponse)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(mIdRespBean -> {
                    onMidLoaded(callback, uid, platform, mIdRespBean);
                }, throwable -> {
                    onMidError(callback, throwable);
                });
    }

    /**
     * Converts each returned entry into a JKIMUser with mid, platform and user id, caches it
     * through userInfoProvider and collects it. A null or empty result reports NO_SUCH_USER rather
     * than an empty success.
     */
    private void onUserInfoLoaded(ResultCallback<List<JKIMUser>> callback, List<JKIMUserIdRespBean> userInfoRespList) throws Exception {
        Logger.debug(TAG, "从Server获取user info成功 " + userInfoRespList);
        List<JKIMUser> userInfoList = new ArrayList<>();
        if (userInfoRespList != null) {
            for (JKIMUserIdRespBean userInfo : userInfoRespList) {
                JKIMUser user = new JKIMUser();
                user.setMid(userInfo.getMid());
                user.setSystem(userInfo.getPlatform());
                user.setUserId(userInfo.getUserId());
                userInfoProvider.updateUser(user);
                userInfoList.add(user);
            }
        }
        if (!userInfoList.isEmpty()) {
            callback.onSuccess(userInfoList);
        } else {
            callback.onError(JKIMErrorCode.NO_SUCH_USER);
        }
    }

    private void onUserInfoError(ResultCallback<List<JKIMUser>> callback, Throwable throwable) throws Exception {
        Logger.error(TAG, "获取user info失败 " + throwable.getMessage());
        callback.onError(JKIMErrorCode.NO_SUCH_USER);
    }

    /**
     * Like fetchMid, results and errors arrive on the io scheduler thread.
     */
    @SuppressLint("CheckResult")
    private void fetchUsersFromServer(List<String> userIds, @androidx.annotation.NonNull ResultCallback<List<JKIMUser>> callback) {
        ServiceManager.getApiService()
                .getUserIds(new JKIMUserIdReqBean(userIds))
                .map(ResponseHelper::unwrapResponse)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(userInfoRespList -> {
                    onUserInfoLoaded(callback, userInfoRespList);
                }, throwable -> {
                    onUserInfoError(callback, throwable);
                });
    }

    /**
     * Built in the constructor and installed into ServiceManager by init.
     */
    private HeaderInterceptor.HeadersProvider defaultHeaderProvider;

    /**
     * Uses credentials persisted by an earlier login and needs a non-empty token and a mid above
     * 0. login ignores credentials matching the in-memory ones, so repeating this after a login is
     * a no-op.
     */
    public void connect() {
        String token = PreferenceStore.getInstance().getAuthToken();
        long uid = PreferenceStore.getInstance().getMid();
        String sessionKey = PreferenceStore.getInstance().getDeviceId();

        Logger.debug(TAG, "connect");
        // 连接
        if (!TextUtils.isEmpty(token) && uid > 0) {
            login(getAppContext(), uid,
                    token, sessionKey);
        }
    }

    // 优先从本地缓存获取mid，失败时从服务器获取
    public void getMid(String userId, int system, @androidx.annotation.NonNull ResultCallback<Long> callback) {
        // The local lookup is used only when the provider exists and messageManager reports
        // connected. A cached user whose mid is null or not above 0 counts as missing; for example
        // a cached mid of 0 triggers fetchMid.
        if (userInfoProvider != null && messageManager.isConnected()) {
            userInfoProvider.getUser(userId, system, new ResultCallback<JKIMUser>() {
                @Override
                public void onError(JKIMErrorCode errorCode) {
                    fetchMid(userId, system, callback);
                }

                @Override
                public void onSuccess(JKIMUser user) {
                    if (user != null && user.getMid() != null && user.getMid() > 0L) {
                        callback.onSuccess(user.getMid());
                    } else {
                        fetchMid(userId, system, callback);
                    }
                }
            });
        } else {
            fetchMid(userId, system, callback);
        }
    }

    /**
     * @param uid      uid
     * @param token    userToken
     * @param deviceId deviceId
     */
    public void login(Context context, long uid,
                      String token, String deviceId) {
        // A uid of 0 or less or an empty token is rejected with only a log line.
        if (uid <= 0 || TextUtils.isEmpty(token)) {
            Logger.error("JKIMClient", "uid is empty  else token is empty");
            return;
        }

        // Acts only when uid, token or device id changed, so the same triple twice makes the
        // second call a no-op. On a change it persists the values and opens the per-uid database.
        // It then hands its DbHelper to the statistics, user and conversation managers and only
        // then connects.
        if (uid != this.uid || !TextUtils.equals(this.token, token)
                || !TextUtils.equals(sessionKey, deviceId)) {
            // 重置登录信息，
            this.uid = uid;
            this.token = token;
            this.sessionKey = deviceId;

            PreferenceStore.getInstance().setAuthToken(token);
            PreferenceStore.getInstance().setMid(uid);
            PreferenceStore.getInstance().setDeviceId(deviceId);

            MessageDbManager.getInstance().initDb(context, uid);
            groupManager.setStatisticListener(MessageDbManager.getInstance().getDbHelper());
            userInfoProvider.setUserListener(MessageDbManager.getInstance().getDbHelper());
            conversationManager.setListener(MessageDbManager.getInstance().getDbHelper());
            connectionManager.setDeviceId(deviceId);

            connectionManager.connectToService(token, uid);
        }
    }

    /**
     * Delegates to conversationManager.removeConversation, reporting the Boolean result to the
     * callback.
     */
    public void checkConversation(JKIMConversationType conversationType, String target,
                                  int ex, String userId, ResultCallback<Boolean> callback) {
        conversationManager.removeConversation(
                conversationType, target, ex, userId,
                callback);
    }

    public JKIMConversation findConversation(JKIMConversationType conversationType, String target,
                                             int ex, String userId) {
        return conversationManager.getConversation(conversationType, target, ex, userId);
    }

    public List<JKIMConversation> getConversations() {
        return conversationManager.getAllConversations();
    }

    /**
     * Returns the single message that messageManager.findMessageByUids produces for the
     * conversation and id list.
     */
    public JKIMMessage findMessages(JKIMConversation conversation, List<String> messageIds) {
        return messageManager.findMessageByUids(conversation, messageIds);
    }

    /**
     * Closes the socket but keeps token and uid, so refreshSession can reconnect later.
     */
    public void disconnect() {
        this.connectionManager.killSocket();
    }

    private void dispatchMessage(JKIMMessage message) {
        Object[] array;
        synchronized (clientListeners) {
            array = clientListeners.toArray();
        }
        for (int i = array.length - 1; i >= 0; i--) {
            ((MessageDeleteListener) array[i]).onMessageDeleted(message);
        }
    }

    /**
     * Posted to the main thread, then the ids are passed to every clientListener through
     * dispatchUserIds.
     */
    @Override
    public void deleteMessages(Long... uids) {
        this.handler.post(() -> {
            dispatchUserIds(uids);
        });
    }

    private void dispatchUserIds(Long[] uids) {
        Object[] array;
        synchronized (clientListeners) {
            array = clientListeners.toArray();
        }
        for (int i = array.length - 1; i >= 0; i--) {
            ((MessageDeleteListener) array[i]).deleteMessages(uids);
        }
    }

    // 先查本地缓存，缺少的用户再从服务器获取
    public void getUsers(List<Long> mids, @androidx.annotation.NonNull ResultCallback<List<JKIMUser>> callback) {
        // Null or empty mids report PARAMETER_ERROR. Mids are turned into strings to match cached
        // users and are sent as the server request's ids. For example, mids [5, 7] with only user
        // 5 cached fetches ["7"], and the fetched users are appended to the cached ones.
        if (mids != null && !mids.isEmpty()) {
            List<String> userIds = new ArrayList<>();
            for (Long mid : mids) {
                userIds.add(String.valueOf(mid));
            }
            if (userInfoProvider != null && messageManager.isConnected()) {
                userInfoProvider.getUsers(mids, new ResultCallback<List<JKIMUser>>() {
                    @Override
                    public void onError(JKIMErrorCode errorCode) {
                        fetchUsersFromServer(userIds, callback);
                    }

                    @Override
                    public void onSuccess(List<JKIMUser> users) {
                        if (users != null && !users.isEmpty()) {
                            // Copied so userIds keeps every id; a server fetch of the full list
                            // after a cache failure still uses it.
                            ArrayList<String> missingIds = new ArrayList<>(userIds);
                            for (JKIMUser user : users) {
                                String mid = String.valueOf(user.getMid());
                                if (missingIds.contains(mid)) {
                                    // remove(Object) drops one occurrence, so mids [5, 5] with one
                                    // cached user 5 still leaves "5" to fetch.
                                    missingIds.remove(mid);
                                }
                            }
                            if (missingIds.isEmpty()) {
                                callback.onSuccess(users);
                            } else {
                                fetchUsersFromServer(missingIds, new ResultCallback<List<JKIMUser>>() {
                                    @Override
                                    public void onSuccess(List<JKIMUser> fetchedUsers) {
                                        if (fetchedUsers != null) {
                                            // Appends to the list the cache returned, so that list
                                            // has to be mutable; on a fetch error the cached users
                                            // alone are reported as success.
                                            users.addAll(fetchedUsers);
                                        }
                                        callback.onSuccess(users);
                                    }

                                    @Override
                                    public void onError(JKIMErrorCode errorCode) {
                                        callback.onSuccess(users);
                                    }
                                });
                            }
                        } else {
                            fetchUsersFromServer(userIds, callback);
                        }
                    }
                });
            } else {
                fetchUsersFromServer(userIds, callback);
            }
            return;
        }
        callback.onError(JKIMErrorCode.PARAMETER_ERROR);
    }

    /**
     * On a new thread it clears the session, stops the core's network listener and logs out, with
     * the core reporting to callback; no new connection is started here.
     */
    public void reconnect(ResultCallback<Long> callback) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // 删除所有连接信息
                resetSession();
                connectionManager.unregisterNetworkListener(appContext);
                connectionManager.logout(callback);
            }
        }).start();
    }

    /**
     * Only messages that MessageUtil.isSelfSent accepts are recalled; for any other message the
     * callback is never called.
     */
    public void recallMessage(JKIMMessage message, final ResultCallback<Boolean> callback) {
        if (MessageUtil.isSelfSent(message)) {
            sendRecall(message, callback);
        }
    }

}
