/*
 * Sits between the chat screens and the IM client. It is a lazily created singleton, and `init`
 * must run on the main thread. `init` registers this object with the client for receive, send,
 * conversation, connection, auto-download, insert-interception and upload-filter callbacks, then
 * registers the message content types and their ImKit views. `login` and `authToken` reuse the mid
 * and token cached in `JKIMTcpUtils` when the user and device match; otherwise they fetch both
 * from the auth API, store them, and `login` then clamps the stored sync key and connects on an io
 * thread. Each received message first updates its conversation's extras, then goes to every
 * registered `MessageListener` on the main thread. Two flags, one for the SDK sync and one for the
 * separate abc sync, decide when the `SyncIng` and `SyncEnd` EventBus events go out and whether
 * conversation events are held back.
 */
package com.ralvonia.obnolix;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.ralvonia.api.utils.DeviceUtil;
import cn.ralvonia.api.utils.LogUtils;

import com.alibaba.fastjson.JSON;
import com.ralvonia.core.context.ContextManager;
import app.imkit.ImKit;
import com.ralvonia.imlib.annotation.JKIMMessageTag;
import com.ralvonia.imlib.core.JKIMClient;
import com.ralvonia.imlib.core.JKIMUidMidManager;
import com.ralvonia.imlib.core.listener.JKIMAutoDownloadListener;
import com.ralvonia.imlib.core.listener.JKIMConnectionStatusListener;
import com.ralvonia.imlib.core.listener.JKIMISendMessageCallback;
import com.ralvonia.imlib.core.listener.JKIMMessageInterceptor;
import com.ralvonia.imlib.core.listener.JKIMOnConversationListener;
import com.ralvonia.imlib.core.listener.JKIMOnReceiveMessageListener;
import com.ralvonia.imlib.core.listener.JKIMOnSendMessageListener;
import com.ralvonia.imlib.core.listener.JKIMResultCallback;
import com.ralvonia.imlib.core.listener.JKIMUploadFilterListener;
import com.ralvonia.imlib.core.message.content.JKIMMessageContent;
import com.ralvonia.imlib.core.message.plug.JKIMRecallMessage;
import com.ralvonia.imlib.core.message.system.JKIMConversation;
import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.imlib.core.message.system.JKIMRoomMessage;
import com.ralvonia.imlib.core.message.system.JKIMUser;
import com.ralvonia.imlib.http.JKIMApiClient;
import com.ralvonia.imlib.http.JKIMHttpClient;
import com.ralvonia.imlib.http.JKIMPretreat;
import app.net.interceptor.HeaderInterceptor;
import com.ralvonia.imlib.model.JKIMConnectState;
import com.ralvonia.imlib.model.JKIMConversationType;
import com.ralvonia.imlib.model.JKIMErrorCode;
import com.ralvonia.imlib.model.JKIMSendState;
import com.ralvonia.imlib.model.JKIMUserInfo;
import com.ralvonia.imlib.utils.JKIMFileUtils;
import com.ralvonia.imlib.utils.JKIMHosts;
import com.ralvonia.imlib.utils.JKIMLogger;
import com.ralvonia.imlib.utils.JKIMMessageUtils;
import com.ralvonia.imlib.utils.JKIMTcpUtils;
import com.ralvonia.obnolix.bean.JKIMUserMo;
import com.ralvonia.obnolix.bean.JKIMUserRoleType;
import com.ralvonia.obnolix.bean.ext.JKIMConversationExt;
import com.ralvonia.obnolix.extmsg.model.JKIMAddPrescriptionMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMAddPrescriptionTextMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMAudioCallBackgroundControlMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMAudioCallMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMAudioMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMElectronicMedicalRecordMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMHealthProductsMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMImageMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMMedicalRecordPatientMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMPrescriptionCnMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMPrescriptionMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMPrescriptionSmiMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMReBuyCirculationMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMReBuyCirculationTextMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMReBuyMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMReBuyTextMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMScaleAnswerMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMScaleMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMScanMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMScanTextMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMShowTimeMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMStatusChangeMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMSystemMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMSystemUnsendMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMTeachingMaterialsMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMTextMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMUnReadTagMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMUserInfoMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMVideoMessage;
import com.ralvonia.obnolix.extmsg.model.cmdmessage.JKIMUploadLogMessage;
import app.chat.cell.AddPrescriptionHolder;
import app.chat.cell.AddPrescriptionTextHolder;
import app.chat.cell.AudioCallMessageView;
import app.chat.cell.AudioMessageView;
import app.chat.cell.ElectronicMedicalRecordItem;
import com.ralvonia.obnolix.extmsg.provider.JKIMEventProvider;
import app.chat.cell.HealthProductsMessageItem;
import app.chat.cell.PhotoMessageItem;
import app.chat.cell.MedicalRecordPatientItem;
import app.chat.cell.PrescriptionMessageItem;
import app.chat.cell.PrescriptionCell;
import app.chat.cell.PrescriptionSmiCell;
import app.chat.cell.ReBuyCirculationCell;
import app.chat.cell.ReBuyCirculationTextCell;
import app.chat.cell.ReBuyCell;
import app.chat.cell.RecallCell;
import app.chat.cell.ReBuyTextCell;
import app.chat.cell.ScaleAnswerViewHolder;
import app.chat.cell.ScaleViewHolder;
import app.chat.cell.ScanMessageItemProvider;
import app.chat.cell.ScanTextMessageItemProvider;
import com.ralvonia.obnolix.extmsg.provider.JKIMShowTimeMsgProvider;
import app.chat.cell.SystemMessageHolder;
import app.chat.cell.SystemUnsendMessageHolder;
import app.chat.cell.TeachingMaterialsHolder;
import app.chat.cell.TextMessageHolder;
import app.chat.cell.SystemTextMessageView;
import app.chat.cell.UserInfoMessageView;
import app.chat.cell.VideoMessageView;
import com.ralvonia.obnolix.listener.JKIMEvent;
import chat.callback.UserQueryService;
import com.ralvonia.obnolix.utils.JKIMPreferencesUtil;
import com.ralvonia.obnolix.utils.JKIMUploadLogUtils;
import com.ralvonia.obnolix.utils.JKIMUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 本类是一个管理类，提供 设置监听器，发消息，拉消息等操作。
 * 注意：本类没有包含IM的核心代码，而是作用于上层展示的，和下层IM核心 转换的类
 */
public class JKIMManager implements JKIMOnSendMessageListener,
                                   JKIMOnConversationListener,
                                   JKIMMessageInterceptor,
                                   JKIMConnectionStatusListener,
                                   JKIMOnReceiveMessageListener,
                                   JKIMAutoDownloadListener,
                                   JKIMUploadFilterListener {

    /**
     * Log tag used by the `JKIMLogger` and `LogUtils` calls below.
     */
    private static final String TAG = "JKIMManager";

    /**
     * Set by `init`. `getDeviceId`, the voice cache path in `downloadAudio` and `connectWithToken`
     * all read it, so `init` must run before login, connect or audio download.
     */
    private Application                     application;
    /**
     * Single slot. Each `setConnectionStatusListener` call replaces the previous listener, and
     * while it is null the connection callbacks are only handled locally.
     */
    private JKIMConnectionStatusListener    connectionStatusListener;
    /**
     * Outside hook called from `beforeInsertDb`, after the doctor-side read marking has already
     * been applied to the message.
     */
    private MessageInsertInterceptor        messageInsertInterceptor;
    /**
     * Looks up avatar, nickname and mid for conversations that lack an avatar or title. While it
     * is null, `fetchMissingUserInfo` does nothing.
     */
    private UserQueryService             userInfoFetcher;
    /**
     * Which side this process runs as. It decides the peer app id, whether `JKIMUnReadTagMessage`
     * is registered, which action names are filtered, the user role and the doctor-only read
     * marking. It is null until `init`.
     */
    private App                             app;
    /**
     * Duplicates are allowed: a listener registered twice gets every message twice, and each
     * `unregisterMessageListener` call removes only one occurrence.
     */
    private List<MessageListener>           messageListeners    = new CopyOnWriteArrayList<>();
    /**
     * Single sync listener. Once it is set, `onSyncEnd` leaves `syncInProgress` true until the
     * caller invokes `resetSyncFlagAndPostEvent`.
     */
    private SyncListener                    syncListener;
    /**
     * Current user. `getUserMo` refills it from SharedPreferences when it is null, for example
     * after process restart.
     */
    private JKIMUserMo                      userMo;
    /**
     * Identity attached to outgoing messages in `onSend`. `setUserInfo` rebuilds it, and
     * `getSelfUserInfo` derives it lazily from `userMo`.
     */
    private JKIMUserInfo                    userInfo;
    /**
     * True from the SDK's `onSyncBegin` until `resetSyncFlagAndPostEvent` or `onKickOut`. While
     * true, `onInsertConversation` and `onConversationUpdate` post no conversation events.
     */
    private boolean                         syncInProgress      = false;
    //abc 消息同步标志
    private boolean                         abcSyncing          = false;

    /**
     * Makes `onReceiveAbcMsg` schedule the delayed `SyncIng` event only once per sync round.
     * `onSyncBegin` and `postSyncEnd` clear it so the next round can schedule again.
     */
    private boolean syncEventPosted = false;
    /**
     * The no-argument Handler binds to the looper of the thread that first touches `getInstance`.
     * That thread must therefore have a Looper, and the delayed runnable runs on it.
     */
    private Handler handler = new Handler();
    /**
     * Posted 200 ms after the first syncing abc message. It checks `abcSyncing` when it runs, so
     * if `onAbcSyncEnd` cleared the flag in the meantime, no `SyncIng` event follows.
     */
    private Runnable syncingRunnable = new Runnable() {
        @Override
        public void run() {
            //only post JKIMEvent.SyncIng when abc is syncing
            if(abcSyncing)
                EventBus.getDefault().post(new JKIMEvent.SyncIng());
        }
    };

    //------------------------ 判断是否是主线程-----------------------------------------
    private boolean isMainThread() {
        // True only on the main thread. A background thread without a Looper gets null from
        // `myLooper`, which never equals the main looper.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    //------------------------ 更新会话-----------------------------------------
    private void updateSelfConversationExt(JKIMMessage msg, boolean isSync) {
        // Messages this user sent outside a sync return here without touching the conversation.
        // Only synced copies of self-sent messages refresh the conversation extras.
        if (!isSync) {
            return;
        }
        // Resolves the peer's id from the message and the own user id, so the lookup finds the
        // conversation with the other party rather than with oneself.
        String targetId = JKIMMessageUtils.getChatTargetId(msg, JKIMClient.getInstance().getJKUserId());
        // May return null when no such conversation exists. The null is passed straight into
        // `updateConversationExt`.
        JKIMConversation conversation = getConversationSync(msg.getType(), targetId, msg.getTarget());

        JKIMUtil.updateConversationExt(conversation, msg, isSync);
    }

    /**
     * Unlike the self-sent path, received messages update the conversation both during sync and
     * live.
     */
    private void updateReceivedConversationExt(JKIMMessage msg, boolean isSync) {
        String targetId = JKIMMessageUtils.getChatTargetId(msg, JKIMClient.getInstance().getJKUserId());
        JKIMConversation conversation = getConversationSync(msg.getType(), targetId, msg.getTarget());
        if (conversation != null && msg.getMessageContent() != null && msg.getMessageContent().getUserInfo() != null) {
            // Title and avatar are replaced only when the sender's user info carries both a
            // display name and an avatar URL. A message with a name but no avatar leaves the
            // stored title unchanged.
            if (!TextUtils.isEmpty(msg.getMessageContent().getUserInfo().getDisplayName()) && !TextUtils.isEmpty(msg.getMessageContent().getUserInfo().getAvatarUrl())) {
                conversation.setTitle(msg.getMessageContent().getUserInfo().getDisplayName());
                conversation.setAvatar(msg.getMessageContent().getUserInfo().getAvatarUrl());
            }
        }
        // Runs even when the title and avatar branch was skipped or the conversation is null.
        JKIMUtil.updateConversationExt(conversation, msg, isSync);
    }

    //------------------------ 初始化-----------------------------------------
    private static class InstanceHolder {
        /**
         * Holder idiom: the JVM initialises the nested class on the first `getInstance` call,
         * exactly once. That is also when the Handler field binds to the current thread's looper.
         */
        private static final JKIMManager instance = new JKIMManager();
    }

    public static JKIMManager getInstance() {
        return JKIMManager.InstanceHolder.instance;
    }

    /**
     * Private, so `getInstance` is the only way to obtain the manager.
     */
    private JKIMManager() {
    }

    /**
     * Delegates to the four-argument `init`, passing the header provider through to the client's
     * HTTP setup.
     */
    public void init(Application application, App app, HeaderInterceptor.HeadersProvider headerBuilder) {
        JKIMHosts.Env env = JKIMHosts.Env.DEV;
        // 始终使用 PRD 环境，上面的 env 不生效
        init(application, JKIMHosts.Env.PRD, app, headerBuilder);
    }

    /**
     * `application` and `app` are assigned before the thread check. A call from a background
     * thread therefore throws but still leaves both fields set, and no client setup happens.
     */
    public void init(Application application, JKIMHosts.Env env, App app, HeaderInterceptor.HeadersProvider headerBuilder) {
        JKIMLogger.d(TAG, "init with env:" + env.name() + " app:" + app);
        this.application = application;
        this.app = app;

        //保证init操作在主线程执行
        if (!isMainThread()) {
            throw new IllegalStateException("IM 需要在主线程初始化");
        }

        // Continues with client setup only once the main-thread check has passed.
        initImClient(application, env, app, headerBuilder);
    }

    private void initImClient(Context context, JKIMHosts.Env env, App app, HeaderInterceptor.HeadersProvider headerBuilder){
        // The peer is the other side. Doctor (2) talks to Patient (1), Patient (1) talks to Doctor
        // (2), and Demo keeps its own value 3.
        int peerAppId = App.Demo.value;
        if (app == App.Doctor) {
            peerAppId = App.Patient.value;
        } else if (app == App.Patient) {
            peerAppId = App.Doctor.value;
        }

        // The uid-to-mid map is initialised with the peer id before the client starts, so pairs
        // added during login are filed under the right app.
        JKIMUidMidManager.getInstance().init(peerAppId);
        // The client is told this side's numeric app value, for example 2 for Doctor.
        JKIMClient.getInstance().init(context, env, app.value, headerBuilder);

        /**设置自动下载声音消息*/
        JKIMClient.getInstance().setAutoDownloadAudioMsg(true);
        /**设置消息发送超时时间 60s*/
        JKIMClient.getInstance().setSendMsgTimeOut(60 * 1000);

        // This object is registered for every client callback kind. `onReceived`, `onSend`, the
        // conversation hooks and the connection hooks below are driven from here.
        JKIMClient.getInstance().registerOnReceiveListener(this);
        JKIMClient.getInstance().registerOnSendListener(this);
        JKIMClient.getInstance().registerOnConversationListener(this);
        JKIMClient.getInstance().setAutoDownloadListener(this);
        JKIMClient.getInstance().setMessageInterceptor(this);
        JKIMClient.getInstance().setUploadFilterListener(this);
        JKIMClient.getInstance().registerOnConnectListener(this);

        //消息类型注册
        JKIMClient.registerMessageType(JKIMTextMessage.class);
        // Each registered content class carries a `JKIMMessageTag` annotation. `msgFilter` reads
        // its action name, so any class listed there must keep that annotation.
        JKIMClient.registerMessageType(JKIMAudioMessage.class);
        JKIMClient.registerMessageType(JKIMImageMessage.class);
        JKIMClient.registerMessageType(JKIMRecallMessage.class);
        JKIMClient.registerMessageType(JKIMVideoMessage.class);
        JKIMClient.registerMessageType(JKIMSystemMessage.class);
        JKIMClient.registerMessageType(JKIMUserInfoMessage.class);
        JKIMClient.registerMessageType(JKIMPrescriptionMessage.class);
        JKIMClient.registerMessageType(JKIMPrescriptionSmiMessage.class);
        JKIMClient.registerMessageType(JKIMHealthProductsMessage.class);
        JKIMClient.registerMessageType(JKIMShowTimeMessage.class);
        JKIMClient.registerMessageType(JKIMVideoMessage.class);
        JKIMClient.registerMessageType(JKIMStatusChangeMessage.class);
        JKIMClient.registerMessageType(JKIMReBuyMessage.class);
        JKIMClient.registerMessageType(JKIMReBuyTextMessage.class);
        JKIMClient.registerMessageType(JKIMReBuyCirculationMessage.class);
        JKIMClient.registerMessageType(JKIMReBuyCirculationTextMessage.class);
        JKIMClient.registerMessageType(JKIMScanMessage.class);
        JKIMClient.registerMessageType(JKIMScanTextMessage.class);
        JKIMClient.registerMessageType(JKIMElectronicMedicalRecordMessage.class);
        JKIMClient.registerMessageType(JKIMMedicalRecordPatientMessage.class);
        JKIMClient.registerMessageType(JKIMTeachingMaterialsMessage.class);
        JKIMClient.registerMessageType(JKIMAddPrescriptionMessage.class);
        JKIMClient.registerMessageType(JKIMAddPrescriptionTextMessage.class);
        JKIMClient.registerMessageType(JKIMSystemUnsendMessage.class);
        JKIMClient.registerMessageType(JKIMPrescriptionCnMessage.class);

        // `JKIMUnReadTagMessage` is registered only for the doctor side, although `msgFilter`
        // lists its action name for every side.
        if(app == App.Doctor){
            JKIMClient.registerMessageType(JKIMUnReadTagMessage.class);
        }
        // Registered for all sides.
        JKIMClient.registerMessageType(JKIMScaleMessage.class);
        JKIMClient.registerMessageType(JKIMScaleAnswerMessage.class);
        JKIMClient.registerMessageType(JKIMAudioCallMessage.class);
        JKIMClient.registerMessageType(JKIMAudioCallBackgroundControlMessage.class);
        JKIMClient.registerMessageType(JKIMUploadLogMessage.class);

        //IM UI 注册
        ImKit.register(JKIMEventProvider.class);
        // ImKit view registrations, which pair the content types above with their chat cells.
        ImKit.register(VideoMessageView.class);
        ImKit.register(RecallCell.class);

        ImKit.register(TextMessageHolder.class);
        ImKit.register(PhotoMessageItem.class);
        ImKit.register(AudioMessageView.class);
        ImKit.register(SystemMessageHolder.class);
        ImKit.register(UserInfoMessageView.class);
        ImKit.register(PrescriptionCell.class);
        ImKit.register(PrescriptionSmiCell.class);

        ImKit.register(HealthProductsMessageItem.class);
        ImKit.register(JKIMShowTimeMsgProvider.class);
        ImKit.register(ReBuyCell.class);
        ImKit.register(ReBuyTextCell.class);
        ImKit.register(ReBuyCirculationCell.class);
        ImKit.register(ReBuyCirculationTextCell.class);
        ImKit.register(ScanMessageItemProvider.class);
        ImKit.register(ScanTextMessageItemProvider.class);
        ImKit.register(ElectronicMedicalRecordItem.class);
        ImKit.register(MedicalRecordPatientItem.class);
        ImKit.register(SystemUnsendMessageHolder.class);
        ImKit.register(TeachingMaterialsHolder.class);
        ImKit.register(AddPrescriptionHolder.class);
        ImKit.register(AddPrescriptionTextHolder.class);
        // `SystemTextMessageView` is removed from ImKit rather than added, so it is not used to
        // render any message.
        ImKit.unregister(SystemTextMessageView.class);

        ImKit.register(PrescriptionMessageItem.class);
        ImKit.register(ScaleViewHolder.class);
        ImKit.register(ScaleAnswerViewHolder.class);
        ImKit.register(AudioCallMessageView.class);

    }

    //------------------------ 修正数据库中的synckey -----------------------------------------
    private void clampSyncKey(long mid) {
        // Reads the stored sync key for this mid before the connection uses it.
        long syncKey = JKIMTcpUtils.getInstance().getSyncKey(mid);
        // Keys above the threshold are divided by 1000 and raised to at least the base value. For
        // example, 1600000000000000 becomes 1600000000000, which is below 1625673600000 and so is
        // stored as 1625673600000. Keys at or below the threshold are left alone.
        if(syncKey > 1592841600000000L){
            long timestamp = syncKey / 1000;
            long base = 1625673600000L;
            if(timestamp < base){
                timestamp = base;
            }
            // Written back before `connectWithToken` calls the client, so the connection reads the
            // clamped value.
            JKIMTcpUtils.getInstance().setSyncKey(mid, timestamp);
        }
    }

    //-----------------连接IM服务器sdk 设置层 ----------------
    //连接IM前，需要调用鉴权接口，获取 mid 和 imToken

    /**
     *使用授权接口，因为IM需要 授权接口取到的mid 和 imToken
     */
    public void authToken(String userId, JKIMResultCallback<String> callback) {
        // When there is no TCP utility instance, the method returns without calling the callback.
        JKIMTcpUtils tcpInstance = JKIMTcpUtils.getInstance();
        if (tcpInstance == null) {
            return;
        }

        // The device id is part of the cache test below, so a changed device id forces a fresh
        // auth request.
        String deviceId = getDeviceId();

        // 判断授权的参数一样 不需要再次授权
        if(TextUtils.equals(userId, tcpInstance.getUserId()) &&
                !TextUtils.isEmpty(tcpInstance.getAuthToken()) &&
                tcpInstance.getMid() > 0 &&
                TextUtils.equals(tcpInstance.getDeviceId(), deviceId)) {
            // Cache hit: same user and device, a non-empty token and a positive mid. The uid-mid
            // pair is refreshed and the cached token is returned synchronously on the calling
            // thread, with no network call.
            JKIMUidMidManager.getInstance().putNewPair(userId, app.value, tcpInstance.getMid());
            if(callback != null) {
                callback.onSuccess(tcpInstance.getAuthToken());
            }
        } else {
            // Cache miss: the request runs on an io thread, the response passes through
            // `JKIMPretreat.pretreat`, and the callback runs on the main thread.
            JKIMApiClient.getIMApi()
                .getAuthToken(deviceId,
                        userId,
                        String.valueOf(app.value),
                        "app")
                    .subscribeOn(Schedulers.io())
                    .map(JKIMPretreat::pretreat)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(jkBaseRspJKIMAuthTokenRsp -> {
                        // If the pretreated response is null, nothing is stored and the callback
                        // still gets `onSuccess` with a null token.
                        String token = null;
                        if(jkBaseRspJKIMAuthTokenRsp != null) {
                            JKIMUidMidManager.getInstance().putNewPair(userId, app.value, jkBaseRspJKIMAuthTokenRsp.getMid());
                            // Stores user, device, mid and token so the next `authToken` or
                            // `login` with the same user and device takes the cached branch.
                            tcpInstance.setUserId(userId);
                            tcpInstance.setDeviceId(deviceId);
                            tcpInstance.setMid(jkBaseRspJKIMAuthTokenRsp.getMid());
                            tcpInstance.setAuthToken(jkBaseRspJKIMAuthTokenRsp.getToken());
                            token = jkBaseRspJKIMAuthTokenRsp.getToken();
                        }

                        if(callback != null) {
                            callback.onSuccess(token);
                        }
                    }, throwable -> {
                // Any failure in the request or in `pretreat` ends up here and is reported as
                // `NET_ERROR`.
                JKIMLogger.e(TAG, "authToken fail " + throwable.getMessage());
                if(callback != null) {
                    callback.onError(JKIMErrorCode.NET_ERROR);
                }
            });   //从鉴权api中获取 mid和token
        }
    }

    /**
     * Device id from `DeviceUtil`, used both in the cache comparison and in the auth request.
     */
    private String getDeviceId() {
        return DeviceUtil.getInstance(application).getUniqueDeviceId();
    }

    /**
     * Clamps the sync key and connects on an io thread, then reports the mid on the main thread.
     * Any exception from either step is reported as `UNKNOWN`.
     */
    private void connectWithToken(long mid, String token, String deviceId, JKIMResultCallback<Long> callback) {
        // The token is logged only as "empty" or "***", never in full.
        JKIMLogger.i(TAG, "login jkim params: mid=" + mid + ", token=" + (TextUtils.isEmpty(token) ? "empty" : "***") + ", deviceId=" + deviceId);
        //连接前先清洗一下同步key
        Observable.just(0)
                .observeOn(Schedulers.io())
                .doOnNext(v -> {
                    // The clamp must come before `connectWithToken`, because the connection reads
                    // the stored sync key.
                    this.clampSyncKey(mid);
                    JKIMClient.getInstance().connectWithToken(application, mid, token, deviceId);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> {
                    if(callback != null) {
                        callback.onSuccess(mid);
                    }
                }, e -> {
                    if(callback != null) {
                        callback.onError(JKIMErrorCode.UNKNOWN);
                    }
                });
    }

    /**
     * Records the uid-mid pair locally before storing the user in the client, so later lookups by
     * uid can resolve the mid.
     */
    public void insertOrUpdateUser(String userId, int peerAppId, long mid, String userName, String portraitUri, String status) {
        JKIMUidMidManager.getInstance().putNewPair(userId, peerAppId, mid);
        JKIMClient.getInstance().insertOrUpdateUser(userId, peerAppId, mid, userName, portraitUri, status);
    }

    public void insertOrUpdateUser(JKIMUser user) {
        JKIMClient.getInstance().insertOrUpdateUser(user);
    }

    /**
     * 在 io 线程尝试重连
     */
    @SuppressLint("CheckResult")
    public void connect() {
        // Fire-and-forget. `connect` runs on an io thread, and nothing reports its outcome to the
        // caller.
        Observable.just(0)
                .observeOn(Schedulers.io())
                .subscribe(v -> {
                    JKIMClient.getInstance().connect();
                });
    }

    /**
     * @return 是否需要重连，若正在连接或已连接，则返回false，反之返回true
     */
    public boolean canReConnect() {
        // False while `CONNECTED` or `CONNECTING`. Any other state, such as disconnected, allows a
        // reconnect.
        return JKIMClient.getInstance().getConnectState() != JKIMConnectState.STATE_CONNECTED &&
                JKIMClient.getInstance().getConnectState() != JKIMConnectState.STATE_CONNECTING;
    }

    /**
     * Forwards to the client's `loginOut`, which reports through the same callback.
     */
    public void logout(JKIMResultCallback<Long> callback) {
        JKIMClient.getInstance().loginOut(callback);
    }

    /**
     * Stores the given user first, even if the auth step later fails. It then either connects with
     * the cached mid and token or fetches new ones and connects.
     */
    public void login(String userId, JKIMUserMo userMo, JKIMResultCallback<Long> callback) {
        JKIMTcpUtils tcpInstance = JKIMTcpUtils.getInstance();
        // Returns without calling the callback when there is no TCP utility instance.
        if (tcpInstance == null) { return; }
        if(userMo != null) {
            this.setUserInfo(userMo);
        }
        String deviceId = getDeviceId();

        // 判断授权的参数一样 不需要再次授权 直接登录
        if(TextUtils.equals(userId, tcpInstance.getUserId()) &&
                !TextUtils.isEmpty(tcpInstance.getAuthToken()) &&
                tcpInstance.getMid() > 0 &&
                TextUtils.equals(tcpInstance.getDeviceId(), deviceId)) {
            // Same cache test as in `authToken`. On a hit, it connects directly with the stored
            // mid and token.
            JKIMUidMidManager.getInstance().putNewPair(userId, app.value, tcpInstance.getMid());
            this.connectWithToken(tcpInstance.getMid(), tcpInstance.getAuthToken(), deviceId, callback);
        } else {
            JKIMApiClient.getIMApi()
                    .getAuthToken(deviceId,
                            userId,
                            String.valueOf(app.value),
                            "app")
                    .subscribeOn(Schedulers.io())
                    .map(JKIMPretreat::pretreat)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(jkBaseRspJKIMAuthTokenRsp -> {
                        // If the pretreated response is null, neither a connection attempt nor a
                        // callback follows.
                        if(jkBaseRspJKIMAuthTokenRsp != null) {
                            JKIMUidMidManager.getInstance().putNewPair(userId, app.value, jkBaseRspJKIMAuthTokenRsp.getMid());
                            tcpInstance.setUserId(userId);
                            tcpInstance.setDeviceId(deviceId);
                            tcpInstance.setMid(jkBaseRspJKIMAuthTokenRsp.getMid());
                            tcpInstance.setAuthToken(jkBaseRspJKIMAuthTokenRsp.getToken());
                            // Connects only after the new credentials have been stored.
                            this.connectWithToken(jkBaseRspJKIMAuthTokenRsp.getMid(), jkBaseRspJKIMAuthTokenRsp.getToken(), deviceId, callback);
                        }
                    }, throwable -> {
                        // Auth failures are reported as `NET_ERROR`; the connection is never
                        // attempted.
                        JKIMLogger.e(TAG, "authToken fail " + throwable.getMessage());
                        if(callback != null) {
                            callback.onError(JKIMErrorCode.NET_ERROR);
                        }
                    });
        }
    }

    /**
     * True only in `STATE_CONNECTED`; `CONNECTING` counts as not connected.
     */
    public boolean isImConnect() {
        return JKIMClient.getInstance().getConnectState() == JKIMConnectState.STATE_CONNECTED;
    }

    /**
     * 返回需要过滤的消息类型的 actionName
     */
    @Override
    public List<String> msgFilter() {
        // A fresh list on each call. It holds six action names on every side, and the patient side
        // adds eight more, for 14 in total.
        List<String> msgFilter = new ArrayList<>();
        msgFilter.add(getActionName(JKIMStatusChangeMessage.class));
        msgFilter.add(getActionName(JKIMAudioCallBackgroundControlMessage.class));
        msgFilter.add(getActionName(JKIMUploadLogMessage.class));
        msgFilter.add(getActionName(JKIMShowTimeMessage.class));
        msgFilter.add(getActionName(JKIMUnReadTagMessage.class));
        msgFilter.add(getActionName(JKIMHealthProductsMessage.class));
        if(app == App.Patient){
            msgFilter.add(getActionName(JKIMReBuyMessage.class));
            msgFilter.add(getActionName(JKIMReBuyTextMessage.class));
            msgFilter.add(getActionName(JKIMReBuyCirculationMessage.class));
            msgFilter.add(getActionName(JKIMReBuyCirculationTextMessage.class));

            msgFilter.add(getActionName(JKIMScanMessage.class));
            msgFilter.add(getActionName(JKIMScanTextMessage.class));
            msgFilter.add(getActionName(JKIMAddPrescriptionMessage.class));
            msgFilter.add(getActionName(JKIMAddPrescriptionTextMessage.class));
        }
        return msgFilter;
    }

    /**
     * Reads the `JKIMMessageTag` annotation. A class without that annotation would give a null
     * annotation here, so only annotated message classes may be passed in.
     */
    private String getActionName(Class clazz){
        JKIMMessageTag annotation = (JKIMMessageTag) clazz.getAnnotation(JKIMMessageTag.class);
        return annotation.actionName();
    }

    //-------------------- 消息接收-----------------------------------------
    /**
     * 收发消息的监听器
     */
    public interface MessageListener {

        /** 收到消息的处理。isSync 标志是否为同步中收到的消息*/
        void onReceiveMsg(JKIMMessage message, boolean isSync);

        /** 发送消息的处理*/
        void onSendMsg(JKIMMessage message);

    }

    /**
     * 设置收消息的监听
     */
    public void registerMessageListener(MessageListener messageListener) {
        // No duplicate check; see the field note on `messageListeners`.
        messageListeners.add(messageListener);
    }

    /**
     * 解绑收消息的监听
     */
    public void unregisterMessageListener(MessageListener messageListener) {
        // Removes one occurrence. Listeners that are not registered are ignored.
        messageListeners.remove(messageListener);
    }


    //---------------------------- 消息同步监听---------------------------
    /**
     * 设置消息同步回调
     */
    public void setSyncListener(SyncListener syncListener) {
        // Replaces any earlier sync listener. Passing null returns `onSyncEnd` to resetting the
        // flag itself.
        this.syncListener = syncListener;
    }

    /**
     * `onSyncBegin` receives the flag from the SDK's `onSyncBegin`. `onSyncEnd` carries no success
     * flag, and once it is called the listener is responsible for calling
     * `resetSyncFlagAndPostEvent`.
     */
    public interface SyncListener {
        void onSyncBegin(boolean syncFinish);
        void onSyncEnd();
    }


    //-------------------- 会话连接状态的监听 ---------------------------------
    /**
     * 设置对连接状态进行监听的listener
     */
    public void setConnectionStatusListener(JKIMConnectionStatusListener listener) {
        // Receives forwarded connection state changes and kick-outs.
        this.connectionStatusListener = listener;
    }

    /**
     * 自动下载语音消息的文件，下载完成后更新消息
     */
    @Override
    public void downloadAudio(boolean autoDownload, final JKIMMessage message) {
        // Skips when the stored mid is -1 or the content is not an audio message, so non-audio
        // messages never start a download.
        long selfMid = JKIMTcpUtils.getInstance().getMid();
        if (selfMid == -1 || !(message.getMessageContent() instanceof JKIMAudioMessage)) return;

        final JKIMAudioMessage audioMessage = (JKIMAudioMessage) message.getMessageContent();
        // Without a remote URL there is nothing to fetch.
        if (TextUtils.isEmpty(audioMessage.getUrl())) {
            return;
        }
        //下载文件
        if (TextUtils.isEmpty(audioMessage.getFilePath()) || !new File(audioMessage.getFilePath()).exists()) {
            // Uses the external cache directory when it exists and the internal one otherwise,
            // with a folder per own mid. With mid 42, for example, this is `<cache>/42/voice/`.
            String cachePath = (application.getExternalCacheDir() != null ? application.getExternalCacheDir() : application.getCacheDir()).getAbsolutePath() + "/" + selfMid + "/voice/";
            File cacheFile = new File(cachePath);
            if (!cacheFile.exists()) {
                cacheFile.mkdirs();
            }
            // The file name is the current millisecond time plus the extension `getExtName` takes
            // from the URL, so repeated downloads of one URL get distinct files.
            String filePath = cachePath + System.currentTimeMillis() + JKIMFileUtils.getExtName(audioMessage.getUrl());
            JKIMHttpClient.getInstance().downloadAudio(audioMessage.getUrl(),
                    filePath, new JKIMResultCallback<String>() {
                        // Errors are dropped. Because the file path stays unset, the next
                        // `downloadAudio` call for the message tries again.
                        @Override
                        public void onError(JKIMErrorCode e) {
                        }

                        @Override
                        public void onSuccess(String o) {
                            // Sets the local path on the content, then asks the client to update
                            // the message so the new path is stored.
                            audioMessage.setFilePath(o);
                            JKIMClient.getInstance().updateMsg(message, null);
                        }

                    });
        }

    }

    //----------------------------聊天会话------------------------

    /**
     * 获取会话，不存在时回调 NO_SUCH_CONVERSATION
     */
    public void getConversation(JKIMConversationType conversationType, String jkUserId, String targetTarget, JKIMResultCallback<JKIMConversation> callback) {
        // Synchronous lookup reported through the callback. A missing conversation becomes
        // `NO_SUCH_CONVERSATION`, and with a null callback nothing is reported.
        JKIMConversation conversation = getConversationSync(conversationType, jkUserId, targetTarget);
        if (callback != null){
            if (conversation != null) {
                callback.onSuccess(conversation);
            }else {
                callback.onError(JKIMErrorCode.NO_SUCH_CONVERSATION);
            }
        }
    }

    /**
     * 同步接口
     */
    public JKIMConversation getConversationSync(JKIMConversationType conversationType, String jkUserId, String targetTarget) {
        // Blocking lookup on the caller's thread, used by the conversation-extra updates above.
        return JKIMClient.getInstance().getConversationSync(conversationType, jkUserId, targetTarget);
    }

    /**
     *  获取所有会话
     */
    public void getAllConversation(JKIMResultCallback<List<JKIMConversation>> callback) {
        // Fetches every conversation from the client and forwards the result. It then asks for
        // user info on conversations that lack an avatar or title.
        JKIMLogger.d(TAG, "getAllConversation begin");
        JKIMClient.getInstance().getAllConversation(new JKIMResultCallback<List<JKIMConversation>>() {
            @Override
            public void onError(JKIMErrorCode e) {
                JKIMLogger.d(TAG, "getAllConversation failed");
                if(callback != null) {
                    callback.onError(e);
                }
            }

            @Override
            public void onSuccess(List<JKIMConversation> jkimConversations) {
                // The caller gets the list before the missing user info is fetched. Fetched
                // details arrive later through `updateConversationMeta`.
                JKIMLogger.d(TAG, "getAllConversation success");
                if(callback != null) {
                    callback.onSuccess(jkimConversations);
                }

                //如果头像或昵称为空，就拉个信息回来。
                List<String> needFetchUserId = new ArrayList<>();
                // A conversation qualifies when its avatar or its title is empty. Its target id is
                // collected, and null entries are skipped.
                for (JKIMConversation conversation : jkimConversations) {
                    if(conversation != null && (TextUtils.isEmpty(conversation.getAvatar()) || TextUtils.isEmpty(conversation.getTitle()))){
                        needFetchUserId.add(conversation.getTargetId());
                    }
                }

                // Does nothing when the list is empty or no fetcher is set.
                fetchMissingUserInfo(needFetchUserId);
            }
        });
    }

    /**
     * 获取会话的所有消息
     *
     * @param conversationType   会话类型
     * @param targetId   聊天对象id
     * @param callback           回调对象
     */
    public void getAllMessage(JKIMConversationType conversationType, String targetId, App app, JKIMResultCallback<List<JKIMMessage>> callback) {
        // Forwards the conversation type and target id to the client.
        JKIMClient.getInstance().getAllMessage(conversationType, targetId, callback);
    }

    // 删除会话
    public void removeConversation(JKIMConversationType conversationType, String removeConversationId, App app, String target, JKIMResultCallback<Boolean> callback) {
        // Forwards type, id and target to the client's remove call.
        JKIMClient.getInstance().removeConversation(conversationType, removeConversationId, target, callback);
    }

    /**
     * Builds a conversation from only target id, target and type before passing it to the client.
     */
    public void createOrUpdateConversation(JKIMConversationType type, String targetId, String title, String userId, String target, JKIMResultCallback<JKIMConversation> callback) {
        JKIMConversation conversation = new JKIMConversation();
        conversation.setTargetId(targetId);
        conversation.setTarget(target);
        conversation.setConversationType(type);

        // Forwards both outcomes to the caller's callback when one is given.
        JKIMClient.getInstance().createOrUpdateConversation(conversation, new JKIMResultCallback<JKIMConversation>() {
            @Override
            public void onError(JKIMErrorCode e) {
                if(callback != null) {
                    callback.onError(e);
                }
            }

            @Override
            public void onSuccess(JKIMConversation jkimConversation) {
                if(callback != null) {
                    callback.onSuccess(jkimConversation);
                }
            }
        });
    }

    //--------------------------------消息---------------------------------------

    /**
     * 同步获取可展示的消息
     *
     * @param conversationType   会话类型
     * @param jkUserId   聊天对象id
     * @param targetId          从这个消息开始获取
     * @param count                最多需要获取的数量
     */
    public List<JKIMMessage> getMessagesSync(JKIMConversationType conversationType, String jkUserId, App app, long targetId, int count) {
        // The fourth argument goes to the client as the message position to start from, limited to
        // `count` displayable messages.
        return JKIMClient.getInstance().getDisplayableMessagesSync(conversationType, jkUserId, targetId, count);
    }

    /**
     *  插入消息
     */
    public void insertMessage(JKIMConversationType conversationType,
                              @NonNull String jkUserId,
                              @NonNull String sender,
                              @NonNull JKIMMessageContent content,
                              long srv_msg_id, String srv_extra,boolean is_incoming,
                              JKIMResultCallback<JKIMMessage> callback) {
        // Forwards all fields to the client. `is_incoming` tells it whether the inserted message
        // is incoming.
        JKIMClient.getInstance().insertMessage(conversationType, jkUserId, sender, content, srv_msg_id, srv_extra,is_incoming, callback);
    }


    /**
     * 向指定用户发消息，接收者为 jkUserId，发送者为当前用户
     */
    public void sendMessageByUserId(JKIMMessage message, String jkUserId, JKIMISendMessageCallback callback) {
        // With an empty recipient, it logs and returns without calling the callback.
        if(TextUtils.isEmpty(jkUserId)) {
            JKIMLogger.e(TAG, "sendMessageByUserId but userId is empty, will do nothing");
            return;
        }

        JKIMLogger.d(TAG, "sendMessageByUserId to " + jkUserId);

        // Overwrites receiver and sender on the given message. The sender comes from `getUserMo`,
        // which may reload the user from SharedPreferences.
        message.setReceiver(jkUserId);
        message.setSender(getUserMo().getUid());

        sendMessage(message, callback);

    }

    /**
     * 发送消息
     */
    public void sendMessage(JKIMMessage message, JKIMISendMessageCallback callback) {
        // Forwards to the client, which in turn calls `onSend` here as the message changes state.
        JKIMClient.getInstance().sendMessage(message, callback);
    }


    /**
     * 根据消息内容标签返回类型：图片1，语音2，视频3，其他0
     */
    @Override
    public int getType(JKIMMessage message) {
        // Null messages count as "other" (0).
        if (message == null) return 0;
        // Matches the content tag exactly. For example, "JKIM:Audio" gives 2, and any other tag
        // falls through to 0.
        switch (message.getContentObjTag()) {
            case "JKIM:Image":
                return 1;
            case "JKIM:Audio":
                return 2;
            case "JKIM:Video":
                return 3;
        }
        return 0;
    }


    //--------------------------------userMo---------------------------------------
    /**
     * 设置当前用户信息
     */
    public void setUserInfo(JKIMUserMo jkUserMo) {
        // A null argument is ignored and the previous user stays in place.
        if (jkUserMo != null){
            this.userMo = jkUserMo;
            JKIMPreferencesUtil.getInstance(ContextManager.getContext()).setUserInfo(jkUserMo);  //用户信息存一份到 SharedPreferences
            // Rebuilding the identity means messages sent after this call carry the new name and
            // portrait.
            userInfo = new JKIMUserInfo(jkUserMo.getUid(),jkUserMo.getName(),jkUserMo.getPortraitUri(),jkUserMo.getSystem());
        }
    }

    public JKIMUserMo getUserMo() {
        // Lazy reload from SharedPreferences when no user was set in this process.
        if (this.userMo == null) {
            this.userMo = JKIMPreferencesUtil.getInstance(ContextManager.getContext()).getUserInfo();
        }
        return userMo;
    }

    public JKIMUserRoleType getUserRole() {
        // Only Doctor maps to `DOCTOR`. Patient, Demo and an unset app before `init` all map to
        // `PATIENT`.
        if (this.app != null) {
            return this.app == App.Doctor ? JKIMUserRoleType.DOCTOR : JKIMUserRoleType.PATIENT;
        } else {
            return JKIMUserRoleType.PATIENT;
        }

    }

    private JKIMUserInfo getSelfUserInfo() {
        // Built once from `getUserMo` and cached; afterwards only `setUserInfo` replaces it.
        if (userInfo == null) {
            JKIMUserMo mo = this.getUserMo();
            userInfo = new JKIMUserInfo(mo.getUid(),mo.getName(),mo.getPortraitUri(),mo.getSystem());
        }
        return userInfo;
    }


    //--------------------------- 消息过滤及插入--------------------------------------------
    public interface MessageInsertInterceptor {
        /**
         * Called with the message just before it is stored, after the doctor-side read marking.
         */
        void beforeInsertDb(JKIMMessage message);
    }

    /**
     * 设置消息入库的统一拦截器
     *
     * @param messageInsertInterceptor 消息入库拦截器
     */
    public void setMessageInsertInterceptor(MessageInsertInterceptor messageInsertInterceptor) {
        // Replaces any earlier interceptor; null turns the hook off.
        this.messageInsertInterceptor = messageInsertInterceptor;
    }

    @Override
    public JKIMMessage beforeInsertDb(JKIMMessage message) {
        // On the doctor side, system messages are marked read before they are stored. The outside
        // interceptor runs afterwards and already sees that flag.
        if (app == App.Doctor) {
            if (message != null && message.getMessageContent() != null
                    && message.getMessageContent() instanceof JKIMSystemMessage){
                //　系统消息不计入未读数量
                message.setIsRead(true);  //只有医生端会设置为已读，去除未读数量
            }
        }

        if (messageInsertInterceptor != null) {
            messageInsertInterceptor.beforeInsertDb(message);
        }
        // Returns the same instance the client passed in, possibly changed by the steps above.
        return message;
    }

    /**
     * 对消息进行过滤
     */
    @Override
    public boolean isMessageDisplayable(JKIMMessage message) {
        // Display filtering is delegated to `JKIMUtil.msgFilter`.
        return JKIMUtil.msgFilter(message);
    }


    //----------------------------UserInfoFetcher 从远处获取用户信息更新UI------------------------------------------
    /**
     * 设置用户信息获取器，用于补全会话的头像和昵称
     */
    public void setUserInfoFetcher(UserQueryService userInfoFetcher) {
        // Replaces any earlier fetcher; null turns off the avatar and title backfill.
        this.userInfoFetcher = userInfoFetcher;
    }

    public void updateConversationMeta(String targetId, String avatar, String title) {
        // Updates only `PRIVATE` conversations for this target, with no callback.
        JKIMClient.getInstance().updateConversationMeta(JKIMConversationType.PRIVATE, targetId, avatar, title, null);
    }

    private void fetchMissingUserInfo(List<String> jkUserIds) {
        // Runs only with a fetcher and a non-empty id list.
        if (userInfoFetcher != null && jkUserIds != null && !jkUserIds.isEmpty()) {
            // Waits at most 60 seconds between results, and `take` ends the stream after as many
            // results as ids were asked for. A timeout or error ends the stream, and the error
            // handler below does nothing with it.
            userInfoFetcher.queryUsers(jkUserIds)
                    .timeout(60,TimeUnit.SECONDS)
                    .take(jkUserIds.size())
                    .subscribe(userMeta -> {
                        // A result is used when it carries an avatar or a nickname. It first
                        // updates the private conversation's meta.
                        if (userMeta != null && (!TextUtils.isEmpty(userMeta.getAvatar()) || !TextUtils.isEmpty(userMeta.getNickName()))) {
                            JKIMManager.getInstance().updateConversationMeta(userMeta.getUserId(), userMeta.getAvatar(), userMeta.getNickName());
                            if (userMeta.getMid() != null && userMeta.getMid() > 0) {
                                // Uses the same peer mapping as `initImClient`, so the user is
                                // stored under the other side's app value.
                                App peerApp = app == App.Doctor ? App.Patient : (app == App.Patient ? App.Doctor : App.Demo);
                                JKIMManager.getInstance().insertOrUpdateUser(userMeta.getUserId(), peerApp.value, userMeta.getMid().longValue(), userMeta.getNickName(), userMeta.getAvatar(), "");
                            }
                        }
                    }, throwable -> {
                    });
        }
    }

    public App getApp() {
        return app;
    }

    /**
     * Each side's numeric value is sent as a string in the auth request and as an int to the
     * client's init.
     */
    public enum App {
        Patient(1),
        Doctor(2),
        Demo(3);

        public int value;

        App(int value) {
            this.value = value;
        }
    }

    //------------------------ 连接状态发生改变 ---------------------------------
    /**
     * im连接状态发生改变，转发给外部设置的监听器
     */
    @Override
    public void onConnectStatusChange(JKIMConnectState state) {
        // Without a listener, state changes are dropped here.
        if (connectionStatusListener != null) {
            connectionStatusListener.onConnectStatusChange(state);
        }
    }

    @Override
    public void onKickOut(int localCode) {
        // Forwards the kick-out first. It then clears both sync flags, so `postSyncEnd(-1)` always
        // posts a `SyncEnd` carrying -1.
        if (connectionStatusListener != null) {
            connectionStatusListener.onKickOut(localCode);
        }
        //被踢的时候，重置一下同步标志
        syncInProgress = false;
        abcSyncing = false;
        postSyncEnd(-1);
    }

    //---------------------- 接收消息----------------------------------
    @Override
    @SuppressLint("CheckResult")
    public void onReceived(final JKIMMessage msg, boolean syncing) {
        // Null messages are ignored before any logging or dispatch.
        if (msg == null) { return; }

        LogUtils.i(LogUtils.Type.IM_MESSAGE, JKIMManager.class.getName(),"onReceived", msg.getMsgId(), "isSync=" + syncing);
        // Messages in the `SYSTEM` conversation never reach conversations or listeners. Only
        // upload-log content leads to any action.
        if (msg.getType() == JKIMConversationType.SYSTEM) {
            JKIMMessageContent content = msg.getMessageContent();
            handleSystemMessage(content);
            return;
        }

        // Updates the conversation on the calling thread, before listeners see the message.
        updateConversationForMessage(msg, syncing);

        // Listeners always run on the main thread: directly when already there, otherwise posted
        // to it.
        if (isMainThread()) {
            this.dispatchReceivedMessage(msg, syncing);
        } else {
            Observable.just(0)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(v -> {
                        this.dispatchReceivedMessage(msg, syncing);
                    });
        }
    }

    private void updateConversationForMessage(final JKIMMessage msg, boolean syncing) {
        // Skips the conversation update when the message has no content or no sender.
        if (msg.getMessageContent() == null || msg.getSender() == null) {
            return;
        }

        // Sender ids other than the own id take the received path; the own id takes the self-sent
        // path.
        if (!msg.getSender().equals(JKIMClient.getInstance().getJKUserId())) {
            updateReceivedConversationExt(msg, syncing);
        } else {
            updateSelfConversationExt(msg, syncing);
        }
    }

    private void dispatchReceivedMessage(JKIMMessage msg, boolean syncing) {
        if (!this.messageListeners.isEmpty()) {
            // The list is copied on write, so a listener may register or unregister from inside
            // onReceiveMsg or onSendMsg, or from another thread, while this for-each runs.
            for (MessageListener listener: this.messageListeners) {
                // Null entries are skipped, and each listener gets the sync flag along with the
                // message.
                if (listener != null) {
                    listener.onReceiveMsg(msg, syncing);
                }
            }
        }
    }

    private void handleSystemMessage(JKIMMessageContent content) {
        // Only upload-log commands are handled; other system contents are dropped.
        if (content instanceof JKIMUploadLogMessage) {
            LogUtils.i(LogUtils.Type.IM_MESSAGE, "receive JKIMUploadLogMessage");
            JKIMUploadLogUtils.uploadLogs((JKIMUploadLogMessage) content);
        }
    }

    /**
     * Room messages are received but not processed.
     */
    @Override
    public void onReceivedRoomMsg(JKIMRoomMessage jkRoomMessage) {

    }

    @SuppressLint("CheckResult")
    public void handleAbcReceivedMessage(JKIMMessage message,
                                         JKIMResultCallback<JKIMMessage> callBack) {
        // Client status 1 means stored, 2 means it already exists (`UPDATE_EXIST`), and any other
        // value is reported as `DB_ERROR`.
        int status = JKIMClient.getInstance().handleAbcReceivedMessage(message);
        if (callBack != null){
            if (status == 1){
                callBack.onSuccess(message);
            }else if (status == 2){
                callBack.onError(JKIMErrorCode.UPDATE_EXIST);
            }else{
                callBack.onError(JKIMErrorCode.DB_ERROR);
            }
        }
    }

    //abc消息同步结束后调用
    public void onAbcSyncEnd() {
        LogUtils.d(LogUtils.Type.IM_MESSAGE, TAG, "onAbcSyncEnd");
        // Clears the abc flag and cancels a pending `SyncIng`. `postSyncEnd` still posts nothing
        // if the SDK sync is also running.
        abcSyncing = false;
        handler.removeCallbacks(syncingRunnable);
        postSyncEnd(0);
    }

    public void onReceiveAbcMsg(JKIMMessage message, boolean syncing) {
        // The message is processed first, and only then does the abc flag take this message's
        // syncing value, so the flag follows the most recent abc message.
        this.onReceived(message, syncing);
        abcSyncing = syncing;

        // The first syncing abc message of a round schedules `SyncIng` 200 ms later. Later
        // messages in the same round do not reschedule it until `syncEventPosted` is cleared.
        if(syncing && !syncEventPosted) {
            syncEventPosted = true;
            handler.removeCallbacks(syncingRunnable);
            handler.postDelayed(syncingRunnable, 200);
        }

    }

    //-----------------------------------消息的同步 ----------------------------------
    @Override
    public void onSyncBegin(boolean syncing) {
        LogUtils.i(LogUtils.Type.IM_MESSAGE, JKIMManager.class.getName(),"onSyncBegin");
        // Sets the SDK sync flag and clears `syncEventPosted`, so abc messages during this round
        // can schedule their own delayed event.
        syncInProgress = true;
        syncEventPosted = false;
        // 发出事件总线指令，指示正在同步
        EventBus.getDefault().post(new JKIMEvent.SyncIng());

        // The SDK's syncing flag is passed to the outside listener, if one is set.
        if (syncListener != null){
            syncListener.onSyncBegin(syncing);
        }

    }

    @Override
    public void onSyncEnd(boolean syncSuccess) {
        LogUtils.i(LogUtils.Type.IM_MESSAGE, JKIMManager.class.getName(), "onSyncEnd");
        // With a listener present, `syncInProgress` stays true and no `SyncEnd` is posted until
        // the listener calls `resetSyncFlagAndPostEvent`.
        if (syncListener != null)
            syncListener.onSyncEnd();
        else
            resetSyncFlagAndPostEvent();
    }

    // 只有在外部依赖包调用了setSyncListener的情况下，SDK内部才不会重置syncInProgress标记，这个时候需要调用此方法
    public void resetSyncFlagAndPostEvent() {
        LogUtils.d(LogUtils.Type.IM_MESSAGE, TAG, "resetSyncFlagAndPostEvent");
        // Clears only the SDK flag. If abc sync is still running, `postSyncEnd` posts nothing.
        syncInProgress = false;
        postSyncEnd(0);
    }

    private void postSyncEnd(int errCode) {
        // `SyncEnd` waits until both syncs are done. For example, if the SDK sync ends while abc
        // sync continues, the event is posted later by `onAbcSyncEnd`.
        if(isSyncing()) {
            return;
        }

        // Cleared so the next sync round can schedule its delayed `SyncIng` again.
        syncEventPosted = false;
        LogUtils.d(LogUtils.Type.IM_MESSAGE, TAG, "will post SyncEnd Event");
        EventBus.getDefault().post(new JKIMEvent.SyncEnd(errCode));
    }

    public boolean isSyncing() {
        // True while either the SDK sync or the abc sync is running.
        return syncInProgress || abcSyncing;
    }

    //-----------------------创建新会话 更新会话----------------------------------
    @Override
    public boolean onInsertConversation(JKIMConversation conversation) {
        // `interceptCreateConversation` may change the new conversation; its result tells the
        // client whether that happened.
        boolean changed = JKIMUtil.interceptCreateConversation(conversation);
        if (!syncInProgress) {
            if (changed) {
                // When the conversation was changed, it is re-read from the client so the event
                // carries the stored version. A failed read posts nothing.
                JKIMClient.getInstance().getConversation(conversation.getConversationType(),
                        conversation.getTargetId(),
                        conversation.getTarget(),
                        new JKIMResultCallback<JKIMConversation>() {
                    @Override
                    public void onError(JKIMErrorCode e) {
                    }

                    @Override
                    public void onSuccess(JKIMConversation o) {
                        JKIMUtil.postConversationEvent(o);
                    }
                });
            } else {
                // An unchanged conversation is posted as given. During sync, no event is posted in
                // either case.
                JKIMUtil.postConversationEvent(conversation);
            }
        }
        return changed;
    }

    @Override
    public boolean onConversationUpdate(JKIMConversation conversation) {
        // The return value reports whether the last displayable message was of a system kind on
        // the doctor side.
        boolean visitedSystemConversation = false;

        if (conversation == null) {
            return visitedSystemConversation;
        }

        // 医生端最后一条为系统类消息时，改用对应的私聊会话
        if (getInstance().getUserRole() == JKIMUserRoleType.DOCTOR) {
            // On the doctor side, a system-kind last message (system conversation, system,
            // status-change, health-products or show-time content) causes the event to use the
            // `PRIVATE` conversation with the same target.
            JKIMMessage message = conversation.getLastDisplayMsg();
            if (message != null && message.getMessageContent() != null) {
                JKIMMessageContent contentObject = conversation.getLastDisplayMsg().getMessageContent();
                if (message.getType() == JKIMConversationType.SYSTEM ||
                        contentObject instanceof JKIMSystemMessage ||
                        contentObject instanceof JKIMStatusChangeMessage ||
                        contentObject instanceof JKIMHealthProductsMessage ||
                        contentObject instanceof JKIMShowTimeMessage) {
                    visitedSystemConversation = true;

                    // If no `PRIVATE` conversation exists, the original conversation is posted
                    // instead.
                    JKIMConversation newUpdated = JKIMClient.getInstance().getConversationSync(JKIMConversationType.PRIVATE,
                            conversation.getTargetId(),
                            conversation.getTarget());
                    if (newUpdated != null) {
                        conversation = newUpdated;
                    }
                }
            }
        }

        // The event is suppressed during SDK sync, but the return value still tells the client
        // whether a system-kind message was seen.
        if (!syncInProgress) {
            JKIMUtil.postConversationEvent(conversation);
        }
        return visitedSystemConversation;
    }

    @Override
    public boolean onConversationFillingSenderExt(JKIMConversation conversation, JKIMMessage message) {
        // Overwrites the conversation extra with the JSON of the extracted sender extension.
        // Returns true when any of department, doctor title or hospital name is non-empty.
        JKIMConversationExt conversationExt = JKIMUtil.extractConversationSenderExt(conversation, message);
        conversation.setExtra(JSON.toJSONString(conversationExt));
        return conversationExt.getSenderExtInfo() != null &&
                ((!TextUtils.isEmpty(conversationExt.getSenderExtInfo().getDepartmentName()))
                || (!TextUtils.isEmpty(conversationExt.getSenderExtInfo().getDoctorTitle()))
                ||(!TextUtils.isEmpty(conversationExt.getSenderExtInfo().getHospitalName())));
    }

    @Override
    public boolean onConversationFillingStatusExt(JKIMConversation conversation, JKIMMessage message) {
        // Only status-change content fills the status extension; all other messages leave the
        // extra untouched and return false.
        if (!(message.getMessageContent() instanceof JKIMStatusChangeMessage)) {
            return false;
        }
        JKIMConversationExt conversationExt = JKIMUtil.extractConversationStatusExt(conversation, message);
        conversation.setExtra(JSON.toJSONString(conversationExt));
        // A positive send time in the extracted extension counts as filled.
        return conversationExt.getSendTime() > 0;
    }


    //---------------------------------更新状态---------------------
    @SuppressLint("CheckResult")
    @Override
    public void onSend(final JKIMMessage message) {
        if (message == null) {
            return;
        }
        // Only in `READY_ATTACHED` with content present are the own user info and the common user
        // and message extras stamped on. Other states pass through unchanged.
        if (message.getState() == JKIMSendState.READY_ATTACHED
                && message.getMessageContent() != null) {
            message.getMessageContent().setUserInfo(getSelfUserInfo());
            JKIMUtil.setUserCommonExt(message);
            JKIMUtil.setMsgCommonExt(message);
        }

        // Listeners hear about sends only when the message has a non-empty receiver.
        if (!messageListeners.isEmpty() && !TextUtils.isEmpty(message.getReceiver())) {
            for (MessageListener listener: this.messageListeners) {
                if (listener != null) {
                    listener.onSendMsg(message);
                }
            }
        }
    }

    public void uploadStatistic() {
        // Forwards statistics upload to the client.
        JKIMClient.getInstance().uploadStatistic();
    }

    public void onGotoForeground() {
        JKIMLogger.d(TAG, "onGotoForeground");
        // Tells the client the app moved to the foreground.
        JKIMClient.getInstance().handleGotoForeground();
    }

    public void onGotoBackground() {
        JKIMLogger.d(TAG, "onGotoBackground");
        // Tells the client the app moved to the background.
        JKIMClient.getInstance().handleGotoBackground();
    }
}
