/*
 * Keeps one TCP connection to the IM server open for a member id, and routes sends, receipts and
 * sync through three HandlerThreads. connectToService stores the token and mid, then either runs a
 * paged HTTP sync (no stored sync key) or schedules a connect. A connect timer calls connect,
 * which resolves the host and opens an AsyncTCP socket; on success it authenticates, starts the
 * heartbeat and reads. Raw reads go to the tcp thread, are split into length-prefixed packets and
 * dispatched by op code. Outgoing messages run on the core thread and wait in sendingMessages for
 * an ack or a timeout, while listener callbacks and HTTP sync storage run on the publish thread.
 * setDataControl must run before connecting or sending, since those paths call messageHandler and
 * statisticHandler directly.
 */
package com.ralvonia.imlib.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.JsonSyntaxException;
import com.ralvonia.imlib.control.IJKIMDataControl;
import com.ralvonia.imlib.control.IJKIMStatisticControl;
import com.ralvonia.imlib.core.listener.JKIMConnectionStatusListener;
import com.ralvonia.imlib.core.listener.JKIMISendMediaMessageCallback;
import com.ralvonia.imlib.core.listener.JKIMISendMessageCallback;
import com.ralvonia.imlib.core.listener.JKIMOnReceiveMessageListener;
import com.ralvonia.imlib.core.listener.JKIMOnSendMessageListener;
import com.ralvonia.imlib.core.listener.JKIMOnSendNotify;
import com.ralvonia.imlib.core.listener.JKIMResultCallback;
import com.ralvonia.imlib.core.listener.JKIMResultUploadCallback;
import com.ralvonia.imlib.core.listener.JKIMUploadFilterListener;
import com.ralvonia.imlib.core.message.content.JKIMMediaContent;
import com.ralvonia.imlib.core.message.content.JKIMMessageContent;
import com.ralvonia.imlib.core.message.plug.JKIMRecallMessage;
import com.ralvonia.imlib.core.message.system.JKIMAuthenticationToken;
import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.imlib.core.message.system.JKIMMessageParse;
import com.ralvonia.imlib.core.message.system.JKIMRoomMessage;
import com.ralvonia.imlib.core.receiver.NetWorkStateReceiver;
import com.ralvonia.imlib.http.JKIMApiClient;
import com.ralvonia.imlib.http.JKIMPretreat;
import com.ralvonia.imlib.model.JKIMConnectState;
import com.ralvonia.imlib.model.JKIMConversationType;
import com.ralvonia.imlib.model.JKIMErrorCode;
import com.ralvonia.imlib.model.JKIMHttpSyncMsgBean;
import com.ralvonia.imlib.model.JKIMHttpSyncMsgResp;
import com.ralvonia.imlib.model.JKIMLibBaseResponse;
import com.ralvonia.imlib.model.JKIMMessageContentWrap;
import com.ralvonia.imlib.model.JKIMMessageReply;
import com.ralvonia.imlib.model.JKIMSendState;
import com.ralvonia.imlib.tcp.AsyncTCP;
import com.ralvonia.imlib.tcp.TCPConnectCallback;
import com.ralvonia.imlib.tcp.TCPReadCallback;
import com.ralvonia.imlib.utils.JKIMClientIdUtils;
import com.ralvonia.imlib.utils.JKIMCommonUtil;
import com.ralvonia.imlib.utils.JKIMHosts;
import com.ralvonia.imlib.utils.JKIMLogger;
import com.ralvonia.imlib.utils.JKIMProtocal;
import com.ralvonia.imlib.utils.JKIMTcpUtils;

import app.im.annotation.MessageType;
import app.im.dispatch.ByteUtils;
import app.im.dispatch.MessageContentCodec;

import io.reactivex.schedulers.Schedulers;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * IMCoreSocket核心处理类
 */
class JKIMCore {

    private final String logTag = getClass().getSimpleName();

    /**
     * Set only by resolveHostIp after a lookup succeeds; connect will not open a socket while this
     * is empty.
     */
    private String hostIp;
    /**
     * Seconds from currentSeconds at the last successful lookup; connect starts a new lookup once
     * more than 300 s have passed.
     */
    private int lastResolveTime;

    /**
     * Both handlers are created in setDataControl and stay null until then.
     */
    private JKIMMessageHandler messageHandler;
    private JKIMStatisticHandler statisticHandler;

    /**
     * Replaced by scheduleConnect on the core thread; its onTimer calls connect, and each failed
     * attempt raises its fail count.
     */
    private volatile ConnectTimer connectTimer;

    /**
     * Handler 'what' codes. MSG_TCP_READ is used on two handlers: on tcpHandler its obj is the raw
     * byte[] read, on publishHandler it is a decoded JKIMMessage.
     */
    private static final int MSG_SEND_TIMEOUT = -1;
    private static final int MSG_CLOSE = -3;
    private static final int MSG_TCP_READ = -5;
    private static final int MSG_ROOM_MESSAGE = -6;
    private static final int HEARTBEAT_INTERVAL_MS = 60 * 1000;

    private static final long WEEK_MILLIS = 7 * 24 * 3600 * 1000L;

    /**
     * Sent in the auth packet.
     */
    private static final int SDK_VERSION = 3;

    private Handler coreHandler;    //thread间传递消息使用此Handler
    /**
     * Runs handleInterfaceMessage, so packet parsing, dispatch and ack handling all happen on the
     * tcp_interface_thread.
     */
    private Handler tcpHandler;

    /**
     * Default only; the constructor overwrites it with the port for the current event mode.
     */
    private int tcpPort = 8080;
    private String tcpHost;
    private int appId;

    private AsyncTCP tcp;

    /**
     * The periodic ping timer; startHeartbeat replaces it and disconnectInternal suspends it.
     */
    private volatile JKIMTimer heartbeatTimer;
    /**
     * Seconds at which the last unanswered ping was sent; 0 means no ping is outstanding. A pong
     * or any incoming data resets it to 0.
     */
    private int pingTimestamp;

    /**
     * 1-based page number of the HTTP sync; fetchSyncPage increments it on the io thread for each
     * full page.
     */
    private int syncPage = 1;
    /**
     * Bytes received but not yet consumed as whole packets. It is carried across reads and reset
     * to null when the connection closes or framing fails.
     */
    private byte[] readBuffer;

    private volatile boolean killed = false;        // 如果调用了killSocket就不允许再调用connect了，默认false
    /**
     * Written by disconnectInternal; while true, onConnectionLost does not restart the connect
     * timer.
     */
    private volatile boolean manualDisconnect = false;

    /**
     * Highest receive time seen for this mid, persisted through JKIMTcpUtils; updateSyncKey only
     * lets it grow.
     */
    private long syncKey;
    /**
     * Set to false when an HTTP sync starts. The first successful auth after that skips the op 19
     * TCP sync and sets it back to true, so later auths send it again.
     */
    private boolean syncFlag = true;

    /**
     * Changed only through setConnectState, which notifies the status listener on change.
     */
    private JKIMConnectState connectState = JKIMConnectState.STATE_UNCONNECTED;

    /**
     * -1 until connectToService supplies the member id.
     */
    long mid = -1;
    /**
     * In-flight sends keyed by client message id. Entries leave on ack, send timeout or
     * clearSendQueue; the map is touched from both the core thread and the tcp thread.
     */
    ConcurrentHashMap<Long, Pair<JKIMMessage, JKIMISendMessageCallback>> sendingMessages
            = new ConcurrentHashMap<>();
    /**
     * Sends that failed with a non-terminal error. publishFailure parks them here, and
     * resendFailedMsg resubmits them after the next successful auth.
     */
    HashMap<Long, Pair<JKIMMessage, JKIMISendMessageCallback>> failedMessages
            = new HashMap<>();

    /**
     * Sent as part of the auth packet on every connect.
     */
    private String jwtToken;

    private JKIMConnectionStatusListener connectionStatusListener;
    private JKIMOnReceiveMessageListener receiveListener;
    private JKIMOnSendMessageListener sendListener;
    private JKIMOnSendNotify sendNotify;

    /**
     * Runs handlePublishMessage on publish_thread: listener callbacks for received messages and
     * sync events, and storage of HTTP sync pages in arrival order.
     */
    private Handler publishHandler;

    /**
     * Created on the first beginSync and not reference counted, so the single release in
     * handleSyncEnd undoes any number of acquires.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * True from beginSync to handleSyncEnd; it blocks a second startHttpSync and is passed to
     * onReceived so listeners can tell sync traffic from live traffic.
     */
    private boolean syncing;
    private boolean needUploadStatistic;

    private static final int MSG_SYNC_BEGIN = -2;
    private static final int MSG_SYNC_END = -4;

    /**
     * Reads the TCP host and port for the client's event mode and starts three HandlerThreads.
     * Each thread's Handler forwards to one handle method, so work posted to a handler always runs
     * serially on its own thread.
     */
    JKIMCore(int appId) {
        JKIMLogger.d(logTag, "JKIMCore init with mode:" + JKIMClient.getInstance().getEventMode());
        tcpHost = JKIMHosts.get(JKIMClient.getInstance().getEventMode()).TCP_HOST;
        tcpPort = JKIMHosts.get(JKIMClient.getInstance().getEventMode()).TCP_PORT;

        this.appId = appId;

        // Core thread: connect scheduling, send and resend, send timeouts and closing the socket.
        HandlerThread coreThread = new HandlerThread("jkim_core");
        coreThread.start();
        coreHandler = new Handler(coreThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                JKIMCore.this.handleCoreMessage(msg);
            }
        };

        // Receives raw socket reads so that parsing never runs on the socket's callback thread.
        HandlerThread tcpThread = new HandlerThread("tcp_interface_thread");
        tcpThread.start();
        tcpHandler = new Handler(tcpThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                JKIMCore.this.handleInterfaceMessage(msg);
            }
        };


        // 消息收发子线程
        HandlerThread pubHandlerThread = new HandlerThread("publish_thread");
        // Listener notifications and HTTP sync page processing are kept off the socket and core
        // threads.
        pubHandlerThread.start();
        publishHandler = new Handler(pubHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                JKIMCore.this.handlePublishMessage(msg);
            }
        };
    }

    /**
     * At most one receiver is registered at a time; listenerNetworkState unregisters the old one
     * before creating another.
     */
    private NetWorkStateReceiver networkReceiver;

    /**
     * Only suspends the timer; the instance is kept so startConnectTimer can resume it.
     */
    private void stopConnectTimer() {
        JKIMLogger.i(logTag, "stopConnectTimer");
        if (connectTimer != null) {
            connectTimer.suspend();
        }
    }

    private void stopHeartbeat() {
        JKIMLogger.i(logTag, "stopHeartbeat");
        if (heartbeatTimer != null) {
            heartbeatTimer.suspend();
        }
    }


    private void sendTcpSync() {
        // Sends op 19 with the current sync key as body. writeMessage drops it unless connected;
        // it is sent after a successful auth unless an HTTP sync came just before.
        JKIMLogger.i(logTag, "tcpSync:" + syncKey);
        JKIMMessageParse message = new JKIMMessageParse();
        message.op = 19L;
        message.body = syncKey;
        this.writeMessage(message);
    }

    /**
     * 连接IMService
     */
    public void connectToService(String jwtToken, long mid) {
        // Clearing killed and manualDisconnect here is what allows connect to run again after
        // killSocket or logout.
        JKIMLogger.d(logTag, "connectToService with mid:" + mid);
        this.jwtToken = jwtToken;
        this.mid = mid;
        this.manualDisconnect = false;
        this.killed = false;

        // A sync key of 0 or less means nothing was synced for this mid. A full HTTP sync runs
        // first, and its end (handleSyncEnd with online false) calls scheduleConnect. Otherwise
        // the connect is scheduled at once, and the TCP sync after auth fetches what is missing.
        syncKey = JKIMTcpUtils.getInstance().getSyncKey(mid);
        if (syncKey <= 0) {
            startHttpSync();
        } else {
            scheduleConnect();
        }
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        // Passes false, so the database stays open and in-flight messages are parked in
        // failedMessages for resending rather than failed for good.
        JKIMLogger.d(logTag, "disconnect");
        unListenerNetworkState(JKIMClient.getInstance().getContext());
        stopConnectTimer();
        disconnectInternal(false);
    }

    public JKIMConnectState getConnectState() {
        return connectState;
    }

    /**
     * 重置连接，之后不允许再调用connect
     */
    public synchronized void killSocket() {
        // The op 66 notice must go out before the state changes, because sendDisconnectNotice and
        // writeMessage only write while CONNECTED. Setting killed makes later connect calls return
        // at once. The final state change also covers states such as CONNECT_FAIL, where
        // disconnect is skipped.
        JKIMLogger.i(logTag, "killSocket connectState is " + connectState.name());
        sendDisconnectNotice();
        killed = true;

        if (connectState == JKIMConnectState.STATE_CONNECTED
                || connectState == JKIMConnectState.STATE_CONNECTING) {
            disconnect();
        }

        setConnectState(JKIMConnectState.STATE_UNCONNECTED);
    }

    /**
     * 监听网络链接状态，网络恢复时重新连接
     */
    public void listenerNetworkState(Context context) {
        // The receiver callback reconnects whenever the network comes back and the state is not
        // CONNECTED. connect itself ignores calls after killSocket or while a connect is in
        // progress.
        JKIMLogger.d(logTag, "listenerNetworkState");
        if (networkReceiver != null) {
            unListenerNetworkState(context);//防止不会反注册网络监听
        }
        networkReceiver = new NetWorkStateReceiver(aBoolean -> {
            if (aBoolean) {
                JKIMLogger.d(logTag, "网络连接变化，当前网络已连接，连接前：connectState=" + connectState);
                if (connectState != JKIMConnectState.STATE_CONNECTED) {
                    connect();
                }
            } else {
                JKIMLogger.d(logTag, "网络连接变化，当前网络已断开，断开前：connectState=" + connectState);
            }
        });
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(networkReceiver, filter);
    }

    public void logout(final JKIMResultCallback<Long> callback) {
        JKIMLogger.i(logTag, "logout");
        coreHandler.post(new Runnable() {
            @Override
            public void run() {
                // Running on the core thread means disconnectInternal closes the connection
                // directly, so the database is closed and pending sends are failed before the
                // callback is posted to the UI thread with the mid.
                synchronized (JKIMCore.this) {
                    disconnectInternal(true);
                    JKIMClient.getInstance().getUIHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null)
                                callback.onSuccess(mid);
                        }
                    });
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    public void uploadStatistic() {
    }

    public void registerOnConnectListener(JKIMConnectionStatusListener listener) {
        // Each register method keeps a single listener and replaces any earlier one.
        this.connectionStatusListener = listener;
    }

    public void registerOnReceiveListener(JKIMOnReceiveMessageListener listener) {
        this.receiveListener = listener;
    }

    public void registerOnSendListener(JKIMOnSendMessageListener listener) {
        this.sendListener = listener;
    }

    public void sendGotoBackground() {
        JKIMLogger.i(logTag, "sendGotoBackground");
        // A bodiless op 26 packet; it is dropped unless the connection is CONNECTED.
        JKIMMessageParse msg = new JKIMMessageParse();
        msg.op = 26L;
        this.writeMessage(msg);
    }

    public void sendGotoForeground() {
        JKIMLogger.i(logTag, "sendGotoForeground");
        // A bodiless op 25 packet; it is dropped unless the connection is CONNECTED.
        JKIMMessageParse msg = new JKIMMessageParse();
        msg.op = 25L;
        this.writeMessage(msg);
    }

    public void sendJKIMMessage(JKIMMessage msg, JKIMISendMessageCallback callback) {
        // Prepares a message and either sends it or, for media with no URL yet, uploads it first.
        // A null message returns without calling the callback.
        JKIMLogger.d(logTag, "sendJKIMMessage " + msg);
        if (null == msg) {
            return;
        }

        // A msgId of 0 marks a new message: it gets a generated id and equal client and create
        // times. A resent message keeps its id and its original times.
        if (msg.getMsgId() == 0) {
            msg.setMsgId(JKIMClientIdUtils.genUmid());
            long now = System.currentTimeMillis();
            msg.setClientTime(now);
            msg.setCreateTime(now);
        }
        msg.setFromMid(mid);
        msg.setState(JKIMSendState.SENDING);
        msg.setIsRead(true);
        // A recall is sent with cmd 1; other content keeps whatever cmd it already has.
        if (msg.getMessageContent() instanceof JKIMRecallMessage) {
            msg.setCmd(1);
        }
        // The media message is stored and announced as READY_ATTACHED and ATTACHED here, before
        // the upload. sendMessage skips those marks for media content, so they are not repeated
        // once the upload succeeds.
        if (msg.getMessageContent() instanceof JKIMMediaContent && TextUtils.isEmpty(((JKIMMediaContent) msg.getMessageContent()).getUrl())) {
            markReadyAttached(msg, callback);
            messageHandler.handleSendMessage(msg);
            markAttached(msg, callback);
            messageHandler.uploadMediaContent(msg, new JKIMResultUploadCallback<JKIMMessage>() {
                @Override
                public void onError(JKIMErrorCode error, JKIMMessage s) {
                    // Called with the upload's own error code. Only TIME_OUT, ACK_ERROR and
                    // SEND_MEDIA_ERROR fail the message for good; other codes park it in
                    // failedMessages until the next auth.
                    publishFailure(msg.getMsgId(), new Pair<>(s, callback), error, false);
                }

                @Override
                public void onProgress(int progress, JKIMMessage data) {
                    if (sendNotify != null) {
                        sendNotify.onSendNotify(data);
                    }
                    if (callback instanceof JKIMISendMediaMessageCallback) {
                        JKIMISendMediaMessageCallback mediaCallback = (JKIMISendMediaMessageCallback) callback;
                        mediaCallback.onProgress(data, progress);
                    }
                }

                @Override
                public void onSuccess(JKIMMessage msg1) {
                    JKIMLogger.i(logTag, "onSuccess upload " + ((JKIMMediaContent) msg1.getMessageContent()).getUrl());
                    sendInBackground(msg, callback);
                }
            });
        } else {
            sendInBackground(msg, callback);
        }
    }

    /**
     * Must be called before connectToService or any send, because those paths call both handlers
     * without null checks.
     */
    public void setDataControl(IJKIMDataControl dataControl, IJKIMStatisticControl statisticControl) {
        this.messageHandler = new JKIMMessageHandler(dataControl);
        this.statisticHandler = new JKIMStatisticHandler(statisticControl);
    }

    private String deviceId;

    public void setDeviceId(String deviceId) {
        // Sent in the auth packet, so it must be set before connecting.
        this.deviceId = deviceId;
    }

    public void setUploadFilterListener(JKIMUploadFilterListener listener) {
        // Throws if setDataControl has not run yet.
        if (messageHandler == null) {
            throw new RuntimeException("messageHandler is null");
        }
        messageHandler.setUploadFilterListener(listener);
    }

    /**
     * 移除网络监听
     */
    public void unListenerNetworkState(Context context) {
        // Any exception from unregisterReceiver is only printed; in that case networkReceiver
        // keeps its old value.
        JKIMLogger.d(logTag, "unListenerNetworkState");
        try {
            if (context != null && networkReceiver != null) {
                context.unregisterReceiver(networkReceiver);
                networkReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 处理TCP读消息
    private void handleInterfaceMessage(Message msg) {
        // Only raw read buffers are posted to this handler.
        if (msg.what == MSG_TCP_READ) {
            handleTcpRead(msg);
        }
    }

    // 处理coreThread上的消息
    private void handleCoreMessage(Message msg) {
        // MSG_CLOSE carries the forceClose flag as a Boolean, and MSG_SEND_TIMEOUT carries the
        // client message id as a Long.
        switch (msg.what) {
            case MSG_CLOSE:
                this.closeConnection((boolean) msg.obj);
                break;
            case MSG_SEND_TIMEOUT: {
                handleSendTimeout(msg);
                break;
            }
        }
    }

    //心跳
    private void handlePong(JKIMMessageParse msg) {
        // Logs the round trip in whole seconds. Clearing pingTimestamp lets the pending timeout
        // check pass and allows the next heartbeat to send a ping.
        JKIMLogger.d(logTag, "handlePong\t" + (currentSeconds() - pingTimestamp));
        pingTimestamp = 0;
    }

    private void onConnected() {
        JKIMLogger.i(logTag, "onConnected");

        // A successful connect resets the fail count the timer keeps.
        if (connectTimer != null) {
            connectTimer.setConnectFailCount(0);
        }
        // The state must be CONNECTED before sendAuth, because writeMessage drops every packet in
        // any other state.
        this.setConnectState(JKIMConnectState.STATE_CONNECTED);
        this.sendAuth();

        this.startHeartbeat();

        // Reading starts only after auth and heartbeat are set up; the lock guards against
        // closeConnection clearing tcp at the same time.
        synchronized (this) {
            if (tcp != null) {
                tcp.startRead();
            }
        }
    }

    private void scheduleConnect() {
        // Runs on the core thread. It swaps in a new ConnectTimer whose tick calls connect, starts
        // it, and registers the network receiver as a second way to trigger a reconnect.
        coreHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (JKIMCore.this) {
                    stopConnectTimer();
                    connectTimer = new ConnectTimer() {
                        @Override
                        protected void onTimer() {
                            JKIMCore.this.connect();
                        }

                    };
                    startConnectTimer();
                    listenerNetworkState(JKIMClient.getInstance().getContext());
                }
            }
        });
    }

    private void notifyConnectStateChange() {
        // Called only by setConnectState on a real change, on whichever thread made the change.
        if (connectionStatusListener != null) {
            connectionStatusListener.onConnectStatusChange(connectState);
        }
    }

    private void flagStatisticUpload() {
        // uploadStatistic has no body in this class, so only the flag is set.
        needUploadStatistic = true;
        uploadStatistic();
    }

    private void resolveHostIp() {
        // The DNS lookup runs on an AsyncTask background thread and the result is applied in
        // onPostExecute. A failure returns an empty string, which leaves hostIp and
        // lastResolveTime as they were. The connect that started the lookup does not wait for it.
        new AsyncTask<Void, Integer, String>() {
            private String resolveHost(String host) {
                InetAddress ia = null;
                try {
                    ia = InetAddress.getByName(host);
                    JKIMLogger.i(logTag, "host name:" + ia.getHostName() + " " + ia.getHostAddress());
                    return ia.getHostAddress();
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                    return "";
                }
            }

            @Override
            protected String doInBackground(Void... voids) {
                return resolveHost(tcpHost);
            }

            @Override
            protected void onPostExecute(String hostIp) {
                if (hostIp.length() > 0) {
                    JKIMCore.this.hostIp = hostIp;
                    lastResolveTime = currentSeconds();
                }
            }
        }.execute();
    }

    /**
     * 重发之前发送失败的消息
     */
    private void resendFailedMsg() {
        // The map is copied and cleared before resending, so a send that fails again and is put
        // back does not change the map being iterated. Any pending timeout for the id is removed
        // first.
        JKIMLogger.d(logTag, "resendFailedMsg count: " + failedMessages.size());
        HashMap<Long, Pair<JKIMMessage, JKIMISendMessageCallback>> copyMap
                = new HashMap<>(failedMessages);
        failedMessages.clear();
        for (Map.Entry<Long, Pair<JKIMMessage, JKIMISendMessageCallback>> item : copyMap.entrySet()) {
            coreHandler.removeMessages(MSG_SEND_TIMEOUT, item.getKey());
            Pair<JKIMMessage, JKIMISendMessageCallback> pair = item.getValue();
            sendInBackground(pair.first, pair.second);
        }
    }

    private void sendAuth() {
        // Sends op 7 carrying app id, SDK and app version, platform, device id, mid and token. The
        // server's op 8 reply goes to handleAuthStatus.
        JKIMLogger.i(logTag, "sendAuth");
        JKIMAuthenticationToken auth = new JKIMAuthenticationToken();
        auth.setApp(this.appId);
        auth.setSdkVersion(SDK_VERSION);
        auth.setVersion(JKIMCommonUtil.getVersionName(JKIMClient.getInstance().getContext()));
        auth.setPlatform("app");
        auth.setDeviceId(this.deviceId);
        auth.setMid(String.valueOf(this.mid));
        auth.setJwtToken(this.jwtToken);
        auth.setAccepts(JKIMProtocal.ACCEPTS);
        JKIMMessageParse msg = new JKIMMessageParse();
        msg.op = 7L;
        msg.body = auth;
        this.writeMessage(msg);
    }

    private void sendPing() {
        // A ping is sent only while connected and when no earlier ping is outstanding, so at most
        // one liveness check runs at a time.
        if (connectState == JKIMConnectState.STATE_CONNECTED && 0 == pingTimestamp) {
            JKIMLogger.i(logTag, "send ping");
            JKIMMessageParse ping = new JKIMMessageParse();
            ping.op = 2L;
            this.writeMessage(ping);

            // Whole seconds. The check below runs 3.1 s later, so the difference is at least 3
            // whenever no data arrived. For example, a ping at 100.9 s is stored as 100, and the
            // check at 104.0 s sees 104 - 100 = 4.
            pingTimestamp = currentSeconds();

            JKIMTimer t = new JKIMTimer() {
                @Override
                protected void onTimer() {
                    int now = currentSeconds();
                    JKIMLogger.i(logTag, "heartbeat fire. now=" + now + " pingTimestamp=" + pingTimestamp);
                    // Any incoming data clears pingTimestamp in handleTcpRead, not just a pong.
                    // The connection is dropped only if nothing at all was read within about 3 s.
                    if (pingTimestamp > 0 && now - pingTimestamp >= 3) {
                        JKIMLogger.w(logTag, "ping timeout");
                        statisticHandler.increaseConnectBreakCount(mid);
                        onConnectionLost();
                    }
                }
            };
            t.setTimer(SystemClock.uptimeMillis() + 3 * 1000 + 100);
            t.resume();
        }
    }

    private void sendDisconnectNotice() {
        // Op 66 is only written while connected; otherwise nothing is sent.
        if (connectState == JKIMConnectState.STATE_CONNECTED) {
            JKIMLogger.i(logTag, "will send op 66");
            JKIMMessageParse msg = new JKIMMessageParse();
            msg.op = 66L;
            this.writeMessage(msg);
        }

    }

    private void startConnectTimer() {
        // Does nothing until scheduleConnect has created a timer.
        if (connectTimer != null) {
            connectTimer.startConnectTimer();
        }
    }

    private void startHeartbeat() {
        // The timer is scheduled from the current uptime with a 60 s interval; each tick calls
        // sendPing, which skips while a ping is outstanding.
        long next = SystemClock.uptimeMillis();
        JKIMLogger.i(logTag, "startHeartbeat, will heartbeat at " + next);
        if (heartbeatTimer != null) {
            heartbeatTimer.suspend();
        }

        heartbeatTimer = new JKIMTimer() {
            @Override
            protected void onTimer() {
                sendPing();
            }
        };
        heartbeatTimer.setTimer(next, HEARTBEAT_INTERVAL_MS);
        heartbeatTimer.resume();
    }

    private void handleTcpRead(Message msg) {
        byte[] buffer = (byte[]) msg.obj;
        // Empty buffers are ignored here, because end of stream is already handled in the read
        // callback. Any data counts as proof the link is alive, so the outstanding ping is
        // cleared.
        if (buffer.length > 0) {
            JKIMLogger.i(logTag, "tcp read data length:" + buffer.length);
            pingTimestamp = 0;
            if (!handleData(buffer)) {
                JKIMLogger.e(logTag, "handleData got unknown msg!!!");
            }
        }
    }

    private void handlePublishMessage(Message msg) {
        // Runs on publish_thread. Sync begin and end carry the fromCache flag, and HTTP sync pages
        // are stored here in the order the io thread posted them.
        switch (msg.what) {
            case MSG_TCP_READ: {
                if (msg.obj instanceof JKIMMessage) {
                    notifyReceived((JKIMMessage) msg.obj);
                }
                break;
            }
            case MSG_SYNC_BEGIN:
                if (receiveListener != null) {
                    boolean fromCache = (boolean) msg.obj;
                    receiveListener.onSyncBegin(fromCache);
                }
                break;
            case MSG_SYNC_END: {
                if (receiveListener != null) {
                    boolean fromCache = (boolean) msg.obj;
                    receiveListener.onSyncEnd(fromCache);
                }
                break;
            }
            case MSG_HTTP_SYNC_RESP: {
                handleHttpSyncResp((JKIMHttpSyncMsgResp) msg.obj);
                break;
            }
            case MSG_HTTP_SYNC_FAIL: {
                // A failed HTTP sync ends the sync with no sync time; handleSyncEnd still
                // schedules the TCP connect.
                handleSyncEnd(0, false);
                break;
            }
            case MSG_SYNC_COMPLETE: {
                long synctime = (long) msg.obj;
                handleSyncEnd(synctime, false);
                break;
            }
            case MSG_ROOM_MESSAGE:
                handleRoomMessage((JKIMRoomMessage) msg.obj);
                break;
        }
    }

    private void handleKickOut(JKIMMessageParse msg) {
        // Unregisters the network receiver and disconnects as manual, so the database closes and
        // no reconnect follows.
        JKIMLogger.d(logTag, "handleKickOut");
        unListenerNetworkState(JKIMClient.getInstance().getContext());
        disconnectInternal(true);

        int reason = 1;

        JKIMLogger.d(logTag, "will call back " + connectionStatusListener);

        if (connectionStatusListener != null) {
            // The reason is only computed when a listener is registered. A body of 2 reports
            // reason 1, and any other body reports reason 2; for example, a body of 5 gives
            // onKickOut(2).
            int kickout = (int) msg.body;
            if (kickout != 2) {
                reason = 2;
            }
            connectionStatusListener.onKickOut(reason);
        }
    }

    private void markReadyAttached(JKIMMessage msg, JKIMISendMessageCallback callback) {
        // Announces the message to the send listener with READY_ATTACHED state.
        msg.setState(JKIMSendState.READY_ATTACHED);
        if (sendListener != null) {
            sendListener.onSend(msg);
        }
    }

    private void dispatchMessage(JKIMMessageParse parsed) {
        // Once the message handler reports it is closed, every incoming packet is dropped,
        // including auth replies and acks.
        if (messageHandler.isClose()) {
            return;
        }

        // Routes by op: 8 auth result, 3 pong, 20 start of online sync, 21 end of sync with the
        // sync time as body, 5 send ack, 18 kick-out, and 4 or 27 chat message. Anything else is
        // only logged.
        if (parsed.op == 8L) {
            handleAuthStatus(parsed);
        } else if (parsed.op == 3L) {
            handlePong(parsed);
        } else if (parsed.op == 20L) {
            beginSync(false);
        } else if (parsed.op == 21L) {
            handleSyncEnd((long) parsed.body, true);
        } else if (parsed.op == 5L) {
            handleAck(parsed);
        } else if (parsed.op == 18L) {
            handleKickOut(parsed);
        } else if (parsed.op == 4L) {
            handleImMessage(parsed);
        } else if (parsed.op == 27L) {
            handleImMessage(parsed);
        } else {
            JKIMLogger.w(logTag, "unknown message op:" + parsed.op);
        }
    }

    /**
     * 获取当前时间，单位s
     */
    private int currentSeconds() {
        // Seconds since the epoch, truncated to int.
        return (int) (System.currentTimeMillis() / 1000);
    }

    private void handleSendTimeout(Message msg) {
        // Runs on the core thread once the send timeout ends. If the ack already removed the
        // entry, nothing happens. TIME_OUT is terminal, so the message is marked FAILED and the
        // callback gets onError.
        long msgId = (long) msg.obj;
        Pair<JKIMMessage, JKIMISendMessageCallback> pair = sendingMessages.get(msgId);
        if (pair != null) {
            publishFailure(msgId, pair, JKIMErrorCode.TIME_OUT, false);
            JKIMLogger.w(logTag, "handlerMessageTimeOut: " + pair.first.getContent());
            sendingMessages.remove(msgId);
        }
    }

    private void handleImMessage(JKIMMessageParse msg) {
        // The packet body is the decoded message; a null body is ignored.
        JKIMMessage jkimMessage = (JKIMMessage) msg.body;
        if (null == jkimMessage) {
            return;
        }
        JKIMLogger.d(logTag, "handleIMMessage msgId=" + jkimMessage.getMsgId() + " type=" + jkimMessage.getType());

        // A message from our own mid, such as one sent from another session, is stored as SENT,
        // and anything else as RECEIVED.
        if (jkimMessage.getFromMid() == mid) {
            jkimMessage.setState(JKIMSendState.SENT);
        } else {
            jkimMessage.setState(JKIMSendState.RECEIVED);
        }

        // Op 27 carries a client message id and goes through handleReceivedMessage, which sends no
        // ack. For op 4, only cmd 0 and 1 are handled; other cmd values are dropped without an
        // ack.
        if (msg.op == 27L) {
            handleReceivedMessage(msg.clientMsgId, jkimMessage);
        } else {
            if (jkimMessage.getCmd() == 0 ||
                    jkimMessage.getCmd() == 1) {
                handleIncomingMessage(jkimMessage);
            }
        }
    }

    private void beginSync(boolean fromCache) {
        JKIMLogger.d(logTag, "同步开始");
        // Resets needUploadStatistic; flagStatisticUpload sets it again when the sync ends.
        syncing = true;
        needUploadStatistic = false;
        if (publishHandler != null) {
            Message.obtain(publishHandler, MSG_SYNC_BEGIN, fromCache).sendToTarget();
        }

        // A screen-bright wake lock is taken with no timeout, so it stays held until handleSyncEnd
        // releases it.
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) JKIMClient.getInstance().getContext().getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
                    JKIMClient.getInstance().getContext().getPackageName() + ".sync_bright");
            wakeLock.setReferenceCounted(false);
        }
        wakeLock.acquire();
    }

    private boolean writeMessage(JKIMMessageParse msg) {
        JKIMLogger.d(logTag, "writeMessage " + msg);
        // Returns false without writing when there is no socket or the state is not CONNECTED,
        // when packing fails, or when the packet is 4112 bytes or longer. True means the bytes
        // were handed to AsyncTCP, not that they arrived.
        if (tcp == null || connectState != JKIMConnectState.STATE_CONNECTED) {
            return false;
        }

        byte[] b = msg.pack();
        if (b != null) {
            if (b.length >= 4112L) {
                JKIMLogger.e(logTag, "消息超过支持的最大长度，length=" + b.length);
                return false;
            }
        } else {
            JKIMLogger.e(logTag, "消息转数据包失败");
            return false;
        }

        // tcp is checked again under the lock, because closeConnection may set it to null between
        // the first check and the write.
        synchronized (JKIMCore.this) {
            if (tcp != null) {
                JKIMLogger.d(logTag,"writeMessage tcp.writeData length:" + b.length);
                tcp.writeData(b);
            }
        }
        return true;
    }

    private synchronized void connect() {
        // Synchronized, so the timer, the network receiver and other callers cannot start two
        // sockets at once. It returns early after killSocket or while already connecting or
        // connected.
        if (killed) {
            JKIMLogger.w(logTag, "call connect but has been killed");
            return;
        }

        if (connectState == JKIMConnectState.STATE_CONNECTING
                || connectState == JKIMConnectState.STATE_CONNECTED) {
            JKIMLogger.w(logTag, "call connect connectState is " + connectState);
            return;
        }

        JKIMLogger.i(logTag, "host ip:" + hostIp + ", connectState=" + connectState);

        stopConnectTimer();

        // With no resolved IP, a lookup starts and the attempt counts as a failure. The timer
        // retries later, when the lookup may have filled hostIp.
        if (TextUtils.isEmpty(hostIp)) {
            JKIMLogger.e(logTag, "host ip:" + hostIp + " host:" + tcpHost);

            resolveHostIp();

            if (connectTimer != null){
                connectTimer.setConnectFailCount(connectTimer.getConnectFailCount() + 1);
            }

            JKIMLogger.e(logTag, "host ip is't resolved");
            startConnectTimer();
            return;
        }

        // 距上次解析超过300秒则重新解析域名
        if (currentSeconds() - lastResolveTime > 300) {
            // The lookup is asynchronous, so this attempt still uses the current IP. For example,
            // with lastResolveTime 1000 and the current time 1301, 301 > 300 starts a refresh for
            // later connects.
            resolveHostIp();
        }

        pingTimestamp = 0;
        // CONNECTING is set before the socket exists, so calls to connect made meanwhile return
        // early.
        setConnectState(JKIMConnectState.STATE_CONNECTING);
        tcp = new AsyncTCP();
        JKIMLogger.i(logTag, "new tcp...");
        // set connect callback
        tcp.setConnectCallback(new TCPConnectCallback() {
            @Override
            public void onConnect(Object tcp, int error) {
                // A failed connect raises the fail count and goes through onConnectionLost, which
                // resets the state and restarts the timer unless the disconnect was manual.
                if (error != 0) {
                    JKIMLogger.e(logTag, "connect err:" + error
                            + " host:" + tcpHost + " hostIP:" + hostIp);

                    if (connectTimer != null) {
                        connectTimer.setConnectFailCount(connectTimer.getConnectFailCount() + 1);
                    }

                    statisticHandler.increaseConnectFailedCount(mid);

                    onConnectionLost();
                } else {
                    // A second success callback is ignored once the state is already CONNECTED.
                    if (connectState == JKIMConnectState.STATE_CONNECTED) {
                        return;
                    }
                    onConnected();
                }
            }
        });

        tcp.setReadCallback(new TCPReadCallback() {
            @Override
            public void onRead(Object tcp, byte[] buf) {
                // A null or empty read means end of stream and is treated as a lost connection.
                // Data is handed to the tcp thread as it arrives.
                if (buf == null || buf.length == 0) {
                    JKIMLogger.e(logTag, "tcp read eof");
                    onConnectionLost();
                } else {
                    Message msg = Message.obtain(tcpHandler, MSG_TCP_READ, buf);
                    msg.sendToTarget();
                }
            }

            @Override
            public void onReadError(Object tcp, int bytesRead, int streamError, String error) {
                // Read errors are only logged; the connection is not closed here.
                JKIMLogger.e(logTag, "tcp onReadError bytesRead=" + bytesRead + " errno=" + streamError + " msg=" + error);
            }
        });

        statisticHandler.increaseConnectCount(mid);

        //connect
        JKIMLogger.i(logTag, "tcp connect to " + hostIp + ":" + tcpPort);
        // False means the connect failed at once, with no callback to follow, so the failure is
        // handled here: the socket is dropped, the state becomes CONNECT_FAIL and the timer is
        // restarted.
        boolean r = tcp.connect(hostIp, tcpPort);
        JKIMLogger.i(logTag, "tcp connect success?" + r);
        if (!r) {
            JKIMLogger.w(logTag, "tcp connect failed immediately");
            tcp = null;
            if (connectTimer != null){
                connectTimer.setConnectFailCount(connectTimer.getConnectFailCount() + 1);
            }
            setConnectState(JKIMConnectState.STATE_CONNECT_FAIL);
            startConnectTimer();
            statisticHandler.increaseConnectFailedCount(mid);
        }
    }

    private boolean isSpecialMode() {
        // In this mode, received messages whose content has no positive uniqueId are dropped.
        return this.appId == 2;
    }

    /// 发布消息相关 ///
    private void publishMsgSuccess(JKIMMessage msg, JKIMISendMessageCallback callback) {
        // Notifies the send listener, then the caller's callback, then sendNotify.
        JKIMLogger.d(logTag, "publishMsgSuccess " + msg);
        if (sendListener != null) {
            sendListener.onSend(msg);
        }

        if (callback != null) {
            callback.onSuccess(msg);
        }

        if (sendNotify != null) {
            sendNotify.onSendNotify(msg);
        }
    }

    private boolean handleData(byte[] data) {
        // Each packet starts with a 4-byte length that covers the whole packet, its own header
        // included. Complete packets are cut from readBuffer and dispatched, and the remainder is
        // kept for the next read.
        int bufLen = 0;
        appendBuffer(data);
        while (readBuffer.length >= bufLen + 4) {
            // For example, a 10-byte buffer whose first length is 6 dispatches bytes 0 to 5. The
            // next length, read at offset 6, is 12, and only 4 bytes remain, so those 4 bytes wait
            // for more data.
            int length = ByteUtils.readInt(readBuffer, bufLen);
            // A length below 4 cannot even hold its own header, so framing is lost. The buffer is
            // discarded and the connection dropped.
            if (length < 4) {
                JKIMLogger.e(logTag, "invalid packet length:" + length);
                readBuffer = null;
                onConnectionLost();
                return false;
            }
            if (readBuffer.length - bufLen < length) {
                break;
            }

            JKIMMessageParse msg = new JKIMMessageParse();
            byte[] buf = new byte[length];
            System.arraycopy(readBuffer, bufLen, buf, 0, length);
            if (!msg.unpack(buf)) {
                JKIMLogger.e(logTag, "unpack message error");
            }
            dispatchMessage(msg);
            bufLen += length;
        }

        // The bytes of an incomplete packet are copied to the front of a new buffer; when every
        // byte was consumed, the buffer becomes empty.
        byte[] b = new byte[readBuffer.length - bufLen];
        System.arraycopy(readBuffer, bufLen, b, 0, b.length);
        readBuffer = b;
        return true;
    }

    private void onConnectionLost() {
        // Uses the current manualDisconnect, so no retry is scheduled after a logout, a kick-out
        // or an auth failure.
        disconnectInternal(manualDisconnect);
        if (!manualDisconnect) {
            startConnectTimer();
        }
    }

    private void startHttpSync() {
        // While a sync is running, a second HTTP sync is not started.
        if (syncing) {
            return;
        }

        JKIMLogger.d(logTag, "httpSync begin");
        beginSync(true);
        syncFlag = false;
        // The local message table is cleared before page 1 is fetched, because the sync refills it
        // from the server.
        messageHandler.cleanMsgTb();
        syncPage = 1;
        fetchSyncPage();
    }

    private synchronized void closeConnection(boolean forceClose) {
        // In-flight sends are failed first with IM_NOT_CONNECT. With forceClose false they are
        // parked for resending; with true they fail for good.
        clearSendQueue(forceClose);
        if (tcp != null) {
            JKIMLogger.w(logTag, "close tcp connect");
            if (tcpHandler != null) {
                // Pending read buffers are dropped, and readBuffer is reset by a task on the tcp
                // thread, the same thread that parses it.
                tcpHandler.removeCallbacksAndMessages(null);
                tcpHandler.post(() -> readBuffer = null);
            }
            setConnectState(JKIMConnectState.STATE_UNCONNECTED);
            // The read callback is detached before close, so no reads or end of stream after this
            // point reach this instance.
            tcp.setReadCallback(null);
            tcp.close();
            tcp = null;
        }

        // Only a forced close, from logout, kick-out or auth failure, closes the database.
        if (forceClose && messageHandler != null) {
            JKIMLogger.w(logTag, "close db");
            messageHandler.closeDB();
        }
    }

    private void markSending(JKIMMessage msg, JKIMISendMessageCallback callback) {
        // Sets SENDING and notifies the send listener and sendNotify, but not the caller's
        // callback.
        msg.setState(JKIMSendState.SENDING);
        if (sendListener != null) {
            sendListener.onSend(msg);
        }
        if (sendNotify != null) {
            sendNotify.onSendNotify(msg);
        }
    }

    private void handleAuthStatus(JKIMMessageParse msg) {
        JKIMLogger.d(logTag, "handleAuthStatus");
        // 0 means the auth succeeded. Anything else is reported as kick-out reason 2, followed by
        // a manual disconnect and clearing of the stored user info.
        Integer authStatus = (Integer) msg.body;
        if (authStatus != 0) {
            JKIMLogger.e(logTag, "auth status error: status = " + authStatus);
            if (connectionStatusListener != null) {
                connectionStatusListener.onKickOut(2);
            }
            unListenerNetworkState(JKIMClient.getInstance().getContext());
            disconnectInternal(true);
            JKIMClient.getInstance().cleanUserInfo();
        } else {
            // Right after an HTTP sync, the TCP sync is skipped once, because the HTTP sync
            // already brought the data up to date.
            if (!syncFlag) {
                syncFlag = true;

            } else {
                sendTcpSync();
            }
            // Messages parked by non-terminal failures are resent once auth succeeds.
            resendFailedMsg();
        }
    }

    private void markAttached(JKIMMessage msg, JKIMISendMessageCallback callback) {
        // Runs only while the message's getId() is still null; it sets ATTACHED and notifies the
        // send listener, sendNotify and callback.onAttached.
        if (msg.getId() == null) {
            msg.setState(JKIMSendState.ATTACHED);
            if (sendListener != null) {
                sendListener.onSend(msg);
            }

            if (sendNotify != null) {
                sendNotify.onSendNotify(msg);
            }

            if (callback != null) {
                callback.onAttached(msg);
            }
        }
    }

    private void handleReceivedMessage(long clientMsgId, JKIMMessage jkimMessage) {
        // The do/while(false) block acts as a block that break can leave; any check that breaks
        // leaves handleRet at 0 and the message is not dispatched.
        int handleRet = 0;

        do {
            // Our own message whose client id matches a locally failed send repairs that record
            // instead of being stored as new.
            if (jkimMessage.getFromMid() == mid && fixErrorSendMsg(clientMsgId, jkimMessage)) {
                break;
            }

            if (isSpecialMode() && jkimMessage.getUniqueId() <= 0) {
                JKIMLogger.e(logTag, "消息体里不带uniqueId，丢弃它.msgId=" + jkimMessage.getMsgId());
                break;
            }

            if (TextUtils.isEmpty(jkimMessage.getReceiver()) || TextUtils.isEmpty(jkimMessage.getSender())) {
                JKIMLogger.e(logTag, "消息体里不带sender或receiver，丢弃它.msgId=" + jkimMessage.getMsgId());
                break;
            }

            // Only private messages are stored; the handler's result of 1 is what causes the
            // message to be passed on to listeners.
            if (jkimMessage.getType() == JKIMConversationType.PRIVATE) {
                handleRet = messageHandler.handleRecvMessage(jkimMessage);
            }
        } while (false);

        if (handleRet == 1) {
            dispatchReceived(jkimMessage, false);
        }
    }

    private void appendBuffer(byte[] data) {
        // Concatenates the new data after the leftover bytes; the first chunk after a reset is
        // used as is, without a copy.
        if (readBuffer != null) {
            byte[] mergeBytes = new byte[readBuffer.length + data.length];
            System.arraycopy(readBuffer, 0, mergeBytes, 0, readBuffer.length);
            System.arraycopy(data, 0, mergeBytes, readBuffer.length, data.length);
            readBuffer = mergeBytes;
        } else {
            readBuffer = data;
        }
    }

    /**
     * Fetches one page of up to 4000 messages on the RxJava io scheduler, retrying once, and posts
     * the result to the publish thread. A full page is posted before the next page is requested,
     * so pages queue in order. For example, 9000 messages arrive as pages of 4000, 4000 and 1000,
     * and the 1000 page ends the sync. Exactly 8000 messages cost a third request that returns 0.
     */
    @SuppressLint("CheckResult")
    private void fetchSyncPage() {
        final long PAGE_SIZE = 4000;
        JKIMApiClient.getIMApi().syncMessages(mid, 0, syncPage, PAGE_SIZE, "gzip")
                .subscribeOn(Schedulers.io())
                .retry(1)
                .map(JKIMPretreat::pretreat)
                .subscribe(httpSyncMsgResp -> {
                    if (httpSyncMsgResp != null) {
                        int fetchCount = 0;
                        if (httpSyncMsgResp.getMsgs() != null) {
                            fetchCount = httpSyncMsgResp.getMsgs().size();
                            JKIMLogger.d(logTag, "httpSync got message count " + fetchCount + " at page " + syncPage);
                        }
                        // Storing the page happens on the publish thread; this callback only
                        // counts the messages and decides whether another page is needed.
                        Message.obtain(publishHandler, MSG_HTTP_SYNC_RESP, httpSyncMsgResp).sendToTarget();

                        if (fetchCount >= PAGE_SIZE) {
                            syncPage++;
                            fetchSyncPage();
                        }
                    } else {
                        // A null response and a request error are both reported as a sync failure.
                        Message.obtain(publishHandler, MSG_HTTP_SYNC_FAIL).sendToTarget();
                    }
                }, throwable -> {
                    JKIMLogger.e(logTag, "http sync error " + throwable.getMessage());
                    Message.obtain(publishHandler, MSG_HTTP_SYNC_FAIL).sendToTarget();
                });
    }

    private void handleAck(JKIMMessageParse msg) {
        // The body is the server reply for one send, matched by client message id. Unknown ids,
        // such as sends that already timed out, are ignored.
        JKIMLogger.d(logTag, "handleACK " + msg.body);
        JKIMLibBaseResponse<JKIMMessageReply> resp = (JKIMLibBaseResponse<JKIMMessageReply>) msg.body;
        if (resp == null || resp.getData() == null) {
            return;
        }

        JKIMMessageReply reply = resp.getData();
        Pair<JKIMMessage, JKIMISendMessageCallback> pair = sendingMessages.get(reply.getClientMsgId());
        if (pair == null || pair.first == null) {
            return;
        }
        sendingMessages.remove(reply.getClientMsgId());
        coreHandler.removeMessages(MSG_SEND_TIMEOUT, reply.getClientMsgId());

        JKIMMessage sendMessage = pair.first;
        // A nonzero code fails the send for good with ACK_ERROR.
        if (resp.getCode() != 0) {
            sendMessage.setState(JKIMSendState.FAILED);
            publishFailure(sendMessage.getMsgId(), pair, JKIMErrorCode.ACK_ERROR, false);
        } else {
            sendMessage.setState(JKIMSendState.SENT);
            // On success the local id is replaced by the server id, and the server receive time
            // becomes both recvTime and clientTime. Listeners are notified before the database is
            // updated.
            sendMessage.setMsgId(reply.getServerMsgId());
            long recvTime = reply.getRecvTime();
            sendMessage.setRecvTime(recvTime);
            sendMessage.setClientTime(recvTime);

            publishMsgSuccess(sendMessage, pair.second);

            if (!messageHandler.handleMessageACK(sendMessage)) {
                JKIMLogger.e(logTag, "handle message ack fail");
            }

            // Each acked message can move the sync key forward to its receive time.
            updateSyncKey(recvTime);
        }
    }

    private void sendInBackground(JKIMMessage message, JKIMISendMessageCallback callback) {
        // Sends run serially on the core thread. Only GROUP and PRIVATE messages are sent; other
        // types are dropped without any callback.
        coreHandler.post(new Runnable() {
            @Override
            public void run() {
                switch (message.getType()) {
                    case GROUP:
                    case PRIVATE:
                        sendMessage(message, callback);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void clearSendQueue(boolean clearForLogout) {
        // mark failed
        JKIMLogger.w(logTag, "clear sendQueue");
        // Each in-flight send goes through publishFailure with IM_NOT_CONNECT. Without
        // clearForLogout, that error is not terminal, so the message moves to failedMessages to be
        // resent after the next auth.
        for (Map.Entry<Long, Pair<JKIMMessage, JKIMISendMessageCallback>> entry : sendingMessages.entrySet()) {
            coreHandler.removeMessages(MSG_SEND_TIMEOUT, entry.getKey());
            publishFailure(entry.getKey(), entry.getValue(), JKIMErrorCode.IM_NOT_CONNECT, clearForLogout);
        }

        sendingMessages.clear();
    }

    // dispatch received message to ui layer
    private void notifyReceived(JKIMMessage msg) {
        // Passes the current syncing flag so the listener can tell sync traffic from live traffic.
        if (null != receiveListener && null != msg) {
            receiveListener.onReceived(msg, syncing);
        }
    }

    private void handleIncomingMessage(JKIMMessage message) {
        // Same checks as handleReceivedMessage, except that an ack follows. Only a handler result
        // of -1 stops the ack; a message dropped by a check still advances the sync key and is
        // acked.
        int handleRet = 0;
        do {
            if (isSpecialMode() && message.getUniqueId() <= 0) {
                JKIMLogger.e(logTag, "消息体里不带uniqueId，丢弃它.msgId=" + message.getMsgId());
                break;
            }

            if (TextUtils.isEmpty(message.getReceiver()) || TextUtils.isEmpty(message.getSender())) {
                JKIMLogger.e(logTag, "消息体里不带sender或receiver，丢弃它.msgId=" + message.getMsgId());
                break;
            }

            if (message.getType() == JKIMConversationType.PRIVATE) {
                handleRet = messageHandler.handleRecvMessage(message);
            }
        } while (false);

        if (handleRet == -1) {
            JKIMLogger.e(logTag, "handle im message fail");
            return;
        }

        // The sync key moves forward first, and then an op 200 ack carrying the message is
        // written.
        updateSyncKey(message.getRecvTime());
        JKIMMessageParse ack = new JKIMMessageParse();
        ack.op = 200L;
        ack.body = message;
        this.writeMessage(ack);

        // Only a handler result of 1 passes the message on to listeners.
        if (handleRet == 1) {
            dispatchReceived(message, false);
        }
    }

    private boolean fixErrorSendMsg(long clientMsgId, JKIMMessage jkimMessage) {
        // Looks up a locally failed send by client id. If found, it takes the server id and
        // receive time and is stored as acked; returns true only in that case.
        boolean ret = false;
        JKIMLogger.d(logTag, "fixErrorSendMsg clientMsgId: " + clientMsgId);

        JKIMMessage failedMsg = messageHandler.querySendFailedMsg(clientMsgId);
        if (failedMsg != null) {
            failedMsg.setMsgId(jkimMessage.getMsgId());
            failedMsg.setRecvTime(jkimMessage.getRecvTime());
            failedMsg.setClientTime(jkimMessage.getRecvTime());
            messageHandler.handleMessageACK(failedMsg);
            ret = true;
        }

        return ret;
    }

    /**
     * Ends a sync. online is true for a TCP sync (op 21) and false for the HTTP sync, whose end
     * starts the first TCP connect.
     */
    private void handleSyncEnd(long synctime, boolean online) {
        JKIMLogger.d(logTag, "同步结束");
        syncing = false;
        // A sync time of 0 or less, as on HTTP sync failure, leaves the sync key unchanged.
        if (synctime > 0) {
            updateSyncKey(synctime);
        }

        if (online) {
            //延迟四秒统计
            coreHandler.postDelayed(() -> flagStatisticUpload(), 1000 * 4);
        } else {
            scheduleConnect();
            flagStatisticUpload();
        }
        if (publishHandler != null) {
            // fromCache is reported as the opposite of online, which matches the true passed by
            // startHttpSync.
            Message.obtain(publishHandler, MSG_SYNC_END, !online).sendToTarget();
        }


        try {
            // Releases the lock taken in beginSync; errors on release are only printed.
            if (null != wakeLock && wakeLock.isHeld()) {
                wakeLock.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void recordSyncEvent(String event) {
        HttpSyncTimeRecord.getInstance().addEvent(event);
    }

    private void handleHttpSyncResp(JKIMHttpSyncMsgResp syncMsgResp) {
        // Turns one HTTP sync page into messages and batch-inserts them. On the last page it
        // rebuilds the conversation table and signals completion.
        ArrayList<JKIMMessage> pendingList = new ArrayList<>();
        for (JKIMHttpSyncMsgBean item : syncMsgResp.getMsgs() != null ? syncMsgResp.getMsgs() : new ArrayList<JKIMHttpSyncMsgBean>()) {
            JKIMMessage message = new JKIMMessage();
            message.setMsgId(item.getId());
            message.setFromMid(item.getFromId());
            message.setToMid(item.getToId());
            message.setCmd(0);
            message.setIsRead(true);
            message.setType(JKIMConversationType.getTypeByVal(item.getType()));
            long recvTime = item.getRecvTime();
            message.setRecvTime(recvTime);
            message.setClientTime(recvTime);
            message.setCreateTime(System.currentTimeMillis());
            message.setUpdateTime(System.currentTimeMillis());

            // A bean with no content is still stored, with only its ids, type and times set.
            if (item.getMsgContent() != null) {
                JKIMMessageContentWrap msgBody = null;
                try {
                    msgBody = MessageContentCodec.getInstance().getGson().fromJson(item.getMsgContent(), JKIMMessageContentWrap.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // A bean whose content cannot be parsed, or that lacks a sender or receiver, is
                // skipped.
                if (msgBody == null) {
                    JKIMLogger.e(logTag, "msg body parse error: \n" + item.getMsgContent());
                    continue;
                }

                if (TextUtils.isEmpty(msgBody.getSender()) || TextUtils.isEmpty(msgBody.getReceiver())) {
                    JKIMLogger.e(logTag, "消息体里不带sender或receiver，丢弃它.msgId=" + item.getId());
                    continue;
                }

                message.setSender(msgBody.getSender());
                message.setReceiver(msgBody.getReceiver());
                if (msgBody.getTarget() == null) {
                    message.setTarget("");
                } else {
                    message.setTarget(msgBody.getTarget());
                }

                message.setContent(msgBody.getContent());
                message.setContentObjTag(msgBody.getContentObjTag());

                JKIMMessageContent messageContent = MessageContentCodec.getInstance().decodeContent(msgBody.getContentObjTag(), msgBody.getContent());

                message.setMessageContent(messageContent);

                // The flag comes from the content class's MessageType annotation.
                if (messageContent != null) {
                    message.setUniqueId(messageContent.getUniqueId());
                    MessageType tag = messageContent.getClass().getAnnotation(MessageType.class);
                    if (tag != null) {
                        message.setFlag(tag.flag());
                    } else {
                        // Content classes without a MessageType annotation fall back to flag 3.
                        message.setFlag(3);
                    }
                }
                // In appId 2 mode, a bean with no decoded content or a non-positive uniqueId is
                // skipped.
                if (isSpecialMode() && (messageContent == null || messageContent.getUniqueId() <= 0)) {
                    JKIMLogger.e(logTag, "消息体里不带uniqueId，丢弃它.msgId=" + item.getId());
                    continue;
                }
            }
            if (message.getFromMid() == mid) {
                message.setState(JKIMSendState.SENT);
            } else {
                message.setState(JKIMSendState.RECEIVED);
            }

            pendingList.add(message);
        }

        if (!pendingList.isEmpty()) {
            messageHandler.batchInsertMsg(pendingList);
        }

        // 本页不足一页，说明所有消息都已经拉取完了
        int count = 0;
        // The count is the raw page size before any beans were skipped, so dropped beans cannot
        // end the sync early; it matches the same test in fetchSyncPage.
        if (syncMsgResp.getMsgs() != null) {
            count = syncMsgResp.getMsgs().size();
        }
        if (count < 4000) {
            recordSyncEvent("fillConversationTbFromMessageTb-start");
            messageHandler.fillConversationTbFromMessageTb();
            recordSyncEvent("fillConversationTbFromMessageTb-end");

            // The server's sync time is carried to handleSyncEnd, which makes it the new sync key.
            Message.obtain(publishHandler, MSG_SYNC_COMPLETE, syncMsgResp.getSynctime()).sendToTarget();
        }
    }

    // dispatch to message notify layer
    private void dispatchReceived(JKIMMessage msg, boolean isOnline) {
        // A message with a sender, or a SYSTEM message, goes straight to the publish thread.
        // Otherwise the sender is looked up by fromMid first; a failed lookup gives an empty
        // sender, and the message is still published.
        if (!TextUtils.isEmpty(msg.getSender()) || msg.getType() == JKIMConversationType.SYSTEM) {
            Message.obtain(publishHandler, MSG_TCP_READ, msg).sendToTarget();
            return;
        }
        //如果没有sender需要网络获取
        JKIMUidMidManager.getInstance().queryUserIdByMid(msg.getFromMid())
                .onErrorReturn(throwable -> {
                    JKIMLogger.e(logTag, "onReceived fetchUserId error. " + throwable);
                    return "";
                })
                .subscribe(s -> {
                    msg.setSender(s);
                    Message.obtain(publishHandler, MSG_TCP_READ, msg).sendToTarget();
                }, throwable -> {

                });
    }

    private void updateSyncKey(long syncKey) {
        // The key only grows. For example, with a stored 500, a time of 480 is ignored and 520 is
        // stored and persisted for this mid.
        if (syncKey > this.syncKey) {
            this.syncKey = syncKey;
            JKIMTcpUtils.getInstance().setSyncKey(mid, this.syncKey);
        }
    }

    private void sendMessage(JKIMMessage message, JKIMISendMessageCallback callback) {
        // A message addressed to our own mid is stored locally and reported as sent, with no
        // network traffic.
        if (message.getToMid() == mid) {
            messageHandler.handleSendSelfMessage(message);
            publishMsgSuccess(message, callback);
        } else {
            JKIMMessageParse msg = new JKIMMessageParse();
            // Media content already had its ready and attached marks in sendJKIMMessage, so they
            // are only applied here for other content.
            if (!(message.getMessageContent() instanceof JKIMMediaContent)) {
                markReadyAttached(message, callback);
            }
            // If the handler refuses the message, it is only logged; no callback is called.
            if (messageHandler.handleSendMessage(message)) {
                if (!(message.getMessageContent() instanceof JKIMMediaContent)) {
                    markAttached(message, callback);
                }
                msg.body = message;
                // The ack key is taken before a recall replaces msgId with the recalled message's
                // id, so handleAck still finds the entry under the generated id.
                msg.clientMsgId = message.getMsgId();
                msg.op = 4L;
                if (message.getMessageContent() instanceof JKIMRecallMessage) {
                    message.setMsgId(((JKIMRecallMessage) message.getMessageContent()).getMsgId());
                }
                JKIMLogger.d(logTag, "sendChatMessage: " + message.getState());
                markSending(message, callback);

                // A message without a resolved receiver mid is not written. The receiver is looked
                // up and the message resubmitted. If the lookup yields null or a mid of 0 or less,
                // the message fails with NO_SUCH_USER.
                if (message.getToMid() > 0) {
                    // Writing happens only once the receiver mid is known, as the comment above
                    // describes.
                    boolean r = this.writeMessage(msg);
                    JKIMLogger.d(logTag, "sendChatMessage: " + r);

                    // A written message is tracked until its ack, with a timeout from the client's
                    // send timeout setting. A ping is also sent, so a dead link is noticed soon
                    // after the send.
                    if (r) {
                        Pair<JKIMMessage, JKIMISendMessageCallback> p = new Pair<>(message, callback);
                        final Long clientMsgIdKey = msg.clientMsgId;
                        sendingMessages.put(clientMsgIdKey, p);
                        //超时检测
                        Message m = coreHandler.obtainMessage(MSG_SEND_TIMEOUT, clientMsgIdKey);
                        coreHandler.sendMessageDelayed(m, JKIMClient.getInstance().getSendMsgTimeOut());
                        sendPing();
                    } else {
                        // A failed write fails the message for good with SEND_ERROR; it is not
                        // parked for resending.
                        publishFailureDirect(msg.clientMsgId, message, callback, JKIMErrorCode.SEND_ERROR, false);
                    }
                } else {
                    JKIMUidMidManager.getInstance().fetchTargetMid(message.getReceiver())
                            .subscribe(aLong -> {
                                if (aLong != null && aLong > 0L) {
                                    message.setToMid(aLong);
                                    // The resubmission runs sendMessage again from the start,
                                    // including handleSendMessage and the state notifications.
                                    sendInBackground(message, callback);
                                } else {
                                    publishFailureDirect(msg.clientMsgId, message, callback, JKIMErrorCode.NO_SUCH_USER, false);
                                }
                            }, throwable -> {
                                publishFailureDirect(msg.clientMsgId, message, callback, JKIMErrorCode.NO_SUCH_USER, false);
                            });
                }
            } else {
                // The message is only logged; no callback is called.
                JKIMLogger.e(logTag, "messageHandler can not handle this message " + message);
            }
        }
    }

    private void disconnectInternal(boolean clearForLogout) {
        // set connect status to unconnected
        this.setConnectState(JKIMConnectState.STATE_UNCONNECTED);

        this.manualDisconnect = clearForLogout;
        // Only a manual disconnect stops the connect timer; otherwise a retry may still follow.
        if (this.manualDisconnect) {
            this.stopConnectTimer();
        }
        this.stopHeartbeat();

        // 在coreThread调用，不需要handleMessage来在coreThread执行代码
        if (Looper.myLooper() == coreHandler.getLooper()) {
            this.closeConnection(clearForLogout);
        } else {
            Message msg = Message.obtain(coreHandler, MSG_CLOSE, clearForLogout);
            msg.sendToTarget();
        }
    }

    private void setConnectState(JKIMConnectState connectState) {
        // Setting the same state again does not notify the listener.
        if (this.connectState == connectState) return;
        this.connectState = connectState;
        this.notifyConnectStateChange();
    }

    private void publishFailure(long msgId, Pair<JKIMMessage, JKIMISendMessageCallback> pair,
                                JKIMErrorCode errorCode, boolean clearForLogout) {
        JKIMLogger.w(logTag, "publishMessageFailure: " + errorCode.getMessage() +
                " msgId:" + msgId + " content:" + pair.first.getContent());
        boolean isFailMessage = false;

        // Logout and the codes TIME_OUT, ACK_ERROR and SEND_MEDIA_ERROR are terminal. The message
        // is marked FAILED, stored, announced to all listeners and the callback, and removed from
        // both maps. Any other code, such as IM_NOT_CONNECT during a disconnect, parks the message
        // in failedMessages without notifying anyone.
        if (clearForLogout || errorCode == JKIMErrorCode.TIME_OUT ||
                errorCode == JKIMErrorCode.ACK_ERROR || errorCode == JKIMErrorCode.SEND_MEDIA_ERROR) {
            isFailMessage = true;
        }

        if (isFailMessage) {
            pair.first.setState(JKIMSendState.FAILED);
            if (messageHandler != null) {
                messageHandler.handleMessageFailure(pair.first);
            }
            if (sendListener != null) {
                sendListener.onSend(pair.first);
            }
            if (sendNotify != null) {
                sendNotify.onSendNotify(pair.first);
            }
            if (pair.second != null) {
                pair.second.onError(pair.first, errorCode);
            }

            failedMessages.remove(msgId);
            sendingMessages.remove(msgId);
        } else {
            failedMessages.put(msgId, pair);
        }
    }

    private void publishFailureDirect(long msgId, JKIMMessage msg,
                                      JKIMISendMessageCallback callback,
                                      JKIMErrorCode errorCode, boolean clearForLogout) {
        JKIMLogger.w(logTag, "publishMessageFailure: " + errorCode.getMessage() +
                " msgId:" + msgId + " content:" + msg.getContent());

        // Always terminal: marks FAILED, stores the failure and notifies the send listener,
        // sendNotify and the callback, without touching sendingMessages or failedMessages.
        msg.setState(JKIMSendState.FAILED);
        if (messageHandler != null) {
            messageHandler.handleMessageFailure(msg);
        }
        if (sendListener != null) {
            sendListener.onSend(msg);
        }
        if (sendNotify != null) {
            sendNotify.onSendNotify(msg);
        }
        if (callback != null) {
            callback.onError(msg, errorCode);
        }
    }

    private void handleRoomMessage(JKIMRoomMessage roomMessage) {
        if (null != receiveListener) {
            receiveListener.onReceivedRoomMsg(roomMessage);
        }
    }

    /**
     * publishHandler codes for the HTTP sync: a page response, a failure, and completion, which
     * carries the server sync time.
     */
    private static final int MSG_HTTP_SYNC_RESP = -7;
    private static final int MSG_HTTP_SYNC_FAIL = -8;
    private static final int MSG_SYNC_COMPLETE = -9;
    /**
     * The same 4000 appears as a local constant in fetchSyncPage and as a literal in
     * handleHttpSyncResp; a full page of this size means more pages follow.
     */
    private static final int PAGE_SIZE = 4000;
}
