/*
 * Routes incoming call-control IM messages to the call UI and tracks the state and running time of
 * one audio call for the whole process. init registers a JKIMManager listener that keeps only the
 * newest JKIMAudioCallBackgroundControlMessage and handles it 500 ms after the last arrival. For
 * the PATIENT project, handleMessage then either polls every 200 ms until the top activity is not
 * the splash page and opens ACProxyActivity, or sends a busy reply. Setting mState notifies every
 * registered OnACStateChangedListener and starts or releases the TimerTask, whose ticks return
 * through onTimeChanged into mCallTime and out to the same listeners. init must run first, because
 * context and project stay null until then.
 */
package com.ralvonia.audiocall.utils

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.os.Parcelable
import android.util.ArrayMap
import cn.ralvonia.api.utils.ActivityManagerUtils
import cn.ralvonia.api.utils.LogUtils
import com.ralvonia.audiocall.R
import com.ralvonia.audiocall.listener.AudioCallListener
import com.ralvonia.audiocall.listener.AudioLogoutListener
import com.ralvonia.audiocall.model.AcDeliverInfo
import com.ralvonia.audiocall.model.AcState
import com.ralvonia.audiocall.model.AudioCallInfo
import com.ralvonia.audiocall.model.Project
import com.ralvonia.audiocall.ui.activity.ACProxyActivity
import com.ralvonia.imlib.core.listener.JKIMISendMessageCallback
import com.ralvonia.imlib.core.message.system.JKIMMessage
import com.ralvonia.imlib.model.JKIMErrorCode
import com.ralvonia.imlib.model.JKIMSendState
import com.ralvonia.imlib.utils.JKIMClientIdUtils
import com.ralvonia.obnolix.JKIMManager
import com.ralvonia.obnolix.extmsg.model.JKIMAudioCallBackgroundControlMessage
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * main manager of audio call
 */
class AgoraManager private constructor() : TimerTask.OnTimeChangedListener {

    /**
     * Set only by init and selects the branch in handleMessage; while it is null, no project
     * branch runs.
     */
    var project: Project? = null
        private set

    interface GlobalOnRegisterMessageListener {
        fun onReceiveMsg(message: JKIMMessage?, isSync: Boolean)
    }

    interface OnRegisterMessageListener {
        fun onReceiveMsg(message: JKIMMessage?, isSync: Boolean)
    }

    interface OnACStateChangedListener { // listener of action of audio call
        fun onAcStateChanged(value: AcState?)
        fun onAcTimeChanged(timeInt: Int, timeStr: String)
    }

    private var context: Context? = null
    var audioCallListener: AudioCallListener? = null
    var audioLogoutListener: AudioLogoutListener? = null
    /**
     * Newest control message not yet handled; handleMessage clears it.
     */
    private var pendingMessage: JKIMMessage? = null

    private val initialized = AtomicBoolean(false)
    /**
     * Keyed by listener.toString(), so two listeners whose toString values match replace each
     * other.
     */
    private var acStateListeners = ArrayMap<String, OnACStateChangedListener>()
    /**
     * The no-argument Handler binds to the looper of the thread that first calls getInstance; it
     * carries only the 500 ms debounce runnable.
     */
    private val handler = Handler()
    /**
     * Milliseconds; call requests whose clientTime is older than this get neither a ring nor a
     * busy reply.
     */
    private val callTimeout = 60000

    init {
        // The constructor is private and only getInstance calls it, so this throws
        // IllegalStateException only if construction happens after the instance is already stored.
        check(instance == null) { "AgoraManager can not create more than once!" }
    }


    //----- handle message

    val WHAT_CHECK_ACTIVITY_STACK = 100
    /**
     * Each queued message carries the JKIMMessage in obj, and the check repeats every 200 ms until
     * the splash page is no longer on top.
     */
    private val messageHandler: Handler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            if (msg != null && msg.what == WHAT_CHECK_ACTIVITY_STACK) {
                if (isNotOnSplashPage) { // not on the splash page: open the call page
                    startProxyActivity(msg.obj as JKIMMessage)
                } else { // still on the splash page: check again later
                    // Drops any other queued checks so that only one polling chain stays alive
                    // before the next one is scheduled.
                    msg.target.removeMessages(WHAT_CHECK_ACTIVITY_STACK)
                    sendDelayedMessage(msg.obj as JKIMMessage)
                }
            }
        }
    }

    //----- handle state

    @Volatile // state of audio call
    var mState = AcState.IDLE
        set(value) {
            // The field is stored before listeners run, so a listener that reads mState sees the
            // new value. CONNECTED starts the timer, and every other state releases the timer and
            // clears it, so leaving CONNECTED also resets the count.
            field = value
            for ((_, listener) in acStateListeners) {
                listener.onAcStateChanged(value)
            }
            // 开关timeTask
            when (value) {
                AcState.CONNECTED -> {
                    // 获取计时器
                    mTimeTask = TimerTask.getInstance()
                    mTimeTask?.setOnTimeChangedListener(this)
                    mTimeTask?.init()
                }
                else -> {
                    // 释放计时器，清空计时
                    mTimeTask?.removeTimeChangedListener()
                    mTimeTask?.release()
                    mTimeTask = null
                }
            }
        }

    @Volatile
    var mCallTime = "00:00" // time of audio call
        set(value) {
            // Listeners receive mCallTimeInt as well, which onTimeChanged assigns before this
            // setter runs, so the two values always match.
            field = value
            for ((_, listener) in acStateListeners) {
                listener.onAcTimeChanged(mCallTimeInt, value)
            }
        }

    @Volatile
    var mCallTimeInt: Int = 0 // time of audio call(int)

    /**
     * Non-null only while mState is CONNECTED.
     */
    var mTimeTask: TimerTask? = null
    var mainStarted = false

    /**
     * is one of the message received, onReceiveMsg method will be triggered
     */
    private var onRegisterMessageListener: OnRegisterMessageListener? = null

    /**
     * global listener, onReceiveMsg method will be triggered for each handled message
     */
    private var globalOnRegisterMessageListener: GlobalOnRegisterMessageListener? = null

    companion object {
        val AC_TAG = "AC_IM_MESSAGE"

        @Volatile
        private var instance: AgoraManager? = null

        /**
         * Double-checked locking on the volatile instance means every call returns the same
         * object.
         */
        fun getInstance(): AgoraManager? {
            if (instance == null) {
                synchronized(AgoraManager::class.java) {
                    if (instance == null) {
                        instance =
                            AgoraManager()
                    }
                }
            }
            return instance
        }

        /**
         * format data to extMemo
         */
        fun generateAudioCallSessionInfo(info: AcDeliverInfo): HashMap<String, String> {
            // Copies the seven call fields into a map with string keys, the same key names that
            // handleMessage reads, such as doctorID.
            val dataMemo = HashMap<String, String>()
            dataMemo["doctorName"] = info.doctorName
            dataMemo["doctorID"] = info.doctorID
            dataMemo["doctorAvatar"] = info.doctorAvatar
            dataMemo["patientName"] = info.patientName
            dataMemo["patientID"] = info.patientID
            dataMemo["patientAvatar"] = info.patientAvatar
            dataMemo["channelName"] = info.channelName
            return dataMemo
        }
    }

    /**
     * check the activity stack handler
     */
    private fun sendDelayedMessage(msg: JKIMMessage) {
        // Message.obtain reuses a pooled Message, and the JKIMMessage travels in obj to
        // messageHandler.
        val message = Message.obtain()
        message.what =
            WHAT_CHECK_ACTIVITY_STACK
        message.obj = msg
        messageHandler.sendMessageDelayed(message, 200)
    }

    var remoteID:String ?= null

    /**
     * close page manually
     */
    fun closeCallPage() {
        audioLogoutListener?.closeAct()
    }


    //----- init listeners

    /**
     * init listeners
     */
    fun init(context: Application?, project: Project?) {
        this.project = project
        this.context = context
        JKIMManager.getInstance().registerMessageListener(object : JKIMManager.MessageListener {
            override fun onSendMsg(msg: JKIMMessage) {}

            override fun onReceiveMsg(message: JKIMMessage, isSync: Boolean) {
                // Every other content type is ignored and never reaches pendingMessage.
                if (message.messageContent !is JKIMAudioCallBackgroundControlMessage) return
                LogUtils.i(
                    AC_TAG,
                    "receive message\uff1a" + message.messageContent!!.toString()
                )
                // Keeps the newest message by recvTime. For example, if messages with recvTime 100
                // and then 90 arrive, 100 stays pending; on a tie, the earlier arrival stays.
                if ((pendingMessage == null || message.recvTime > pendingMessage!!.recvTime)) {
                    pendingMessage = message
                }
                // Debounce: each arrival cancels the queued run and restarts the 500 ms wait, so a
                // burst is handled once, using the isSync of the last arrival.
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed(object : Runnable {
                    override fun run() {
                        if (pendingMessage != null) {
                            handleMessage(pendingMessage!!, isSync)
                        }
                    }
                }, 500)
            }

        })
    }

    private fun handleMessage(message: JKIMMessage, isSync: Boolean) {
        // Cleared first so that messages arriving during or after handling start a new round.
        pendingMessage = null
        val pmc = message.messageContent
        if (pmc is JKIMAudioCallBackgroundControlMessage) {
            LogUtils.i(
                AC_TAG,
                "handle message\uff1a" + message.messageContent.toString()
            )
            when (project) {
                Project.HOSPITAL -> {
                }
                Project.PATIENT -> {
                    // a call request younger than 60 seconds: ring when idle, otherwise answer busy
                    if (pmc.status == 1 && System.currentTimeMillis() - message.clientTime < callTimeout) {
                        val phoneIsInUse =
                            PhoneStateUtils.phoneIsInUse(context)
                        // The call page is opened only when no call is active here and the phone's
                        // own call state is idle; otherwise a busy reply is sent.
                        if (mState == AcState.IDLE && !phoneIsInUse) {
                            sendDelayedMessage(message)
                        } else {
                            val chatInfoDic: HashMap<String, String?> =
                                pmc.chatInfoDic
                            // The busy text depends on whether a phone call or a call in this app
                            // is the cause.
                            val busy = if (PhoneStateUtils.phoneIsInUse(context)) {
                                context?.getString(R.string.ac_busy_system_audio)
                            } else {
                                context?.getString(R.string.ac_busy_audio)
                            }
                            chatInfoDic["extraContentMessage"] = busy
                            val controlExtMessage = JKIMAudioCallBackgroundControlMessage.obtain(
                                5,
                                AudioCallChannelUtil.provideChannelName(), chatInfoDic
                            )
                            // The reply is a control message with status 5, reuses the sender,
                            // target and type of the request, and is addressed to the doctorID
                            // from the chat info; the callback ignores every outcome.
                            sendMessage(
                                JKIMMessage.obtain(
                                    message.sender,
                                    message.target,
                                    message.type,
                                    controlExtMessage
                                ), chatInfoDic["doctorID"],
                                object : JKIMISendMessageCallback {
                                    override fun onSuccess(jkimMessage: JKIMMessage?) {}
                                    override fun onError(
                                        jkimMessage: JKIMMessage?,
                                        errorCode: JKIMErrorCode?
                                    ) {
                                    }

                                    override fun onAttached(jkimMessage: JKIMMessage?) {}
                                })
                        }
                    }
                }
                else -> {
                }
            }
            // Both listeners hear every handled control message, whatever the project, status or
            // age.
            if (onRegisterMessageListener != null) {
                onRegisterMessageListener!!.onReceiveMsg(message, isSync)
            }
            if (globalOnRegisterMessageListener != null) {
                globalOnRegisterMessageListener!!.onReceiveMsg(message, isSync)
            }
        }
    }

    /**
     * False when there is no current activity, so polling keeps going until some activity other
     * than the named splash class is on top.
     */
    private val isNotOnSplashPage: Boolean
        get() {
            val activityManagerUtils =
                ActivityManagerUtils.getInstance()
            val topActivity = activityManagerUtils.currentActivity
            return topActivity != null && "com.ralvonia.doctor.SplashActivity" != topActivity.componentName?.className
        }

    fun interruptCall() {
        audioLogoutListener?.interruptCall()
    }

    private fun startProxyActivity(message: JKIMMessage) {
        if (message.messageContent is JKIMAudioCallBackgroundControlMessage) {
            val pmc =
                message.messageContent as JKIMAudioCallBackgroundControlMessage
            val intent = Intent(context, ACProxyActivity::class.java)
            // NEW_TASK is required because context is the Application, not an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // The page receives the channel name from resources and the chat info from the
            // request, packed as a Parcelable extra together with the conversation target and
            // type.
            val acInfo = AudioCallInfo(
                1,
                AudioCallChannelUtil.provideChannelName(), pmc.chatInfoDic
            )
            intent.putExtra("EXTRA_AUDIO_CALL_INFO", acInfo as Parcelable)
            intent.putExtra("EXTRA_CONVERSATION_TARGET", message.target)
            intent.putExtra("EXTRA_CONVERSATION_TYPE", message.type.value)
            context?.startActivity(intent)
        }
    }

    /**
     * set time
     */
    override fun onTimeChanged(timeInt: Int, timeStr: String) {
        // The int is assigned first because the mCallTime setter passes mCallTimeInt to the
        // listeners.
        mCallTimeInt = timeInt
        mCallTime = timeStr
    }

    /**
     * set the listeners
     */
    fun setOnAcStateChangedListener(listener: OnACStateChangedListener?) {
        if (listener == null) {
            return
        }
        // Adds rather than replaces, so several listeners can watch at once; registering the same
        // listener again overwrites its own entry.
        acStateListeners[listener.toString()] = listener
    }

    fun removeOnAcStateChangedListener(listener: OnACStateChangedListener?) {
        if (listener == null) {
            return
        }
        // Removal matches by toString, the same key that registration used.
        acStateListeners.remove(listener.toString())
    }

    /**
     * normal message handler
     */
    fun setOnRegisterMessageListener(onRegisterMessageListener: OnRegisterMessageListener?) {
        // A single slot, so a new listener replaces the previous one; null clears it.
        this.onRegisterMessageListener = onRegisterMessageListener
    }

    /**
     * global message handler
     */
    fun setOnGlobalRegisterMessageListener(globalOnRegisterMessageListener: GlobalOnRegisterMessageListener?) {
        this.globalOnRegisterMessageListener = globalOnRegisterMessageListener
    }

    /**
     * message handler
     */
    fun removeRegisterMessageListener() {
        // Clears only the normal listener; the global one stays until it is replaced.
        onRegisterMessageListener = null
    }

    /**
     * send message
     *
     * @param message JKIMMessage
     * @param callback listener of sending info
     */
    fun sendMessage(
        message: JKIMMessage?,
        targetId: String?,
        callback: JKIMISendMessageCallback?
    ) {
        LogUtils.i(AC_TAG, "send message\uff1a" + message?.messageContent)
        // A fresh unique id is set on both the content and the message, and the state is marked
        // SENT before JKIMManager sends it by user id.
        val UMid = JKIMClientIdUtils.genUmid()
        message?.messageContent?.setUniqueId(UMid)
        message?.uniqueId = UMid
        message?.abcState = JKIMSendState.SENT
        val imManager = JKIMManager.getInstance()
        imManager.sendMessageByUserId(message, targetId, callback)
    }


}
