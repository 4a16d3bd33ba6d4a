/*
 * Adapts the IM client for this app and relays its callbacks to the app's chat layer. It sets up
 * the client once on the main thread, registers itself for the client's message, session,
 * conversation, connection and user-status callbacks, and registers message content classes and
 * chat cells. Received and sent messages are posted to MessageListener instances on the main
 * thread. Two maps collect per-conversation extraction and doctor data during a processing pass,
 * and onReset writes them to the database. Login gets or reuses a cached auth token, opens the
 * per-user database and then logs in on an io thread; a syncing flag turns conversation-change
 * notifications off while a sync runs.
 */
package app.im;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import cn.ralvonia.api.utils.LogUtils;

import com.alibaba.fastjson.JSON;
import com.ralvonia.imlib.core.message.content.JKIMMediaContent;
import com.ralvonia.imlib.core.message.content.JKIMMessageContent;
import com.ralvonia.imlib.core.message.plug.JKIMRecallMessage;
import com.ralvonia.imlib.core.message.system.JKIMConversation;
import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.imlib.core.message.system.JKIMRoomMessage;
import com.ralvonia.imlib.core.message.system.JKIMUser;
import com.ralvonia.imlib.model.JKIMAuthTokenRsp;
import com.ralvonia.imlib.model.JKIMConnectState;
import com.ralvonia.imlib.model.JKIMConversationType;
import com.ralvonia.imlib.model.JKIMErrorCode;
import com.ralvonia.imlib.model.JKIMSendState;
import com.ralvonia.imlib.model.JKIMUserInfo;
import com.ralvonia.imlib.model.JKIMUserStatus;
import com.ralvonia.obnolix.bean.JKIMUIConversation;
import com.ralvonia.obnolix.bean.JKIMUserMo;
import com.ralvonia.obnolix.bean.ext.JKIMConversationExt;
import com.ralvonia.obnolix.db.JKIMConversationDoctorInfo;
import com.ralvonia.obnolix.db.JKIMConversationExtExtraction;
import com.ralvonia.obnolix.db.dao.JKIMConversationDoctorInfoDao;
import com.ralvonia.obnolix.db.dao.JKIMConversationExtExtractionDao;
import com.ralvonia.obnolix.extmsg.model.JKIMAddPrescriptionMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMAddPrescriptionTextMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMAskCouponMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMAudioCallBackgroundControlMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMAudioCallMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMAudioMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMCheckListMessage;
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
import com.ralvonia.obnolix.extmsg.model.JKIMScaleAnswerNewMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMScaleMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMScaleNewMessage;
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
import com.ralvonia.obnolix.utils.JKIMUtil;

import androidx.annotation.NonNull;

import app.util.DeviceIdUtils;

import app.chat.cell.AddPrescriptionHolder;
import app.chat.cell.AddPrescriptionTextHolder;
import app.chat.cell.AskCouponMessageView;
import app.chat.cell.AudioCallMessageView;
import app.chat.cell.AudioMessageView;
import app.chat.cell.CheckListMessageItem;
import app.chat.cell.ElectronicMedicalRecordItem;
import app.chat.cell.HealthProductsMessageItem;
import app.chat.cell.MedicalRecordPatientItem;
import app.chat.cell.PhotoMessageItem;
import app.chat.cell.PrescriptionCell;
import app.chat.cell.PrescriptionMessageItem;
import app.chat.cell.PrescriptionSmiCell;
import app.chat.cell.ReBuyCell;
import app.chat.cell.ReBuyCirculationCell;
import app.chat.cell.ReBuyCirculationTextCell;
import app.chat.cell.ReBuyTextCell;
import app.chat.cell.RecallCell;
import app.chat.cell.ScaleAnswerNewViewHolder;
import app.chat.cell.ScaleAnswerViewHolder;
import app.chat.cell.ScaleNewViewHolder;
import app.chat.cell.ScaleViewHolder;
import app.chat.cell.ScanMessageItemProvider;
import app.chat.cell.ScanTextMessageItemProvider;
import app.chat.cell.SystemMessageHolder;
import app.chat.cell.SystemTextMessageView;
import app.chat.cell.SystemUnsendMessageHolder;
import app.chat.cell.TeachingMaterialsHolder;
import app.chat.cell.TextMessageHolder;
import app.chat.cell.UserInfoMessageView;

import app.chat.helper.ImPrefs;
import com.ralvonia.obnolix.utils.JKIMUploadLogUtils;

import app.context.ContextManager;
import app.imkit.ImKit;
import app.obnolix.db.DbManager;
import app.im.annotation.MessageType;
import app.im.dispatch.IMClient;
import app.im.dispatch.UserIdCache;
import app.im.util.FileUtil;
import app.im.util.Logger;
import app.im.util.MessageUtil;
import app.im.util.PreferenceStore;
import app.im.util.ServerConfig;
import app.im.util.UniqueIdGenerator;
import app.db.ConversationDatabase;
import app.listener.ConnectionListener;
import app.listener.ConversationObserver;
import app.listener.MessagePriority;
import app.listener.MessageProcessor;
import app.listener.MessageStateListener;
import app.listener.MessageUpdateListener;
import app.listener.ReadReceiptListener;
import app.listener.ResultCallback;
import app.listener.RoomEventListener;
import app.listener.UserStatusListener;
import app.net.interceptor.HeaderInterceptor;
import chat.callback.MessageWrappers;
import chat.callback.UserQueryService;
import jkim.net.MediaHttpClient;
import jkim.net.ResponseHelper;
import jkim.net.ServiceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.AbstractDao;

/**
 * IM 操作封装类
 * <p>
 * 1. 初始化，及登录
 * 2. 消 息发送等操作
 */
public class ImManager implements ReadReceiptListener, ConversationObserver, MessageProcessor, ConnectionListener, RoomEventListener, MessageUpdateListener, MessagePriority, UserStatusListener {
    private final static String TAG = "JKIMManager";

    // 拉 取会话的单次批量值
    private final int BATCH_SIZE = 500;

    /**
     * Add, remove and the snapshots taken in onRead and dispatchToListeners all synchronize on
     * this list. The isEmpty checks outside the lock are only a shortcut.
     */
    private final ArrayList<MessageListener> listeners = new ArrayList<>();

    /**
     * Callbacks told whether a user is online. They are added and removed under a lock on this
     * list, and notifyUserStatus takes a copy under the same lock before it iterates.
     */
    private final ArrayList<chat.callback.ResultCallback> statusListeners = new ArrayList<>();

    /**
     * Supplies profiles for conversations that lack a title or avatar. If it is null,
     * fetchUncompletedUserInfo does nothing.
     */
    private UserQueryService userService;

    /**
     * Role of this client, set in init. It decides which message types are registered, which keys
     * getKeys returns, and whether doctor info is read and attached to conversations.
     */
    private Role role;

    /**
     * Set in init. It is used for cache directories, ImPrefs, the device id and the database, so
     * every method that uses it needs init to have run first.
     */
    private Application application;

    /**
     * Single receiver for connection state and error codes forwarded from the client. Setting a
     * new one replaces the old one.
     */
    private ConnectionListener listener;

    /**
     * Optional hook that copyMessage runs on each message after the doctor-side read marking.
     */
    private MessageInterceptor messageInterceptor;

    /**
     * When set, onMuteChanged hands the end of sync to it instead of clearing the syncing flag
     * here.
     */
    private SyncListener syncListener;

    /**
     * True from onLoginChanged until resetSyncAndPostEvent or onErrorCode clears it.
     * onConversationAdded and isPinned check it, and postSyncEndEvent posts nothing while it is
     * true.
     */
    private boolean syncing = false;

    /**
     * Lazily loaded from ImPrefs by getCurrentUserMo when it is null, and replaced by
     * setCurrentUser.
     */
    private JKIMUserMo currentUserMo;

    // 用 于用户信息填充
    private JKIMUserInfo currentUserInfo;

    /**
     * Holds the Rx subscriptions started here (auth, login, status queries, profile fetches).
     * logout calls clear, which cancels them and leaves the container usable for later adds.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Filled per conversation id by shouldNotify and shouldUpdate, written to the DB in
     * onReset, and dropped in onRefresh.
     */
    private HashMap<String, JKIMConversationExtExtraction> extractionCache = new HashMap<>();

    /**
     * Doctor info per conversation id, filled by shouldNotify only for the patient role, flushed
     * by onReset and dropped by onRefresh, like extractionCache.
     */
    private HashMap<String, JKIMConversationDoctorInfo> doctorInfoCache = new HashMap<>();

    /**
     * Serializes the check of the extraction-done flag with the extraction itself in
     * getAllConversations and getAllConversationsFiltered, so that two concurrent loads don't both
     * run extractConversationExt.
     */
    private final Object lock = new Object();

    /**
     * Holder for the single instance. The JVM creates INSTANCE when Holder is first used, which
     * happens on the first getInstance call.
     */
    public static class Holder {
        public static final ImManager INSTANCE = new ImManager();
    }

    /**
     * Private so that the instance in Holder is the only one.
     */
    private ImManager() {
    }

    public static ImManager getInstance() {
        return ImManager.Holder.INSTANCE;
    }

    /**
     * True when the calling thread's Looper is the main Looper. Threads without a Looper get null
     * from myLooper, so they count as not main.
     */
    private boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * 初始化 IM，需在主线程调用
     *
     * @param application
     */
    public void init(Application application, ServerConfig.Environment env, Role app, HeaderInterceptor.HeadersProvider headersProvider) {
        Logger.debug(TAG, "init with env:" + env.name() + " app:" + app);

        this.application = application;
        this.role = app;

        // application and role are assigned before this check. A call off the main thread throws
        // here, and initSdk does not run.
        if (!isMainThread()) {
            throw new IllegalStateException("IM 需要在主线程初始化");
        }

        // Everything that touches the IM client happens in initSdk, after the thread check has
        // passed.
        initSdk(application, env, app, headersProvider);
    }

    /**
     * Goes through init with ServerConfig.Environment.PRD, so the main-thread rule applies here as
     * well.
     */
    public void initWithDefaultEnv(Application application, Role app, HeaderInterceptor.HeadersProvider headersProvider) {
        ServerConfig.Environment env = ServerConfig.Environment.DEV;
        init(application, ServerConfig.Environment.PRD, app, headersProvider);
    }

    public Role getClientRole() {
        return role;
    }

    /**
     * Replaces any earlier interceptor. Passing null turns interception off in copyMessage.
     */
    public void setMessageInterceptor(MessageInterceptor interceptor) {
        messageInterceptor = interceptor;
    }

    /**
     * ArrayList keeps duplicates, so a listener added twice is notified twice. Each removeListener
     * call drops one occurrence.
     */
    public void addListener(MessageListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void removeListener(MessageListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * 获取实时消息
     *
     * @param message
     * @param isSync  是否为同步信息
     */
    @Override
    @SuppressLint("CheckResult")
    public void onMessageReceived(JKIMMessage message, boolean isSync) {
        // Null messages are dropped before anything is logged, so the log calls below can
        // dereference the message.
        if (message == null) {
            return;
        }
        LogUtils.i(LogUtils.LogType.IM_MESSAGE, ImManager.class.getName(), "onReceived", message.getMsgId(), "isSync=" + isSync);

        // Messages of SYSTEM conversation type go only to handleSystemMessage. They never update a
        // conversation and never reach MessageListener instances.
        if (message.getType() == JKIMConversationType.SYSTEM) {
            // 系统消息
            handleSystemMessage(message.getMessageContent());
            return;
        }

        // 会话更新
        dispatchReceivedMessage(message, isSync);

        // The conversation update above runs on the calling thread. Listener delivery always
        // happens on the main thread: directly if we are already on it, otherwise by emitting a
        // single 0 that is observed on AndroidSchedulers.mainThread().
        if (isMainThread()) {
            dispatchToListeners(message, isSync);
        } else {
            io.reactivex.Observable.just(0)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(integer -> dispatchMessage(message, isSync, integer));
        }
    }

    /**
     * Target of the Rx subscription in onMessageReceived. The Integer is the 0 emitted there and
     * is ignored.
     */
    private void dispatchMessage(JKIMMessage message, boolean isSync, Integer o) {
        dispatchToListeners(message, isSync);
    }

    /**
     * Messages with no content or no sender change no conversation. The rest are routed by whether
     * this login sent them.
     */
    private void dispatchReceivedMessage(JKIMMessage message, boolean isSync) {
        if (message.getMessageContent() == null || message.getSender() == null) {
            return;
        }

        // A message whose sender id and sender system both match this login and client type came
        // from this account on another device. It takes the own-message path, which acts only
        // during sync.
        if (message.getSender().equals(IMClient.getInstance().getLoginUserId())
                && message.getSenderSystem() == IMClient.getInstance().getClientType()) {
            // 本 人在其它端发送的消息，即是接收的消息
            updateConversationFromOwnMessage(message, isSync);
        } else {
            updateConversationFromMessage(message, isSync);
        }
    }

    /**
     * Only JKIMUploadLogMessage is handled, by passing it to JKIMUploadLogUtils.uploadLogs. Any
     * other system content is ignored.
     */
    private void handleSystemMessage(JKIMMessageContent messageContent) {
        if (messageContent instanceof JKIMUploadLogMessage) {
            LogUtils.i(LogUtils.LogType.IM_MESSAGE, "receive JKIMUploadLogMessage");
            JKIMUploadLogMessage jkimUploadLogMessage = (JKIMUploadLogMessage) messageContent;
            JKIMUploadLogUtils.uploadLogs(jkimUploadLogMessage);
        }
    }

    /**
     * Room messages are accepted and ignored.
     */
    @Override
    public void onRoomMessage(JKIMRoomMessage message) {
    }

    /**
     * 更新状态
     *
     * @param state
     */
    @Override
    public void onConnectStateChanged(JKIMConnectState state) {
        // Forwarded only when a ConnectionListener has been set with setListener. Otherwise the
        // state change is dropped.
        if (listener != null) {
            listener.onConnectStateChanged(state);
        }
    }

    /**
     * 错误回调
     *
     * @param code
     */
    @Override
    public void onErrorCode(int code) {
        // The error is forwarded, then syncing is cleared. Because the flag is already false,
        // postSyncEndEvent always posts status -1, so subscribers waiting for the end of a sync
        // are released on failure too.
        if (listener != null) {
            listener.onErrorCode(code);
        }
        syncing = false;
        // 错误也抛消息
        postSyncEndEvent(-1);
    }

    /**
     * 同步开始
     *
     * @param conflict
     */
    @Override
    public void onLoginChanged(boolean conflict) {
        LogUtils.i(LogUtils.LogType.IM_MESSAGE, ImManager.class.getName(), "onSyncBegin");
        // Marks the start of a sync. While syncing is true, onConversationAdded and isPinned
        // send no conversation-change notifications.
        syncing = true;
        // An EmptyHolder on the default EventBus marks the sync start for subscribers. Its status
        // counterpart is posted by postSyncEndEvent.
        EventBus.getDefault().post(new MessageWrappers.EmptyHolder());

        if (syncListener != null) {
            syncListener.onSyncBegin(conflict);
        }
    }

    /**
     * 同步结束
     *
     * @param cancel
     */
    @Override
    public void onMuteChanged(boolean cancel) {
        LogUtils.i(LogUtils.LogType.IM_MESSAGE, ImManager.class.getName(), "onSyncEnd");
        // With a SyncListener set, syncing stays true here. The flag is cleared and the end event
        // (status 0) is posted only when something calls resetSyncAndPostEvent, or at once when no
        // listener is set.
        if (syncListener != null) {
            syncListener.onSyncEnd();
        } else {
            resetSyncAndPostEvent();
        }
    }

    @Override
    public void onReset() {
        // While the database is closed, both caches are kept as they are and written on a later
        // onReset. Each map goes out in one insertOrReplaceInTx transaction and is cleared only
        // after its write.
        if (DbManager.getInstance().isClosed()) {
            return;
        }
        if (!extractionCache.isEmpty()) {
            DbManager.getInstance().getExtExtractionDao().insertOrReplaceInTx(extractionCache.values());
            extractionCache.clear();
        }
        if (!doctorInfoCache.isEmpty()) {
            DbManager.getInstance().getDoctorInfoDao().insertOrReplaceInTx(doctorInfoCache.values());
            doctorInfoCache.clear();
        }
    }

    @Override
    public boolean shouldNotify(JKIMConversation conversation, JKIMMessage message) {
        // Reuses the cached extraction for this conversation, or creates one, so that several
        // messages in one pass update a single row before onReset writes it.
        JKIMConversationExtExtraction extraction = extractionCache.get(conversation.getId());
        if (extraction == null) {
            extraction = new JKIMConversationExtExtraction();
            extraction.setConversationKey(conversation.getId());
            extractionCache.put(conversation.getId(), extraction);
        }
        JKIMConversationDoctorInfo doctorInfo = null;
        if (isPatient()) {
            doctorInfo = doctorInfoCache.get(conversation.getId());
            if (doctorInfo == null) {
                doctorInfo = new JKIMConversationDoctorInfo();
                doctorInfo.setConversationId(conversation.getId());
                doctorInfoCache.put(conversation.getId(), doctorInfo);
            }
        }
        JKIMUtil.updateExtractionAndDoctorInfo(doctorInfo, extraction, message);
        // Notify only when the extraction has a positive status and a non-empty title, this client
        // is the patient, and the doctor info has at least one of department, title or hospital. A
        // doctor client therefore always gets false, although its extraction is still updated and
        // cached.
        return extraction.getStatus() != null && extraction.getStatus() > 0 && !TextUtils.isEmpty(extraction.getTitle())
                && isPatient()
                && doctorInfo != null
                && (!TextUtils.isEmpty(doctorInfo.getDepartmentName()) || !TextUtils.isEmpty(doctorInfo.getDoctorTitle()) || !TextUtils.isEmpty(doctorInfo.getHospitalName()));
    }

    @Override
    public boolean shouldUpdate(JKIMConversation conversation, JKIMMessage message) {
        // Only status-change messages can cause an update. Other content returns false without
        // touching the cache.
        if (!(message.getMessageContent() instanceof JKIMStatusChangeMessage)) {
            return false;
        }
        JKIMConversationExtExtraction extraction = extractionCache.get(conversation.getId());
        if (extraction == null) {
            extraction = new JKIMConversationExtExtraction();
            extraction.setConversationKey(conversation.getId());
            extractionCache.put(conversation.getId(), extraction);
        }

        JKIMUtil.updateExtractionStatus(extraction, message);
        // The update counts only when updateExtractionStatus leaves a positive timestamp. A null
        // or 0 timestamp returns false, though the extraction stays cached for onReset.
        return extraction.getTimestamp() != null && extraction.getTimestamp() > 0;
    }

    @Override
    public void onRefresh() {
        // Drops pending cache entries without writing them. Anything not yet flushed by onReset is
        // lost.
        extractionCache.clear();
        doctorInfoCache.clear();
    }

    @Override
    public void onStatusChanged(long mid, final JKIMUserStatus jkimUserStatus) {
        Logger.info(TAG, "onUserStatusRefreshed for mid=" + mid + " userStatus=" + jkimUserStatus);

        // With no status listeners, no lookup is started. A null status is also ignored, because
        // notifyUserStatus reads getOnlineStatus from it.
        if (statusListeners.isEmpty() || jkimUserStatus == null) {
            return;
        }

        // The user-and-system pair for mid is looked up on the io scheduler, and listeners are
        // notified on the main thread. A failed lookup is only logged.
        disposables.add(UserIdCache.getInstance().queryUserAndSystem(mid)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(pair -> {
                            notifyUserStatus(jkimUserStatus, pair);
                        },
                        e1 -> Logger.error(TAG, "onUserStatusRefreshed queryUidSystemPairByMid error " + e1)));
    }

    /**
     * 消息待发送时补充当前用户信息并通知监听者
     *
     * @param message
     */
    @Override
    public void onRead(JKIMMessage message) {
        if (message == null) {
            return;
        }
        // Only messages in READY_ATTACHED state that have content get the sender info and the
        // conversation and user ext. This happens before the listener checks, so it runs even when
        // nobody listens.
        if (message.getState() == JKIMSendState.READY_ATTACHED && message.getMessageContent() != null) {
            message.getMessageContent().setUserInfo(getCurrentUserInfo());
            JKIMUtil.fillMessageExtFromConversation(message);
            JKIMUtil.fillUserInfoExt(message);
        }
        // Listeners are notified only when at least one is registered and the message has a
        // receiver. Messages with an empty receiver are still filled above.
        if (listeners.isEmpty()) {
            return;
        }
        if (TextUtils.isEmpty(message.getReceiver())) {
            return;
        }

        // As in dispatchToListeners, a copy taken under the lock is iterated.
        MessageListener[] listenersCopy;
        synchronized (listeners) {
            listenersCopy = listeners.toArray(new MessageListener[0]);
        }
        for (MessageListener listener : listenersCopy) {
            if (listener != null) {
                listener.onMessagePrepared(message);
            }
        }
    }

    /**
     * 医生端最后一条为系统类消息时，改用同一对方的私聊会话
     *
     * @param conversation
     */
    @Override
    public void onConversationAdded(JKIMConversation conversation) {
        if (conversation == null) {
            return;
        }
        // Doctor side only. When the last displayed message is of SYSTEM type or is system,
        // status-change, health-product or show-time content, the private conversation with the
        // same target id, system and target is notified instead, if one exists.
        if (isDoctor() && conversation.getLastDisplayMsg() != null
                && conversation.getLastDisplayMsg().getMessageContent() != null) {
            JKIMMessage lastDisplayMsg = conversation.getLastDisplayMsg();
            JKIMMessageContent messageContent = conversation.getLastDisplayMsg().getMessageContent();
            if (lastDisplayMsg.getType() == JKIMConversationType.SYSTEM || messageContent instanceof JKIMSystemMessage
                    || messageContent instanceof JKIMStatusChangeMessage
                    || messageContent instanceof JKIMHealthProductsMessage
                    || messageContent instanceof JKIMShowTimeMessage) {
                JKIMConversation privateConversation = IMClient.getInstance().findConversation(JKIMConversationType.PRIVATE,
                        conversation.getTargetId(), conversation.getTargetSystem(), conversation.getTarget());
                if (privateConversation != null) {
                    conversation = privateConversation;
                }
            }
        }
        // During sync, no notification is sent. Otherwise a UI conversation is built from the
        // stored extraction and, for patients, the stored doctor info, and then broadcast.
        if (!syncing) {
            JKIMUIConversation uiConversation = new JKIMUIConversation(conversation, queryExtraction(conversation.getId()));
            if (isPatient()) {
                uiConversation.setConversationDoctorInfo(queryDoctorInfo(conversation.getId()));
            }
            JKIMUtil.notifyConversationChanged(uiConversation);
        }
    }

    /**
     * 语音消息缺少本地文件时，下载到缓存目录并更新消息
     *
     * @param isSync
     * @param message
     */
    @Override
    public void onMessageUpdated(boolean isSync, JKIMMessage message) {
        // Runs only when the stored mid is not -1 and the content is audio with a remote URL but
        // no local file path, or a path whose file no longer exists.
        long mid = PreferenceStore.getInstance().getMid();
        if (mid != -1L && message.getMessageContent() instanceof JKIMAudioMessage) {
            JKIMMediaContent mediaContent = (JKIMAudioMessage) message.getMessageContent();
            if (!TextUtils.isEmpty(mediaContent.getUrl()) && (TextUtils.isEmpty(mediaContent.getFilePath())
                    || !new File(mediaContent.getFilePath()).exists())) {
                // The file goes to the external cache directory, or to the internal one when
                // external is unavailable. For mid 42 the directory is <cache>/42/voice/, created
                // with its parents if missing.
                String dirPath = (application.getExternalCacheDir() != null ? application.getExternalCacheDir() : application.getCacheDir()).getAbsolutePath() + "/" + mid + "/voice/";
                File dir = new File(dirPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The file name is the current millisecond time followed by whatever
                // FileUtil.getFileExtension returns for the URL.
                String filePath = dirPath + System.currentTimeMillis() + FileUtil.getFileExtension(mediaContent.getUrl());
                // On success the saved path is written into the audio content and the message is
                // saved through IMClient.updateMessage with no callback. On error the message is
                // left as it was.
                MediaHttpClient.getInstance().getMediaUrl(mediaContent.getUrl(), filePath, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String savedPath) {
                        ((JKIMAudioMessage) message.getMessageContent()).setFilePath(savedPath);
                        IMClient.getInstance().updateMessage(message, null);
                    }

                    @Override
                    public void onError(JKIMErrorCode errorCode) {
                    }
                });
            }
        }
    }

    /**
     * 移除医生助手会话，并按已有会话补全标题后单独保存
     *
     * @param conversations
     * @return
     */
    @Override
    public HashMap<String, JKIMConversation> filterConversations(HashMap<String, JKIMConversation> conversations) {
        // Works on the map in place and returns the same instance. Entries whose target system
        // equals Role.DoctorAssistant.value (4) are removed through the iterator, which avoids a
        // ConcurrentModificationException.
        if (conversations != null) {
            Iterator<Map.Entry<String, JKIMConversation>> iterator = conversations.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, JKIMConversation> entry = iterator.next();
                if (entry.getValue() != null && entry.getValue().getTargetSystem() == Role.DoctorAssistant.value) {
                    iterator.remove();
                    JKIMConversation value = entry.getValue();
                    // A removed conversation takes its title from the matching conversation the
                    // client already knows, if one exists. Then it is stored on its own through
                    // refreshConversation, so it is not passed on with the rest of the map.
                    JKIMConversation existing = IMClient.getInstance().findConversation(value.getConversationType(),
                            value.getTargetId(), value.getTargetSystem(), value.getTarget());
                    if (existing != null) {
                        value.setTitle(existing.getTitle());
                    }
                    IMClient.getInstance().refreshConversation(value, null);
                }
            }
        }
        return conversations;
    }

    @Override
    public List<String> getKeys() {
        // Builds the list of action names from each class's @MessageType annotation. Six keys are
        // common to both roles.
        List<String> actions = new ArrayList<>();
        actions.add(getActionName(JKIMStatusChangeMessage.class));
        actions.add(getActionName(JKIMAudioCallBackgroundControlMessage.class));
        actions.add(getActionName(JKIMUploadLogMessage.class));
        actions.add(getActionName(JKIMShowTimeMessage.class));
        actions.add(getActionName(JKIMUnReadTagMessage.class));
        actions.add(getActionName(JKIMHealthProductsMessage.class));
        // The patient role adds eight more keys (re-buy, re-buy circulation, scan and
        // add-prescription, each in plain and text form), giving 14 keys in total against 6 for
        // other roles.
        if (role == Role.Patient) {
            actions.add(getActionName(JKIMReBuyMessage.class));
            actions.add(getActionName(JKIMReBuyTextMessage.class));
            actions.add(getActionName(JKIMReBuyCirculationMessage.class));
            actions.add(getActionName(JKIMReBuyCirculationTextMessage.class));
            actions.add(getActionName(JKIMScanMessage.class));
            actions.add(getActionName(JKIMScanTextMessage.class));
            actions.add(getActionName(JKIMAddPrescriptionMessage.class));
            actions.add(getActionName(JKIMAddPrescriptionTextMessage.class));
        }
        return actions;
    }

    @SuppressLint("CheckResult")
    public void triggerSync() {
        // Calls IMClient.connect on an io thread. No subscription is kept, so logout cannot cancel
        // it.
        io.reactivex.Observable.just(0)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(integer -> IMClient.getInstance().connect());
    }

    /**
     * 创建会话，并保存会话的抽取信息
     */
    public void createConversation(JKIMConversationType type,
                                   String targetId,
                                   int targetSystem,
                                   String targetTitle,
                                   String targetIcon,
                                   String targetAction,
                                   JKIMConversationExt ext,
                                   JKIMConversationExtExtraction extraction,
                                   ResultCallback<JKIMUIConversation> callback) {

        // Rejects an empty target id or a target system of 0 or less with PARAMETER_ERROR, and
        // creates nothing.
        if (TextUtils.isEmpty(targetId) || targetSystem <= 0) {
            Logger.error(TAG, "call createConversation with invalid targetId/targetSystem.");
            if (callback != null) {
                callback.onError(JKIMErrorCode.PARAMETER_ERROR);
            }
            return;
        }

        JKIMConversation conversation = new JKIMConversation();
        conversation.setTargetId(targetId);
        conversation.setTargetSystem(targetSystem);
        conversation.setTarget(targetAction);
        conversation.setConversationType(type);
        // The id is built from the conversation itself, so it must come after the target id,
        // system, target and type have been set. Setting it earlier would give an id built from
        // empty fields.
        conversation.setId(ConversationDatabase.buildConversationId(conversation));
        conversation.setTitle(targetTitle);
        conversation.setAvatar(targetIcon);
        if (ext != null) {
            conversation.setExtra(JSON.toJSONString(ext));
        }
        if (extraction == null) {
            extraction = new JKIMConversationExtExtraction();
        }
        extraction.setConversationKey(conversation.getId());
        JKIMUIConversation uiConversation = new JKIMUIConversation(conversation, extraction);
        // With outSync false, the extraction is stored only if it has a timestamp and is not older
        // than the stored row. A fresh extraction with a null timestamp is therefore not saved
        // here.
        saveExtraction(extraction, false);
        // On success the caller receives the UI conversation built before the refresh, not the
        // conversation that refreshConversation returns.
        IMClient.getInstance().refreshConversation(conversation, new ResultCallback<JKIMConversation>() {
            @Override
            public void onSuccess(JKIMConversation conversation) {
                if (callback != null) {
                    callback.onSuccess(uiConversation);
                }
            }

            @Override
            public void onError(JKIMErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(errorCode);
                }
            }
        });
    }

    public void updateConversation(JKIMUIConversation conversation, ResultCallback<JKIMUIConversation> callback) {
        // Refreshes the wrapped conversation first. Only after that succeeds is the extraction
        // saved, and only when none is stored yet for the id.
        IMClient.getInstance().refreshConversation(conversation.getConversation(), new ResultCallback<JKIMConversation>() {
            @Override
            public void onSuccess(JKIMConversation conversation1) {
                if (queryExtraction(conversation.getId()) == null) {
                    saveExtractionOfConversation(conversation);
                }
                if (callback != null) {
                    // The result combines the refreshed conversation with the caller's own outer
                    // ext, not with the stored one.
                    callback.onSuccess(new JKIMUIConversation(conversation1, conversation.getConversationOuterExt()));
                }
            }

            @Override
            public void onError(JKIMErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(errorCode);
                }
            }
        });
    }

    /**
     * Does nothing when the database is closed or there is no doctor info. Otherwise it stores the
     * doctor info and broadcasts the conversation change.
     */
    public void saveUiConversation(JKIMUIConversation conversation) {
        if (DbManager.getInstance().isClosed()) {
            return;
        }

        if (conversation == null || conversation.getConversationDoctorInfo() == null) {
            return;
        }

        DbManager.getInstance().getDoctorInfoDao().insertOrReplaceInTx(conversation.getConversationDoctorInfo());
        JKIMUtil.notifyConversationChanged(conversation);
    }

    /**
     * Does nothing when the database is closed or there is no extraction. Otherwise it writes the
     * extraction without a timestamp check and broadcasts the change.
     */
    public void saveExtractionOfConversation(JKIMUIConversation conversation) {
        if (DbManager.getInstance().isClosed()) {
            return;
        }

        if (conversation == null || conversation.getConversationOuterExt() == null) {
            return;
        }

        DbManager.getInstance().getExtExtractionDao().insertOrReplace(conversation.getConversationOuterExt());
        JKIMUtil.notifyConversationChanged(conversation);
    }

    /**
     * Writes without a null check, so the caller must pass a non-null doctor info.
     */
    public void saveDoctorInfo(JKIMConversationDoctorInfo doctorInfo) {
        if (DbManager.getInstance().isClosed()) {
            return;
        }
        DbManager.getInstance().getDoctorInfoDao().insertOrReplaceInTx(doctorInfo);
    }

    /**
     * outSync true writes at once and skips every check. Otherwise a null timestamp skips the
     * write, and a stored row with a strictly larger timestamp wins. For example, with 200 stored,
     * 150 is skipped while 200 or 250 replaces it.
     */
    public void saveExtraction(JKIMConversationExtExtraction extraction, boolean outSync) {
        if (DbManager.getInstance().isClosed()) {
            return;
        }

        if (outSync) {
            DbManager.getInstance().getExtExtractionDao().insertOrReplace(extraction);
            return;
        }

        if (extraction.getTimestamp() == null) {
            return;
        }
        JKIMConversationExtExtraction storedExtraction = DbManager.getInstance().getExtExtractionDao().load(extraction.getConversationKey());
        if (storedExtraction != null && storedExtraction.getTimestamp() != null &&
                storedExtraction.getTimestamp() > extraction.getTimestamp()) {
            return;
        }

        DbManager.getInstance().getExtExtractionDao().insertOrReplace(extraction);
    }

    /**
     * Passes straight to IMClient.checkConversation. The callback gets whatever that method
     * reports.
     */
    public void updateConversationFlag(JKIMConversationType type, String targetId, int targetSystem, String targetAction, ResultCallback<Boolean> callback) {
        IMClient.getInstance().checkConversation(type, targetId, targetSystem, targetAction, callback);
    }

    /**
     * Loads every conversation and joins each one with its stored extraction and doctor info, or
     * extracts them once per user from the conversation ext. Callbacks are posted to the IM
     * client's handler. Profiles are fetched afterwards for conversations that lack a title or
     * avatar.
     */
    public void getAllConversations(ResultCallback<List<JKIMUIConversation>> callback) {
        Logger.debug(TAG, "getAllConversation begin");
        IMClient.getInstance().loadConversations(new ResultCallback<List<JKIMConversation>>() {
            @Override
            public void onSuccess(List<JKIMConversation> jkimConversations) {
                Logger.debug(TAG, "getAllConversation success");

                List<String> missingIds = new ArrayList<>();
                List<String> cids = new ArrayList<>();
                for (JKIMConversation conversation : jkimConversations) {
                    if (conversation == null) {
                        continue;
                    }

                    // Doctor-assistant conversations are never queued for a profile fetch, but
                    // they are still returned here. Null entries are skipped in both lists.
                    if (conversation.getTargetSystem() != Role.DoctorAssistant.value
                            && (TextUtils.isEmpty(conversation.getAvatar())
                            || TextUtils.isEmpty(conversation.getTitle()))) {
                        missingIds.add(conversation.getTargetId());
                    }
                    cids.add(conversation.getId());
                }

                // Double-checked flag. The fast path reads stored rows. Otherwise the flag is
                // checked again under lock, so only the first caller extracts and later callers
                // see the flag that extractConversationExt sets.
                if (ImPrefs.getInstance(application).isConversationExtractSuccess(getCurrentUserInfo().getUid())) {
                    fillUiConversationExt(jkimConversations, cids, callback);
                } else {
                    synchronized (lock) {
                        if (ImPrefs.getInstance(application).isConversationExtractSuccess(getCurrentUserInfo().getUid())) {
                            fillUiConversationExt(jkimConversations, cids, callback);
                        } else {
                            extractConversationExt(jkimConversations, callback);
                        }
                    }
                }
                // Runs after the callback has been queued, whichever branch ran, and does nothing
                // when the list is empty.
                fetchUncompletedUserInfo(missingIds);
            }

            @Override
            public void onError(JKIMErrorCode errorCode) {
                Logger.debug(TAG, "getAllConversation failed");
                if (callback != null) {
                    // The error is delivered through the client's handler, the same route as
                    // success, so both reach the callback the same way.
                    IMClient.getInstance().getHandler().post(() -> {
                        callback.onError(errorCode);
                    });
                }
            }
        });
    }

    /**
     * Same as getAllConversations, except that doctor-assistant conversations are removed from the
     * loaded list itself, so they are neither returned nor looked up in the database.
     */
    public void getAllConversationsFiltered(ResultCallback<List<JKIMUIConversation>> callback) {
        Logger.debug(TAG, "getAllConversation begin");
        IMClient.getInstance().loadConversations(new ResultCallback<List<JKIMConversation>>() {
            @Override
            public void onSuccess(List<JKIMConversation> jkimConversations) {
                Logger.debug(TAG, "getAllConversation success");

                List<String> missingIds = new ArrayList<>();
                List<String> cids = new ArrayList<>();
                for (Iterator<JKIMConversation> iterator = jkimConversations.iterator(); iterator.hasNext(); ) {
                    JKIMConversation conversation = iterator.next();
                    if (conversation == null) {
                        continue;
                    }

                    // Removing through the iterator keeps the loop valid while the list shrinks.
                    if (conversation.getTargetSystem() == Role.DoctorAssistant.value) {
                        iterator.remove();
                        continue;
                    }

                    if (TextUtils.isEmpty(conversation.getAvatar()) || TextUtils.isEmpty(conversation.getTitle())) {
                        missingIds.add(conversation.getTargetId());
                    }
                    cids.add(conversation.getId());
                }

                if (ImPrefs.getInstance(application).isConversationExtractSuccess(getCurrentUserInfo().getUid())) {
                    fillUiConversationExt(jkimConversations, cids, callback);
                } else {
                    synchronized (lock) {
                        if (ImPrefs.getInstance(application).isConversationExtractSuccess(getCurrentUserInfo().getUid())) {
                            fillUiConversationExt(jkimConversations, cids, callback);
                        } else {
                            extractConversationExt(jkimConversations, callback);
                        }
                    }
                }
                fetchUncompletedUserInfo(missingIds);
            }

            @Override
            public void onError(JKIMErrorCode errorCode) {
                Logger.debug(TAG, "getAllConversation failed");
                if (callback != null) {
                    IMClient.getInstance().getHandler().post(() -> {
                        callback.onError(errorCode);
                    });
                }
            }
        });
    }

    /**
     * Removes the row for the id. Nothing is done while the database is closed.
     */
    public void deleteDoctorInfo(String conversationId) {
        if (DbManager.getInstance().isClosed()) {
            return;
        }
        DbManager.getInstance().getDoctorInfoDao().deleteByKey(conversationId);
    }

    /**
     * Like deleteDoctorInfo, but for the extraction table.
     */
    public void deleteExtraction(String conversationId) {
        if (DbManager.getInstance().isClosed()) {
            return;
        }
        DbManager.getInstance().getExtExtractionDao().deleteByKey(conversationId);
    }

    /**
     * Returns null, not an empty list, when the database is closed or the id list is empty. The
     * list itself must not be null.
     */
    public List<JKIMConversationExtExtraction> queryExtractions(List<String> conversationIds) {
        if (DbManager.getInstance().isClosed() || conversationIds.isEmpty()) {
            return null;
        }
        AbstractDao<JKIMConversationExtExtraction, String> dao = DbManager.getInstance().getExtExtractionDao();
        List<JKIMConversationExtExtraction> extractionList = new ArrayList<>();
        // Queries in slices of BATCH_SIZE ids to keep each IN clause bounded. For 1234 ids the
        // slices are [0,500), [500,1000) and [1000,1234), giving three queries.
        int off = 0;
        while (off < conversationIds.size()) {
            int end = off + BATCH_SIZE;
            if (end > conversationIds.size()) {
                end = conversationIds.size();
            }
            extractionList.addAll(dao.queryBuilder().where(JKIMConversationExtExtractionDao.Properties.ConversationId.in(conversationIds.subList(off, end))).build().list());
            off = end;
        }
        return extractionList;
    }

    /**
     * Same batching and null-on-empty rule as queryExtractions, applied to the doctor-info table.
     */
    public List<JKIMConversationDoctorInfo> queryDoctorInfos(List<String> conversationIds) {
        if (DbManager.getInstance().isClosed() || conversationIds.isEmpty()) {
            return null;
        }
        AbstractDao<JKIMConversationDoctorInfo, String> dao = DbManager.getInstance().getDoctorInfoDao();
        List<JKIMConversationDoctorInfo> doctorInfoList = new ArrayList<>();
        int off = 0;
        while (off < conversationIds.size()) {
            int end = off + BATCH_SIZE;
            if (end > conversationIds.size()) {
                end = conversationIds.size();
            }
            doctorInfoList.addAll(dao.queryBuilder().where(JKIMConversationDoctorInfoDao.Properties.ConversationId.in(conversationIds.subList(off, end))).build().list());
            off = end;
        }
        return doctorInfoList;
    }

    /**
     * Loads by primary key. Returns null when the database is closed or there is no row.
     */
    public JKIMConversationDoctorInfo queryDoctorInfo(String conversationId) {
        if (DbManager.getInstance().isClosed()) {
            return null;
        }
        return DbManager.getInstance().getDoctorInfoDao().load(conversationId);
    }

    /**
     * Loads by primary key. Returns null when the database is closed or there is no row.
     */
    public JKIMConversationExtExtraction queryExtraction(String conversationId) {
        if (DbManager.getInstance().isClosed()) {
            return null;
        }
        return DbManager.getInstance().getExtExtractionDao().load(conversationId);
    }

    /**
     * A message is silent exactly when JKIMUtil does not count it as displayable.
     */
    @Override
    public boolean isSilent(JKIMMessage message) {
        return !JKIMUtil.isDisplayableMessage(message);
    }


    @Override
    public boolean isPinned(JKIMConversation conversation) {
        boolean pinned = JKIMUtil.isSpecialLastMessage(conversation);
        // A pinned conversation, or any conversation during sync, returns at once without a
        // broadcast. Otherwise a change notification is sent first and false is returned.
        if (syncing || pinned) {
            return pinned;
        }
        JKIMUIConversation uiConversation = new JKIMUIConversation(conversation, queryExtraction(conversation.getId()));
        if (isPatient()) {
            uiConversation.setConversationDoctorInfo(queryDoctorInfo(conversation.getId()));
        }
        JKIMUtil.notifyConversationChanged(uiConversation);
        return pinned;
    }

    /**
     * 获取 历史消息。
     *
     * @param type      会话类型
     * @param targetId  会话的 id
     * @param role      会话对方所属的 app
     * @param timestamp 获取的最晚时间
     * @param limit     获取对象个数
     * @return 消息
     */
    public List<JKIMMessage> getHistoryMessages(JKIMConversationType type, String targetId, Role role, long timestamp, int limit) {
        // The peer's Role goes to the client as its int value. The list comes back from the client
        // directly.
        return IMClient.getInstance().getHistoryMessages(type, targetId, role.value, timestamp, limit);
    }

    public void getMessages(JKIMConversationType type, String targetId, Role role, ResultCallback<List<JKIMMessage>> callback) {
        IMClient.getInstance().loadMessages(type, targetId, callback);
    }

    /**
     * Looks up the conversation synchronously and calls back on the caller's thread. Patients get
     * stored doctor info as well. A missing conversation reports NO_SUCH_CONVERSATION, and with a
     * null callback the result is discarded.
     */
    public void getUiConversation(JKIMConversationType type, String targetId, int targetSystem, String targetAction, ResultCallback<JKIMUIConversation> callback) {
        JKIMUIConversation uiConversation;
        JKIMConversationExtExtraction extraction;
        JKIMConversation conversation = IMClient.getInstance().findConversation(type, targetId, targetSystem, targetAction);
        if (callback != null) {
            if (conversation != null) {
                extraction = queryExtraction(conversation.getId());
                if (isPatient()) {
                    JKIMConversationDoctorInfo doctorInfo = queryDoctorInfo(conversation.getId());
                    uiConversation = new JKIMUIConversation(conversation, extraction, doctorInfo);
                } else {
                    uiConversation = new JKIMUIConversation(conversation, extraction);
                }
                callback.onSuccess(uiConversation);
            } else {
                callback.onError(JKIMErrorCode.NO_SUCH_CONVERSATION);
            }
        }
    }

    /**
     * Returns null when no conversation matches. Unlike getUiConversation, it never attaches
     * doctor info, even for patients.
     */
    public JKIMUIConversation getUiConversationFetched(JKIMConversationType type, String targetId, int targetSystem, String targetAction) {
        JKIMConversation conversation = IMClient.getInstance().findConversation(type, targetId, targetSystem, targetAction);
        if (conversation != null) {
            JKIMConversationExtExtraction extraction = queryExtraction(conversation.getId());
            return new JKIMUIConversation(conversation, extraction);
        }
        return null;
    }

    /**
     * Passes the conversation and title to getConversationDetail without a callback, so the caller
     * is not told the outcome.
     */
    public void setConversationInfo(final JKIMConversation conversation, final String title) {
        IMClient.getInstance().getConversationDetail(conversation, title, null);
    }

    public void disConnect() {
        IMClient.getInstance().disconnect();
    }

    /**
     * Tells the client to refresh its session on return to the foreground. onGotoBackground is its
     * counterpart.
     */
    public void onGotoForeground() {
        Logger.debug(TAG, "onGotoForeground");
        IMClient.getInstance().refreshSession();
    }

    public void onGotoBackground() {
        Logger.debug(TAG, "onGotoBackground");
        IMClient.getInstance().enterBackground();
    }

    /**
     * Needed for the profile fetch that follows each conversation load.
     */
    public void setUserService(UserQueryService service) {
        userService = service;
    }

    /**
     * Returns an auth token without logging in. Nothing is done if no PreferenceStore exists, and
     * the callback is not called in that case.
     */
    public void authAndLogin(final String id, final ResultCallback<String> resultCallback) {
        final PreferenceStore store = PreferenceStore.getInstance();
        if (store == null) {
            return;
        }
        final String deviceId = getDeviceId();
        // The cached token is reused only when the user id matches, a token is stored, the stored
        // mid is positive and the stored device id equals this device. If any check fails, a new
        // token is requested.
        if (TextUtils.equals(id, store.getUserId()) && !TextUtils.isEmpty(store.getAuthToken())
                && store.getMid() > 0L && TextUtils.equals(store.getDeviceId(), deviceId)) {
            UserIdCache.getInstance().cacheMid(id, role.value, store.getMid());
            if (resultCallback != null) {
                resultCallback.onSuccess(store.getAuthToken());
            }
        } else {
            // The token request runs on io and the response is unwrapped there. Results and errors
            // come back on the main thread. Any failure reports NET_ERROR.
            disposables.add(ServiceManager.getApiService().getAuthToken(deviceId, id, String.valueOf(role.value), "app")
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .map(ResponseHelper::unwrapResponse)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(authTokenRsp -> handleAuthTokenResult(id, store, deviceId, resultCallback, authTokenRsp),
                            ex -> {
                                Logger.error(TAG, "authToken fail " + ex.getMessage());
                                if (resultCallback != null) {
                                    resultCallback.onError(JKIMErrorCode.NET_ERROR);
                                }
                            }));
        }
    }

    /**
     * Stores the user id, device id, mid and token for the next cached check. A null response
     * stores nothing and reports success with a null token.
     */
    private void handleAuthTokenResult(String id, PreferenceStore store, String deviceId, ResultCallback<String> resultCallback, JKIMAuthTokenRsp authTokenRsp) throws Exception {
        String token = null;
        if (authTokenRsp != null) {
            UserIdCache.getInstance().cacheMid(id, role.value, authTokenRsp.getMid());
            store.setUserId(id);
            store.setDeviceId(deviceId);
            store.setMid(authTokenRsp.getMid());
            store.setAuthToken(authTokenRsp.getToken());
            token = authTokenRsp.getToken();
        }
        if (resultCallback != null) {
            resultCallback.onSuccess(token);
        }
    }

    /**
     * Sets the current user when one is given and opens the database for this user id before any
     * auth step, so the later extraction and doctor-info reads use this user's tables.
     */
    public void login(final String id, JKIMUserMo userMo, final ResultCallback<Long> resultCallback) {
        final PreferenceStore store = PreferenceStore.getInstance();
        if (store == null) {
            return;
        }
        if (userMo != null) {
            setCurrentUser(userMo);
        }

        DbManager.getInstance().init(application, id);

        final String deviceId = getDeviceId();
        // The same four checks as in authAndLogin decide between logging in with the stored token
        // and fetching a new one.
        if (TextUtils.equals(id, store.getUserId()) && !TextUtils.isEmpty(store.getAuthToken())
                && store.getMid() > 0L && TextUtils.equals(store.getDeviceId(), deviceId)) {
            UserIdCache.getInstance().cacheMid(id, role.value, store.getMid());
            loginWithParams(store.getMid(), store.getAuthToken(), deviceId, resultCallback);
        } else {
            disposables.add(ServiceManager.getApiService().getAuthToken(deviceId, id, String.valueOf(role.value), "app")
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .map(ResponseHelper::unwrapResponse)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(authTokenRsp -> handleAuthSuccess(id, store, deviceId, resultCallback, authTokenRsp),
                            ex -> {
                                Logger.error(TAG, "authToken fail " + ex.getMessage());
                                if (resultCallback != null) {
                                    resultCallback.onError(JKIMErrorCode.NET_ERROR);
                                }
                            }));
        }
    }

    /**
     * Stores the new credentials, then logs in. A null response stores nothing and starts no
     * login.
     */
    private void handleAuthSuccess(String id, PreferenceStore store, String deviceId, ResultCallback<Long> resultCallback, JKIMAuthTokenRsp authTokenRsp) throws Exception {
        if (authTokenRsp != null) {
            UserIdCache.getInstance().cacheMid(id, role.value, authTokenRsp.getMid());
            store.setUserId(id);
            store.setDeviceId(deviceId);
            store.setMid(authTokenRsp.getMid());
            store.setAuthToken(authTokenRsp.getToken());
            // When no positive sync key is stored for this mid, the extraction-done flag is set
            // for the user id. getAllConversations then reads stored rows instead of extracting.
            if (PreferenceStore.getInstance().getSyncKey(authTokenRsp.getMid()) <= 0L) {
                ImPrefs.getInstance(application).setConversationExtractSuccess(id, true);
            }
            loginWithParams(authTokenRsp.getMid(), authTokenRsp.getToken(), deviceId, resultCallback);
        }
    }

    /**
     * The client login runs on io. The callback gets the mid on the main thread, and any exception
     * thrown during login becomes UNKNOWN.
     */
    private void loginWithParams(final long mid, final String token, final String deviceId, final ResultCallback<Long> resultCallback) {
        Logger.info(TAG, "login jkim params: mid=" + mid + ", deviceId=" + deviceId);
        disposables.add(io.reactivex.Observable.just(0)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnNext(integer -> loginWithToken(mid, token, deviceId, integer))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                            if (resultCallback != null) {
                                resultCallback.onSuccess(mid);
                            }
                        },
                        e -> {
                            if (resultCallback != null) {
                                resultCallback.onError(JKIMErrorCode.UNKNOWN);
                            }
                        }));
    }

    /**
     * The sync key is adjusted before IMClient.login so that the login sees the adjusted value.
     */
    private void loginWithToken(final long mid, final String token, final String deviceId, Integer integer) throws Exception {
        // force patch for IM sync key
        normalizeSendTime(mid);
        IMClient.getInstance().login(application, mid, token, deviceId);
    }

    /**
     * Cancels pending Rx work, clears the stored user info, releases the database and then calls
     * reconnect on the client with the callback.
     */
    public void logout(ResultCallback<Long> callback) {
        disposables.clear();
        ImPrefs.getInstance(application).clearUserInfo();
        DbManager.getInstance().release();
        IMClient.getInstance().reconnect(callback);
    }

    /**
     * Device id from DeviceIdUtils. It is also stored with the token, and the cached-token check
     * compares against it.
     */
    private String getDeviceId() {
        return DeviceIdUtils.getInstance(application).getDeviceId();
    }

    /**
     * Converts both roles to their int values and calls sendMessage.
     */
    public void sendMessageWithRole(JKIMConversationType type,
                                    @NonNull String targetId,
                                    @NonNull Role toRole,
                                    @NonNull String target,
                                    @NonNull Role senderRole,
                                    @NonNull JKIMMessageContent content,
                                    long timestamp,
                                    String extraInfo,
                                    boolean needPush,
                                    ResultCallback<JKIMMessage> callback) {
        sendMessage(type, targetId, toRole.value, target, senderRole.value, content, timestamp, extraInfo, needPush, callback);
    }

    /**
     * Sends through the client. On success the caller's callback runs first, then every
     * MessageListener gets the sent message with isSync false, on the main thread.
     */
    public void sendMessage(JKIMConversationType type,
                            @NonNull String targetId,
                            int toRole,
                            @NonNull String target,
                            int senderRole,
                            @NonNull JKIMMessageContent content,
                            long timestamp,
                            String extraInfo,
                            boolean needPush,
                            ResultCallback<JKIMMessage> callback) {
        IMClient.getInstance().sendContentMessage(type, targetId, toRole, target, senderRole, content, timestamp, extraInfo, needPush, new ResultCallback<JKIMMessage>() {
            @Override
            public void onSuccess(final JKIMMessage message) {
                if (callback != null) {
                    callback.onSuccess(message);
                }
                // Same main-thread hop as in onMessageReceived, so onMessageDispatched always runs
                // on the main thread, whether the message was sent or received.
                if (isMainThread()) {
                    dispatchToListeners(message, false);
                } else {
                    io.reactivex.Observable.just(0)
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(a -> dispatchOnMain(message, a));
                }
            }

            private void dispatchOnMain(JKIMMessage message, Integer a) throws Exception {
                dispatchToListeners(message, false);

            }

            @Override
            public void onError(JKIMErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(errorCode);
                }
            }
        });
    }

    /**
     * Hands an already built message to the client. No listener dispatch happens, unlike
     * sendMessage.
     */
    public void sendMessageInternal(JKIMMessage message, MessageStateListener listener) {
        IMClient.getInstance().sendMessage(message, listener);
    }

    /**
     * An empty user id logs an error and sends nothing. Otherwise the receiver is set, and the
     * sender is set from the current user and this role.
     */
    public void sendMessageToUser(final JKIMMessage message,
                                  String userId,
                                  int userSystem,
                                  MessageStateListener messageListener) {
        if (TextUtils.isEmpty(userId)) {
            Logger.error(TAG, "sendMessageByUserId but receiverId is empty, will do nothing");
            return;
        }

        Logger.debug(TAG, "sendMessageToTarget to " + userId);
        message.setReceiver(userId);
        message.setReceiverSystem(userSystem);
        message.setSender(getCurrentUserMo().getUid());
        message.setSenderSystem(role.value);

        // A unique id of 0 counts as unset. A new id is generated and written to both the message
        // and its content, so the two always agree.
        if (message.getUniqueId() == 0) {
            long uniqueId = UniqueIdGenerator.nextId();
            if (message.getMessageContent() != null) {
                message.getMessageContent().setUniqueId(uniqueId);
            }
            message.setUniqueId(uniqueId);
        }

        sendMessageInternal(message, messageListener);
    }

    /**
     * Stores the name and avatar by creating or updating the private conversation with this user,
     * without a callback.
     */
    public void updateRemoteUserProfile(String userId, int userSystem, String name, String avatar) {
        IMClient.getInstance().createConversation(JKIMConversationType.PRIVATE, userId, userSystem, name, avatar, null);
    }

    /**
     * Caches the mapping from user id and system to mid first, so later lookups by id resolve
     * without a query, then saves the profile.
     */
    public void updateUserInfo(final String userId, int system, long mid, final String name, final String avatar, final String extra) {
        UserIdCache.getInstance().cacheMid(userId, system, mid);
        IMClient.getInstance().saveUser(userId, system, mid, name, avatar, extra);
    }

    public void updateUser(JKIMUser user) {
        IMClient.getInstance().cacheUser(user);
    }

    /**
     * 更 新 IM LIB 监听状态，会在回调中收到 实时监听回调
     *
     * @param uid  用户 id
     * @param role client 所在 role
     */
    public void startListenUserStatus(String uid, Role role) {
        Logger.info(TAG, "startListenUserStatus for userId=" + uid + " app=" + role);
        // Resolves the mid on io and subscribes to its status on that thread. The status itself
        // arrives later through onStatusChanged. Lookup errors are only logged.
        disposables.add(UserIdCache.getInstance().queryMid(uid, role.value)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(mid -> {
                            IMClient.getInstance().updateUserStatus(mid);
                        },
                        e -> {
                            Logger.error(TAG, "startListenUserStatus queryMidByUserId error " + e);
                        }));
    }

    public void stopListenUserStatus(String uid, Role role) {
        Logger.info(TAG, "stopListenUserStatus for userId=" + uid + " app=" + role);
        // Like startListenUserStatus, but removes the subscription for the resolved mid.
        disposables.add(UserIdCache.getInstance().queryMid(uid, role.value)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(mid -> {
                            IMClient.getInstance().removeUserStatus(mid);
                        },
                        e -> {
                            Logger.error(TAG, "stopListenUserStatus queryMidByUserId error " + e);
                        }));
    }

    /**
     * Connected means exactly STATE_CONNECTED. The connecting state counts as neither connected
     * nor disconnected.
     */
    public boolean isConnected() {
        return IMClient.getInstance().getConnectState() == JKIMConnectState.STATE_CONNECTED;
    }

    public boolean isDisconnected() {
        return (IMClient.getInstance().getConnectState() != JKIMConnectState.STATE_CONNECTED) && (IMClient.getInstance().getConnectState() != JKIMConnectState.STATE_CONNECTING);
    }

    /**
     * A null user is ignored. Otherwise the user is held in memory, stored in ImPrefs for
     * getCurrentUserMo to reload, and turned into the user info that onRead attaches to outgoing
     * messages.
     */
    public void setCurrentUser(JKIMUserMo userMo) {
        if (userMo != null) {
            currentUserMo = userMo;
            ImPrefs.getInstance(ContextManager.getContext()).setUserInfo(userMo);
            currentUserInfo = new JKIMUserInfo(userMo.getUid(), userMo.getName(), userMo.getPortraitUri(), userMo.getSystem());
        }
    }

    /**
     * Falls back to the copy in ImPrefs when none is held in memory, for example after the process
     * restarts.
     */
    public JKIMUserMo getCurrentUserMo() {
        if (currentUserMo == null) {
            currentUserMo = ImPrefs.getInstance(ContextManager.getContext()).getUserInfo();
        }
        return currentUserMo;
    }

    /**
     * Built once from the current user, whether held in memory or reloaded from prefs. It stays
     * cached until setCurrentUser replaces it.
     */
    private JKIMUserInfo getCurrentUserInfo() {
        if (currentUserInfo == null) {
            JKIMUserMo userMo = getCurrentUserMo();
            currentUserInfo = new JKIMUserInfo(userMo.getUid(), userMo.getName(), userMo.getPortraitUri(), userMo.getSystem());
        }
        return currentUserInfo;
    }

    /**
     * Each role check compares against the role set in init. Before init, all three return false.
     */
    public boolean isDoctor() {
        return role == Role.Doctor;
    }

    public boolean isPatient() {
        return role == Role.Patient;
    }

    public boolean isDemo() {
        return role == Role.Demo;
    }

    /**
     * Same locking scheme as addListener, applied to statusListeners.
     */
    public void addStatusListener(chat.callback.ResultCallback callback) {
        synchronized (statusListeners) {
            statusListeners.add(callback);
        }
    }

    public void removeStatusListener(chat.callback.ResultCallback callback) {
        synchronized (statusListeners) {
            statusListeners.remove(callback);
        }
    }

    /**
     * Without a user id and system pair, or with a null system, nobody is notified. Otherwise each
     * callback gets the user id, the system and an online flag.
     */
    private void notifyUserStatus(final JKIMUserStatus userStatus, Pair<String, Integer> userAndSystem) throws Exception {
        if (userAndSystem == null || userAndSystem.second == null) {
            return;
        }

        if (!statusListeners.isEmpty()) {
            chat.callback.ResultCallback[] listenersCopy;
            synchronized (statusListeners) {
                listenersCopy = statusListeners.toArray(new chat.callback.ResultCallback[0]);
            }

            if (listenersCopy != null) {
                for (chat.callback.ResultCallback callback : listenersCopy) {
                    if (callback == null) {
                        continue;
                    }
                    // Online is true only when getOnlineStatus returns 1. Any other value counts
                    // as offline.
                    callback.onResult(userAndSystem.first, userAndSystem.second, userStatus.getOnlineStatus() == 1);
                }
            }
        }
    }

    /**
     * Takes a copy under the lock, so listeners can add or remove themselves inside their callback
     * without disturbing this loop. Null entries are skipped.
     */
    private void dispatchToListeners(final JKIMMessage message, boolean isSync) {
        if (listeners.isEmpty()) {
            return;
        }

        MessageListener[] listenersCopy;
        synchronized (listeners) {
            listenersCopy = listeners.toArray(new MessageListener[0]);
        }

        if (listenersCopy != null) {
            for (MessageListener listener : listenersCopy) {
                if (listener == null) {
                    continue;
                }
                listener.onMessageDispatched(message, isSync);
            }
        }
    }

    /**
     * Returns the role on the other side of a chat: Doctor for Patient, Patient for Doctor, and
     * Demo for every other role, DoctorAssistant included.
     */
    private Role getRoleValue() {
        if (role == Role.Doctor) {
            return Role.Patient;
        }

        if (role == Role.Patient) {
            return Role.Doctor;
        }

        return Role.Demo;
    }

    private String getActionName(Class clazz) {
        MessageType messageType = (MessageType) clazz.getAnnotation(MessageType.class);
        return messageType.actionName();
    }

    /**
     * Ranks messages by content tag: image 1, audio 2, video 3, everything else and null 0.
     */
    @Override
    public int getPriority(JKIMMessage message) {
        if (message == null) {
            return 0;
        }
        switch (message.getContentObjTag()) {
            case "JKIM:Image":
                return 1;
            case "JKIM:Audio":
                return 2;
            case "JKIM:Video":
                return 3;
            default:
                break;
        }
        return 0;
    }

    /**
     * Changes the message in place and returns the same object. On the doctor side, system
     * messages are first marked read, then the interceptor, if any, sees the result.
     */
    @Override
    public JKIMMessage copyMessage(JKIMMessage message) {
        if (role == Role.Doctor && message
                != null
                && message.getMessageContent() != null
                && message.getMessageContent() instanceof JKIMSystemMessage) {
            // 换成已 读
            message.setIsRead(true);
        }

        if (messageInterceptor != null) {
            messageInterceptor.intercept(message);
        }

        return message;
    }

    /**
     * Read by postSyncEndEvent, so the end event is suppressed while this is true.
     */
    public boolean isSyncing() {
        return syncing;
    }

    /**
     * Clears the flag before posting, so the status 0 event always goes out. A SyncListener calls
     * this to finish a sync.
     */
    public void resetSyncAndPostEvent() {
        LogUtils.d(LogUtils.LogType.IM_MESSAGE, "JKIMManager", "resetSyncFlagAndPostEvent");
        syncing = false;
        postSyncEndEvent(0);
    }

    /**
     * Posts an IntHolder with the status only when no sync is running. Both callers clear the flag
     * first, so in practice it always posts.
     */
    private void postSyncEndEvent(int status) {
        if (isSyncing()) {
            return;
        }
        LogUtils.d(LogUtils.LogType.IM_MESSAGE, "JKIMManager", "will post SyncEnd Event");
        EventBus.getDefault().post(new MessageWrappers.IntHolder(status));
    }

    /**
     * Replaces the connection listener used by onConnectStateChanged and onErrorCode. null stops
     * the forwarding.
     */
    public void setListener(ConnectionListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the sync listener. null makes onMuteChanged end the sync itself.
     */
    public void setSyncListener(SyncListener listener) {
        this.syncListener = listener;
    }

    private void initSdk(Context application, ServerConfig.Environment env, Role appId, HeaderInterceptor.HeadersProvider headersProvider) {
        // The peer role's value goes to UserIdCache: a doctor client records Patient (1), a
        // patient client records Doctor (2), and every other role records Demo (3).
        int system = (appId == Role.Doctor) ? Role.Patient.value
                : ((appId == Role.Patient) ? Role.Doctor.value
                : Role.Demo.value);
        UserIdCache.getInstance().setSystem(system);
        // The client is set up with this client's own role value, then callbacks and a timeout of
        // 60000 are set before any listener is added.
        IMClient.getInstance().init(application, env, appId.value, headersProvider);
        IMClient.getInstance().setCallbackEnabled(true);
        IMClient.getInstance().setTimeout(60000);
        // This object is registered for every client callback interface here, so the overridden
        // methods above are invoked by the client.
        IMClient.getInstance().addMessageListener(this);
        IMClient.getInstance().addSessionListener(this);
        IMClient.getInstance().addUnreadListener(this);

        IMClient.getInstance().setMessageInterceptor(this);
        IMClient.getInstance().setMessageObserver(this);
        IMClient.getInstance().setConversationListener(this);

        IMClient.getInstance().addConnectStateListener(this);
        IMClient.getInstance().addUserStatusListener(this);

        // 注册 内建的类 型
        IMClient.registerMessageContentClass(JKIMTextMessage.class);
        // Content classes must be registered before messages of those types are parsed, so all of
        // them are registered here at init.
        IMClient.registerMessageContentClass(JKIMAudioMessage.class);
        IMClient.registerMessageContentClass(JKIMImageMessage.class);
        IMClient.registerMessageContentClass(JKIMRecallMessage.class);
        IMClient.registerMessageContentClass(JKIMVideoMessage.class);
        IMClient.registerMessageContentClass(JKIMSystemMessage.class);
        IMClient.registerMessageContentClass(JKIMUserInfoMessage.class);
        // 注册 其它类 型
        IMClient.registerMessageContentClass(JKIMPrescriptionMessage.class);
        IMClient.registerMessageContentClass(JKIMPrescriptionSmiMessage.class);
        IMClient.registerMessageContentClass(JKIMHealthProductsMessage.class);
        IMClient.registerMessageContentClass(JKIMShowTimeMessage.class);
        IMClient.registerMessageContentClass(JKIMStatusChangeMessage.class);
        IMClient.registerMessageContentClass(JKIMReBuyMessage.class);
        IMClient.registerMessageContentClass(JKIMReBuyTextMessage.class);
        IMClient.registerMessageContentClass(JKIMReBuyCirculationMessage.class);
        IMClient.registerMessageContentClass(JKIMReBuyCirculationTextMessage.class);
        IMClient.registerMessageContentClass(JKIMScanMessage.class);
        IMClient.registerMessageContentClass(JKIMScanTextMessage.class);
        IMClient.registerMessageContentClass(JKIMElectronicMedicalRecordMessage.class);
        IMClient.registerMessageContentClass(JKIMMedicalRecordPatientMessage.class);
        IMClient.registerMessageContentClass(JKIMTeachingMaterialsMessage.class);
        IMClient.registerMessageContentClass(JKIMAddPrescriptionMessage.class);
        IMClient.registerMessageContentClass(JKIMAddPrescriptionTextMessage.class);
        IMClient.registerMessageContentClass(JKIMSystemUnsendMessage.class);
        IMClient.registerMessageContentClass(JKIMPrescriptionCnMessage.class);
        // Unread-tag messages are registered only on the doctor side. getKeys also lists
        // them.
        if (appId == Role.Doctor) {
            IMClient.registerMessageContentClass(JKIMUnReadTagMessage.class);
        }

        IMClient.registerMessageContentClass(JKIMScaleMessage.class);
        IMClient.registerMessageContentClass(JKIMScaleNewMessage.class);
        IMClient.registerMessageContentClass(JKIMScaleAnswerMessage.class);
        IMClient.registerMessageContentClass(JKIMScaleAnswerNewMessage.class);

        IMClient.registerMessageContentClass(JKIMAudioCallMessage.class);
        IMClient.registerMessageContentClass(JKIMAudioCallBackgroundControlMessage.class);

        IMClient.registerMessageContentClass(JKIMAskCouponMessage.class);

        IMClient.registerMessageContentClass(JKIMCheckListMessage.class);

        IMClient.registerMessageContentClass(JKIMUploadLogMessage.class);

        // 注册 处理 VIEW 类型
        ImKit.register(RecallCell.class);
        // Each chat cell is registered with ImKit so it can show its message type.
        // SystemTextMessageView is removed from ImKit below.
        ImKit.register(TextMessageHolder.class);
        ImKit.register(PhotoMessageItem.class);
        ImKit.register(AudioMessageView.class);
        ImKit.register(SystemMessageHolder.class);
        ImKit.register(UserInfoMessageView.class);
        ImKit.register(PrescriptionCell.class);
        ImKit.register(PrescriptionSmiCell.class);
        ImKit.register(HealthProductsMessageItem.class);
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
        // Unregisters the built-in system text view. The app's SystemMessageHolder, registered
        // above, is used for system messages.
        ImKit.unregister(SystemTextMessageView.class);
        ImKit.register(PrescriptionMessageItem.class);
        ImKit.register(ScaleViewHolder.class);
        ImKit.register(ScaleNewViewHolder.class);
        ImKit.register(ScaleAnswerViewHolder.class);
        ImKit.register(ScaleAnswerNewViewHolder.class);
        ImKit.register(AudioCallMessageView.class);
        ImKit.register(AskCouponMessageView.class);
        ImKit.register(CheckListMessageItem.class);
    }

    /**
     * Does nothing without a user service or ids. Users are applied one by one as they arrive.
     */
    private void fetchUncompletedUserInfo(List<String> targetIds) {
        if (userService == null || targetIds == null || targetIds.isEmpty()) {
            return;
        }
        // The stream fails if 60 seconds pass without an item, and take stops it after as many
        // users as ids were requested. For 3 ids it completes after the third user.
        disposables.add(userService.queryUsers(targetIds)
                .timeout(60L, TimeUnit.SECONDS)
                .take(targetIds.size())
                .subscribe(user -> {
                            updateUserProfile(user);
                        },
                        e -> {
                            Logger.error(TAG, "fetchUnCompletedUserInfo error. " + e);
                        }));

    }

    /**
     * A user with neither avatar nor nickname is skipped. Profiles are stored under the peer role
     * from getRoleValue, and the mid mapping is saved only when the mid is positive.
     */
    private void updateUserProfile(JKIMUser user) throws Exception {
        if (user == null || (TextUtils.isEmpty(user.getAvatar()) && TextUtils.isEmpty(user.getNickName()))) {
            return;
        }
        Role chatRole = getRoleValue();
        ImManager.getInstance().updateRemoteUserProfile(user.getUserId(), chatRole.value, user.getNickName(), user.getAvatar());
        if (user.getMid() != null && user.getMid() > 0L) {
            ImManager.getInstance().updateUserInfo(user.getUserId(), chatRole.value, user.getMid(), user.getNickName(), user.getAvatar(), "");
        }
    }

    /**
     * Reads every extraction and, for patients, every doctor info for the ids in batches, then
     * pairs them with conversations by id. Any exception becomes UNKNOWN on the client handler.
     */
    private void fillUiConversationExt(List<JKIMConversation> conversations, List<String> conversationIds, ResultCallback<List<JKIMUIConversation>> callback) {
        try {
            List<JKIMUIConversation> uiConversations = new ArrayList<>();
            List<JKIMConversationExtExtraction> extractions = queryExtractions(conversationIds);
            List<JKIMConversationDoctorInfo> doctorInfoList = null;
            if (ImManager.getInstance().isPatient()) {
                doctorInfoList = queryDoctorInfos(conversationIds);
            }
            for (JKIMConversation conversation : conversations) {
                if (conversation == null) {
                    continue;
                }
                JKIMUIConversation uiConversation = new JKIMUIConversation(conversation);
                if (extractions != null) {
                    // Linear search, with the first matching row winning. Conversations with no
                    // stored row keep no outer ext or doctor info.
                    for (JKIMConversationExtExtraction extraction : extractions) {
                        if (TextUtils.equals(conversation.getId(), extraction.getConversationKey())) {
                            uiConversation.setConversationOuterExt(extraction);
                            break;
                        }
                    }
                }
                if (doctorInfoList != null) {
                    for (JKIMConversationDoctorInfo doctorInfo : doctorInfoList) {
                        if (TextUtils.equals(conversation.getId(), doctorInfo.getConversationId())) {
                            uiConversation.setConversationDoctorInfo(doctorInfo);
                            break;
                        }
                    }
                }
                uiConversations.add(uiConversation);
            }
            if (callback != null) {
                IMClient.getInstance().getHandler().post(() -> {
                    callback.onSuccess(uiConversations);
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, "fillUIConversationExtThenCallback catch exception " + e.getMessage());
            if (callback != null) {
                IMClient.getInstance().getHandler().post(() -> {
                    callback.onError(JKIMErrorCode.UNKNOWN);
                });
            }
        }
    }

    /**
     * First-time path. It builds extraction and, for patients, doctor info from each
     * conversation's parsed ext, stores them in transactions, sets the extraction-done flag and
     * returns the UI conversations.
     */
    private void extractConversationExt(List<JKIMConversation> conversations, ResultCallback<List<JKIMUIConversation>> callback) {
        try {
            List<JKIMUIConversation> uiConversations = new ArrayList<>();
            List<JKIMConversationExtExtraction> extractions = new ArrayList<>();
            List<JKIMConversationDoctorInfo> doctorInfos = new ArrayList<>();
            for (JKIMConversation conversation : conversations) {
                JKIMUIConversation uiConversation = new JKIMUIConversation(conversation);
                JKIMConversationExt conversationExt = JKIMUtil.getConversationExt(conversation);
                if (conversationExt != null) {
                    JKIMConversationExtExtraction extExtraction = new JKIMConversationExtExtraction(conversation.getId(),
                            conversationExt.getConversationStatus(), conversationExt.getAskId(), conversationExt.getSendTime(),
                            conversationExt.getArchiveId(), conversationExt.getSourceType());
                    uiConversation.setConversationOuterExt(extExtraction);
                    extractions.add(extExtraction);
                    if (ImManager.getInstance().isPatient() && conversationExt.getSenderExtInfo() != null) {
                        JKIMConversationDoctorInfo conversationDoctorInfo = new JKIMConversationDoctorInfo(conversation.getId(),
                                conversationExt.getSenderExtInfo().getHospitalName(), conversationExt.getSenderExtInfo().getDoctorTitle(),
                                conversationExt.getSenderExtInfo().getDepartmentName());
                        uiConversation.setConversationDoctorInfo(conversationDoctorInfo);
                        doctorInfos.add(conversationDoctorInfo);
                    }
                }
                uiConversations.add(uiConversation);
            }
            // The flag is set only after the writes, and only when the DAOs exist. For patients
            // both DAOs must exist. If writing throws, the flag stays unset and the next load
            // extracts again.
            AbstractDao<JKIMConversationExtExtraction, String> dao = DbManager.getInstance().getExtExtractionDao();
            if (dao != null) {
                dao.insertOrReplaceInTx(extractions);
                if (ImManager.getInstance().isPatient()) {
                    AbstractDao<JKIMConversationDoctorInfo, String> doctorDao = DbManager.getInstance().getDoctorInfoDao();
                    if (doctorDao != null) {
                        doctorDao.insertOrReplaceInTx(doctorInfos);
                        ImPrefs.getInstance(application).setConversationExtractSuccess(getCurrentUserInfo().getUid(), true);
                    }
                } else {
                    ImPrefs.getInstance(application).setConversationExtractSuccess(getCurrentUserInfo().getUid(), true);
                }
            }
            if (callback != null) {
                IMClient.getInstance().getHandler().post(() -> {
                    callback.onSuccess(uiConversations);
                });
            }
        } catch (Exception e) {
            Logger.error(TAG, "extractConversationExtSync catch exception " + e.getMessage());
            e.printStackTrace();
            if (callback != null) {
                IMClient.getInstance().getHandler().post(() -> {
                    callback.onError(JKIMErrorCode.UNKNOWN);
                });
            }
        }
    }

    /**
     * Finds the conversation for the peer of an incoming message. Nothing happens when it is
     * unknown.
     */
    private void updateConversationFromMessage(JKIMMessage message, boolean isSync) {
        String peerId = MessageUtil.getPeerId(message, IMClient.getInstance().getUid());
        int peerSystem = MessageUtil.getPeerSystemId(message, IMClient.getInstance().getUid());
        JKIMConversation conversation = IMClient.getInstance().findConversation(message.getType(), peerId, peerSystem, message.getTarget());
        if (conversation == null) {
            return;
        }

        JKIMConversationExtExtraction extraction = queryExtraction(conversation.getId());
        // The sender's name and avatar replace the conversation's title and avatar only when both
        // are non-empty. A message with just one of them changes neither.
        if (message.getMessageContent() != null && message.getMessageContent().getUserInfo() != null) {
            if (!TextUtils.isEmpty(message.getMessageContent().getUserInfo().getDisplayName())
                    && !TextUtils.isEmpty(message.getMessageContent().getUserInfo().getAvatarUrl())) {
                conversation.setTitle(message.getMessageContent().getUserInfo().getDisplayName());
                conversation.setAvatar(message.getMessageContent().getUserInfo().getAvatarUrl());
            }
        }
        JKIMUIConversation uiConversation = new JKIMUIConversation(conversation, extraction);
        if (isPatient()) {
            uiConversation.setConversationDoctorInfo(queryDoctorInfo(conversation.getId()));
        }

        JKIMUtil.updateConversationStatus(uiConversation, message, isSync);
    }

    /**
     * Messages this account sent from another device change the conversation only when they arrive
     * through sync. Live ones return at once.
     */
    private void updateConversationFromOwnMessage(JKIMMessage message, boolean isSync) {
        if (!isSync) {
            return;
        }

        String peerId = MessageUtil.getPeerId(message, IMClient.getInstance().getUid());
        int peerSystem = MessageUtil.getPeerSystemId(message, IMClient.getInstance().getUid());
        JKIMConversation conversation = IMClient.getInstance().findConversation(message.getType(), peerId, peerSystem, message.getTarget());
        if (conversation == null) {
            return;
        }

        JKIMConversationExtExtraction extraction = queryExtraction(conversation.getId());
        JKIMUIConversation uiConversation = new JKIMUIConversation(conversation, extraction);
        if (isPatient()) {
            uiConversation.setConversationDoctorInfo(queryDoctorInfo(conversation.getId()));
        }
        JKIMUtil.updateConversationStatus(uiConversation, message, isSync);
    }

    /**
     * A stored sync key above the threshold is divided by 1000, then raised to MIN_SYNC_TIME if
     * the quotient is smaller, and stored back. Keys at or below the threshold are left as they
     * are.
     */
    private void normalizeSendTime(long mid) {
        long sendTime = PreferenceStore.getInstance().getSyncKey(mid);
        // 微秒级的同步时间转换为毫秒，并不早于下限
        if (sendTime > 1592841600000000L) {
            long value = sendTime / 1000;
            final long MIN_SYNC_TIME = 1625673600000L;
            if (value < MIN_SYNC_TIME) {
                value = MIN_SYNC_TIME;
            }
            PreferenceStore.getInstance().setSyncKey(mid, value);
        }
    }

    /**
     * Applied by copyMessage to each message it processes.
     */
    public interface MessageInterceptor {
        void intercept(JKIMMessage message);
    }

    /**
     * onMessagePrepared comes from onRead for outgoing messages with a receiver.
     * onMessageDispatched comes on the main thread for received messages and for messages sent
     * through sendMessage.
     */
    public interface MessageListener {
        void onMessagePrepared(JKIMMessage message);

        void onMessageDispatched(JKIMMessage message, boolean isSync);
    }

    /**
     * onSyncBegin is called from onLoginChanged and onSyncEnd from onMuteChanged. The implementer
     * must call resetSyncAndPostEvent to clear the syncing flag.
     */
    public interface SyncListener {
        void onSyncBegin(boolean conflict);

        void onSyncEnd();
    }

    /**
     * Roles as the int system values sent to the server and compared with the target systems of
     * conversations and messages.
     */
    public enum Role {

        Patient(1),

        Doctor(2),

        Demo(3),

        DoctorAssistant(4);

        /**
         * The int system value passed to the client and the caches.
         */
        public int value;

        Role(int value) {
            this.value = value;
        }
    }


}
