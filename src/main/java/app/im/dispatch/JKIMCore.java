/*
 * Runs the client side of an instant-messaging link: it keeps one TCP connection to the IM server,
 * splits incoming bytes into packets, sends chat messages and tracks their acknowledgements, and
 * catches up on missed messages either page by page over HTTP or through a TCP sync exchange. Work
 * is spread over three handler threads. The core thread sends messages, handles send timeouts and
 * closes the socket. The TCP thread reassembles incoming bytes and dispatches each packet by op
 * code. The publish thread delivers results to the registered listeners. setApis has to run before
 * connectToService, which either starts an HTTP sync (no stored sync time) or goes straight to
 * connecting; a successful connect sends auth, starts the heartbeat and begins reading. Messages
 * in flight wait in pendingSendMap until acked or timed out, and recoverable failures wait in
 * failedSendMap until a sync finishes and resends them.
 */
package app.im.dispatch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.ralvonia.imlib.core.message.content.JKIMMediaContent;
import com.ralvonia.imlib.core.message.content.JKIMMessageContent;
import com.ralvonia.imlib.core.message.plug.JKIMRecallMessage;
import com.ralvonia.imlib.core.message.system.JKIMAuthenticationToken;
import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.imlib.core.message.system.JKIMMessageParse;
import com.ralvonia.imlib.core.message.system.JKIMRoomMessage;
import com.ralvonia.imlib.model.JKIMConnectState;
import com.ralvonia.imlib.model.JKIMConversationType;
import com.ralvonia.imlib.model.JKIMErrorCode;
import com.ralvonia.imlib.model.JKIMHttpSyncMsgBean;
import com.ralvonia.imlib.model.JKIMHttpSyncMsgResp;
import com.ralvonia.imlib.model.JKIMLibBaseResponse;
import com.ralvonia.imlib.model.JKIMMessageContentWrap;
import com.ralvonia.imlib.model.JKIMMessageReply;
import com.ralvonia.imlib.model.JKIMSendState;
import com.ralvonia.imlib.model.JKIMUserStatus;
import com.ralvonia.imlib.tcp.AsyncTCP;
import com.ralvonia.imlib.tcp.TCPConnectCallback;
import com.ralvonia.imlib.tcp.TCPReadCallback;

import app.im.annotation.MessageType;
import app.im.api.MessageApi;
import app.im.api.StatisticApi;
import app.listener.ConnectionListener;
import app.listener.MessagePriority;
import app.listener.MessageReceiveListener;
import app.listener.MessageSendListener;
import app.listener.MessageStateListener;
import app.listener.ProgressResultCallback;
import app.listener.ReadReceiptListener;
import app.listener.ResultCallback;
import app.listener.RoomEventListener;
import app.listener.UserStatusListener;
import app.network2.NetworkReceiver;
import jkim.net.ResponseHelper;
import jkim.net.ServiceManager;
import app.im.util.AppUtil;
import com.ralvonia.imlib.utils.JKIMProtocal;
import app.im.util.Logger;
import app.im.util.PreferenceStore;
import app.im.util.ServerConfig;
import app.im.util.UniqueIdGenerator;
import com.google.gson.JsonSyntaxException;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * IM核心：管理tcp连接、消息收发与同步
 */
public class JKIMCore {

    /************************************** 核心变量 **********************************************/
    private final String logTag = this.getClass().getSimpleName();
    /**
     * 核心线程
     */
    private Handler mainHandler;
    /**
     * tcp请求线程
     */
    private Handler tcpHandler;
    /**
     * 分发线程
     */
    private Handler publishHandler;
    /**
     * Gets outgoing messages through onReceive at the send state changes made by the send helpers
     * below; each call is skipped when it is null.
     */
    private MessageReceiveListener messageObserver;//消息观察者
    /**
     * Its onRead is called with a message at each send state change, such as READY_ATTACHED,
     * SENDING, ATTACHED, FAILED and on success.
     */
    private ReadReceiptListener messageStateListener;//消息状态监听
    private ConnectionListener connectStateListener;//连接状态监听
    private UserStatusListener userStatusListener;
    /**
     * Receives incoming messages, room messages and the sync start and end signals; every call to
     * it is made on the publish thread.
     */
    private RoomEventListener messageListener;//消息监听器

    /**************************************** 网络相关 *********************************************/
    private MessageSender messageStore;
    private StatisticHandler connectRecorder;
    private NetworkReceiver networkReceiver;
    private AsyncTCP tcpClient;
    /**
     * Messages whose send failed in a recoverable way, keyed by client message id;
     * resendFailedMessages drains it after a sync finishes. It is a concurrent map because several
     * threads touch it.
     */
    public ConcurrentHashMap<Long, Pair<JKIMMessage, MessageStateListener>> failedSendMap = new ConcurrentHashMap<>();
    /**
     * Messages written to the socket and waiting for an op 5 ack, keyed by client message id. An
     * entry leaves on ack, on timeout, or when the send queue is cleared at socket close.
     */
    public ConcurrentHashMap<Long, Pair<JKIMMessage, MessageStateListener>> pendingSendMap = new ConcurrentHashMap<>();
    /**
     * Retry timer for connecting. resetAndConnect replaces it, failed attempts raise its timeout
     * seconds by one, and onConnected sets them back to 0.
     */
    private volatile ConnectTimer connectTimer;
    /**
     * Repeating timer created on each successful connect; each firing sends a ping and the user
     * status request.
     */
    private volatile JKIMTimer heartbeatTimer;

    /**
     * 线程相关
     */
    private static final int MSG_PUBLISH_MESSAGE = -5;


    /************************************** mainHandler相关 ****************************************/
    private static final int MSG_MESSAGE_TIMEOUT = -1;
    /**
     * Posted to the core thread when closeConnection runs on another thread; obj carries the
     * closedByUser flag.
     */
    private static final int MSG_DISCONNECT = -3;


    /**
     * The codes from here on go to publishHandler. MSG_PUBLISH_MESSAGE is used both by the TCP
     * handler, where obj is a raw byte chunk, and by the publish handler, where obj is a decoded
     * message.
     */
    private static final int MSG_SYNC_START = -2;
    private static final int MSG_SYNC_STATUS = -4;
    private static final int MSG_HTTP_SYNC_RESP = -7;
    private static final int MSG_HTTP_SYNC_ERROR = -8;
    private static final int MSG_SYNC_DONE = -9;
    private static final int MSG_ROOM_MESSAGE = -6;


    /**
     * arg1 carries the code passed to ConnectionListener.onErrorCode: 1 when the kick-out body is
     * 2, otherwise 2.
     */
    private static final int MSG_KICK_OUT = 1;
    /**
     * obj is the map from user id strings to status field maps, taken from an op 29 packet.
     */
    private static final int MSG_USER_STATUS = 2;

    /**************************************** 配置常量 ********************************************/
    private static final int HEARTBEAT_PERIOD_MS = 60000;
    private static final int PING_TIMEOUT_COUNT = 3;

    private static final long ONE_WEEK_MILLIS = 604800000L;
    /****************************************** 状态变量 *******************************************/
    private String hostName;
    /**
     * Resolved address of hostName. It stays empty until the first background lookup succeeds, and
     * connectSocket will not connect without it.
     */
    private String hostIp;
    /**
     * Epoch seconds of the last successful lookup; connectSocket re-resolves once it is more than
     * 300 seconds old.
     */
    private int hostResolvedAt;
    /**
     * Bytes already read that do not yet form a whole packet. Only the TCP thread touches it,
     * including the reset that closeSocket posts.
     */
    private byte[] readBuffer;
    private int appId;
    private String deviceId;
    /**
     * Set by closeConnection. When it is true, handleSocketClose schedules no reconnect.
     */
    private volatile boolean closedByUser = false;
    private volatile boolean paused;

    /**
     * Page size for HTTP sync; a page holding at least this many messages causes the next page to
     * be requested.
     */
    private final static int SYNC_PAGE_SIZE = 4000;
    private JKIMConnectState connectState = JKIMConnectState.STATE_UNCONNECTED;
    /**
     * Stops connectSocket from doing anything until connectToService clears it again.
     */
    private volatile boolean killed = false; // killSocket后置为true

    private String jwtToken;
    /**
     * Own user id, -1 until connectToService. It goes into auth and the sync key, and it separates
     * own messages (SENT) from others (RECEIVED).
     */
    private long selfMid = -1L;
    /**
     * Latest server receive time seen. updateLastSyncTime only ever raises it and stores it per
     * user, and sendTcpSync sends it in the op 19 request.
     */
    private long lastSyncTime;

    /**
     * True between startSync and finishSync; it is passed to the message listener with each
     * delivered message.
     */
    private boolean syncing;
    private int syncPage = 1;
    /**
     * Decides whether an accepted auth sends a TCP sync. startHttpSync clears it, so the first
     * login right after an HTTP sync skips the TCP sync and only sets the flag back; later logins
     * do send it.
     */
    private boolean tcpSyncPending = true;

    private boolean httpSyncDone;
    private int serverPort = 8080;
    /**
     * Epoch seconds when the outstanding ping was sent, 0 when none is outstanding. A pong, any
     * incoming data, or the start of a connect clears it.
     */
    private int pingTimestamp;

    /**
     * 同步时保持亮屏
     */
    private PowerManager.WakeLock syncWakeLock;
    /**
     * User ids, as strings, whose status is requested in op 28 packets; subscribeUserStatus keeps
     * it free of duplicates.
     */
    private List<String> userStatusIds = new ArrayList<>();

    /**
     * Reads the IM host and port for the client's current environment and starts one HandlerThread
     * per handler, so socket parsing, core work and listener callbacks run on separate threads.
     */
    public JKIMCore(int appId) {
        Logger.debug(logTag, "JKIMCore init with mode:" + IMClient.getInstance().getEnv());
        hostName = ServerConfig.getInstance(IMClient.getInstance().getEnv()).imDomain;
        serverPort = ServerConfig.getInstance(IMClient.getInstance().getEnv()).imPort;
        this.appId = appId;
        HandlerThread coreThread = new HandlerThread("jkim_core");
        coreThread.start();
        mainHandler = new Handler(coreThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleMainMessage(msg);
            }
        };
        HandlerThread tcpThread = new HandlerThread("tcp_interface_thread");
        tcpThread.start();
        tcpHandler = new Handler(tcpThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleTcpMessage(msg);
            }
        };
        HandlerThread publishThread = new HandlerThread("publish_thread");
        publishThread.start();
        publishHandler = new Handler(publishThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handlePublishHandlerMessage(msg);
            }
        };
    }

    private String getHostIp() {
        return hostIp;
    }

    private int setHostResolvedAt(int value) {
        return this.hostResolvedAt = value;
    }

    private String getLogTag() {
        return logTag;
    }

    private String getHostName() {
        return hostName;
    }

    private String setHostIp(String value) {
        return hostIp = value;
    }

    /**
     * Adds a named entry to the shared RecordCache; it brackets the message store's stop at the
     * end of an HTTP sync.
     */
    private void markTrace(String tag) {
        RecordCache.getInstance().addEntry(tag);
    }

    /**
     * Core thread dispatch for send timeouts and for socket closes posted from other threads.
     */
    private void handleMainMessage(Message msg) {
        switch (msg.what) {
            case MSG_MESSAGE_TIMEOUT:
                handleMessageTimeout(msg);
                break;
            case MSG_DISCONNECT:
                closeSocket((boolean) msg.obj);
                break;
            default:
                break;
        }

    }

    /**
     * TCP thread dispatch: raw chunks from the read callback are parsed here one at a time, in
     * arrival order.
     */
    private void handleTcpMessage(Message msg) {
        switch (msg.what) {
            case MSG_PUBLISH_MESSAGE:
                handleTcpData(msg);
                break;
            default:
                break;
        }
    }

    /**
     * 处理需要发布的消息
     */
    @SuppressWarnings("unchecked")
    private void handlePublishHandlerMessage(Message msg) {
        switch (msg.what) {
            case MSG_KICK_OUT:
                // 被踢
                if (connectStateListener != null) {
                    connectStateListener.onErrorCode(msg.arg1);
                }
                break;
            case MSG_USER_STATUS:
                // Each entry maps a user id string to a field map. The map is converted to
                // JKIMUserStatus and the key is parsed as a long, and the listener hears only
                // about entries where both steps worked and the id is positive. For example, a key
                // of "abc" or "0" is skipped.
                HashMap<String, Map> userStatuses = (HashMap<String, Map>) msg.obj;
                for (String mid : userStatuses.keySet()) {
                    Map<String, Object> map = userStatuses.get(mid);
                    JKIMUserStatus userStatus = null;
                    try {
                        userStatus = AppUtil.fromMap(JKIMUserStatus.class, map);
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                    long midLong = 0;
                    try {
                        midLong = Long.parseLong(mid);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (midLong > 0 && userStatus != null) {
                        notifyUserStatus(midLong, userStatus);
                    }
                }
                break;
            case MSG_SYNC_DONE:
                // obj is the sync time of the last HTTP page; finishSync stores it if it is
                // positive and then starts connecting.
                finishSync((Long) msg.obj, false);
                break;
            case MSG_HTTP_SYNC_ERROR:
                // An HTTP sync error ends the sync with time 0, so the stored sync time stays
                // unchanged, and the client still connects.
                finishSync(0, false);
                break;
            case MSG_HTTP_SYNC_RESP:
                // Pages are handled here one after another on the publish thread, in the order
                // their responses were posted.
                saveSyncMessages((JKIMHttpSyncMsgResp) msg.obj);
                break;
            case MSG_ROOM_MESSAGE:
                notifyRoomMessage((JKIMRoomMessage) msg.obj);
                break;
            case MSG_PUBLISH_MESSAGE:
                if (msg.obj instanceof JKIMMessage) {
                    notifyMessageReceived((JKIMMessage) msg.obj);
                }
                break;
            case MSG_SYNC_STATUS:
                if (messageListener != null) {
                    messageListener.onMuteChanged((boolean) msg.obj);
                }
                break;
            case MSG_SYNC_START:
                if (messageListener != null) {
                    messageListener.onLoginChanged((boolean) msg.obj);
                }
                break;
            default:
                break;
        }
    }

    private void notifyMessageReceived(JKIMMessage message) {
        if (messageListener != null && message != null) {
            // The syncing flag tells the listener whether the message arrived while a sync was
            // running.
            messageListener.onMessageReceived(message, syncing);
        }
    }

    /**
     * 处理tcp缓冲队列
     */
    private void handleTcpData(Message msg) {
        // An empty chunk is ignored here, because the read callback deals with end of stream
        // itself.
        byte[] data = (byte[]) msg.obj;
        if (data.length > 0) {
            Logger.info(logTag, "tcp read data length:" + data.length);
            // Any data shows the link is alive, so the outstanding ping no longer needs its pong.
            pingTimestamp = 0; // 收到数据就可清空
            boolean ok = this.handleReadBuffer(data);
            if (!ok) {
                Logger.error(logTag, "handleData got unknown msg!!!");
            }
        }
    }

    /**
     * http同步失败
     */
    private void onHttpSyncError(Throwable e) throws Exception {
        Logger.error(logTag, "http sync error " + e.getMessage());
        // Ends the sync through the publish thread, so this comes after any pages already queued
        // there.
        Message.obtain(publishHandler, MSG_HTTP_SYNC_ERROR).sendToTarget();
    }

    /**
     * Runs after either kind of sync; messages parked in failedSendMap are sent again from here.
     */
    private void finishHttpSync() {
        httpSyncDone = true;
        onSyncFinished();
        resendFailedMessages();
    }

    /**
     * 开始http同步
     */
    private void startHttpSync() {
        // A call made while a sync is already running is ignored.
        if (syncing) {
            return;
        }
        Logger.debug(logTag, "httpSync begin");
        startSync(true);
        // Clearing this makes the auth reply of the connection that follows skip the TCP sync
        // once.
        tcpSyncPending = false;
        // start here and stop in saveSyncMessages, after the last page, bracket the HTTP sync on
        // the message store.
        messageStore.start();
        syncPage = 1;
        fetchSyncPage();
    }

    /**
     * 拉取一页http同步消息
     */
    @SuppressLint("CheckResult")
    private void fetchSyncPage() {
        // Requests one page for the own user id starting from time 0, with the gzip flag. The
        // request runs on the IO scheduler and is retried once; its unwrapped body goes to
        // handleHttpSyncResp and any error goes to onHttpSyncError.
        ServiceManager.getApiService().syncMessages(selfMid, 0L, syncPage, SYNC_PAGE_SIZE, "gzip")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .retry(1L)
                .map(ResponseHelper::unwrapResponse)
                .subscribe(this::handleHttpSyncResp, this::onHttpSyncError);
    }

    private void handleHttpSyncResp(JKIMHttpSyncMsgResp resp) throws Exception {
        if (resp != null) {
            int messageCount = 0;
            if (resp.getMsgs() != null) {
                messageCount = resp.getMsgs().size();
                Logger.debug(logTag, "httpSync got message count " + messageCount + " at page " + syncPage);
            }
            Message.obtain(publishHandler, MSG_HTTP_SYNC_RESP, resp).sendToTarget();
            // A full page means more may follow. Example: 9000 messages arrive as pages 1 to 3
            // holding 4000, 4000 and 1000, and only the short third page stops the paging. With
            // exactly 8000 messages, page 3 comes back empty and ends it.
            if (messageCount >= SYNC_PAGE_SIZE) {
                syncPage++;
                fetchSyncPage();
            }
        } else {
            Message.obtain(publishHandler, MSG_HTTP_SYNC_ERROR).sendToTarget();
        }
    }

    /**
     * 保存http同步到的消息
     */
    private void saveSyncMessages(JKIMHttpSyncMsgResp resp) {
        // Builds stored messages from the HTTP beans. Each one is marked read, and both its client
        // time and receive time are set to the server receive time.
        ArrayList<JKIMMessage> messages = new ArrayList<>();
        if (resp.getMsgs() != null) {
            for (JKIMHttpSyncMsgBean bean : resp.getMsgs()) {
                JKIMMessage message = new JKIMMessage();
                message.setMsgId(bean.getId());
                message.setFromMid(bean.getFromId());
                message.setToMid(bean.getToId());
                message.setCmd(0);
                message.setIsRead(true);
                message.setType(JKIMConversationType.getTypeByVal(bean.getType()));
                long recvTime = bean.getRecvTime();
                message.setRecvTime(recvTime);
                message.setClientTime(recvTime);
                message.setCreateTime(System.currentTimeMillis());
                message.setUpdateTime(System.currentTimeMillis());
                if (bean.getMsgContent() != null) {
                    JKIMMessageContentWrap wrap = null;
                    try {
                        wrap = MessageContentCodec.getInstance().getGson()
                                .fromJson(bean.getMsgContent(), JKIMMessageContentWrap.class);
                    } catch (JsonSyntaxException e) {
                        Logger.logException(e);
                    }
                    // A body that is not valid JSON, or one without sender or receiver, drops only
                    // that message; the rest of the page is kept.
                    if (wrap == null) {
                        Logger.error(logTag, "msg body parse error: \n" + bean.getMsgContent());
                        continue;
                    }
                    if (TextUtils.isEmpty(wrap.getSender()) || TextUtils.isEmpty(wrap.getReceiver())) {
                        Logger.error(logTag, "消息体里不带sender或receiver，丢弃它.msgId=" + bean.getId());
                        continue;
                    }
                    MessageContentCodec.getInstance().applyWrap(message, wrap);
                    JKIMMessageContent content = MessageContentCodec.getInstance()
                            .decodeContent(wrap.getContentObjTag(), wrap.getContent());
                    message.setMessageContent(content);
                    if (content != null) {
                        message.setUniqueId(content.getUniqueId());
                        // The flag comes from the content class's MessageType annotation, or is 3
                        // when the class has none.
                        MessageType messageType = content.getClass().getAnnotation(MessageType.class);
                        if (messageType != null) {
                            message.setFlag(messageType.flag());
                        } else {
                            message.setFlag(3);
                        }
                    }
                }
                // Own messages become SENT and all others RECEIVED, the same rule handleImMessage
                // uses.
                if (message.getFromMid() == selfMid) {
                    message.setState(JKIMSendState.SENT);
                } else {
                    message.setState(JKIMSendState.RECEIVED);
                }
                messages.add(message);
            }
        }
        if (!messages.isEmpty()) {
            messageStore.sendMessages(messages);
        }
        // A short page is the last one: the store is stopped, and MSG_SYNC_DONE is queued with
        // this page's sync time behind the work already on the publish thread.
        if ((resp.getMsgs() != null ? resp.getMsgs().size() : 0) < SYNC_PAGE_SIZE) {
            markTrace("fillConversationTbFromMessageTb-start");
            messageStore.stop();
            markTrace("fillConversationTbFromMessageTb-end");
            Message.obtain(publishHandler, MSG_SYNC_DONE, resp.getSynctime()).sendToTarget();
        }
    }

    /**
     * 从域名解析ip
     */
    private void resolveHostIp() {
        // Looks the host up off the calling thread; onPostExecute applies the result.
        new AsyncTask<Void, Integer, String>() {

            @Override
            public String doInBackground(Void... params) {
                return resolveAddress(hostName);
            }

            private String resolveAddress(String host) {
                try {
                    InetAddress address = InetAddress.getByName(host);
                    Logger.info(getLogTag(), "host name:" + address.getHostName() + " " + address.getHostAddress());
                    return address.getHostAddress();
                } catch (UnknownHostException e) {
                    Logger.logException(e);
                }
                // An empty string marks failure, so onPostExecute leaves hostIp and the resolve
                // time as they were.
                return "";
            }

            @Override
            public void onPostExecute(String result) {
                if (result.length() > 0) {
                    setHostIp(result);
                    setHostResolvedAt(getNowInSeconds());
                }
            }
        }.execute();
    }

    /**
     * 向服务端发送消息
     */
    private void sendMessageAsync(final JKIMMessage message, final MessageStateListener listener) {
        // Sends run on the core thread. Only PRIVATE and GROUP messages are sent; other types are
        // dropped without any callback.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                switch (message.getType()) {
                    case PRIVATE:
                    case GROUP:
                        sendChatMessage(message, listener);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 发消息
     */
    private void sendChatMessage(final JKIMMessage message, final MessageStateListener callback) {
        // A message addressed to oneself is stored as sent and reported as a success without
        // touching the socket.
        if (message.getToMid() == selfMid) {
            //自己发自己，判断一下
            messageStore.markSent(message);
            onPublishSuccess(message, callback);
            return;
        }
        final JKIMMessageParse parse = new JKIMMessageParse();
        // Media messages already went through READY_ATTACHED and ATTACHED in sendJKIMMessage
        // before their upload, so those steps are not repeated here.
        if (!(message.getMessageContent() instanceof JKIMMediaContent)) {
            markReadyAttached(message, callback);
        }
        // If markSending rejects the message, it is only logged: nothing is sent or reported.
        if (messageStore.markSending(message)) {
            if (!(message.getMessageContent() instanceof JKIMMediaContent)) {
                onMessageAttached(message, callback);
            }
            parse.body = message;
            // The client id is captured before a recall swaps in the recalled message's id, so the
            // pending entry and the ack still use the client id.
            parse.clientMsgId = message.getMsgId();
            parse.op = 4L;
            if (message.getMessageContent() instanceof JKIMRecallMessage) {
                message.setMsgId(((JKIMRecallMessage) message.getMessageContent()).getMsgId());
            }
            Logger.debug(logTag, "sendChatMessage: " + message.getState());
            markMessageSending(message, callback);
            // A receiver without a user id is looked up first. On success, onReceiverResolved sets
            // toMid and goes through sendMessageAsync again, so this method runs a second time
            // with a positive toMid.
            if (message.getToMid() > 0) {
                boolean ret = writePacket(parse);
                Logger.debug(logTag, "sendChatMessage: " + ret);
                if (ret) {
                    Pair<JKIMMessage, MessageStateListener> item = new Pair<>(message, callback);
                    final Long clientMsgIdKey = parse.clientMsgId;
                    // The entry waits here for the op 5 ack. The delayed MSG_MESSAGE_TIMEOUT,
                    // which uses the client's timeout, fails the message if no ack has removed the
                    // entry first.
                    pendingSendMap.put(clientMsgIdKey, item);
                    Message msg = mainHandler.obtainMessage(MSG_MESSAGE_TIMEOUT, clientMsgIdKey);
                    mainHandler.sendMessageDelayed(msg, IMClient.getInstance().getTimeout());
                    // Sends a ping alongside the message when none is outstanding, so a dead link
                    // shows up at the ping check about 3 seconds later.
                    sendHeartbeat();
                } else {
                    // A refused write (not connected, packing failed, or too long) fails the
                    // message at once through failPublishMessage, which never parks it for a
                    // resend.
                    failPublishMessage(parse.clientMsgId, message, callback, JKIMErrorCode.SEND_ERROR, false);
                }
            } else {
                UserIdCache.getInstance().queryMid(message.getReceiver(), message.getReceiverSystem())
                        .subscribeOn(UserIdCache.getInstance().scheduler)
                        .subscribe(mid -> onReceiverResolved(message, callback, mid),
                                throwable -> onReceiverResolveFailed(parse, message, callback, throwable));
            }
        } else {
            Logger.error(logTag, "messageHandler can not handle this message " + message);
        }
    }

    private void onReceiverResolveFailed(JKIMMessageParse parse, final JKIMMessage message, MessageStateListener callback,
                                         Throwable throwable) throws Exception {
        failPublishMessage(parse.clientMsgId, message, callback, JKIMErrorCode.NO_SUCH_USER, false);
    }

    /**
     * A missing or non-positive id is reported as NO_SUCH_USER.
     */
    private void onReceiverResolved(final JKIMMessage message, MessageStateListener callback, Long mid) throws Exception {
        if (mid != null && mid > 0) {
            message.setToMid(mid);
            sendMessageAsync(message, callback);
        } else {
            failPublishMessage(message.getMsgId(), message, callback, JKIMErrorCode.NO_SUCH_USER, false);
        }
    }

    /**
     * 发消息成功
     */
    private void onPublishSuccess(JKIMMessage message, MessageStateListener callback) {
        // Notifies in a fixed order: state listener, then the caller's callback, then the
        // observer.
        Logger.debug(logTag, "publishMsgSuccess " + message);
        if (messageStateListener != null) {
            messageStateListener.onRead(message);
        }
        if (callback != null) {
            callback.onSendSuccess(message);
        }
        if (messageObserver != null) {
            messageObserver.onReceive(message);
        }
    }

    private void failPublishMessage(long clientMsgId, final JKIMMessage message, MessageStateListener listener,
                                    JKIMErrorCode errorCode, boolean fromPrivateMessage) {
        Logger.warn(logTag, "publishMessageFailure: " + errorCode.getMessage() + " msgId:" + clientMsgId
                + " content:" + message.getContent());
        // Marks the message failed in the store and tells the state listener, the observer and the
        // caller. Unlike handlePublishFailure, it never keeps the message for a resend.
        message.setState(JKIMSendState.FAILED);
        if (messageStore != null) {
            messageStore.onSendFailed(message);
        }
        if (messageStateListener != null) {
            messageStateListener.onRead(message);
        }
        if (messageObserver != null) {
            messageObserver.onReceive(message);
        }
        if (listener != null) {
            listener.onSendFailed(message, errorCode);
        }
    }

    private void markReadyAttached(JKIMMessage message, MessageStateListener listener) {
        message.setState(JKIMSendState.READY_ATTACHED);
        if (messageStateListener != null) {
            messageStateListener.onRead(message);
        }
    }

    private void markMessageSending(JKIMMessage message, MessageStateListener listener) {
        message.setState(JKIMSendState.SENDING);
        if (messageStateListener != null) {
            messageStateListener.onRead(message);
        }
        if (messageObserver != null) {
            messageObserver.onReceive(message);
        }
    }

    private void onMessageAttached(JKIMMessage message, MessageStateListener listener) {
        // Only a message whose getId() is null gets the ATTACHED state and onSendStart; for any
        // other message nothing happens.
        if (message.getId() == null) {
            message.setState(JKIMSendState.ATTACHED);
            if (messageStateListener != null) {
                messageStateListener.onRead(message);
            }
            if (messageObserver != null) {
                messageObserver.onReceive(message);
            }
            if (listener != null) {
                listener.onSendStart(message);
            }
        }
    }

    /**
     * 重连
     */
    private void resetAndConnect() {
        // Runs on the core thread under the core lock, so the old timer is stopped before the new
        // one replaces it. Starting the new timer schedules connectSocket, and re-registering the
        // network listener makes a regained network trigger a connect too.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (JKIMCore.this) {
                    stopConnectTimer();
                    connectTimer = new ConnectTimer() {

                        @Override
                        public void onFire() {
                            connectSocket();
                        }
                    };
                    onConnectAttemptFailed();
                    registerNetworkListener(IMClient.getInstance().getAppContext());
                }

            }
        });
    }

    /**
     * Starts the connect timer again, and the timer later fires connectSocket; retries are
     * scheduled this way.
     */
    private void onConnectAttemptFailed() {
        if (connectTimer != null) {
            connectTimer.startConnectTimer();
        }
    }

    private void stopConnectTimer() {
        Logger.info(logTag, "stopConnectTimer");
        if (connectTimer != null) {
            connectTimer.stopConnectTimer();
        }
    }

    /**
     * 连接服务端
     */
    private synchronized void connectSocket() {
        // Holds the same lock as killSocket and the write path. A killed core, or one already
        // connecting or connected, returns without doing anything.
        if (killed) {
            Logger.warn(logTag, "call connect but has been killed");
            return;
        }
        if (connectState == JKIMConnectState.STATE_CONNECTING || connectState == JKIMConnectState.STATE_CONNECTED) {
            Logger.warn(logTag, "call connect connectState is " + connectState);
            return;
        }
        Logger.info(logTag, "host ip:" + hostIp + ", connectState=" + connectState);
        stopConnectTimer();
        // With no address yet, a background lookup starts and a retry is scheduled; a later
        // attempt uses the address.
        if (TextUtils.isEmpty(hostIp)) {
            Logger.error(logTag, "host ip:" + hostIp + " host:" + hostName);
            resolveHostIp();
            if (this.connectTimer != null) {
                connectTimer.setTimeoutSeconds(connectTimer.getTimeoutSeconds() + 1);
            }
            Logger.error(logTag, "host ip is't resolved");
            onConnectAttemptFailed();
        } else {
            //5分钟重新解析一次域名
            if (this.getNowInSeconds() - hostResolvedAt > 5 * 60) {
                // Example: the address was resolved at second 1000 and now is 1301; 301 > 300, so
                // a fresh lookup starts, but this connect still uses the old address.
                resolveHostIp();
            }
            pingTimestamp = 0;
            // Set before connecting, so a second call is turned away by the state check above.
            setConnectState(JKIMConnectState.STATE_CONNECTING);
            tcpClient = new AsyncTCP();
            Logger.info(logTag, "new tcp...");
            tcpClient.setConnectCallback(new TCPConnectCallback() {
                @Override
                public void onConnect(Object origin, int err) {
                    // A non-zero err closes the socket and, unless the user closed it, schedules
                    // another try.
                    if (err != 0) {
                        Logger.error(getLogTag(), "connect err:" + err + " host:" + getHostName() + " hostIP:" + getHostIp());
                        if (connectTimer != null) {
                            connectTimer.setTimeoutSeconds(connectTimer.getTimeoutSeconds() + 1);
                        }
                        connectRecorder.recordErrConn(selfMid);
                        handleSocketClose();
                    } else {
                        // Makes sure onConnected runs at most once per connection.
                        if (connectState != JKIMConnectState.STATE_CONNECTED) {
                            onConnected();
                        }
                    }
                }
            });
            tcpClient.setReadCallback(new TCPReadCallback() {
                @Override
                public void onRead(Object origin, byte[] data) {
                    // On end of stream, the close is skipped while data chunks are still queued on
                    // the TCP thread, so bytes already read still get parsed.
                    if (data == null || data.length == 0) {
                        Logger.error(getLogTag(), "tcp read eof");
                        if (!tcpHandler.hasMessages(MSG_PUBLISH_MESSAGE)) {
                            Logger.warn(getLogTag(), "socket is broken, will handleSocketClose");
                            handleSocketClose(); //没有消息了才关闭socket, 否则可能造成消息处理不了
                        }
                    } else {
                        // Hands each chunk to the TCP thread, where handleReadBuffer joins it with
                        // any leftover bytes.
                        Message msg = Message.obtain(tcpHandler, MSG_PUBLISH_MESSAGE, data);
                        msg.sendToTarget();
                    }
                }

                @Override
                public void onReadError(Object origin, int bytesRead, int streamError, String error) {
                    Logger.error(getLogTag(), "tcp onReadError bytesRead=" + bytesRead + " errno=" + streamError + " msg=" + error);
                }
            });
            connectRecorder.recordTotalConn(selfMid);
            Logger.info(logTag, "tcp connect to " + hostIp + ":" + serverPort);
            boolean ok = tcpClient.connect(hostIp, serverPort);
            Logger.info(logTag, "tcp connect success?" + ok);
            // A false return from connect fails at once: the client is dropped, the state becomes
            // STATE_CONNECT_FAIL and a retry is scheduled.
            if (!ok) {
                // 立即返回错误
                Logger.warn(logTag, "tcp connect failed immediately");
                tcpClient = null;
                if (connectTimer != null) {
                    connectTimer.setTimeoutSeconds(connectTimer.getTimeoutSeconds() + 1);
                }
                setConnectState(JKIMConnectState.STATE_CONNECT_FAIL);
                onConnectAttemptFailed();
                connectRecorder.recordErrConn(selfMid);
            }
        }
    }

    /**
     * 发送ping包
     */
    private void sendHeartbeat() {
        // At most one ping is outstanding at a time; pingTimestamp stays set until data or a pong
        // clears it.
        if (connectState == JKIMConnectState.STATE_CONNECTED && pingTimestamp == 0) {
            Logger.info(logTag, "send ping");
            JKIMMessageParse parse = new JKIMMessageParse();
            parse.op = 2L;
            writePacket(parse);
            pingTimestamp = getNowInSeconds();

            // One-shot check about 3.1 seconds later. Example: a ping sent at second 500 is
            // checked at about 503.1; now is 503 and 503 - 500 = 3, so if it is still unanswered
            // the socket is closed and a retry follows.
            JKIMTimer timer = new JKIMTimer() {

                @Override
                public void onFire() {

                    int now = getNowInSeconds();
                    Logger.info(getLogTag(), "heartbeat fire. now=" + now + " pingTimestamp=" + pingTimestamp);
                    if (pingTimestamp > 0 && now - pingTimestamp >= 3) {
                        Logger.warn(getLogTag(), "ping timeout");
                        connectRecorder.recordBreakConn(selfMid);
                        handleSocketClose();
                    }
                }

            };
            timer.setNextFireTime(SystemClock.uptimeMillis() + 3000L + 100L);
            timer.resume();
        }
    }

    /**
     * 发送身份信息
     */
    private void sendAuth() {
        Logger.info(logTag, "sendAuth");
        // The token carries the app id, app version, device id, own user id and JWT;
        // handleAuthStatus handles the op 8 reply.
        JKIMAuthenticationToken token = new JKIMAuthenticationToken();
        token.setApp(appId);
        token.setSdkVersion(3);
        token.setVersion(AppUtil.getAppVersion(IMClient.getInstance().getAppContext()));
        token.setPlatform("app");
        token.setDeviceId(deviceId);
        token.setMid(String.valueOf(selfMid));
        token.setJwtToken(jwtToken);
        token.setAccepts(JKIMProtocal.ACCEPTS);

        JKIMMessageParse parse = new JKIMMessageParse();
        parse.op = 7L;
        parse.body = token;
        // onConnected calls this right after setting STATE_CONNECTED, because writePacket refuses
        // to write in any other state.
        writePacket(parse);
    }

    private void sendOp66() {
        // killSocket calls this before tearing the connection down, while the state is still
        // CONNECTED.
        if (connectState == JKIMConnectState.STATE_CONNECTED) {
            Logger.info(logTag, "will send op 66");
            JKIMMessageParse parse = new JKIMMessageParse();
            parse.op = 66L;
            writePacket(parse);
        }
    }

    /**
     * The write result is not checked here or in sendGotoForeground; when not connected, the
     * packet is simply not sent.
     */
    public void sendGotoBackground() {
        Logger.info(logTag, "sendGotoBackground");
        JKIMMessageParse parse = new JKIMMessageParse();
        parse.op = 26L;
        writePacket(parse);
    }

    public void sendGotoForeground() {
        Logger.info(logTag, "sendGotoForeground");
        JKIMMessageParse parse = new JKIMMessageParse();
        parse.op = 25L;
        writePacket(parse);
    }

    /**
     * 发送tcp级别同步信号
     */
    private void sendTcpSync() {
        Logger.info(logTag, "tcpSync:" + lastSyncTime);
        JKIMMessageParse parse = new JKIMMessageParse();
        parse.op = 19L;
        // The body is lastSyncTime. Op 20 and op 21 packets from the server then start and end the
        // TCP sync in dispatchPacket.
        parse.body = lastSyncTime;
        writePacket(parse);
    }

    /**
     * 发送状态请求
     */
    private void sendUserStatusRequest() {
        // Also called from each heartbeat, so subscribed statuses are asked for again on every
        // beat while connected.
        if (connectState == JKIMConnectState.STATE_CONNECTED && !userStatusIds.isEmpty()) {
            Logger.info(logTag, "sendUserStatusReq");
            JKIMMessageParse parse = new JKIMMessageParse();
            parse.op = 28L;
            parse.body = userStatusIds;
            writePacket(parse);
        }
    }

    private void setConnectState(JKIMConnectState value) {
        // Listeners hear only real changes; setting the same state twice notifies once.
        if (connectState != value) {
            connectState = value;
            notifyConnectStateChanged();
        }
    }

    private void notifyConnectStateChanged() {
        if (connectStateListener != null) {
            connectStateListener.onConnectStateChanged(connectState);
        }
    }

    private void notifyUserStatus(long mid, JKIMUserStatus status) {
        if (userStatusListener != null && status != null) {
            userStatusListener.onStatusChanged(mid, status);
        }
    }

    private void notifyRoomMessage(JKIMRoomMessage message) {
        if (messageListener != null) {
            messageListener.onRoomMessage(message);
        }
    }

    /******************************************* 消息处理 *****************************************/
    private void appendReadBuffer(byte[] data) {
        // Joins leftover bytes with the new chunk by copying both into a fresh array; with no
        // leftovers, the incoming array is used as it is.
        if (readBuffer != null) {
            byte[] tmpData = new byte[readBuffer.length + data.length];
            System.arraycopy(readBuffer, 0, tmpData, 0, readBuffer.length);
            System.arraycopy(data, 0, tmpData, readBuffer.length, data.length);
            readBuffer = tmpData;
        } else {
            readBuffer = data;
        }
    }

    private boolean handleReadBuffer(byte[] data) {
        appendReadBuffer(data);
        int offset = 0;
        // Each packet starts with a 4-byte length that counts the whole packet, including the
        // length itself. Example: with 30 bytes buffered and a first length of 20, bytes 0 to 19
        // are unpacked and dispatched and offset becomes 20. If the next length is 24, it exceeds
        // the 10 bytes left, so the loop stops and those 10 bytes wait for more data.
        while (readBuffer.length >= offset + 4) {
            int packetLen = ByteUtils.readInt(readBuffer, offset);
            if (packetLen > readBuffer.length - offset) {
                break;
            }

            // A length below 16 skips the 4 length bytes and ends this pass.
            if (packetLen < 16) {
                Logger.warn(logTag, "packageLen小于外部头长度 packageLen=" + packetLen);
                offset += 4;
                break;
            }
            // 解包
            JKIMMessageParse parse = new JKIMMessageParse();
            byte[] frame = new byte[packetLen];
            // 取出packetLen长度内的字节
            System.arraycopy(readBuffer, offset, frame, 0, packetLen);
            // A failed unpack is only logged; the packet is still dispatched with whatever was
            // parsed.
            boolean ok = parse.unpack(frame);
            if (!ok) {
                Logger.error(logTag, "unpack message error");
            }
            dispatchPacket(parse);
            offset += packetLen;
        }
        // Bytes after the last whole packet are kept for the next call. The method returns true in
        // every case.
        byte[] cutBuffer = new byte[readBuffer.length - offset];
        System.arraycopy(readBuffer, offset, cutBuffer, 0, cutBuffer.length);
        readBuffer = cutBuffer;
        return true;
    }

    private void dispatchPacket(JKIMMessageParse parse) {
        // Packets that arrive while the message store is not ready are dropped.
        if (!messageStore.isReady()) {
            Logger.warn(logTag, "call handleMessage but db is closed");
            return;
        }
        // Routing by op: 8 goes to handleAuthStatus, 3 clears the ping, 20 and 21 start and end
        // the TCP sync (21 carries the sync time), 5 is a send ack, 18 goes to handleKickOut, 4 is
        // a live message, 27 a synced message and 29 a user status batch.
        if (parse.op == 8L) {
            handleAuthStatus(parse);
        } else if (parse.op == 3L) {
            handlePong(parse);
        } else if (parse.op == 20L) {
            startSync(false);
        } else if (parse.op == 21L) {
            finishSync((long) parse.body, true);
        } else if (parse.op == 5L) {
            handleAck(parse);
        } else if (parse.op == 18L) {
            handleKickOut(parse);
        } else if (parse.op == 4L) {
            handleImMessage(parse);
        } else if (parse.op == 27L) {
            handleImMessage(parse);
        } else if (parse.op == 29L) {
            handleUserStatusBatch(parse);
        } else {
            Logger.warn(logTag, "unknown message op:" + parse.op);
        }
    }

    /**
     * 开始同步
     */
    private void startSync(boolean httpSync) {
        Logger.debug(logTag, "同步开始");
        // Clears httpSyncDone and holds a screen-bright wake lock. The lock is created once and is
        // not reference counted, so the single release in finishSync frees it however many times
        // it was acquired.
        syncing = true;
        httpSyncDone = false;
        if (publishHandler != null) {
            Message.obtain(publishHandler, MSG_SYNC_START, httpSync).sendToTarget();
        }
        if (syncWakeLock == null) {
            PowerManager powerManager = (PowerManager) IMClient.getInstance().getAppContext()
                    .getSystemService(Context.POWER_SERVICE);
            syncWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, IMClient.getInstance()
                    .getAppContext().getPackageName() + ".sync_bright");
            syncWakeLock.setReferenceCounted(false);
        }
        // Acquired without a timeout; only finishSync releases it.
        syncWakeLock.acquire();
    }

    /**
     * 结束同步
     */
    private void finishSync(long synctime, boolean byTcp) {
        Logger.debug(logTag, "同步结束");
        syncing = false;
        // A sync time of 0, as after an HTTP error, leaves the stored time unchanged.
        if (synctime > 0) {
            this.updateLastSyncTime(synctime);
        }

        // After a TCP sync the socket is already up, so only finishHttpSync runs, 2 seconds later
        // on the core thread. After an HTTP sync the connection is started and finishHttpSync runs
        // at once.
        if (byTcp) {
            //tcp同步结束后延时2秒再完成同步
            mainHandler.postDelayed(() -> finishHttpSync(), 2000);
        } else {
            resetAndConnect();
            finishHttpSync();
        }

        if (publishHandler != null) {
            // The listener gets true after an HTTP sync and false after a TCP sync.
            Message.obtain(publishHandler, MSG_SYNC_STATUS, !byTcp).sendToTarget();
        }
        try {
            if (syncWakeLock != null && syncWakeLock.isHeld()) {
                syncWakeLock.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登陆验证
     */
    private void handleAuthStatus(JKIMMessageParse parse) {
        Logger.debug(logTag, "handleAuthStatus");
        Integer code = (Integer) parse.body;
        // A non-zero status reports error code 2, stops network watching, closes the connection as
        // a user close (the connect timer stops and the store closes) and resets the session.
        if (code != 0) {
            Logger.error(logTag, "auth status error: status = " + code);
            if (connectStateListener != null) {
                connectStateListener.onErrorCode(2);
            }
            this.unregisterNetworkListener(IMClient.getInstance().getAppContext());
            closeConnection(true);
            IMClient.getInstance().resetSession();
        } else {
            // The first accepted auth after an HTTP sync only sets tcpSyncPending back; any later
            // one sends the TCP sync.
            if (!tcpSyncPending) {
                tcpSyncPending = true;
            } else {
                sendTcpSync();
            }
        }
    }

    private void handleAck(JKIMMessageParse parse) {
        Logger.debug(logTag, "handleACK " + parse.body);
        JKIMLibBaseResponse result = (JKIMLibBaseResponse) parse.body;
        if (result != null && result.getData() != null) {
            JKIMMessageReply messageReply = (JKIMMessageReply) result.getData();
            // An ack for an unknown client id, such as one that has already timed out, is ignored.
            Pair<JKIMMessage, MessageStateListener> item = pendingSendMap.get(messageReply.getClientMsgId());
            if (item != null && item.first != null) {
                pendingSendMap.remove(messageReply.getClientMsgId());
                mainHandler.removeMessages(MSG_MESSAGE_TIMEOUT, messageReply.getClientMsgId());
                JKIMMessage message = item.first;
                // With code 0, the message takes the server id and receive time, success is
                // reported, the message is saved and its receive time moves lastSyncTime forward.
                // Any other code is a final ACK_ERROR failure.
                if (result.getCode() == 0) {
                    message.setState(JKIMSendState.SENT);
                    message.setMsgId(messageReply.getServerMsgId());
                    long recvTime = messageReply.getRecvTime();
                    message.setRecvTime(recvTime);
                    message.setClientTime(recvTime);
                    onPublishSuccess(message, item.second);
                    if (!messageStore.sendMessage(message)) {
                        Logger.error(logTag, "handle message ack fail");
                    }
                    //缓存中最新消息发送时间更新为服务器返回消息发送时间
                    updateLastSyncTime(recvTime);
                } else {
                    message.setState(JKIMSendState.FAILED);
                    handlePublishFailure(message.getMsgId(), item, JKIMErrorCode.ACK_ERROR, false);
                }
            }
        }
    }

    private void handlePublishFailure(long clientMsgId, Pair<JKIMMessage, MessageStateListener> item,
                                      JKIMErrorCode errorCode, boolean fromPrivateMessage) {
        Logger.warn(logTag, "publishMessageFailure: " + errorCode.getMessage() + " msgId:" + clientMsgId
                + " content:" + item.first.getContent());
        // Final failures are timeouts, ack errors, media errors and anything passed with
        // fromPrivateMessage set, which clearSendQueue does on a user close. These are marked
        // failed, reported and removed from both maps. Any other code, such as IM_NOT_CONNECT on
        // an unplanned close, only parks the message in failedSendMap for the resend after the
        // next sync.
        if (fromPrivateMessage
                || errorCode == JKIMErrorCode.TIME_OUT
                || errorCode == JKIMErrorCode.ACK_ERROR
                || errorCode == JKIMErrorCode.SEND_MEDIA_ERROR
                || errorCode == JKIMErrorCode.ILLEGAL_MEDIA_FILE) {
            item.first.setState(JKIMSendState.FAILED);
            if (messageStore != null) {
                messageStore.onSendFailed(item.first);
            }
            if (messageStateListener != null) {
                messageStateListener.onRead(item.first);
            }
            if (messageObserver != null) {
                messageObserver.onReceive(item.first);
            }
            if (item.second != null) {
                item.second.onSendFailed(item.first, errorCode);
            }
            failedSendMap.remove(clientMsgId);
            pendingSendMap.remove(clientMsgId);
        } else {
            //缓存失败的消息，同步结束后再发
            //第一个是msg，第二个是MessageStateListener
            failedSendMap.put(clientMsgId, item);
        }
    }

    private void resendFailedMessages() {
        Logger.debug(logTag, "resendFailedMsg count: " + failedSendMap.size());
        // Takes a snapshot and then clears the map, so a resent message that fails again can be
        // parked anew without affecting this loop.
        HashMap<Long, Pair<JKIMMessage, MessageStateListener>> resendMap = new HashMap<>(failedSendMap);
        failedSendMap.clear();
        for (Map.Entry<Long, Pair<JKIMMessage, MessageStateListener>> entry : resendMap.entrySet()) {
            mainHandler.removeMessages(MSG_MESSAGE_TIMEOUT, entry.getKey());
            Pair<JKIMMessage, MessageStateListener> item = entry.getValue();
            sendMessageAsync(item.first, item.second);
        }
    }

    /**
     * Used for own messages that come back in an op 27 sync. A stored message found by the client
     * id gets the server id and times and is saved. It returns false when none is stored, so the
     * caller inserts the message instead.
     */
    private boolean fixFailedSendMessage(long clientMsgId, JKIMMessage messageInfo) {
        Logger.debug(logTag, "fixErrorSendMsg clientMsgId: " + clientMsgId);
        failedSendMap.remove(clientMsgId);
        JKIMMessage message = messageStore.findMessage(clientMsgId);
        if (message != null) {
            message.setMsgId(messageInfo.getMsgId());
            message.setRecvTime(messageInfo.getRecvTime());
            message.setClientTime(messageInfo.getRecvTime());
            messageStore.sendMessage(message);
            return true;
        }
        return false;
    }

    private void handleImMessage(JKIMMessageParse parse) {
        JKIMMessage message = (JKIMMessage) parse.body;
        if (message == null) {
            return;
        }
        Logger.debug(logTag, "handleIMMessage msgId=" + message.getMsgId() + " type=" + message.getType());
        // Own messages become SENT and all others RECEIVED.
        if (message.getFromMid() == selfMid) {
            message.setState(JKIMSendState.SENT);
        } else {
            message.setState(JKIMSendState.RECEIVED);
        }
        // Op 27 goes to the sync path; live messages are handled only when cmd is 0 or 1, and
        // others are dropped.
        if (parse.op == 27L) {
            handleSyncMessage(parse.clientMsgId, message);
        } else if (message.getCmd() == 0 || message.getCmd() == 1) {
            handleReceivedMessage(message);
        }
    }

    private void handleSyncMessage(long clientMsgId, JKIMMessage message) {
        int ret = 0;
        boolean success = false;
        if (message.getFromMid() == selfMid) {
            success = fixFailedSendMessage(clientMsgId, message);
        }
        if (!success) {
            if (TextUtils.isEmpty(message.getReceiver()) || TextUtils.isEmpty(message.getSender())) {
                Logger.error(logTag, "消息体里不带sender或receiver，丢弃它.msgId=" + message.getMsgId());
            } else {
                // Only PRIVATE and SYSTEM messages are stored; for other types ret stays 0 and
                // nothing is published.
                if (message.getType() == JKIMConversationType.PRIVATE || message.getType() == JKIMConversationType.SYSTEM) {
                    ret = messageStore.insertMessage(message);
                }
            }
        }
        message.setFromSync(true);
        // Publishes only when insertMessage returned 1, so own messages matched by
        // fixFailedSendMessage are not published again.
        if (ret == 1) {
            postPublishMessage(message, false);
        }
    }

    private void handleKickOut(JKIMMessageParse parse) {
        Logger.debug(logTag, "handleKickOut");
        this.unregisterNetworkListener(IMClient.getInstance().getAppContext());
        closeConnection(true);
        Logger.debug(logTag, "will call back " + connectStateListener);
        if (connectStateListener != null) {
            int code;
            // A body of 2 maps to code 1 and anything else to 2. The code is posted only if a
            // connection listener is set at this moment, and it reaches the listener on the
            // publish thread.
            if ((int) parse.body == 2) {
                code = 1;
            } else {
                code = 2;
            }
            if (publishHandler != null) {
                Message.obtain(publishHandler, MSG_KICK_OUT, code, 0).sendToTarget();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void handleUserStatusBatch(JKIMMessageParse parse) {
        Object data = parse.body;
        if (data == null) {
            return;
        }
        HashMap<String, Map> userStatuses = (HashMap<String, Map>) data;
        // Empty batches are dropped here; the entries are parsed on the publish thread.
        if (userStatuses.isEmpty()) {
            return;
        }
        Message.obtain(publishHandler, MSG_USER_STATUS, userStatuses).sendToTarget();
    }

    /**
     * 处理消息超时
     */
    private void handleMessageTimeout(Message msg) {
        long clientMsgId = (long) msg.obj;
        Pair<JKIMMessage, MessageStateListener> item = pendingSendMap.get(clientMsgId);
        // Nothing happens if an ack already removed the entry. A timeout is a final failure in
        // handlePublishFailure.
        if (item != null) {
            handlePublishFailure(clientMsgId, item, JKIMErrorCode.TIME_OUT, false);
            Logger.warn(logTag, "handlerMessageTimeOut: " + item.first.getContent());
            pendingSendMap.remove(clientMsgId);
        }
    }

    private void handleReceivedMessage(JKIMMessage message) {
        int ret = 0;
        // Messages without sender or receiver, and types other than PRIVATE and SYSTEM, are not
        // stored and leave ret at 0; they are still acknowledged below but not published.
        if (TextUtils.isEmpty(message.getReceiver()) || TextUtils.isEmpty(message.getSender())) {
            Logger.error(logTag, "消息体里不带sender或receiver，丢弃它.msgId=" + message.getMsgId());
        } else {
            if (message.getType() == JKIMConversationType.PRIVATE || message.getType() == JKIMConversationType.SYSTEM) {
                ret = messageStore.insertMessage(message);
            }
        }
        // A -1 from the store stops here, with no sync time update and no op 200 packet.
        if (ret == -1) {
            Logger.error(logTag, "handle im message fail");
            return;
        }
        updateLastSyncTime(message.getRecvTime());
        JKIMMessageParse parse = new JKIMMessageParse();
        // Op 200 sends the handled message back to the server.
        parse.op = 200L;
        parse.body = message;
        writePacket(parse);
        if (ret == 1) {
            postPublishMessage(message, false);
        }
    }

    private void postPublishMessage(JKIMMessage message, boolean fromGOS) {
        // A message is published only when its sender is known or it is a SYSTEM message.
        if (!TextUtils.isEmpty(message.getSender())
                || message.getType() == JKIMConversationType.SYSTEM) {
            Message.obtain(publishHandler, MSG_PUBLISH_MESSAGE, message).sendToTarget();
        }
    }


    private void handlePong(JKIMMessageParse parse) {
        // The log shows the round trip in whole seconds; clearing the stamp lets the next ping go
        // out.
        Logger.debug(logTag, "handlePong\t" + (getNowInSeconds() - pingTimestamp));
        pingTimestamp = 0;
    }

    private void updateLastSyncTime(long sendTime) {
        // Only moves forward: a time at or below the current value is ignored, so a late older
        // message cannot roll it back.
        if (sendTime > lastSyncTime) {
            lastSyncTime = sendTime;
            PreferenceStore.getInstance().setSyncKey(selfMid, lastSyncTime);
        }
    }

    private synchronized void closeSocket(boolean closedByUser) {
        // Pending sends are failed or parked first, and their timeouts are removed.
        clearSendQueue(closedByUser);
        if (tcpClient != null) {
            Logger.warn(logTag, "close tcp connect");
            if (tcpHandler != null) {
                // Queued byte chunks are dropped, and the buffer reset is posted to the TCP
                // thread, the only thread that reads the buffer.
                tcpHandler.removeCallbacksAndMessages(null);
                tcpHandler.post(() -> readBuffer = null);
            }
            setConnectState(JKIMConnectState.STATE_UNCONNECTED);
            tcpClient.setReadCallback(null);
            tcpClient.close();
            tcpClient = null;
        }
        // Only a close by the user also closes the message store.
        if (closedByUser && messageStore != null) {
            Logger.warn(logTag, "close db");
            messageStore.close();
        }
    }

    private void clearSendQueue(boolean closedByUser) {
        Logger.warn(logTag, "clear sendQueue");
        // With closedByUser true, each pending message fails for good; otherwise IM_NOT_CONNECT
        // parks it in failedSendMap.
        for (Map.Entry<Long, Pair<JKIMMessage, MessageStateListener>> entry : pendingSendMap.entrySet()) {
            mainHandler.removeMessages(MSG_MESSAGE_TIMEOUT, entry.getKey());
            handlePublishFailure(entry.getKey(), entry.getValue(), JKIMErrorCode.IM_NOT_CONNECT, closedByUser);
        }
        pendingSendMap.clear();
    }

    private void closeConnection(boolean closedByUser) {
        // State and flags change on the calling thread, but the socket is closed only on the core
        // thread: directly when already there, otherwise through MSG_DISCONNECT.
        setConnectState(JKIMConnectState.STATE_UNCONNECTED);
        this.closedByUser = closedByUser;
        if (this.closedByUser) {
            stopConnectTimer();
        }
        stopHeartbeat();
        if (Looper.myLooper() == mainHandler.getLooper()) {
            closeSocket(closedByUser);
        } else {
            Message.obtain(mainHandler, MSG_DISCONNECT, closedByUser).sendToTarget();
        }
    }

    /**
     * 监听网络状态
     */
    public void registerNetworkListener(Context context) {
        Logger.debug(logTag, "listenerNetworkState");
        // Any earlier receiver is removed first, so only one is registered.
        if (networkReceiver != null) {
            unregisterNetworkListener(context);
        }
        networkReceiver = new NetworkReceiver(this::onNetworkChanged);
        IntentFilter intentFilter = new IntentFilter();
        // Connectivity changes are passed to onNetworkChanged.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(networkReceiver, intentFilter);
    }

    /**
     * 取消监听网络状态
     */
    public void unregisterNetworkListener(Context context) {
        Logger.debug(logTag, "unListenerNetworkState");
        // Errors from unregistering are swallowed; the field is cleared only when unregistering
        // succeeded.
        if (context != null) {
            try {
                if (networkReceiver != null) {
                    context.unregisterReceiver(networkReceiver);
                    networkReceiver = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void onNetworkChanged(boolean connected) {
        // A regained network connects right away if the client is not connected; a lost network is
        // only logged.
        if (connected) {
            Logger.debug(logTag, "网络连接变化，当前网络已连接，连接前：connectState=" + connectState);
            //未连接时开始连接tcp
            if (connectState != JKIMConnectState.STATE_CONNECTED) {
                connectSocket();
            }
        } else {
            Logger.debug(logTag, "网络连接变化，当前网络已断开，断开前：connectState=" + connectState);
        }
    }

    /**
     * 开始发送心跳
     */
    private void startHeartbeat() {
        long time = SystemClock.uptimeMillis();
        Logger.info(logTag, "startHeartbeat, will heartbeat at " + time);
        // Any earlier timer is stopped, so only one heartbeat timer is kept per connection.
        if (heartbeatTimer != null) {
            heartbeatTimer.stop();
        }

        heartbeatTimer = new JKIMTimer() {

            @Override
            public void onFire() {
                sendHeartbeat();
                sendUserStatusRequest();
            }

        };
        // The first firing is now, then one every HEARTBEAT_PERIOD_MS.
        heartbeatTimer.setTimerWithInterval(time, HEARTBEAT_PERIOD_MS);
        heartbeatTimer.resume();
    }

    private void stopHeartbeat() {
        Logger.info(logTag, "stopHeartbeat");
        if (heartbeatTimer != null) {
            heartbeatTimer.stop();
        }
    }

    private int getNowInSeconds() {
        // Whole seconds since the epoch as an int; ping and resolve times use this scale.
        return (int) (System.currentTimeMillis() / 1000);
    }


    public JKIMConnectState getConnectState() {
        return connectState;
    }

    private boolean isSpecialApp() {
        return appId == 2;
    }

    private boolean writePacket(JKIMMessageParse message) {
        Logger.debug(logTag, "writeMessage " + message);
        // Nothing is written unless a client exists and the state is STATE_CONNECTED, so writes
        // made while connecting return false.
        if (tcpClient == null || connectState != JKIMConnectState.STATE_CONNECTED) {
            return false;
        }
        byte[] buffer = message.pack();
        if (buffer == null) {
            Logger.error(logTag, "消息转数据包失败");
            return false;
        }
        // Packed packets of 4112 bytes or more are refused.
        if (buffer.length >= 4112L) {
            Logger.error(logTag, "消息超过支持的最大长度，length=" + buffer.length);
            return false;
        }
        // Shares the lock with closeSocket and connectSocket, which replace tcpClient, so the
        // client cannot be swapped out in the middle of a write.
        synchronized (JKIMCore.this) {
            if (tcpClient != null) {
                Logger.debug(logTag, "writeMessage tcp.writeData length:" + buffer.length);
                tcpClient.writeData(buffer);
            }
        }
        return true;
    }

    private void handleSocketClose() {
        // Reuses the last closedByUser flag, so a socket lost after a user close stays down, while
        // an unplanned loss schedules a retry.
        closeConnection(closedByUser);
        if (!closedByUser) {
            onConnectAttemptFailed();
        }
    }

    private void onConnected() {
        Logger.info(logTag, "onConnected");
        // Resets the timer's timeout seconds after the increases from failed attempts.
        if (connectTimer != null) {
            connectTimer.setTimeoutSeconds(0);
        }
        // The state must be CONNECTED before sendAuth, because writePacket refuses any other
        // state; reading starts last, after auth has been written.
        setConnectState(JKIMConnectState.STATE_CONNECTED);
        sendAuth();
        startHeartbeat();
        sendUserStatusRequest();
        synchronized (JKIMCore.this) {
            if (tcpClient != null) {
                tcpClient.startRead();
            }
        }
    }

    public void connectToService(String jwtToken, long selfMid) {
        Logger.debug(logTag, "connectToService with mid:" + selfMid);
        this.jwtToken = jwtToken;
        this.selfMid = selfMid;
        closedByUser = false;
        killed = false;
        // The stored sync time for this user decides the path. None (0 or less) runs a full HTTP
        // sync, which connects when it finishes; otherwise the client connects and catches up
        // through the TCP sync.
        lastSyncTime = PreferenceStore.getInstance().getSyncKey(selfMid);
        if (lastSyncTime <= 0L) {
            startHttpSync();
        } else {
            resetAndConnect();
        }
    }

    public void disconnect() {
        Logger.debug(logTag, "disconnect");
        unregisterNetworkListener(IMClient.getInstance().getAppContext());
        stopConnectTimer();
        // With closedByUser false, pending sends are parked for resending and the store stays
        // open. The connect timer and network listener are stopped first, so no retry is scheduled
        // from here.
        closeConnection(false);
    }

    public void setConnectionListener(ConnectionListener listener) {
        connectStateListener = listener;
    }

    public void setMessageListener(RoomEventListener listener) {
        messageListener = listener;
    }

    public void setMessageStateListener(ReadReceiptListener listener) {
        messageStateListener = listener;
    }

    public void sendJKIMMessage(final JKIMMessage message, final MessageStateListener listener) {
        Logger.debug(logTag, "sendJKIMMessage " + message);
        if (message == null) {
            return;
        }
        // An id of 0 marks a new message, which gets a generated id plus client and create times;
        // a resent message keeps its own.
        if (message.getMsgId() == 0L) {
            message.setMsgId(UniqueIdGenerator.nextId());
            long now = System.currentTimeMillis();
            message.setClientTime(now);
            message.setCreateTime(now);
        }
        message.setFromMid(selfMid);
        message.setState(JKIMSendState.SENDING);
        message.setIsRead(true);
        // Recall content is sent with cmd 1.
        if (message.getMessageContent() instanceof JKIMRecallMessage) {
            message.setCmd(1);
        }
        // Media without a URL is uploaded first. READY_ATTACHED and ATTACHED are reported now, and
        // only a successful upload leads to sendMessageAsync.
        if (message.getMessageContent() instanceof JKIMMediaContent
                && TextUtils.isEmpty(((JKIMMediaContent) message.getMessageContent()).getUrl())) {
            // 媒体消息先上传文件，成功后再发送
            markReadyAttached(message, listener);
            messageStore.markSending(message);
            onMessageAttached(message, listener);
            messageStore.uploadMedia(message, new ProgressResultCallback<JKIMMessage>() {
                @Override
                public void onFailure(JKIMErrorCode code, JKIMMessage result) {
                    // SEND_MEDIA_ERROR and ILLEGAL_MEDIA_FILE fail for good; other codes park the
                    // message in failedSendMap under its message id.
                    handlePublishFailure(message.getMsgId(), new Pair<>(result, listener), code, false);
                }

                @Override
                public void onProgress(int progress, JKIMMessage result) {
                    if (messageObserver != null) {
                        messageObserver.onReceive(result);
                    }
                    // Progress goes to the observer, and to the caller only when it is a
                    // MessageSendListener.
                    if (listener instanceof MessageSendListener) {
                        ((MessageSendListener) listener).onSendProgress(result, progress);
                    }
                }

                @Override
                public void onSuccess(JKIMMessage result) {
                    Logger.info(getLogTag(),
                            "onSuccess upload " + ((JKIMMediaContent) result.getMessageContent()).getUrl());
                    sendMessageAsync(message, listener);
                }
            });
        } else {
            sendMessageAsync(message, listener);
        }
    }

    public void setApis(MessageApi messageApi, StatisticApi statisticApi) {
        // Must be called before connectToService or any send, because the sync, dispatch and send
        // paths call the message store directly.
        messageStore = new MessageSender(messageApi);
        connectRecorder = new StatisticHandler(statisticApi);
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setMessageHandlerListener(MessagePriority listener) {
        MessageSender handler = messageStore;
        // Throws when setApis has not been called yet.
        if (handler == null) {
            throw new RuntimeException("messageHandler is null");
        }
        handler.setUploadPolicy(listener);
    }

    public void setUserStatusListener(UserStatusListener listener) {
        userStatusListener = listener;
    }

    public void subscribeUserStatus(long mid) {
        String id = String.valueOf(mid);
        // A new id sends the request at once if connected; an id already present changes nothing.
        if (!userStatusIds.contains(id)) {
            userStatusIds.add(id);
            sendUserStatusRequest();
        }
    }

    public synchronized void killSocket() {
        Logger.info(logTag, "killSocket connectState is " + connectState.name());
        // Op 66 has to go out before the disconnect, while the state is still CONNECTED.
        sendOp66();
        killed = true;
        // killed stays true until the next connectToService, so timers and network events cannot
        // reconnect in the meantime.
        if (connectState == JKIMConnectState.STATE_CONNECTED || connectState == JKIMConnectState.STATE_CONNECTING) {
            disconnect();
        }
        setConnectState(JKIMConnectState.STATE_UNCONNECTED);
    }

    public void unsubscribeUserStatus(long mid) {
        // Only stops the id from being requested again; no packet is sent.
        userStatusIds.remove(String.valueOf(mid));
    }

    public void logout(ResultCallback<Long> callback) {
        Logger.info(logTag, "logout");
        // The close and the callback run later on the core thread through LogoutRunnable; the
        // callback receives the user id.
        mainHandler.post(new LogoutRunnable(this, callback));
    }

    @SuppressLint("CheckResult")
    public void onSyncFinished() {
    }

    /**
     * Static bridges that let the logout runnables reach the private user id and the close logic.
     */
    public static long getSelfMid(JKIMCore core){return core.selfMid;}

    public static void closeConnectionOf(JKIMCore core, boolean closedByUser){core.closeConnection(closedByUser);}
}
