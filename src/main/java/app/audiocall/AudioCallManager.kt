/*
 * Receives audio-call control messages from the IM layer and debounces them. For the patient
 * project it then either opens the call screen or answers with a busy message, and it forwards
 * each handled message to two optional listeners. It also holds the call state and elapsed time,
 * passes their changes to registered state listeners, and starts or resets the shared call timer
 * as the state enters or leaves CONNECTED. init must run before messages arrive, because it stores
 * the context used to start activities and check for phone calls, and it registers the IM
 * listener.
 */
package app.audiocall

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.util.ArrayMap
import cn.ralvonia.api.utils.LogUtils
import com.ralvonia.audiocall.R
import com.ralvonia.audiocall.model.AcDeliverInfo
import com.ralvonia.audiocall.model.AcState
import com.ralvonia.audiocall.model.AudioCallInfo
import com.ralvonia.audiocall.model.Project
import com.ralvonia.audiocall.ui.activity.ACProxyActivity
import com.ralvonia.imlib.core.message.system.JKIMMessage
import com.ralvonia.imlib.model.JKIMErrorCode
import com.ralvonia.obnolix.extmsg.model.JKIMAudioCallBackgroundControlMessage
import app.im.ImManager
import app.im.conversation.ImConversationController
import app.im.conversation.ImStateListener
import app.listener.MessageStateListener
import app.util.ActivityManagerUtils
import java.util.concurrent.atomic.AtomicBoolean

class AudioCallManager private constructor() : AcTimer.TimeListener {

    companion object {
        @Volatile
        private var singleton: AudioCallManager? = null

        /**
         * Double-checked locking on the class object, with a volatile field, creates the single
         * instance, and the init block throws if a second one is ever constructed.
         */
        val instance: AudioCallManager?
            get() {
                if (singleton == null) {
                    synchronized(AudioCallManager::class.java) {
                        if (singleton == null) {
                            singleton = AudioCallManager()
                        }
                    }
                }
                return singleton
            }
        /**
         * Copies the seven doctor, patient and channel fields of deliverInfo into a map under keys
         * that match the field names, and null fields stay as null values.
         */
        fun toDeliverMap(deliverInfo: AcDeliverInfo): HashMap<String, String?> {
            val stringDic = HashMap<String, String?>()
            stringDic["doctorName"] = deliverInfo.doctorName
            stringDic["doctorID"] = deliverInfo.doctorID
            stringDic["doctorAvatar"] = deliverInfo.doctorAvatar
            stringDic["patientName"] = deliverInfo.patientName
            stringDic["patientID"] = deliverInfo.patientID
            stringDic["patientAvatar"] = deliverInfo.patientAvatar
            stringDic["channelName"] = deliverInfo.channelName
            return stringDic
        }

        val TAG = "AC_IM_MESSAGE"
    }

    init {
        check(singleton == null) {
            "AgoraManager can not create more than once!"
        }
    }

    var project: Project? = null
        private set
    var ready: Boolean = false
    private var context: Context? = null
    var callback: ImConversationController? = null
    var otherCallback: ImStateListener? = null
    private val sendingFlag = AtomicBoolean(false)
    private val listeners = ArrayMap<String, AcStateListener>()
    /**
     * Handler() with no arguments binds to the looper of the constructing thread, so the instance
     * must first be obtained on a thread with a looper. This handler runs the debounced message
     * handling.
     */
    private val handler = Handler()
    /**
     * Maximum age of a start request, in milliseconds of wall-clock time since its clientTime, for
     * the request still to be acted on.
     */
    private val timeoutMillis = 60000

    private var consumerListener: ConsumerListener? = null

    private var messageListener: MessageListener? = null

    var timer: AcTimer? = null

    @Volatile
    var state: AcState = AcState.IDLE
        set(s) {
            field = s
            listeners.forEach {
                it.value.onAcStateChanged(s)
            }
            when (s) {
                AcState.CONNECTED -> {
                    // Entering CONNECTED registers this manager with the shared timer and restarts
                    // it from zero. Any other state unhooks and resets the timer, so elapsed time
                    // does not carry from one call to the next.
                    timer = AcTimer.instance
                    timer?.run {
                        registerListener(this@AudioCallManager)
                        start()
                    }
                }
                else -> {
                    timer?.run {
                        clearListener()
                        reset()
                    }
                    timer = null
                }
            }
        }

    @Volatile
    var timeInt: Int = 0

    val deliverWhat = 0x64

    var targetId: String? = null

    private val delayHandler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // Only messages with the delivery code are handled here, and their obj is the
            // JKIMMessage that scheduleDelivery put there.
            if (msg != null && msg.what == deliverWhat) {
                val deliverMessage = msg.obj as JKIMMessage
                //当前不在SplashActivity时开启AC页面，否则延迟后重新投递
                if (isNotOnSplash()) {
                    startCallActivity(deliverMessage)
                } else {
                    // Removing queued deliveries before re-posting keeps a single retry pending.
                    // While no activity is on top or the splash screen is showing, the message is
                    // re-posted every 200 ms until another activity is in front.
                    msg.target.removeMessages(deliverWhat)
                    scheduleDelivery(deliverMessage)
                }
            }
        }
    }

    /**
     * 开启AC Activity
     */
    private fun startCallActivity(deliverMessage: JKIMMessage) {
        val messageContent = deliverMessage.messageContent
        if (messageContent is JKIMAudioCallBackgroundControlMessage) {
            // FLAG_ACTIVITY_NEW_TASK is needed because the stored context is an Application, not
            // an Activity. The call info, the target and the conversation type value go to
            // ACProxyActivity as extras, and other content types start nothing.
            val intent = Intent(context, ACProxyActivity::class.java)
            intent.run {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra(
                    "EXTRA_AUDIO_CALL_INFO",
                    AudioCallInfo(
                        1,
                        AgoraConfig.channelName,
                        messageContent.chatInfoDic
                    )
                )
                putExtra(
                    "EXTRA_CONVERSATION_TARGET",
                    deliverMessage.target
                )
                putExtra(
                    "EXTRA_CONVERSATION_TYPE",
                    deliverMessage.type.value
                )
            }
            context?.startActivity(intent)
        }
    }

    private fun scheduleDelivery(deliverMessage: JKIMMessage) {
        val message = Message.obtain()
        message.what = deliverWhat
        message.obj = deliverMessage
        delayHandler.sendMessageDelayed(message, 200)
    }

    private fun isNotOnSplash(): Boolean {
        // Having no top activity counts as being on the splash screen, so delivery waits instead
        // of opening the call screen.
        val activity = ActivityManagerUtils.getInstance().topActivity ?: return false
        return activity.componentName?.className != "com.ralvonia.doctor.SplashActivity"
    }

    private fun handleControlMessage(message: JKIMMessage, isSync: Boolean) {
        // Clearing pendingMessage first lets the next dispatched control message be accepted
        // whatever its recvTime.
        pendingMessage = null
        val messageContent = message.messageContent
        if (messageContent is JKIMAudioCallBackgroundControlMessage) {
            LogUtils.i(TAG, "handle message：" + message.messageContent.toString())
            if (project == Project.PATIENT) {
                //发起
                if (messageContent.status == 1) {
                    //时间判断，缓冲队列处理
                    if (System.currentTimeMillis() - message.clientTime < timeoutMillis) {
                        val phoneCalling = AudioRouteUtils.isPhoneCalling(context)
                        // Only an idle state with no ongoing phone call opens the call screen.
                        // Otherwise a status 5 reply goes back to the doctorID in the request's
                        // info map, carrying a busy text chosen by whether a phone call is active.
                        if (state == AcState.IDLE && !phoneCalling) {
                            scheduleDelivery(message)
                        } else {
                            //进入忙线状态
                            val chatInfoDic = messageContent.chatInfoDic
                            chatInfoDic["extraContentMessage"] = if (AudioRouteUtils.isPhoneCalling(
                                    context
                                )
                            )
                                context?.getString(R.string.ac_busy_system_audio)
                            else
                                context?.getString(R.string.ac_busy_audio)
                            val obtain = JKIMAudioCallBackgroundControlMessage.obtain(
                                5,
                                AgoraConfig.channelName,
                                chatInfoDic
                            )
                            val busyMessage = JKIMMessage.obtain(
                                message.sender,
                                message.target,
                                message.type,
                                obtain
                            )
                            sendMessage(
                                busyMessage,
                                chatInfoDic["doctorID"],
                                message.senderSystem,
                                NoOpSendCallback()
                            )
                        }
                    }
                }
            }
            // Both listeners receive every control message that reaches this point, whatever its
            // project, status or age.
            consumerListener?.onMessageReceived(message, isSync)
            messageListener?.onMessageReceived(message, isSync)
        }
    }

    private var pendingMessage: JKIMMessage? = null

    private class NoOpSendCallback : MessageStateListener {
        override fun onSendStart(msg: JKIMMessage?) {}

        override fun onSendSuccess(msg: JKIMMessage?) {}

        override fun onSendFailed(msg: JKIMMessage?, ex: JKIMErrorCode?) {}
    }

    fun clearConsumerListener() {
        consumerListener = null
    }

    fun setConsumerListener(listener: ConsumerListener?) {
        consumerListener = listener
    }

    fun setMessageListener(listener: MessageListener?) {
        messageListener = listener
    }

    fun removeListener(listener: AcStateListener?) {
        // Listeners are keyed by toString(), so adding the same object twice keeps one entry, and
        // removal needs the same string.
        listener ?: return
        listeners.remove(listener.toString())
    }

    fun addListener(listener: AcStateListener?) {
        listener ?: return
        listeners[listener.toString()] = listener
    }

    fun sendMessage(
        msg: JKIMMessage?,
        targetId: String?,
        targetSystem: Int,
        callback: MessageStateListener?
    ) {
        LogUtils.i(TAG, "send message：" + msg?.messageContent.toString())
        ImManager.getInstance().sendMessageToUser(msg, targetId, targetSystem, callback)
    }

    interface AcStateListener {
        fun onAcTimeChanged(timeInt: Int, timeStr: String)

        fun onAcStateChanged(s: AcState?)
    }

    @Volatile
    var timeStr: String = "00:00"
        set(s) {
            field = s
            listeners.forEach {
                it.value.onAcTimeChanged(timeInt, s)
            }
        }

    /**
     * timeInt is set before timeStr because the timeStr setter reports both values to listeners.
     * Reversing the order would pass the previous second's number.
     */
    override fun onTimeChanged(timeInt: Int, timeStr: String) {
        this@AudioCallManager.timeInt = timeInt
        this@AudioCallManager.timeStr = timeStr
    }

    /**
     * Both methods only forward to otherCallback and do nothing when it is null.
     */
    fun notifyPrimary() {
        otherCallback?.onCallEnded()
    }

    fun notifySecondary() {
        otherCallback?.onCallStarted()
    }

    fun init(context: Application?, project: Project?) {
        this.project = project
        this.context = context
        ImManager.getInstance().addListener(object : ImManager.MessageListener {
            override fun onMessageDispatched(message: JKIMMessage, b: Boolean) {
                if (message.messageContent is JKIMAudioCallBackgroundControlMessage) {
                    //消息队列机制，防止消息重复进入多次判断
                    LogUtils.i(TAG, "receive message：" + message.messageContent.toString())
                    // Keeps the control message with the latest recvTime among those received
                    // since the last handling, so an older message that arrives out of order
                    // cannot replace a newer one.
                    if (null == pendingMessage || message.recvTime > (pendingMessage?.recvTime ?: 0L)) {
                        pendingMessage = message
                    }
                    // Each arrival cancels the pending run and restarts a 500 ms wait. A burst is
                    // therefore handled once, 500 ms after its last message, using the newest
                    // message and the sync flag of that last arrival.
                    handler.removeCallbacksAndMessages(null)
                    handler.postDelayed({
                        val pending = pendingMessage
                        if (pending != null) {
                            handleControlMessage(pending, b)
                        }
                    }, 500)
                }
            }

            override fun onMessagePrepared(message: JKIMMessage) {}
        })
    }

    interface ConsumerListener {
        fun onMessageReceived(message: JKIMMessage?, isSync: Boolean)
    }

    interface MessageListener {
        fun onMessageReceived(message: JKIMMessage?, isSync: Boolean)
    }
}
