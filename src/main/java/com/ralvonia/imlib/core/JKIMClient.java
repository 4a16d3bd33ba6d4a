/*
 * Process-wide singleton that fronts the IM engine: init builds the HTTP client with a header
 * provider, the local data controls and a JKIMCore, and connectWithToken then stores the user's
 * credentials, opens that user's database and starts the socket connection. Most query and update
 * methods hand straight off to messageDB or conversationControl. The class registers itself as
 * listener on core and messageDB and relays their events to its own listener lists. Connection and
 * kick-out events go to the main thread after a 200 ms delay that merges bursts. The controls and
 * core stay null until init runs, so init must come before connectWithToken and the delegating
 * methods.
 */
package com.ralvonia.imlib.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralvonia.imlib.control.IJKIMConversationControl;
import com.ralvonia.imlib.control.IJKIMDataControl;
import com.ralvonia.imlib.control.IJKIMHttpApiControl;
import com.ralvonia.imlib.control.IJKIMStatisticControl;
import com.ralvonia.imlib.control.IJKIMUserControl;
import com.ralvonia.imlib.core.listener.JKIMAutoDownloadListener;
import com.ralvonia.imlib.core.listener.JKIMConnectionStatusListener;
import com.ralvonia.imlib.core.listener.JKIMISendMessageCallback;
import com.ralvonia.imlib.core.listener.JKIMMessageInterceptor;
import com.ralvonia.imlib.core.listener.JKIMOnConversationListener;
import com.ralvonia.imlib.core.listener.JKIMOnMessageNotifyListener;
import com.ralvonia.imlib.core.listener.JKIMOnReceiveMessageListener;
import com.ralvonia.imlib.core.listener.JKIMOnSendMessageListener;
import com.ralvonia.imlib.core.listener.JKIMResultCallback;
import com.ralvonia.imlib.core.listener.JKIMUploadFilterListener;
import com.ralvonia.imlib.core.message.JKIMSystemMessageSerialization;
import com.ralvonia.imlib.core.message.content.JKIMMessageContent;
import com.ralvonia.imlib.core.message.content.JKIMSystemMsgContent;
import com.ralvonia.imlib.core.message.plug.JKIMRecallMessage;
import com.ralvonia.imlib.core.message.system.JKIMConversation;
import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.imlib.core.message.system.JKIMRoomMessage;
import com.ralvonia.imlib.core.message.system.JKIMUser;
import com.ralvonia.imlib.db.JKIMConversationDB;
import com.ralvonia.imlib.db.JKIMMessageDB;
import com.ralvonia.imlib.db.JKIMStatisticsDB;
import com.ralvonia.imlib.db.JKIMUserDB;
import com.ralvonia.imlib.http.JKIMApiClient;
import com.ralvonia.imlib.http.JKIMHttpClient;
import com.ralvonia.imlib.http.JKIMPretreat;
import app.net.interceptor.HeaderInterceptor;
import com.ralvonia.imlib.model.JKIMConnectState;
import com.ralvonia.imlib.model.JKIMConversationType;
import com.ralvonia.imlib.model.JKIMErrorCode;
import com.ralvonia.imlib.model.JKIMMIdReqBean;
import com.ralvonia.imlib.model.JKIMUserIdReqBean;
import com.ralvonia.imlib.model.JKIMUserIdRespBean;
import com.ralvonia.imlib.utils.JKIMHosts;
import com.ralvonia.imlib.utils.JKIMLogger;
import com.ralvonia.imlib.utils.JKIMTcpUtils;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import app.im.dispatch.MessageContentCodec;

/**
 * Implements the three listener interfaces so that init can register this instance with core and
 * messageDB and relay what they report to app listeners.
 */
public class JKIMClient implements JKIMOnMessageNotifyListener, JKIMConnectionStatusListener, JKIMOnReceiveMessageListener {
    private final String tag = "JKIMClient";
    /**
     * Send timeout in milliseconds, 60 s, read through getSendMsgTimeOut and changeable with
     * setSendMsgTimeOut.
     */
    private static final int defaultTimeout = 60000;
    /**
     * Message codes for uiHandler; before each post, pending messages with the same code are
     * removed, so only the latest of each kind is delivered.
     */
    private static final int WHAT_CONNECT_STATUS = 1;
    private static final int WHAT_KICK_OUT = 2;
    //服务环境
    private JKIMHosts.Env eventMode = JKIMHosts.Env.DEV;
    /**
     * 默认发消息超时60s
     */
    private int sendMsgTimeout = defaultTimeout;
    private Handler uiHandler;
    private Context appContext;
    //业务类型
    private int clientType;
    /**
     * Static, so once the first init call sets it, every later init call is ignored, even one with
     * a different env, clientType or header provider.
     */
    private static boolean initialized;
    /**
     * Set by connectWithToken and reset to an empty string by cleanUserInfo; isLogin and the
     * header provider both treat empty as logged out.
     */
    private String authToken;
    private String deviceId;
    //自动下载开关
    private boolean autoDownloadAudioMsg = false;
    private IJKIMDataControl messageDB;
    private IJKIMStatisticControl statisticControl;
    private IJKIMHttpApiControl httpClient;
    private IJKIMUserControl userControl;
    private IJKIMConversationControl conversationControl;
    /**
     * -1 means no user; connectWithToken only accepts a mid above zero.
     */
    private long curMid = -1;
    private JKIMCore core;
    /**
     * The three listener lists are copied to an array under their own lock before dispatch, so a
     * listener can register or unregister from inside a callback without disturbing the loop in
     * progress.
     */
    private final Vector<JKIMOnReceiveMessageListener> receiveListeners = new Vector<>();
    private final Vector<JKIMConnectionStatusListener> connectListeners = new Vector<>();
    private final Vector<JKIMOnMessageNotifyListener> messageNotifyListeners = new Vector<>();
    private JKIMAutoDownloadListener autoDownloadListener;
    private HeaderInterceptor.HeadersProvider customHeader;

    /**
     * Builds a fresh header map for each request: the current token first, then every header from
     * the provider given to init.
     */
    private HeaderInterceptor.HeadersProvider headerInterceptor = new HeaderInterceptor.HeadersProvider() {
        @Override
        public Map<String, String> getHeaders() {
            Map<String, String> map = new HashMap<>();
            if (!TextUtils.isEmpty(authToken)) {
                map.put("token", authToken);
            }
            // Custom headers are put after the token, so a custom "token" key replaces the auth
            // token for that request.
            if (customHeader != null && customHeader.getHeaders() != null) {
                Set<String> keys = customHeader.getHeaders().keySet();
                for (String key : keys) {
                    map.put(key, customHeader.getHeaders().get(key));
                }
            }
            return map;
        }
    };

    private static Class<? extends JKIMSystemMessageSerialization> systemMessageSerializationClass;
    private static Class<? extends JKIMSystemMsgContent> systemMsgContentClass;

    /**
     * Holder idiom: the instance is created when JKIMClientHolder is first loaded, and the JVM's
     * class initialization makes that happen only once across threads.
     */
    public static JKIMClient getInstance() {
        return JKIMClientHolder.instance;
    }

    static class JKIMClientHolder {
        static final JKIMClient instance = new JKIMClient();
    }

    private JKIMClient() {
    }

    public static boolean isInit() {
        return initialized;
    }

    /**
     * Static and independent of init; it registers content classes with the same codec that
     * updateMessageContent uses for encoding.
     */
    public static void registerMessageType(Class<? extends JKIMMessageContent> clazz) {
        MessageContentCodec.getInstance().registerContentClass(clazz);
    }

    /**
     * 初始化
     */
    public void init(@NonNull Context context, JKIMHosts.Env env, int clientType, HeaderInterceptor.HeadersProvider iHeader) {
        // Only the first call does any work; the rest of this block runs once per process.
        if (!initialized) {
            initialized = true;
            this.eventMode = env;
            // Only the application context is kept, so a short-lived Context passed in is not
            // retained.
            appContext = context.getApplicationContext();
            customHeader = iHeader;
            // The API client gets headerInterceptor rather than customHeader, so a token set later
            // by connectWithToken still appears in requests.
            JKIMApiClient.init(eventMode, headerInterceptor);

            // Main-thread handler that delivers connection state and kick-out reasons to the
            // connect listeners.
            uiHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        case WHAT_CONNECT_STATUS: {
                            JKIMConnectState state = (JKIMConnectState) msg.obj;
                            Object[] obj;
                            synchronized (connectListeners) {
                                obj = connectListeners.toArray();
                            }
                            if (obj != null) {
                                // Listeners are called from the most recently registered back to
                                // the first.
                                for (int i = obj.length - 1; i >= 0; i--) {
                                    JKIMConnectionStatusListener listener = (JKIMConnectionStatusListener) obj[i];
                                    listener.onConnectStatusChange(state);
                                }
                            }
                        }
                        break;
                        case WHAT_KICK_OUT: {
                            int reason = msg.arg1;
                            Object[] obj;
                            synchronized (connectListeners) {
                                obj = connectListeners.toArray();
                            }
                            for (int i = obj.length - 1; i >= 0; i--) {
                                JKIMConnectionStatusListener listener = (JKIMConnectionStatusListener) obj[i];
                                listener.onKickOut(reason);
                            }
                        }
                        break;
                    }
                    // Returning false lets Handler go on to its own handleMessage after this
                    // callback.
                    return false;
                }
            });
            httpClient = JKIMHttpClient.getInstance();
            messageDB = JKIMMessageDB.getInstance();
            // Message deletions and updates from the database return through onMessageDel and
            // onMessageUpdate below.
            messageDB.registerOnMessageNotifyListener(this);
            statisticControl = JKIMStatisticsDB.getInstance();
            userControl = JKIMUserDB.getInstance();
            conversationControl = JKIMConversationDB.getInstance();
            // The message store is given the conversation control before core is created and
            // linked to these stores.
            messageDB.setConversationControl(conversationControl);
            // The clientType passed here is also stored for isHospital, which checks for 2.
            core = new JKIMCore(clientType);
            this.clientType = clientType;
            core.setDataControl(messageDB, statisticControl);
            // Received messages and connection events from core arrive at this instance's listener
            // methods and are fanned out from there.
            core.registerOnReceiveListener(this);
            core.registerOnConnectListener(this);

        }
    }

    /**
     * 设置自动下载监听
     */
    public void setAutoDownloadListener(JKIMAutoDownloadListener onAutoDownloadListener) {
        autoDownloadListener = onAutoDownloadListener;
    }

    /**
     * 设置上传拦截
     */
    public void setUploadFilterListener(JKIMUploadFilterListener onUploadFilterListener) {
        // Goes straight to core, which exists only after init.
        core.setUploadFilterListener(onUploadFilterListener);
    }

    /**
     * 几个data control 初始化(数据库)
     */
    public void connectWithToken(Context context, long mid, String authToken, String deviceId) {
        // Both a positive mid and a non-empty token are required; otherwise only an error is
        // logged. deviceId is not checked.
        if (mid > 0 && !TextUtils.isEmpty(authToken)) {
            // Work is done only when mid, token or deviceId differs from the stored value.
            // Example: two calls with mid 42, token "a", device "d" — the second one does nothing.
            // After cleanUserInfo sets curMid to -1, the same call goes through again.
            if (mid != curMid || !TextUtils.equals(this.authToken, authToken) || !TextUtils.equals(this.deviceId, deviceId)) {
                curMid = mid;
                this.authToken = authToken;
                this.deviceId = deviceId;
                JKIMTcpUtils.getInstance().setAuthToken(authToken);
                JKIMTcpUtils.getInstance().setMid(mid);
                JKIMTcpUtils.getInstance().setDeviceId(deviceId);
                // Opens the database for this mid. The next three controls then share its manager,
                // so they must be set after this call.
                JKIMMessageDB.getInstance().initDbHelper(context, mid);
                statisticControl.setJKIMDBManager(JKIMMessageDB.getInstance().getDbManager());
                userControl.setJKIMDBManager(JKIMMessageDB.getInstance().getDbManager());
                conversationControl.setJKIMDBManager(JKIMMessageDB.getInstance().getDbManager());
                core.setDeviceId(deviceId);
                // The connection starts last, once the database and device id are ready for
                // incoming data.
                core.connectToService(authToken, mid);
            }
        } else {
            JKIMLogger.e(tag,"uid is empty  else token is empty");
        }
    }

    /**
     * 连接服务器(Tcp)
     * 注意 http token 新老 id 是否为空
     */
    public void connect() {
        // Reuses the credentials last handed to JKIMTcpUtils. Nothing happens if the token is
        // empty or the mid is not positive. If the values match the fields already held here, the
        // change check in connectWithToken turns the call into a no-op.
        String authToken = JKIMTcpUtils.getInstance().getAuthToken();
        long mid = JKIMTcpUtils.getInstance().getMid();
        String deviceId = JKIMTcpUtils.getInstance().getDeviceId();
        JKIMLogger.d(tag, "connect");
        if (!TextUtils.isEmpty(authToken) && mid > 0) {
            connectWithToken(getContext(), mid, authToken, deviceId);
        }
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        // Credentials are kept, so handleGotoForeground can reconnect later with them.
        core.disconnect();
    }

    /**
     * 获取全部对话(BaseInfo)
     */
    public void getAllConversation(JKIMResultCallback<List<JKIMConversation>> onReceiveConversation) {
        conversationControl.getAllConversation(onReceiveConversation);
    }

    /**
     * 创建会话，无则创建
     */
    public void createOrUpdateConversation(JKIMConversation conversation, JKIMResultCallback<JKIMConversation> onCompleteListener) {
        conversationControl.createOrUpdateConversation(conversation, onCompleteListener);
    }

    /**
     * 根据key获取会话
     */
    public void getConversation(JKIMConversationType conversationType, String fromId, String toId, JKIMResultCallback<JKIMConversation> onReceiveConversation) {
        conversationControl.getConversation(conversationType, fromId, toId, onReceiveConversation);
    }

    /**
     * 获取缓存会话（同步）
     */
    public JKIMConversation getConversationSync(JKIMConversationType conversationType, String fromId, String toId) {
        return conversationControl.getConversationSync(conversationType, fromId, toId);
    }

    /**
     * 获取消息
     */
    public void getMessages(JKIMConversationType jkimConversationType, String jkTargetId, long jkDataTime, int jkLoadCount, JKIMResultCallback<List<JKIMMessage>> onReceiveMessages) {
        messageDB.getMessages(jkimConversationType, jkTargetId, jkDataTime, jkLoadCount, onReceiveMessages);
    }

    /**
     * 获取前端需要展示的新消息
     */
    public List<JKIMMessage> getDisplayableMessagesSync(JKIMConversationType jkimConversationType, String jkTargetId, long timestamp, int loadCount) {
        return messageDB.getDisplayableMessagesSync(jkimConversationType, jkTargetId, timestamp, loadCount);
    }

    /**
     * 根据 msgId 取
     */
    public JKIMMessage getMessageSync(String currFromId, long msgId) {
        return messageDB.getMessage(currFromId, msgId);
    }

    /**
     * 处理收到的消息
     */
    public int handleAbcReceivedMessage(JKIMMessage message) {
        return messageDB.handleAbcReceivedMessage(message);
    }

    /**
     * 获取当前会话最后一条消息
     */
    public void getLastMessage(JKIMConversationType conversationType, String fromId, String toId, JKIMResultCallback<JKIMMessage> onLastReceivedMessage) {
        messageDB.getLastMessage(conversationType, fromId, toId, onLastReceivedMessage);
    }

    /**
     * 获取当前会话最后一条消息(同步)
     */
    public JKIMMessage getLastMessageSync(JKIMConversationType conversationType, String fromId, String toId) {
        return messageDB.getLastMessageSync(conversationType, fromId, toId);
    }

    /**
     * 获取 某一消息
     */
    public JKIMMessage getLatestMessageForObjName(JKIMConversation conversationInfo, List<String> objNames) {
        return messageDB.getLatestMessageForObjName(conversationInfo, objNames);
    }

    public void getMessageForObjName(JKIMConversationType conversationType, String fromId, String objName, JKIMResultCallback<List<JKIMMessage>> onLatestMessageReceived) {
        messageDB.getMessageForObjName(conversationType, fromId, objName, onLatestMessageReceived);
    }

    /**
     * 获取消息列表
     */
    public void getAllMessage(JKIMConversationType type, String targetId, JKIMResultCallback<List<JKIMMessage>> onGetAllMessageCallback) {
        // The current user's id from JKIMTcpUtils is added as the third argument.
        messageDB.getAllMessage(type, targetId, JKIMTcpUtils.getInstance().getUserId(), onGetAllMessageCallback);
    }

    /**
     * 插入消息
     */
    public void insertMessage(JKIMConversationType conversationType, String fromId, String toId, JKIMMessageContent content, long timestamp, String extra, boolean notify, JKIMResultCallback<JKIMMessage> onInsertMessageCallback) {
        messageDB.insertMessage(conversationType, fromId, toId, content, timestamp, extra, onInsertMessageCallback);
    }

    /**
     * 发消息，系统会话消息不可发送
     */

    public void sendMessage(JKIMMessage message, final JKIMISendMessageCallback onMessageSendListener) {
        // Messages in a SYSTEM conversation are rejected at once with CANT_SNT_SYSTEM and never
        // reach core. The callback may be null.
        if (message.getType() == JKIMConversationType.SYSTEM) {
            if (onMessageSendListener != null) {
                onMessageSendListener.onError(message, JKIMErrorCode.CANT_SNT_SYSTEM);
            }
            return;
        }

        core.sendJKIMMessage(message, onMessageSendListener);
    }

    /**
     * 更新消息
     */
    public void updateMsg(JKIMMessage message, JKIMResultCallback<JKIMMessage> onUpdateMessageFromDbCallback) {
        messageDB.updateMsg(message, onUpdateMessageFromDbCallback);
    }

    /**
     * 更新MsgContent
     */
    public void updateMessageContent(JKIMMessage msg, JKIMResultCallback<JKIMMessage> onUpdateMessageContentToDbCallback) {
        // The edited content object is re-encoded into the message's stored content field before
        // the update, so the database row reflects the object's current state.
        msg.setContent(MessageContentCodec.getInstance().encodeContent(msg.getMessageContent()));
        messageDB.updateMsg(msg, onUpdateMessageContentToDbCallback);
    }

    /**
     * 更新ext
     */
    public void updateConversationExt(JKIMConversation conversation, String ext) {
        // Runs on the caller's thread.
        conversationControl.updateConversationExtSync(conversation, ext);
    }

    /**
     * 更新会话 Msg 为已读
     */
    public void updateConversationMsgRead(JKIMConversation conversationInfo, JKIMResultCallback<JKIMConversation> onUpdateMsgReadCallback) {
        conversationControl.updateConversationMsgRead(conversationInfo, onUpdateMsgReadCallback);
    }

    /**
     * 更新会话 Msg 为未读
     */
    public void updateConversationMsgUnRead(JKIMConversation conversationInfo, JKIMResultCallback<JKIMConversation> onUpdateMsgUnReadCallback) {
        conversationControl.updateConversationMsgUnRead(conversationInfo, onUpdateMsgUnReadCallback);
    }

    /**
     * 更新会话 meta
     */
    public void updateConversationMeta(JKIMConversationType conversationType, String fromId, String toId, String field, final JKIMResultCallback<JKIMConversation> onUpdateMetaFieldCallback) {
        conversationControl.updateConversationMeta(conversationType, fromId, toId, field, onUpdateMetaFieldCallback);
    }

    /**
     * 更新消息为已读状态
     */
    public void updateMsgRead(JKIMMessage message, JKIMResultCallback<JKIMMessage> onUpdateMsgReadCallback) {
        messageDB.updateMsgRead(message, onUpdateMsgReadCallback);
    }

    /**
     * 获取全部未读消息
     */
    public void getUnReadMsgs(JKIMResultCallback<List<JKIMMessage>> onReceiveUnreadMessagesCallback) {
        messageDB.getUnReadMsgs(onReceiveUnreadMessagesCallback);
    }

    /**
     * 根据itemId 删除消息
     */
    public void removeMessage(final JKIMResultCallback<Long[]> onRemovedMessageCallback, Long... objIds) {
        // Takes a variable number of ids; the callback receives the id array.
        messageDB.removeMessage(onRemovedMessageCallback, objIds);
    }


    /**
     * 删除会话
     */
    public void removeConversation(JKIMConversationType conversationType, String fromId, String toId, final JKIMResultCallback<Boolean> onResultCallback) {
        conversationControl.removeConversation(conversationType, fromId, toId, onResultCallback);

    }

    /**
     * 获取总共未读数
     */
    public void getTotalUnreadCount(JKIMResultCallback<Integer> onUnReadCountCallback) {
        conversationControl.getTotalUnreadCount(onUnReadCountCallback);
    }

    public void setMessageInterceptor(JKIMMessageInterceptor messageInterceptor) {
        messageDB.setMessageInterceptor(messageInterceptor);
    }


    /**
     * The logout steps run on a new thread in this order: clear local credentials, stop
     * network-state listening, then ask core to log out. The callback comes on whatever thread
     * core uses.
     */
    public void loginOut(final JKIMResultCallback<Long> mJKLogoutCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                cleanUserInfo();
                core.unListenerNetworkState(appContext);
                core.logout(mJKLogoutCallback);
            }
        }).start();
    }

    /**
     * With an empty token and curMid at -1, isLogin turns false, the header provider stops sending
     * a token, and the next connectWithToken passes its change check even with the same values.
     */
    public void cleanUserInfo() {
        authToken = "";
        curMid = -1;
        JKIMTcpUtils.getInstance().cleanUserInfo();
    }

    public void insertOrUpdateUser(JKIMUser user) {
        // Silently ignored while userControl is null, which is the case before init.
        if (userControl != null) {
            userControl.insertOrUpdateUserInfoSync(user);
        }
    }

    /**
     * Maps the arguments to user fields: platform becomes system and headUrl becomes avatar. The
     * record is saved synchronously.
     */
    public void insertOrUpdateUser(String userId, int platform, long mid, String nickName, String headUrl, String noteName) {
        JKIMUser userInfo = new JKIMUser();
        userInfo.setUserId(userId);
        userInfo.setSystem(platform);
        userInfo.setMid(mid);
        userInfo.setAvatar(headUrl);
        userInfo.setNickName(nickName);
        userInfo.setNoteName(noteName);
        if (userControl != null) {
            userControl.insertOrUpdateUserInfoSync(userInfo);
        }
    }

    /**
     * 根据 userId 查询 mid，本地没有时从服务器查询
     */
    public void queryMidByUserId(String userId, int system, @NonNull JKIMResultCallback<Long> listener) {
        // Tries the local user table first when it is available and the message database is open.
        // The server is asked instead when the local lookup fails, finds no user, or finds one
        // whose mid is null or not positive.
        if (userControl != null && !messageDB.isClose()) {
            userControl.getUserInfo(userId, system, new JKIMResultCallback<JKIMUser>() {
                @Override
                public void onError(JKIMErrorCode errorCode) {
                    queryMidFromServer(userId, system, listener);
                }

                @Override
                public void onSuccess(JKIMUser user) {
                    if (user != null && user.getMid() != null && user.getMid() > 0) {
                        listener.onSuccess(user.getMid());
                    } else {
                        queryMidFromServer(userId, system, listener);
                    }
                }
            });
        } else {
            queryMidFromServer(userId, system, listener);
        }
    }

    /**
     * 根据 mid 查询用户信息，本地缺少的从服务器补齐
     */
    public void queryUserInfo(List<Long> mids, @NonNull JKIMResultCallback<List<JKIMUser>> listener) {
        // A null or empty list is answered at once with PARAMETER_ERROR.
        if (mids != null && !mids.isEmpty()) {
            // String forms of the mids serve both as the server request and as the set that local
            // results are compared against.
            List<String> midStrings = new ArrayList<>();
            for (Long mid : mids) {
                midStrings.add(String.valueOf(mid));
            }
            if (userControl != null && !messageDB.isClose()) {
                userControl.getUserInfo(mids, new JKIMResultCallback<List<JKIMUser>>() {
                    @Override
                    public void onError(JKIMErrorCode errorCode) {
                        queryUserInfoFromServer(midStrings, listener);
                    }

                    @Override
                    public void onSuccess(List<JKIMUser> localUsers) {
                        if (localUsers != null && !localUsers.isEmpty()) {
                            // Works on a copy and removes each mid found locally. Example: mids
                            // [1,2,3] and local users 1 and 3 leave ["2"], so only mid 2 is
                            // requested from the server. Each remove takes out one occurrence, so
                            // with [5,5] and one local user 5, "5" is still left and gets
                            // requested.
                            List<String> missingMids = new ArrayList<>(midStrings);
                            for (JKIMUser user : localUsers) {
                                String mid = String.valueOf(user.getMid());
                                if (missingMids.contains(mid)) {
                                    missingMids.remove(mid);
                                }
                            }
                            if (missingMids.isEmpty()) {
                                listener.onSuccess(localUsers);
                            } else {
                                queryUserInfoFromServer(missingMids, new JKIMResultCallback<List<JKIMUser>>() {
                                    @Override
                                    public void onSuccess(List<JKIMUser> serverUsers) {
                                        if (serverUsers != null) {
                                            // Server users are appended after the local ones, and
                                            // the combined list goes to the caller.
                                            localUsers.addAll(serverUsers);
                                        }
                                        listener.onSuccess(localUsers);
                                    }

                                    @Override
                                    public void onError(JKIMErrorCode errorCode) {
                                        // If the server fails, the caller still gets onSuccess
                                        // with only the local users.
                                        listener.onSuccess(localUsers);
                                    }
                                });
                            }
                        } else {
                            // No local match at all sends the whole list to the server.
                            queryUserInfoFromServer(midStrings, listener);
                        }
                    }
                });
            } else {
                queryUserInfoFromServer(midStrings, listener);
            }
            return;
        }
        listener.onError(JKIMErrorCode.PARAMETER_ERROR);
    }

    /**
     * 从服务器查询用户信息
     */
    @SuppressLint("CheckResult")
    private void queryUserInfoFromServer(List<String> mids, @NonNull JKIMResultCallback<List<JKIMUser>> listener) {
        // The request runs on an RxJava io thread. There is no observeOn, so the listener is
        // called on that io thread and not on the main thread.
        JKIMApiClient.getIMApi().getUserIds(new JKIMUserIdReqBean(mids))
                .map(JKIMPretreat::pretreat)
                .subscribeOn(Schedulers.io())
                .subscribe(resp -> {
                    JKIMLogger.d(tag, "从Server获取user info成功 " + resp);
                    List<JKIMUser> results = new ArrayList<>();
                    if (resp != null) {
                        for (JKIMUserIdRespBean bean : resp) {
                            JKIMUser userInfo = new JKIMUser();
                            userInfo.setMid(bean.getMid());
                            userInfo.setSystem(bean.getPlatform());
                            userInfo.setUserId(bean.getUserId());
                            // Each server user is stored locally right away, with only mid, system
                            // and userId filled in, before the listener is called.
                            userControl.insertOrUpdateUserInfoSync(userInfo);
                            results.add(userInfo);
                        }
                    }
                    // A response that yields no users is reported as NO_SUCH_USER, just like a
                    // request error.
                    if (!results.isEmpty()) {
                        listener.onSuccess(results);
                    } else {
                        listener.onError(JKIMErrorCode.NO_SUCH_USER);
                    }
                }, throwable -> {
                    JKIMLogger.e(tag, "获取user info失败 " + throwable.getMessage());
                    listener.onError(JKIMErrorCode.NO_SUCH_USER);
                });
    }

    /**
     * 从服务器查询 mid
     */
    @SuppressLint("CheckResult")
    private void queryMidFromServer(String userId, int system, @NonNull JKIMResultCallback<Long> listener) {
        JKIMMIdReqBean midReqBean = new JKIMMIdReqBean();
        midReqBean.setUserId(userId);
        midReqBean.setSystem(system);
        // Same threading as queryUserInfoFromServer: the request and the listener callback run on
        // an io thread.
        JKIMApiClient.getIMApi().createIds(midReqBean)
                .map(JKIMPretreat::pretreat)
                .subscribeOn(Schedulers.io())
                .subscribe(resp -> {
                    JKIMLogger.d(tag, "从Server获取user info成功 " + resp);
                    if (resp != null) {
                        // The listener is called before the new mapping is stored, so a local
                        // lookup made from inside the callback may not find it yet.
                        listener.onSuccess(resp.getMid());
                        insertOrUpdateUser(userId, system, resp.getMid(), "", "", "");
                    } else {
                        listener.onError(JKIMErrorCode.NO_SUCH_USER);
                    }
                }, throwable -> {
                    JKIMLogger.e(tag, "获取user info失败 " + throwable.getMessage());
                    listener.onError(JKIMErrorCode.NO_SUCH_USER);
                });
    }

    public String getJKUserId() {
        return JKIMTcpUtils.getInstance().getUserId();
    }

    /**
     * 全部会话基础信息
     */
    public List<JKIMConversation> getConversationBaseInfoSync() {
        return conversationControl.getConversationBaseInfoSync();
    }

    public boolean isHospital() {
        return clientType == 2;
    }

    /**
     * 撤回操作
     */
    public void reCallMsg(JKIMMessage message, JKIMResultCallback<Boolean> JKReCallResultCallback) {
        // Only messages sent by the current user are recalled; for any other sender nothing is
        // sent and the callback is never called.
        if (JKIMClient.getInstance().isMySelf(message.getSender())) {
            recallMessage(message, JKReCallResultCallback);
        }
    }

    private void recallMessage(JKIMMessage message, final JKIMResultCallback<Boolean> JKReCallResultCallback) {
        // Recall content carries the original message's id, client time and push title, and its
        // unique id is set to the original's.
        JKIMMessageContent content = JKIMRecallMessage.obtain(message.getMsgId(), message.getClientTime(), message.getMessageContent().getPushTitle());
        content.setUniqueId(message.getUniqueId());
        JKIMMessage recallMsg = JKIMMessage.obtain(message.getReceiver(), message.getTarget(), message.getType(), content);
        // Copies mids, sender, receiver and unique id from the original, so the recall refers to
        // the same conversation and message.
        recallMsg.setFromMid(message.getFromMid());
        recallMsg.setToMid(message.getToMid());
        recallMsg.setSender(message.getSender());
        recallMsg.setReceiver(message.getReceiver());
        recallMsg.setUniqueId(message.getUniqueId());

        // Sent through sendMessage, so the SYSTEM-conversation check also applies to recalls.
        sendMessage(recallMsg, new JKIMISendMessageCallback() {

            @Override
            public void onSuccess(JKIMMessage message) {
                // Only success is passed on to the caller's callback; the error and attach
                // callbacks do not forward anything.
                JKReCallResultCallback.onSuccess(true);
            }

            @Override
            public void onError(JKIMMessage message, JKIMErrorCode errorCode) {

            }

            @Override
            public void onAttached(JKIMMessage message) {
            }
        });
    }

    /**
     * 判断是否为我自己
     */
    public boolean isMySelf(String jkUid) {
        // A null or empty id never counts as the current user, even when the stored user id is
        // also empty.
        return !TextUtils.isEmpty(jkUid) && TextUtils.equals(jkUid, JKIMTcpUtils.getInstance().getUserId());
    }

    /**
     * 判断是否为我自己
     */
    public boolean isMySelf(long mid) {
        // Compares with the mid held here, which is -1 while nobody is connected.
        return curMid == mid;
    }

    @Override
    public void onSyncBegin(boolean isOffline) {
        // Unlike connection events, receive events are sent to listeners on the calling thread and
        // are not posted to the main thread.
        Object[] obj;
        synchronized (receiveListeners) {
            obj = receiveListeners.toArray();
        }
        if (obj != null) {
            for (int i = obj.length - 1; i >= 0; i--) {
                JKIMOnReceiveMessageListener listener = (JKIMOnReceiveMessageListener) obj[i];
                listener.onSyncBegin(isOffline);
            }
        }
    }

    @Override
    public void onSyncEnd(boolean isOffline) {
        Object[] obj;
        synchronized (receiveListeners) {
            obj = receiveListeners.toArray();
        }
        if (obj != null) {
            for (int i = obj.length - 1; i >= 0; i--) {
                JKIMOnReceiveMessageListener listener = (JKIMOnReceiveMessageListener) obj[i];
                listener.onSyncEnd(isOffline);
            }
        }
    }

    @Override
    public void onReceived(JKIMMessage message, boolean offlineMessage) {
        // When audio auto-download is on and a download listener is set, every received message
        // goes to it first, before the receive listeners are called.
        if (autoDownloadAudioMsg && autoDownloadListener != null) {
            autoDownloadListener.downloadAudio(offlineMessage, message);
        }
        Object[] obj;
        synchronized (receiveListeners) {
            obj = receiveListeners.toArray();
        }
        if (obj != null) {
            for (int i = obj.length - 1; i >= 0; i--) {
                JKIMOnReceiveMessageListener listener = (JKIMOnReceiveMessageListener) obj[i];
                listener.onReceived(message, offlineMessage);
            }
        }
    }

    @Override
    public void onReceivedRoomMsg(JKIMRoomMessage message) {
        Object[] obj;
        synchronized (receiveListeners) {
            obj = receiveListeners.toArray();
        }
        if (obj != null) {
            for (int i = obj.length - 1; i >= 0; i--) {
                JKIMOnReceiveMessageListener listener = (JKIMOnReceiveMessageListener) obj[i];
                listener.onReceivedRoomMsg(message);
            }
        }
    }

    @Override
    public void onConnectStatusChange(JKIMConnectState jkConnectState) {
        // Clears any pending state message and posts the new one 200 ms later. Example: CONNECTING
        // followed by CONNECTED 50 ms apart delivers only CONNECTED.
        uiHandler.removeMessages(WHAT_CONNECT_STATUS);
        Message msg = Message.obtain(uiHandler);
        msg.what = WHAT_CONNECT_STATUS;
        msg.obj = jkConnectState;
        uiHandler.sendMessageDelayed(msg, 200);
    }

    @Override
    public void onKickOut(int reason) {
        // Same merging for kick-outs: only the last reason within 200 ms reaches listeners,
        // through msg.arg1.
        uiHandler.removeMessages(WHAT_KICK_OUT);
        Message msg = Message.obtain(uiHandler);
        msg.what = WHAT_KICK_OUT;
        msg.arg1 = reason;
        uiHandler.sendMessageDelayed(msg, 200);
    }

    @Override
    public void onMessageDel(final Long... ids) {
        // Posted to the main thread at once, with no delay or merging, unlike connection events.
        uiHandler.post(() -> {
            Object[] obj;
            synchronized (messageNotifyListeners) {
                obj = messageNotifyListeners.toArray();
            }
            for (int i = obj.length - 1; i >= 0; i--) {
                JKIMOnMessageNotifyListener listener = (JKIMOnMessageNotifyListener) obj[i];
                listener.onMessageDel(ids);
            }
        });
    }

    @Override
    public void onMessageUpdate(JKIMMessage message) {
        uiHandler.post(() -> {
            Object[] obj;
            synchronized (messageNotifyListeners) {
                obj = messageNotifyListeners.toArray();
            }
            for (int i = obj.length - 1; i >= 0; i--) {
                JKIMOnMessageNotifyListener listener = (JKIMOnMessageNotifyListener) obj[i];
                listener.onMessageUpdate(message);
            }
        });
    }

    /**
     * 注册接收新消息回调
     */
    public void registerOnReceiveListener(JKIMOnReceiveMessageListener listener) {
        // Duplicates are not checked, so a listener added twice is called twice. Each unregister
        // removes one occurrence.
        synchronized (receiveListeners) {
            receiveListeners.add(listener);
        }
    }

    /**
     * 反注册接收新消息回调
     */
    public void unRegisterOnReceiveListener(JKIMOnReceiveMessageListener listener) {
        synchronized (receiveListeners) {
            receiveListeners.remove(listener);
        }
    }

    /**
     * 注册状态改变监听
     */
    public void registerOnConnectListener(JKIMConnectionStatusListener listener) {
        synchronized (connectListeners) {
            connectListeners.add(listener);
        }
    }

    /**
     * 反注册状态改变监听
     */
    public void unRegisterOnConnectListener(JKIMConnectionStatusListener listener) {
        synchronized (connectListeners) {
            connectListeners.remove(listener);
        }
    }


    /**
     * 注册变更会话列表的监听
     */
    public void registerOnConversationListener(JKIMOnConversationListener jkOnConversationListener) {
        // Conversation listeners are kept by conversationControl, not in this class's lists.
        conversationControl.registerOnConversationListener(jkOnConversationListener);
    }

    /**
     * 反注册会话列表的监听
     */
    public void unRegisterOnConversationListener(JKIMOnConversationListener jkOnConversationListener) {
        conversationControl.unRegisterOnConversationListener(jkOnConversationListener);
    }

    /**
     * 消息变更监听
     */
    public void registerOnMessageNotifyListener(JKIMOnMessageNotifyListener listener) {
        synchronized (messageNotifyListeners) {
            messageNotifyListeners.add(listener);
        }
    }

    /**
     * 反注册化消息变更监听
     */
    public void unRegisterOnMessageNotifyListener(JKIMOnMessageNotifyListener listener) {
        synchronized (messageNotifyListeners) {
            messageNotifyListeners.remove(listener);
        }
    }

    /**
     * 注册消息 发送结果回调
     */
    public void registerOnSendListener(JKIMOnSendMessageListener jkOnSendMessageListener) {
        // Send-result listeners are kept by core.
        core.registerOnSendListener(jkOnSendMessageListener);
    }

    public IJKIMHttpApiControl getHttpClient() {
        return httpClient;
    }

    public Context getContext() {
        return appContext;
    }

    public boolean isLogin() {
        // Login state depends only on a non-empty token, not on the socket state.
        return !TextUtils.isEmpty(authToken);
    }

    public int getSendMsgTimeOut() {
        return sendMsgTimeout;
    }

    public void setSendMsgTimeOut(int sendMsgTimeOut) {
        // Stored as given, without validation.
        this.sendMsgTimeout = sendMsgTimeOut;
    }

    public JKIMConnectState getConnectState() {
        return core.getConnectState();
    }

    public long getCurMid() {
        return curMid;
    }

    public Handler getUIHandler() {
        return uiHandler;
    }

    public IJKIMDataControl getMessageDB() {
        return messageDB;
    }

    public JKIMHosts.Env getEventMode() {
        return eventMode;
    }

    public void handleGotoForeground() {
        // Reconnects with the stored credentials and skips the change check in connectWithToken,
        // so it works even when nothing has changed.
        if (!TextUtils.isEmpty(authToken) && curMid > 0) {
            core.connectToService(authToken, curMid);
        }
    }

    public void handleGotoBackground() {
        // Only the socket is closed; credentials stay, so a return to the foreground can
        // reconnect.
        core.killSocket();
    }

    public void setAutoDownloadAudioMsg(boolean autoDownloadAudioMsg) {
        this.autoDownloadAudioMsg = autoDownloadAudioMsg;
    }

    /**
     * 主动端发出上报 Statistics
     */
    public void uploadStatistic() {
        // Safe to call before init: the call is skipped while core is null.
        if (core != null) {
            core.uploadStatistic();
        }
    }
}
