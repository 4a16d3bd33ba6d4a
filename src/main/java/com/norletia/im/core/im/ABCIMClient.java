/*
 * Acts as the single entry point of an instant-messaging client, connecting an Android app to a
 * connection controller for the network side and a database-backed conversation manager for stored
 * conversations and messages. init wires the client to both collaborators and registers itself as
 * their listener. Connection-status, receive, send and message-change events then arrive here from
 * worker code and are re-posted to the main thread for the listeners the app registers. Login
 * credentials are kept both in fields and in ABCPreferencesUtil, so connect() can later rebuild a
 * session from storage. Most query and update methods simply forward to the conversation manager.
 * Every instance method except the static registries needs init() to have run first, because until
 * then the collaborator fields are null.
 */
package com.norletia.im.core.im;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.norletia.im.control.ConnectionController;
import com.norletia.im.control.ConversationManager;
import com.norletia.im.control.HttpClient;
import com.norletia.im.core.listener.ABCConnectionStatusListener;
import com.norletia.im.core.listener.ABCDBOnUpgradeListener;
import com.norletia.im.core.listener.ABCISendMessageCallback;
import com.norletia.im.core.listener.ABCMessageInterceptor;
import com.norletia.im.core.listener.ABCOnConversationListener;
import com.norletia.im.core.listener.ABCOnMessageNotifyListener;
import com.norletia.im.core.listener.ABCOnPushTokenListener;
import com.norletia.im.core.listener.ABCOnReceiveMessageListener;
import com.norletia.im.core.listener.ABCOnSendMessageListener;
import com.norletia.im.core.listener.ABCOnSendNotify;
import com.norletia.im.core.listener.ABCOnVOIPMessageListener;
import com.norletia.im.core.listener.ABCResultCallback;
import com.norletia.im.core.message.content.ABCMessageContent;
import com.norletia.im.core.message.content.ABCSystemMsgContent;
import com.norletia.im.core.message.conversation.ABCConversation;
import com.norletia.im.core.message.plug.ABCRecallMessage;
import com.norletia.im.core.message.system.ABCMessage;
import com.norletia.im.core.message.system.ABCRoomMessage;
import com.norletia.im.core.message.system.ABCVOIPControlMessage;
import com.norletia.im.core.message.system.ConversationType;
import com.norletia.im.db.DatabaseManager;
import com.norletia.im.http.HttpClientFactory;
import com.norletia.im.http.HttpInitializer;
import com.norletia.im.mo.ABCConnectState;
import com.norletia.im.mo.ABCPostDeviceToken;
import com.norletia.im.mo.ABCPushMessage;
import com.norletia.im.mo.ABCSearchConversationResult;
import com.norletia.im.mo.ABCUserInfo;
import com.norletia.im.push.platform.huawei.push.ABCDeviceService;
import com.norletia.im.push.receiver.ABCPushMessageReceiver;
import com.norletia.im.util.ABCErrorCode;
import com.norletia.im.util.ABCPreferencesUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Vector;

import org.norletia.common.util.util.ALog;

/**
 * The class implements the same listener interfaces it fans out to the app. The controller sees it
 * as one listener, and it relays each callback to any number of registered app listeners.
 */
public class ABCIMClient implements ConversationMessageApi, ABCConnectionStatusListener, ABCOnMessageNotifyListener, ABCOnReceiveMessageListener, ABCOnSendNotify {

    /**
     * This is mutable global state, defaulting to DEV. Nothing in this class reads it, so
     * switching modes has no effect here.
     */
    public static EventMode eventMode = EventMode.DEV;
    private static final int DEFAULT_SEND_TIMEOUT = 60000;
    /**
     * This holds a single slot, so the last registerUserInfoModel call wins; it stays null until
     * something registers a class.
     */
    private static Class<? extends ABCUserInfo> userInfoClass = null;//自定义个人信息类
    private static Class<? extends ABCSystemMessageSerialization> systemSerializationClass = null;//反序列化协议
    private static Class<? extends ABCSystemMsgContent> systemMessageClass = null;//系统消息
    /**
     * The flag is static while the fields it guards belong to the singleton. Once it is set, every
     * later init call is ignored, even one made with a different Context.
     */
    private static boolean initialized = false;
    private HttpClient httpClient;
    private ConnectionController connectionController;
    private ConversationManager conversationManager;
    private Context context;
    private Handler uiHandler;
    private ABCDBOnUpgradeListener dbUpgradeListener;

    /**
     * Together with curUid, this forms the duplicate-login guard in connectWithToken. Setting it
     * to "" (as clean, loginOut and onUpgradeEnd do) makes the next login with the same uid go
     * through again, and it also makes isLogin return false.
     */
    private String token;//发送的token
    private String curUid;
    private ABCUserInfo curUserInfo;
    /**
     * The timeout is only stored and returned here; setSendMsgTimeOut does no range check, so zero
     * or negative values are accepted as given.
     */
    private int sendMsgTimeOut = DEFAULT_SEND_TIMEOUT;
    /**
     * Compared with a message's target in showNotifyMsg, with TextUtils.equals, so two nulls also
     * count as a match.
     */
    private String target = "";//当前对话的uid,为了免打扰


    /**
     * Each listener list is a Vector so that add and remove are synchronized. Duplicates are
     * allowed, which means a listener added twice is called twice per event, and remove only drops
     * one occurrence.
     */
    private Vector<ABCOnReceiveMessageListener> receiveListeners = new Vector<ABCOnReceiveMessageListener>();//消息监听
    private Vector<ABCOnSendNotify> sendNotifyListeners = new Vector<ABCOnSendNotify>();
    private Vector<ABCConnectionStatusListener> connectListeners = new Vector<ABCConnectionStatusListener>();
    private Vector<ABCOnMessageNotifyListener> messageNotifyListeners = new Vector<ABCOnMessageNotifyListener>();

    /**
     * Returns the one instance created through ABCIMClientHolder; getInstance does not itself call
     * init.
     */
    public static ABCIMClient getInstance() {
        return ABCIMClientHolder.INSTANCE;
    }

    /**
     * This is true between onUpgradeDb and onUpgradeEnd. While it is set, connectWithToken saves
     * the credentials and opens the database but skips the device service and the login.
     */
    private boolean upgrading = false;

    /**
     * 注册消息
     *
     * @param clazz 消息类
     */
    @SuppressWarnings("unchecked")
    public static void registerMessageType(Class<? extends ABCMessageContent> clazz) {
        // Registration is delegated to ABCMessageHolder; this class keeps no record of message
        // types itself.
        ABCMessageHolder.getInstance().registerMessageType(clazz);
    }

    /**
     * 注册系统SYSTEM消息
     *
     * @param clazz 消息类
     */
    public static void registerSystemMessage(Class<? extends ABCSystemMsgContent> clazz) {
        // As with the serialization and user-info slots, a later call replaces the earlier class.
        systemMessageClass = clazz;
    }


    /**
     * 注册系统反序列化规则
     *
     * @param clazz 序列化类 {@link ABCSystemMessageSerialization}
     */
    public static void registerSystemSerialization(Class<? extends ABCSystemMessageSerialization> clazz) {
        ABCIMClient.systemSerializationClass = clazz;
    }

    public static Class<? extends ABCSystemMessageSerialization> getSystemSerialization() {
        return ABCIMClient.systemSerializationClass;
    }

    /**
     * 注册用户信息model
     * 用户信息类 {@link ABCUserInfo}
     *
     * @param clazz 用户信息类
     */
    public static void registerUserInfoModel(Class<? extends ABCUserInfo> clazz) {
        userInfoClass = clazz;
    }

    public static Class<? extends ABCSystemMsgContent> getSystemMessage() {
        return ABCIMClient.systemMessageClass;
    }


    public static Class<? extends ABCUserInfo> getUserInfoClass() {
        return userInfoClass;
    }

    /**
     * 初始化IM
     */
    public void init(Context context) {
        if (!initialized) {
            initialized = true;
            // The Context is stored for later use by connect() and by the broadcast in
            // showNotifyMsg.
            this.context = context;
            HttpInitializer.init(context);    //初始化http 参数
            // All listener fan-out in this class is posted through this handler, which is bound to
            // the main looper, so app listeners always run on the UI thread.
            uiHandler = new Handler(Looper.getMainLooper());
            httpClient = HttpClientFactory.create();
            conversationManager = DatabaseManager.getInstance();
            // The manager gets a back-reference to this client before the controller is built, so
            // the manager is already wired up when the controller is given it on the next lines.
            conversationManager.setIMClient(this);
            connectionController = new ConnectionControllerImpl();
            connectionController.setConversationManager(conversationManager);
            // Registering this client with the controller is what routes receive, send and
            // connection events into the fan-out methods below.
            connectionController.addReceiveListener(this);
            connectionController.addSendNotifyListener(this);
            connectionController.addConnectStatusListener(this);

            // This runs last, so any module register() it invokes sees a fully wired client.
            registerImModule();
        }
    }

    /**
     * Looks up com.norletia.im.ImRegister and calls its static register(). A missing class or
     * method, or an access error, is silently ignored. An exception thrown inside register() is
     * rethrown as a RuntimeException and propagates out of init.
     */
    private void registerImModule() {
        Class moduleClass;
        try {
            //反射注册模块，模块不存在时忽略
            moduleClass = Class.forName("com.norletia.im.ImRegister");
            Method register = moduleClass.getMethod("register");
            register.invoke(null);
        } catch (ClassNotFoundException e) {
        } catch (NoSuchMethodException e) {
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
        }
    }

    public static boolean isInit() {
        return initialized;
    }

    private ABCIMClient() {
    }

    /**
     * 开启连接
     */
    @Override
    public void connect() {
        // Credentials come from preferences, not fields, so a connection can be rebuilt after the
        // fields were cleared or the process restarted, as long as the stored values remain.
        String token = ABCPreferencesUtil.getInstance().getABCToken();
        String abcUid = ABCPreferencesUtil.getInstance().getABCUid();
        String deviceId = ABCPreferencesUtil.getInstance().getDeviceId();

        // The device id is not checked; an empty or null id is passed through unchanged.
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(abcUid)) {
            connectWithToken(getContext(), abcUid, token, deviceId);//登陆IM 必传 deviceId
        } else {
            ALog.eTag("token is empty or uid is empty");
        }
        // This debug log runs on both branches, whether or not a login was attempted.
        ALog.dTag("zc", "connect");
    }

    /**
     * 触发登录逻辑
     */
    @Override
    public void connectWithToken(Context context, String uid, String token, String deviceId) {
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token)) {
            // A repeat call with the same uid and token returns early and does nothing. For
            // example, login("u1","t1") followed by login("u1","t1") gives one login, while
            // login("u1","t2") logs in again.
            if (uid.equals(this.curUid) && token.equals(this.token)) {//不做重复的登录
                return;
            }

            this.curUid = uid;
            this.token = token;

            // The credentials are saved before the database is opened, so if an upgrade starts,
            // the connect() in onUpgradeEnd can read them back from preferences.
            ABCPreferencesUtil.getInstance().setABCToken(token);
            ABCPreferencesUtil.getInstance().setABCUid(uid);
            ABCPreferencesUtil.getInstance().setDeviceId(deviceId);

            DatabaseManager.getInstance().open(context, uid);//通知进行数据库升级
            // The upgrade flag is checked only after open returns. If onUpgradeDb has set it by
            // then, the login is deferred until onUpgradeEnd.
            if (!upgrading) {
                ABCDeviceService.startDeviceService(context, "ABC_LOGIN_ACTION");

                connectionController.setDeviceId(deviceId);
                connectionController.login(uid, token);
            }
        } else {
            ALog.eTag("zc", "uid is empty  else token is empty");
        }
    }

    /**
     * Only the token is cleared; curUid stays. The next connectWithToken for the same uid
     * therefore passes the duplicate check, and isLogin becomes false.
     */
    public void clean() {
        this.token = "";
    }

    public Context getContext() {
        return context;
    }

    public Handler getUIHandler() {
        return uiHandler;
    }

    /**
     * 是否相当于有token
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(token);
    }

    /**
     * 获取当前链接状态
     */
    @Override
    public ABCConnectState getConnectState() {
        // Reads the state straight from the controller, with no cached copy kept here.
        return connectionController.getConnectState();
    }

    public void setCurUserInfo(ABCUserInfo curUserInfo) {
        this.curUserInfo = curUserInfo;
    }

    public ABCUserInfo getCurUserInfo() {
        return curUserInfo;
    }

    public void addMessageInterceptor(ABCMessageInterceptor interceptor) {
        conversationManager.addMessageInterceptor(interceptor);

    }

    //退出登录
    public void loginOut(final ABCResultCallback<Boolean> callback) {
        // The whole sequence runs on a new thread. The callback is handed to the controller, so
        // the thread it is invoked on depends on the controller, not on the UI handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs before ABCPreferencesUtil.loginOut(), because getPushDeviceToken reads the
                // vendor push tokens from preferences. The boolean result is not used.
                unbindPushToken();
                token = "";
                //清除全局变量存的信息
                ABCPreferencesUtil.getInstance().loginOut();

                // Passes true and the caller's callback; this method reports nothing itself.
                connectionController.logout(true, callback);
            }
        }).start();
    }

    //通知连接状态
    @Override
    public void onConnectStatusChange(final ABCConnectState status) {
        // Each fan-out copies the listener list under the Vector's lock, then calls listeners
        // outside it. A listener can therefore unregister itself during the callback without
        // changing the loop.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                Object[] listArr = null;
                synchronized (connectListeners) {
                    listArr = connectListeners.toArray();
                }
                if (listArr != null) {
                    // The loop runs from the end of the list, so the most recently registered
                    // listener is notified first; with A, B and C registered, the order is C, B,
                    // A.
                    for (int i = listArr.length - 1; i >= 0; i--) {
                        ((ABCConnectionStatusListener) (listArr[i])).onConnectStatusChange(status);
                    }
                }
            }
        });

    }

    /**
     * This forwards the end-of-sync event to the receive listeners, not to the connection
     * listeners.
     */
    @Override
    public void onSyncEnd() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                Object[] listArr = null;
                synchronized (receiveListeners) {
                    listArr = receiveListeners.toArray();
                }
                if (listArr != null) {
                    for (int i = listArr.length - 1; i >= 0; i--) {
                        ((ABCOnReceiveMessageListener) (listArr[i])).onSyncEnd();
                    }
                }
            }
        });

    }

    public void onUpgradeDb() {
        // The flag is set before the UI notification is posted, so a connectWithToken that checks
        // it on another thread sees the upgrade at once.
        this.upgrading = true;
        if (dbUpgradeListener != null) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    dbUpgradeListener.onUpgradeIng();
                }
            });
        }
    }

    public void onUpgradeEnd() {
        this.upgrading = false;
        // Clearing the token first makes the next line's connect() pass the duplicate-login check.
        // curUid still matches the stored uid, but "" no longer equals the stored token.
        this.token = "";
        // Reconnects with the credentials saved to preferences before the upgrade began, and only
        // then tells the UI listener that the upgrade has ended.
        connect();
        if (dbUpgradeListener != null) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    dbUpgradeListener.onUpgradeEnd();
                }
            });
        }
    }

    //连接失败
    @Override
    public void onFail(final int code) {
        // Failure codes go to the same connection listeners as status changes, in the same
        // last-registered-first order.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                Object[] listArr = null;
                synchronized (connectListeners) {
                    listArr = connectListeners.toArray();
                }
                for (int i = listArr.length - 1; i >= 0; i--) {
                    ((ABCConnectionStatusListener) (listArr[i])).onFail(code);
                }
            }
        });
    }


    @Override
    public void onMessageDel(final Long[] messageIds) {
        // Deletions and updates go to messageNotifyListeners, a list separate from the receive
        // listeners.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                Object[] listArr = null;
                synchronized (messageNotifyListeners) {
                    listArr = messageNotifyListeners.toArray();
                }

                for (int i = listArr.length - 1; i >= 0; i--) {
                    ((ABCOnMessageNotifyListener) (listArr[i])).onMessageDel(messageIds);
                }

            }
        });
    }

    @Override
    public void onMessageUpdate(final ABCMessage message) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                Object[] listArr = null;
                synchronized (messageNotifyListeners) {
                    listArr = messageNotifyListeners.toArray();
                }
                for (int i = listArr.length - 1; i >= 0; i--) {
                    ((ABCOnMessageNotifyListener) (listArr[i])).onMessageUpdate(message);
                }
            }
        });

    }


    /**
     * 注册链接状态的监听
     */
    public void registerOnConnectListener(final ABCConnectionStatusListener listener) {
        this.connectListeners.add(listener);
    }

    public void unRegisterOnConnectListener(final ABCConnectionStatusListener listener) {
        this.connectListeners.remove(listener);
    }

    /**
     * There is one listener slot: registering replaces the previous listener, and unregistering
     * clears the slot whichever listener is passed in.
     */
    public void registerOnDbUpgradeListener(final ABCDBOnUpgradeListener listener) {
        this.dbUpgradeListener = listener;
    }

    public void unRegisterOnDbUpgradeListener(final ABCDBOnUpgradeListener listener) {
        this.dbUpgradeListener = null;
    }

    public void registerOnMessageNotifyListener(final ABCOnMessageNotifyListener listener) {
        this.messageNotifyListeners.add(listener);
    }

    public void unRegisterOnMessageNotifyListener(final ABCOnMessageNotifyListener listener) {
        this.messageNotifyListeners.remove(listener);
    }


    //通知消息

    @Override
    public void onReceivedRoomMsg(final ABCRoomMessage message) {
        // Room messages use their own callback but go to the same receive listeners as ordinary
        // messages.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                Object[] listArr = null;
                synchronized (receiveListeners) {
                    listArr = receiveListeners.toArray();
                }
                if (listArr != null) {
                    for (int i = listArr.length - 1; i >= 0; i--) {
                        ((ABCOnReceiveMessageListener) (listArr[i])).onReceivedRoomMsg(message);
                    }
                }
            }
        });
    }

    @Override
    public void onReceived(final ABCMessage message, final boolean isOffline) {
        // The isOffline flag from the controller is passed to each listener unchanged.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                Object[] listArr = null;
                synchronized (receiveListeners) {
                    listArr = receiveListeners.toArray();
                }
                if (listArr != null) {
                    for (int i = listArr.length - 1; i >= 0; i--) {
                        ((ABCOnReceiveMessageListener) (listArr[i])).onReceived(message, isOffline);
                    }
                }
            }
        });
    }

    @Override
    public void registerOnReceiveListener(ABCOnReceiveMessageListener listener) {
        this.receiveListeners.add(listener);
    }

    @Override
    public void unRegisterOnReceiveListener(ABCOnReceiveMessageListener listener) {
        this.receiveListeners.remove(listener);
    }

    @Override
    public void onSendNotify(final ABCMessage message) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                Object[] listArr = null;
                synchronized (sendNotifyListeners) {
                    listArr = sendNotifyListeners.toArray();
                }
                if (listArr != null) {
                    for (int i = listArr.length - 1; i >= 0; i--) {
                        ((ABCOnSendNotify) (listArr[i])).onSendNotify(message);
                    }
                }
            }
        });
    }

    @Override
    public void registerOnSendNotifyListener(ABCOnSendNotify listener) {
        this.sendNotifyListeners.add(listener);

    }

    @Override
    public void unRegisterOnSendNotifyListener(ABCOnSendNotify listener) {
        this.sendNotifyListeners.remove(listener);

    }


    /**
     * From here on, most query and update methods pass their arguments straight to the
     * conversation manager; any threading and callbacks are the manager's.
     */
    @Override
    public ABCConversation getConversationSync(ConversationType conversationType, String targetId) {
        return conversationManager.getConversationSync(conversationType, targetId);
    }

    public ABCConversation getConversionForMsgSync(ABCMessage message) {
        return conversationManager.getConversionForMsgSync(message);
    }

    @Override
    public void getMessages(ConversationType conversationType, String targetId, long id, int count, ABCResultCallback<List<ABCMessage>> callback) {
        conversationManager.getMessages(conversationType, targetId, id, count, callback);
    }


    public List<ABCMessage> getMessagesSync(ConversationType conversationType, String targetId, long id, int count) {
        return conversationManager.getMessagesSync(conversationType, targetId, id, count);
    }

    @Override
    public String getCurUid() {
        return curUid;
    }

    public void setTarget(String target) {
        this.target = target;
    }


    @SuppressWarnings("unchecked")
    @Override
    public void searchConversations(String keyword, ConversationType[] typeList, String[] messageTypesList, ABCResultCallback<List<ABCSearchConversationResult>> callback) {
        conversationManager.searchConversations(keyword, typeList, messageTypesList, callback);
    }


    /**
     * 获取未读消息
     *
     * @param callback
     */
    @Override
    public void getUnReadMsgs(ABCResultCallback<List<ABCMessage>> callback) {
        conversationManager.getUnReadMsgs(callback);
    }


    /**
     * 获取自己的未读消息
     */
    @Override
    public void getSystemMsgUnReadCount(String uid, ABCResultCallback<Integer> callback) {
        conversationManager.getSystemMsgUnReadCount(uid, callback);
    }


    /**
     * 关闭连接
     */
    public void disconnect() {
        connectionController.disconnect();
    }


    /********************************** 消息操作 ****************************************/


    public void updateLastMsgForMsg(ABCMessage message, ABCResultCallback<ABCConversation> callback) {
        conversationManager.updateLastMsgForMsg(message, callback);
    }


    public void reCallMsg(ABCMessage message, ABCResultCallback<Boolean> callback) {
        // Recall only goes ahead when the original sender is the current uid. In any other case
        // this returns without invoking the callback.
        if (message.getSender().equals(ABCIMClient.getInstance().getCurUid())) { //只有自己能撤回自己的
            sendRecallMessage(message, callback);
        }
    }


    public String getTarget() {
        return target;
    }

    /**********************************会话操作****************************************/

    @Override
    public void getConversation(ConversationType conversationType, String targetId, ABCResultCallback<ABCConversation> callback) {
        conversationManager.getConversation(conversationType, targetId, callback);
    }


    /**
     * 获取相关的对话
     */

    public void getConversionForMsg(ABCMessage message, ABCResultCallback<ABCConversation> callback) {
        conversationManager.getConversionForMsg(message, callback);
    }


    @Override
    public void insertMessage(ConversationType conversationType, String targetId, String sendId, ABCMessageContent messageContent, long sendTime, ABCResultCallback<ABCMessage> callback) {
        conversationManager.insertMessage(conversationType, targetId, sendId, messageContent, sendTime, callback);
    }


    @Override
    public void getAllMessage(ConversationType conversationType, String targetId, ABCResultCallback<List<ABCMessage>> callback) {

        conversationManager.getAllMessage(conversationType, targetId, callback);
    }


    @Override
    public void removeMessage(ABCResultCallback<Long[]> callback, Long... id) {
        conversationManager.removeMessage(callback, id);
    }

    @Override
    public void getLastMessage(ConversationType conversationType, String targetId, ABCResultCallback<ABCMessage> callback) {
        conversationManager.getLastMessage(conversationType, targetId, callback);
    }


    public ABCMessage getLastMessageSync(ConversationType conversationType, String targetId) {
        return conversationManager.getLastMessageSync(conversationType, targetId);
    }

    @Override
    public void getMsgForUser(String[] objNames, ConversationType conversationType, String targetId, int messageCount, long sendTime, ABCResultCallback<List<ABCMessage>> callback) {
        conversationManager.getMsgForUser(objNames, conversationType, targetId, messageCount, sendTime, callback);
    }


    @Override
    public void getMessageForObjName(ConversationType conversationType, String targetId, String objName, ABCResultCallback<List<ABCMessage>> callback) {
        conversationManager.getMessageForObjName(conversationType, targetId, objName, callback);
    }

    /*************************** 会话操作*****************************************/

    @Override
    public void getAllTopConversion(ABCResultCallback<List<ABCConversation>> callback) {
        conversationManager.getAllTopConversion(callback);
    }

    @Override
    public void getTotalUnReadCountForConversationType(ABCResultCallback<Integer> callback, ConversationType... conversationTypes) {
        conversationManager.getTotalUnReadCountForConversationType(callback, conversationTypes);
    }


    @Override
    public void getTotalUnreadCount(ABCResultCallback<Integer> callback) {
        conversationManager.getTotalUnreadCount(callback);
    }


    @Override
    public void getAllConversion(ABCResultCallback<List<ABCConversation>> callback) {
        conversationManager.getAllConversion(callback);
    }


    @Override
    public void getTotalUnreadCount(ABCResultCallback<Integer> callback, ABCConversation... objNames) {
        conversationManager.getTotalUnreadCount(callback, objNames);
    }

    @Override
    public void updateConversationMsgRead(ABCConversation conversation, ABCResultCallback<ABCConversation> callback) {
        conversationManager.updateConversationMsgRead(conversation, callback);
    }


    @Override
    public void updateMsg(ABCMessage message, ABCResultCallback<ABCMessage> callback) {
        conversationManager.updateMsg(message, callback);
    }


    @Override
    public void updateSystemMsgRead(String uid, ABCResultCallback<Boolean> callback) {
        conversationManager.updateSystemMsgRead(uid, callback);
    }


    @Override
    public void updateConversationUnMentioned(ConversationType conversationType, String targetId, ABCResultCallback<Boolean> callback) {
        conversationManager.updateConversationUnMentioned(conversationType, targetId, callback);
    }

    @Override
    public void updateAllConversationUnMentioned(ABCResultCallback<Boolean> callback) {
        conversationManager.updateAllConversationUnMentioned(callback);
    }

    @Override
    public void updateAllMsgRead(ABCResultCallback<Boolean> callback) {
        conversationManager.updateAllMsgRead(callback);
    }


    @Override
    public void updateMsgRead(ABCMessage message, ABCResultCallback<ABCMessage> callback) {
        conversationManager.updateMsgRead(message, callback);
    }

    @Override
    public void createOrUpdateConversation(ABCConversation conversation, ABCResultCallback<ABCConversation> callBack) {
        conversationManager.createOrUpdateConversation(conversation, callBack);
    }


    @Override
    public void registerOnConversationListener(ABCOnConversationListener listener) {
        conversationManager.registerOnConversationListener(listener);
    }


    @Override
    public void unRegisterOnConversationListener(ABCOnConversationListener listener) {
        conversationManager.unRegisterOnConversationListener(listener);
    }


    @Override
    public void registerOnSendListener(ABCOnSendMessageListener listener) {
        // Send listeners are kept by the controller, unlike send-notify listeners, which this
        // client holds itself.
        connectionController.addSendListener(listener);
    }


    @Override
    public void removeConversation(final ConversationType conversationType, final String targetId, final String objName, final ABCResultCallback<Boolean> callback) {
        conversationManager.removeConversation(conversationType, targetId, objName, callback);
    }


    @Override
    public void removeConversation(ConversationType conversationType, String targetId, ABCResultCallback<Boolean> callback) {
        conversationManager.removeConversation(conversationType, targetId, callback);
    }


    @Override
    public boolean removeConversationSync(ConversationType conversationType, String targetId) {
        return conversationManager.removeConversationSync(conversationType, targetId);
    }

    @Override
    public void delMsgForConversation(ConversationType conversationType, String targetId, final ABCResultCallback<Boolean> callback) {
        // This is the same manager call as clearMessages below.
        conversationManager.clearMessages(conversationType, targetId, callback);
    }


    /**
     * 发送消息，SYSTEM 类型的消息不能发送
     *
     * @param message  {@link ABCMessage}
     * @param callback 回调 {@link ABCISendMessageCallback}
     */
    @Override
    public void sendMessage(ABCMessage message, ABCISendMessageCallback callback) {
        // SYSTEM conversations are refused before anything reaches the controller. A non-null
        // callback gets onError with CANT_SNT_SYSTEM, and a null callback is allowed.
        if (message.getConversationType() == ConversationType.SYSTEM) {
            if (callback != null) {
                callback.onError(message, ABCErrorCode.CANT_SNT_SYSTEM);
            }
            return;
        }
        this.connectionController.sendMessage(message, callback);
    }


    @Override
    public void joinRoom(String targetId) {
        connectionController.joinRoom(targetId);
    }


    @Override
    public void leaveRoom(String targetId) {
        connectionController.leaveRoom(targetId);
    }


    @Override
    public void clearMessages(ConversationType conversationType, String targetId, ABCResultCallback<Boolean> callbackResultCallback) {
        conversationManager.clearMessages(conversationType, targetId, callbackResultCallback);
    }


    public void setSendMsgTimeOut(int sendMsgTimeOut) {
        this.sendMsgTimeOut = sendMsgTimeOut;
    }

    public int getSendMsgTimeOut() {
        return sendMsgTimeOut;
    }

    @Override
    public HttpClient getHttpClient() {
        return httpClient;
    }

    @Override
    public void setConversationToTop(ABCConversation conversation, boolean isTop, ABCResultCallback<Boolean> callback) {
        conversationManager.setConversationToTop(conversation, isTop, callback);
    }


    public void setPushTokenListener(final ABCOnPushTokenListener pushTokenListener) {
        httpClient.setPushTokenListener(pushTokenListener);

    }


    /**
     * Returns true when no vendor token is stored, meaning there was nothing to unbind; otherwise
     * it returns the HTTP client's result.
     */
    private boolean unbindPushToken() {
        if (getPushDeviceToken() != null) {
            return httpClient.unbindDeviceToken(getPushDeviceToken());
        }
        return true;
    }

    public String getToken() {
        return token;
    }

    /**
     * Yields null only when both vendor tokens are empty. If just one is present, the object still
     * carries both fields, and the other one holds whatever empty value was stored.
     */
    private ABCPostDeviceToken getPushDeviceToken() {
        String xiaoMiToken = ABCPreferencesUtil.getInstance().getXiaomiToken();
        String huweiToken = ABCPreferencesUtil.getInstance().getHuweiToken();
        if (TextUtils.isEmpty(xiaoMiToken) && TextUtils.isEmpty(huweiToken)) {
            return null;
        } else {
            ABCPostDeviceToken postDeviceToken = new ABCPostDeviceToken();
            postDeviceToken.xmDeviceToken = xiaoMiToken;
            postDeviceToken.hwDeviceToken = huweiToken;
            return postDeviceToken;
        }
    }

    public void setVOIPListener(ABCOnVOIPMessageListener listener) {
        this.connectionController.setVOIPListener(listener);
    }

    public void sendVoipMessage(ABCVOIPControlMessage message, ABCResultCallback<ABCVOIPControlMessage> callback) {
        this.connectionController.sendVoipMessage(message, callback);
    }

    public void setPushVOIPMessage(ABCPushMessage message) {
        this.connectionController.pushVOIPMessage(message);
    }

    private void sendRecallMessage(ABCMessage sendMsg, final ABCResultCallback<Boolean> callback) {
        // 构造消息内容；
        ABCRecallMessage messageContent = ABCRecallMessage.obtain(sendMsg.getUuid());
        ABCMessage message = ABCMessage.obtain(sendMsg.getConversationId(), sendMsg.getConversationType(), messageContent);
        // 发送消息
        sendMessage(message, new ABCISendMessageCallback() {
            @Override
            public void onAttached(ABCMessage abcMessage) {

            }

            @Override
            public void onSuccess(ABCMessage abcMessage) {
                // Success is reported as true; the attach and error callbacks of this send pass
                // nothing to the caller.
                callback.onSuccess(true);

            }

            @Override
            public void onError(ABCMessage abcMessage, ABCErrorCode errorCode) {

            }

        });
    }

    public void syncGroupMsg(String groupId) {
        this.connectionController.syncGroupMsg(groupId);
    }


    /**
     * Builds a local, non-push notification from an incoming message and sends it as a broadcast.
     * This only happens when the message target equals the stored target field.
     */
    public void showNotifyMsg(ABCMessage message) {
        if (TextUtils.equals(message.getTarget(), this.target)) {
            ABCPushMessage pushMessage = new ABCPushMessage();
            pushMessage.setContent(message.getRaw());
            // Without message content, the sender, title and body fields are left unset. With
            // content but no user info, the three sender fields are set to "".
            if (message.getMessageContent() != null) {
                ABCUserInfo info = message.getMessageContent().getUserInfo();
                pushMessage.setSenderPortrait(info != null ? info.getAvatarUrl() : "");
                pushMessage.setSenderName(info != null ? info.getDisplayName() : "");
                pushMessage.setUserExtra(info != null ? info.getExtra() : "");
                pushMessage.setPushTitle(message.getMessageContent().getPushTitle());
                pushMessage.setPushContent(message.getMessageContent().getPushContent());
            }
            // Marks the message as locally generated rather than delivered by a vendor push
            // channel.
            pushMessage.setPush(false);

            pushMessage.setTarget(message.getTarget());
            pushMessage.setObjectName(message.getObjName());
            pushMessage.setConversationId(message.getConversationId());
            pushMessage.setConversationType(message.getConversationType());
            // The raw payload is passed both inside pushMessage and as a separate argument,
            // together with the broadcast action string.
            ABCPushMessageReceiver.sendBroadcast(context, pushMessage, message.getRaw(), "io.norletia.push.intent.MESSAGE_ARRIVED");
        }
    }

    public enum EventMode {
        INIT, DEV, PRD;//正式环境 测试环境
    }


    /**
     * The holder class is initialized only on the first getInstance() call, and the JVM's
     * class-initialization rules ensure INSTANCE is created exactly once.
     */
    static class ABCIMClientHolder {
        static final ABCIMClient INSTANCE = new ABCIMClient();
    }
}
