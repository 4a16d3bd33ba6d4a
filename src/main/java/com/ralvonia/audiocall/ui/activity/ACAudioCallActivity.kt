/*
 * Abstract base activity for an ongoing audio-call screen. Subclasses draw the call-specific UI
 * through setupCallUi and setAcState, and fill in the answer, refuse and tick hooks. It reads the
 * call details from the launching intent and registers itself with the AudioCallManager singleton
 * and the presenter. Engine, headset-route and phone-state callbacks update the mute and speaker
 * buttons and a short-lived banner. The muted, speakerOn and receiverState fields are shared
 * between click handling and route changes. CallMessageHandler runs the tick and banner-hide
 * timers. Leaving an active call shows a floating mini window once overlay permission is held, and
 * onDestroy unregisters everything and passes any elapsed call time to the manager callback.
 */
package com.ralvonia.audiocall.ui.activity

import android.Manifest
import android.app.Dialog
import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.RequiresApi

import cn.ralvonia.api.utils.LogUtils

import com.ralvonia.audiocall.R
import com.ralvonia.audiocall.model.AcDeliverInfo
import com.ralvonia.audiocall.model.AcState
import com.ralvonia.audiocall.model.AudioCallInfo
import com.ralvonia.audiocall.model.Project
import com.ralvonia.audiocall.model.ReceiverState
import com.ralvonia.audiocall.widget.dialog.ConfirmWithTitleDialog
import com.ralvonia.audiocall.widget.overview.DefaultOverView
import com.ralvonia.audiocall.widget.overview.impl.BaseOverView
import com.ralvonia.imlib.core.message.system.JKIMMessage
import com.ralvonia.imlib.model.JKIMConversationType
import com.ralvonia.obnolix.extmsg.model.JKIMAudioCallBackgroundControlMessage
import com.ralvonia.mvp.ui.JkApiBaseActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import app.account.AccountService
import app.audiocall.AgoraConfig
import app.audiocall.AudioCallManager
import app.audiocall.AudioRouteUtils
import com.ralvonia.audiocall.utils.AcOnClickListenerUtils
import com.ralvonia.audiocall.utils.NotificationUtils
import app.audio.call.AudioCallContract
import app.call.device.HeadsetReceiverController
import app.call.device.PhoneCallController
import app.call.device.TimedWakeLockController
import app.call.device.WakeLockController
import app.call.device.spi.ReceiverStateListener
import app.audiocall.engine.AudioCallEngine
import app.audio.receiver.HeadsetStateReceiver
import app.audiocall.overview.DefaultOverViewFactory
import app.im.ImManager
import app.core.permission.PermissionManager
import app.util.ActivityManagerUtils
import app.util.PermissionUtils

import java.util.HashMap

/**
 * 音频通话抽象Activity
 */
abstract class ACAudioCallActivity :
        JkApiBaseActivity<AudioCallContract.AudioCallView>(), AudioCallContract.AudioCallListener, View.OnClickListener,
        AudioCallManager.ConsumerListener, AudioCallManager.AcStateListener, ReceiverStateListener,
        PhoneCallController.CallStateCallback {
    private var audioCallHelper: HeadsetStateReceiver? = null
    /**
     * 通话信息
     */
    var callInfo: AudioCallInfo? = null
    /**
     * 会话目标
     */
    var conversationTarget: String? = null
    /**
     * 会话类型
     */
    var conversationType: JKIMConversationType = JKIMConversationType.PRIVATE
    /**
     * Created only when overlay permission has to be requested; onDestroy cancels its notification
     * by NOTIFICATION_ID.
     */
    private var notification: NotificationUtils? = null
    /**
     * 静音按钮开关- 默认false
     */
    var muted = false
    /**
     * 扬声器开关- 默认false
     */
    var speakerOn = false

    /**
     * 扬声器状态
     * - [ReceiverState.STATE_HEADSET_OFF] 听筒/扬声器
     * - [ReceiverState.STATE_WIRED_HEADSET_ON] 有线耳机
     * - [ReceiverState.STATE_BLUETOOTH_HEADSET_ON] 蓝牙耳机
     */
    var receiverState: ReceiverState =
            ReceiverState.STATE_HEADSET_OFF

    /**
     * True once RECORD_AUDIO is held; onStop checks it before showing the mini window, and
     * onActivityResult refreshes it after any returned request.
     */
    private var mRecordAudioPermission = false

    /**
     * Built in initCallTimer before super.onCreate and released in onDestroy.
     */
    private var countdownHelper: TimedWakeLockController? = null

    /**
     * A new instance is created on every onStart and released on onStop, so it is only held while
     * the screen is visible.
     */
    private var screenHelper: WakeLockController? = null
    /**
     * Registered in onCreate with this activity as listener, so route changes reach
     * onReceiverStateChanged; unregistered in onDestroy.
     */
    private var headSetHelper = HeadsetReceiverController()

    /**
     * Reports telephony state to onCallState; set up in onCreate and released at the end of
     * onDestroy.
     */
    private var phoneCallHelper = PhoneCallController()

    /**
     * Both flags start true; the network callbacks combine them to choose between the local and
     * the remote network banner.
     */
    private var localNetworkGood = true // 本地网络是否良好
    private var remoteNetworkGood = true // 远端网络是否良好
    /**
     * Used for the delayed close in finishCall; all its pending posts are dropped in onDestroy.
     */
    val uiHandler = Handler()
    private var messageHandler = CallMessageHandler()

    /**
     * Time between finishCall disabling the controls and the screen actually closing.
     */
    private val finishDelayMs = 1000L

    /**
     * These two codes tell onActivityResult which settings screen the user is returning from.
     */
    private val OVERLAY_REQUEST_CODE = 101
    private val SETTINGS_REQUEST_CODE = 103

    /**
     * A logged-out account gets no mini window; otherwise the permission check below decides
     * whether it can be shown now.
     */
    private fun showMiniWindow() {
        if (!AccountService.getInstance().isLoggedIn) {
            return
        }
        checkOverlayPermission()
    }

    /**
     * The same id is used to post the notification and to cancel it in onDestroy.
     */
    private val NOTIFICATION_ID = 100011

    /**
     * 最小化时显示通话中的Notification
     */
    private fun showNotification(title: String, content: String) {
        // Tapping the notification opens ACProxyActivity; CLEAR_TOP with SINGLE_TOP reuses an
        // existing instance instead of stacking a new one.
        val intent = Intent(this, ACProxyActivity::class.java)
        intent.action =
            Intent.ACTION_MAIN
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

        // Request code 0 with FLAG_UPDATE_CURRENT means repeated calls update the same
        // PendingIntent rather than creating new ones.
        val pendingIntent: PendingIntent =
            PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        notification = NotificationUtils(this)
        notification?.setContentIntent(pendingIntent)
        notification?.setPriority(2)
        notification?.setFlags(3)
        notification?.setDefaults(Notification.DEFAULT_ALL)

        // The icon depends on the project; for any other project, or when the manager instance is
        // null, nothing is posted.
        if (AudioCallManager.instance?.project == Project.PATIENT) {
            notification?.sendNotification(
                    NOTIFICATION_ID,
                    title,
                    content,
                    R.mipmap.ac_logo_ralvonia_patient
            )
        } else if (AudioCallManager.instance?.project == Project.HOSPITAL) {
            notification?.sendNotification(
                    NOTIFICATION_ID,
                    title,
                    content,
                    R.mipmap.ac_logo_ralvonia_doctor
            )
        }
    }

    /**
     * API 23+ checks Settings.canDrawOverlays, API 21–22 checks SYSTEM_ALERT_WINDOW through
     * PermissionManager, and older devices show the window directly.
     */
    private fun checkOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestOverlayPermissionApi23()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            requestOverlayPermissionApi21()
        } else {
            showOverView()
        }
    }

    /**
     * The presenter used throughout the activity is an AudioCallEngine built from this activity.
     */
    override fun getPresenter(): AudioCallContract.AudioCallView {
        return AudioCallEngine(this, this)
    }

    /**
     * On API 21+ the theme-aware overload is called with a null theme; older devices use the
     * deprecated single-argument form.
     */
    @Suppress("DEPRECATION")
    private fun getDrawableCompat(resId: Int): Drawable {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            resources.getDrawable(resId, null)
        } else {
            resources.getDrawable(resId)
        }
    }

    override fun getLayout(): Int {
        return R.layout.ac_activity_audio_call
    }

    open fun onRefuseClicked() {}
    open fun onAnswerClicked() {}
    open fun onCancelClicked() {
        if (!findViewById<TextView>(R.id.cancelTV).isClickable) return
    }

    /**
     * OFFHOOK means a regular phone call is dialing, active or on hold; it is handled like
     * onReconnecting, which moves the screen to CONNECT_END. Other states are ignored.
     */
    override fun onCallState(state: Int) {
        if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            onReconnecting()
        }
    }

    /**
     * A toast appears only when the route actually changes. For example, moving from
     * STATE_HEADSET_OFF to STATE_WIRED_HEADSET_ON shows ac_headset_wired_on for 1000 ms. Repeating
     * the same state shows nothing but still refreshes the button and the route.
     */
    override fun onReceiverStateChanged(state: ReceiverState) {
        if (state != receiverState) {
            var desc: String? = null
            when (state) {
                ReceiverState.STATE_HEADSET_OFF -> desc =
                        if (speakerOn)
                            getString(R.string.ac_speaker_on)
                        else
                            getString(R.string.ac_speaker_off)
                ReceiverState.STATE_WIRED_HEADSET_ON -> desc =
                        getString(R.string.ac_headset_wired_on)
                ReceiverState.STATE_BLUETOOTH_HEADSET_ON -> desc =
                        getString(R.string.ac_headset_bluetooth_on)
                else -> desc = null
            }
            if (desc != null) {
                showToast(desc, 1000)
            }
        }
        // Stored before the button update, because updateSpeakerButton reads receiverState.
        receiverState = state
        // 更新扬声器按钮状态
        //connect_end state, no operation
        if (AudioCallManager.instance?.state == AcState.CONNECT_END) {
            updateSpeakerButton(false)
        } else {
            updateSpeakerButton(receiverState === ReceiverState.STATE_HEADSET_OFF)
        }
        //switch audio route
        presenter.switchAudioRoute(receiverState, speakerOn)
    }

    /**
     * The remote link is treated as healthy again; a banner is shown only in CONNECTED, and only
     * if the local link is still marked bad.
     */
    override fun onCallConnected() {
        remoteNetworkGood = true
        if (AudioCallManager.instance?.state != AcState.CONNECTED) return
        if (!localNetworkGood) showToast(getString(R.string.ac_network_bad))
    }

    override fun onReconnecting() {
        setAcState(AcState.CONNECT_END, getString(R.string.ac_connect_end))
    }

    /**
     * Marks the local link bad; the banner is shown only in CONNECTED.
     */
    override fun onRejoin() {
        localNetworkGood = false
        if (AudioCallManager.instance?.state != AcState.CONNECTED) return
        showToast(getString(R.string.ac_network_bad))
    }

    /**
     * Marks the remote link bad. When both links are bad, the local message wins. For example,
     * onRejoin followed by onTimeout shows ac_network_bad rather than ac_remote_network_bad.
     */
    override fun onTimeout() {
        remoteNetworkGood = false
        if (AudioCallManager.instance?.state != AcState.CONNECTED) return
        if (!localNetworkGood) {
            showToast(getString(R.string.ac_network_bad))
        } else {
            showToast(getString(R.string.ac_remote_network_bad))
        }
    }

    override fun onJoinSuccess(uid: Int, elapsed: Int) {}
    /**
     * Restores the local flag; if the remote flag is still false in CONNECTED, the remote banner
     * is shown.
     */
    override fun onUserOffline() {
        localNetworkGood = true
        if (AudioCallManager.instance?.state != AcState.CONNECTED) return
        if (!remoteNetworkGood) showToast(getString(R.string.ac_remote_network_bad))
    }

    override fun onUserLeft(uid: Int, reason: Int) {}
    override fun onRemoteMuted(uid: Int, muted: Boolean) {}
    /**
     * Ends the screen through the subclass with the network-error text.
     */
    override fun onCallEnded() {
        setAcState(AcState.CONNECT_END, getString(R.string.ac_end_network_error))
    }

    /**
     * The busy-audio banner stays for BUSY_TOAST_DURATION_MS (5000 ms) instead of the default 3000
     * ms.
     */
    override fun onFirstFrame() {
        showToast(getString(R.string.ac_busy_system_audio), BUSY_TOAST_DURATION_MS)
    }

    override fun onAcStateChanged(value: AcState?) {}

    /**
     * The elapsed-time label is updated and made visible only while the manager is CONNECTED;
     * ticks in other states are dropped.
     */
    override fun onAcTimeChanged(timeInt: Int, timeStr: String) {
        if (AudioCallManager.instance?.state == AcState.CONNECTED) {
            val calledTime = findViewById<TextView>(R.id.calledTime)
            calledTime.visibility = View.VISIBLE
            calledTime.text = timeStr
        }
    }

    /**
     * Runs before super.onCreate so the flags are in place before the content is set up. API 27+
     * uses the activity methods in place of the deprecated lock-screen flags; dismiss-keyguard and
     * keep-screen-on are added on every level.
     */
    private fun setupWindowFlags() {
        window.addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
            window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        }
    }

    /**
     * Seeds the route from the current device state, so a first callback that reports the same
     * route shows no toast.
     */
    private fun initReceiverState() {
        receiverState = AudioRouteUtils.getReceiverState(this)
    }

    /**
     * callInfo and conversationTarget are null when their extras are missing, and a missing type
     * extra is passed to getTypeByVal as 0. The listeners are registered before presenter.init.
     */
    override fun initData() {
        callInfo = intent.getParcelableExtra(EXTRA_AUDIO_CALL_INFO_KEY)
        conversationTarget = intent.getStringExtra(EXTRA_CONVERSATION_TARGET_KEY)
        conversationType = JKIMConversationType.getTypeByVal(
                intent.getIntExtra(
                        EXTRA_CONVERSATION_TYPE_KEY,
                        0
                )
        )
        initReceiverState()
        AudioCallManager.instance?.setConsumerListener(this)
        AudioCallManager.instance?.addListener(this)
        presenter.init(this)
    }

    /**
     * The six controls all send their clicks to onClick below.
     */
    override fun initViews() {
        AcOnClickListenerUtils.setOnCLickListener(arrayOf<View?>(
                findViewById<TextView>(R.id.refuseCallTV),
                findViewById<TextView>(R.id.answerTV),
                findViewById<TextView>(R.id.muteTV),
                findViewById<TextView>(R.id.cancelTV),
                findViewById<TextView>(R.id.speakerTV),
                findViewById<ImageView>(R.id.miniWindow)
        ), this)
    }

    /**
     * Views are matched by comparing them with findViewById results. For mute and speaker, the
     * local setter runs first and the resulting field goes to the presenter. So a speaker request
     * made while a headset is attached reaches the presenter as false, and a disabled button
     * passes the unchanged value.
     */
    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        when (view) {
            findViewById<TextView>(R.id.refuseCallTV) -> onRefuseClicked()
            findViewById<TextView>(R.id.answerTV) -> onAnswerClicked()
            findViewById<TextView>(R.id.cancelTV) -> onCancelClicked()
            findViewById<TextView>(R.id.muteTV) -> {
                setMuteState(!muted, true)
                presenter.setMute(muted)
            }
            findViewById<TextView>(R.id.speakerTV) -> {
                setSpeakerState(!speakerOn, true)
                presenter.setSpeakerEnabled(speakerOn)
            }
            findViewById<ImageView>(R.id.miniWindow) -> showMiniWindow()
        }
        // Runs for every click, including views that match no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Window flags and the wake-lock timer are set before super.onCreate. The microphone prompt
     * and subclass UI follow it. timeInt is reset so onDestroy only reports time counted by this
     * screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        setupWindowFlags()

        initCallTimer()

        super.onCreate(savedInstanceState)

        requestRecordAudioPermission()

        setupCallUi()

        AudioCallManager.instance?.timeInt = 0

        headSetHelper.register(this, this)
        phoneCallHelper.init(this)
        phoneCallHelper.registerCallback(this)

        val manager = ActivityManagerUtils.getInstance()
        manager.addActivity(this)
    }

    protected abstract fun setupCallUi()

    /**
     * Back and Escape are consumed, so the call screen cannot be closed with them.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean { // 屏蔽返回键
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE -> true
            else -> super.onKeyDown(keyCode, event)
        }
    }

    /**
     * The manager is reset to IDLE and this activity's listeners are removed before the presenter
     * and device helpers are released, so manager callbacks stop reaching this activity.
     */
    override fun onDestroy() {

        LogUtils.i(AudioCallManager.TAG, "on activity destroy !!!")
        AudioCallManager.instance?.state = AcState.IDLE
        AudioCallManager.instance?.clearConsumerListener()
        AudioCallManager.instance?.removeListener(this)

        presenter.release()
        if (null != countdownHelper) countdownHelper!!.release(this)

        headSetHelper.unregister(this)
        if (null != notification) notification!!.cancelNotification(NOTIFICATION_ID)
        removeMiniWindow()

        super.onDestroy()

        finishCompat()
        uiHandler.removeCallbacksAndMessages(null)
        messageHandler.removeCallbacksAndMessages(null)

        // A positive timeInt is handed to the manager callback together with the doctorID from
        // callInfo; for 0 or a null manager the callback is skipped. timeInt is then cleared.
        val timeInt: Int = AudioCallManager.instance?.timeInt ?: 0
        if (timeInt > 0) {
            AudioCallManager.instance?.callback?.startCountdown(
                    callInfo?.audioCallInfo?.get("doctorID"), timeInt,
                    conversationType, conversationTarget
            )
        }

        AudioCallManager.instance?.timeInt = 0

        phoneCallHelper.release(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    /**
     * Each time the screen returns to the front, the wake-lock monitor restarts and any floating
     * mini window is removed.
     */
    override fun onStart() {
        super.onStart()
        initReceiverMonitor()
        removeMiniWindow()
    }


    /**
     * The mini window appears only for a live call with microphone permission while no overlay
     * settings screen is pending. For example, CONNECTED with the mic granted and
     * mOverlayPermission false leads to showMiniWindow; CONNECT_END or IDLE returns early.
     */
    override fun onStop() {
        super.onStop()

        stopReceiverMonitor()

        val state = AudioCallManager.instance?.state
        if (state == AcState.CONNECT_END) return
        if (state == AcState.IDLE) return

        if (!mRecordAudioPermission) return
        if (mOverlayPermission) return

        showMiniWindow()
    }

    /**
     * 结束通话
     */
    fun finishCall() {
        LogUtils.i(AudioCallManager.TAG, "finish CurrentActivity !!!")
        // 1. 关闭按钮
        setMuteButtonClickable(false)
        updateSpeakerButton(false)
        setCancelButtonClickable(false)
        setViewClickable(findViewById<TextView>(R.id.answerTV), false)
        setViewClickable(findViewById<TextView>(R.id.refuseCallTV), false)
        // 2. 释放回调
        presenter.resetCall()
        presenter.release()
        // 3. 界面关闭
        uiHandler.postDelayed({
            val mAcm = AudioCallManager.instance
            mAcm?.state = AcState.IDLE
            mAcm?.targetId = null
            removeMiniWindow()
            finishCompat()
        }, finishDelayMs)
    }

    /**
     * On API 21+ finishAndRemoveTask also removes the task from recents; older devices just
     * finish.
     */
    private fun finishCompat() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask()
        } else {
            finish()
        }
    }

    /**
     * A null channelName throws at the non-null assertion before anything reaches the presenter.
     */
    fun joinChannel(channelName: String?, token: String, uid: Int) {
        LogUtils.i(AudioCallManager.TAG, "channelName=$channelName")
        presenter.joinChannelWithToken(channelName!!, token, uid)
    }

    /**
     * Posted to the UI thread, so callers on any thread can use it; it logs, optionally shows the
     * network-error banner, then runs finishCall.
     */
    fun initError(msg: String, showErrorToast: Boolean = true) {
        runOnUiThread {
            LogUtils.i(AudioCallManager.TAG, msg)
            if (showErrorToast) {
                showToast(getString(R.string.ac_network_error))
            }
            finishCall()
        }
    }

    // 消息处理===================================================================================

    fun sendDelayedMessage(msgWhat: Int, delayMills: Long) {
        messageHandler.sendEmptyMessageDelayed(msgWhat, delayMills)
    }

    /**
     * Each given what code is removed separately; an empty argument list removes nothing.
     */
    fun removeMessages(vararg messages: Int) {
        for (message in messages) {
            messageHandler.removeMessages(message)
        }
    }

    /**
     * Drops every pending message, including a scheduled banner hide, which would leave a visible
     * banner on screen.
     */
    fun clearCallbacks() {
        messageHandler.removeCallbacksAndMessages(null)
    }

    open fun onCallTick() {}

    /**
     * 处理显示消息
     */
    inner class CallMessageHandler : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            if (null == msg) return
            when (msg.what) {
                MSG_TICK -> onCallTick()
                MSG_HIDE_EVENT_MESSAGE -> hideEventMessageView()
                else -> {}
            }
        }
    }

    /**
     * 默认只展示3秒
     */
    open fun showToast(msg: String?, duration: Long = DEFAULT_TOAST_DURATION_MS) {
        runOnUiThread {
            messageHandler.removeMessages(MSG_HIDE_EVENT_MESSAGE)//清除隐藏事件
            (findViewById<View>(R.id.acEventMessageTV) as TextView).text = msg
            findViewById<View>(R.id.acEventMessageTV).visibility = View.VISIBLE
            messageHandler.sendEmptyMessageDelayed(MSG_HIDE_EVENT_MESSAGE, duration)
        }
    }

    private fun hideEventMessageView() {
        findViewById<View>(R.id.acEventMessageTV).visibility = View.GONE
    }

    // 消息处理-End
    // 静音功能===================================================================================

    fun setMuteState(muted: Boolean, isShowMuteHint: Boolean = false) {
        if (!findViewById<TextView>(R.id.muteTV).isClickable) return
        this.muted = muted
        var muteDrawable: Drawable
        if (muted) {
            muteDrawable = getDrawableCompat(R.mipmap.ac_btn_mute_on)
        } else {
            muteDrawable = getDrawableCompat(R.mipmap.ac_btn_mute_off)
        }
        muteDrawable.setBounds(0, 0, muteDrawable.minimumWidth, muteDrawable.minimumHeight)
        (findViewById<View>(R.id.muteTV) as TextView).setCompoundDrawables(null, muteDrawable, null, null)
        if (isShowMuteHint && this.muted) showToast("已静音", 1000)
    }

    fun setMuteButtonClickable(clickable: Boolean) {
        val muteBtn = findViewById<View>(R.id.muteTV) as TextView
        setViewClickable(muteBtn, clickable)
    }

    fun setCancelButtonClickable(clickable: Boolean) {
        val cancelBtn = findViewById<View>(R.id.cancelTV) as TextView
        setViewClickable(cancelBtn, clickable)
    }

    /**
     * 设置控件可点击状态
     */
    private fun setViewClickable(clickView: View, clickable: Boolean) {
        clickView.isClickable = clickable
        clickView.alpha = if (clickable) 1.0f else 0.7f
    }


    // 耳机功能===================================================================================

    fun setSpeakerState(speakerOn: Boolean, showToast: Boolean = false) {
        if (!findViewById<TextView>(R.id.speakerTV).isClickable) return
        this.speakerOn = speakerOn && receiverState === ReceiverState.STATE_HEADSET_OFF
        val speakerDrawable: Drawable = when {
            this.speakerOn -> getDrawableCompat(R.mipmap.ac_btn_speaker_on)
            else -> getDrawableCompat(R.mipmap.ac_btn_speaker_off)
        }
        speakerDrawable.setBounds(0, 0, speakerDrawable.minimumWidth, speakerDrawable.minimumHeight)
        (findViewById<View>(R.id.speakerTV) as TextView).setCompoundDrawables(null, speakerDrawable, null,
                null)

        if (showToast) {
            // 显示扬声器选项
            val resId = when {
                this.speakerOn -> R.string.ac_speaker_on
                else -> R.string.ac_speaker_off
            }
            this.showToast(getString(resId), 1000)
        }
    }

    /**
     * The button is enabled only when requested and no headset is attached.
     */
    fun updateSpeakerButton(clickable: Boolean) {
        val speakerBtn = findViewById<View>(R.id.speakerTV) as TextView
        setViewClickable(
                speakerBtn,
                clickable && receiverState === ReceiverState.STATE_HEADSET_OFF
        )
    }

    /**
     * While the call is being connected the mini-window button is held off; the other states
     * leave it usable.
     */
    fun updateCallControls(connecting: Boolean) {
        setViewClickable(findViewById<ImageView>(R.id.miniWindow), !connecting)
    }

    /**
     * Subclasses move the call to the given state; content is optional display text.
     */
    abstract fun setAcState(state: AcState, content: String? = null)

    /**
     * 跳转系统applicationDetail
     */
    private fun openAppDetailsSettings() {
        val intent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        )
        intent.data = Uri.fromParts("package", getPackageName(), null)
        startActivityForResult(intent, SETTINGS_REQUEST_CODE)
    }

    /**
     * 展示Mini窗口
     */
    private fun showOverView() {
        val overView: BaseOverView =
                DefaultOverViewFactory.getOverView(this) as DefaultOverView
        overView.inject(this)
        overView.addOverView()
        moveTaskToBack(false)
    }

    /**
     * 移除迷你窗口
     */
    fun removeMiniWindow() {
        DefaultOverViewFactory.getOverView(this).removeOverView()
    }

    /**
     * Forwarding to PermissionUtils lets the callback passed in requestRecordAudioPermission
     * receive the result.
     */
    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        PermissionUtils.onRequestPermissionsResult(
                this,
                requestCode,
                permissions,
                grantResults
        )
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Set when the user confirms an overlay dialog and cleared on the next activity result; while
     * it is true, onStop does not try to show the mini window again as the settings screen covers
     * the call.
     */
    private var mOverlayPermission = false
    /**
     * Every result refreshes the microphone flag and clears mOverlayPermission. A return from app
     * settings re-runs the microphone prompt; a return from the API 23 overlay screen shows the
     * mini window if drawing over other apps is now allowed.
     */
    override fun onActivityResult(
            requestCode: Int,
            resultCode: Int,
            data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        PermissionUtils.onActivityResult(this, requestCode, resultCode, data)
        mRecordAudioPermission = PermissionManager.hasPermission(
                mActivity,
                Manifest.permission.RECORD_AUDIO
        )
        mOverlayPermission = false
        if (requestCode == SETTINGS_REQUEST_CODE) {
            requestRecordAudioPermission()
        } else if (requestCode == OVERLAY_REQUEST_CODE
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
        ) {
            if (Settings.canDrawOverlays(this)) {
                showOverView()
            }
        }
    }

    /**
     * Created and initialised with a 5000 ms argument; released in onDestroy.
     */
    private fun initCallTimer() {
        countdownHelper = TimedWakeLockController(5000L)
        countdownHelper!!.init(this)
    }

    private fun initReceiverMonitor() {
        screenHelper = WakeLockController()
        screenHelper!!.init(this)
    }

    /**
     * Releases the monitor on onStop; onStart replaces it with a fresh instance.
     */
    private fun stopReceiverMonitor() {
        if (null != screenHelper) {
            screenHelper!!.release(this)
        }
    }

    // 弹层权限-start

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun requestOverlayPermissionApi21() {
        if (PermissionManager.hasPermission(
                    mActivity, Manifest.permission.SYSTEM_ALERT_WINDOW
            )
        ) {
            showOverView()
            return
        }
        showNotification(
                getString(R.string.ac_permission_alert_window_title),
                getString(R.string.ac_permission_alert_window_content)
        )
        val cd = object : ConfirmWithTitleDialog(
                mActivity, resources.getString(R.string.ac_permission_alert_window_title),  // title
                resources.getString(R.string.ac_permission_alert_window_content),  // message
                getString(R.string.ac_dialog_cancel), resources.getString(R.string.ac_dialog_confirm)
        ) {
            override fun initViews(savedInstanceState: Bundle?) {
                super.initViews(savedInstanceState)
                setContentGravity(Gravity.CENTER_VERTICAL)
            }

            override fun onOkClick(noticeDialog: Dialog?) {
                dismiss()
                mOverlayPermission = true
                openAppDetailsSettings()
            }
        }
        cd.show()
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun requestOverlayPermissionApi23() {
        if (Settings.canDrawOverlays(this)) {
            showOverView()
            return
        }
        showNotification(
                getString(R.string.ac_permission_alert_window_title),
                getString(R.string.ac_permission_alert_window_content)
        )
        val cd = object : ConfirmWithTitleDialog(
                this@ACAudioCallActivity, getString(R.string.ac_permission_alert_window_title),  // title
                resources.getString(R.string.ac_permission_alert_window_content),  // message
                getString(R.string.ac_dialog_cancel), resources.getString(R.string.ac_dialog_confirm)
        ) {
            override fun initViews(savedInstanceState: Bundle?) {
                super.initViews(savedInstanceState)
                setContentGravity(Gravity.CENTER_VERTICAL)
            }

            override fun onOkClick(noticeDialog: Dialog?) {
                dismiss()
                mOverlayPermission = true
                val intent = Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:$packageName")
                )
                startActivityForResult(intent, OVERLAY_REQUEST_CODE)
            }
        }
        cd.show()
    }

    /**
     * An already granted permission only sets the flag. Otherwise a dialog explains the need:
     * confirming starts the system request, where a denial ends the call, and cancelling notifies
     * the other party and moves the screen to CONNECT_END.
     */
    private fun requestRecordAudioPermission() {
        if (PermissionManager.hasPermission(mActivity, Manifest.permission.RECORD_AUDIO)) {
            mRecordAudioPermission = true
            return
        }
        val permissionDialog = object : ConfirmWithTitleDialog(
                mActivity, resources.getString(R.string.ac_permission_record_audio_title),  // title
                resources.getString(R.string.ac_permission_record_audio_content),  // message
                resources.getString(R.string.ac_dialog_cancel), resources.getString(R.string.ac_dialog_confirm)
        ) {
            override fun initViews(savedInstanceState: Bundle?) {
                super.initViews(savedInstanceState)
                setContentGravity(Gravity.CENTER_VERTICAL)
            }

            override fun onOkClick(noticeDialog: Dialog?) {
                dismiss()
                PermissionUtils.requestPermissions(
                        this@ACAudioCallActivity.mActivity,
                        object : PermissionUtils.PermissionCallback {
                            override fun onSuccess() {
                                mRecordAudioPermission = true
                            }

                            override fun onError(
                                    isPermanentRefusal: Boolean
                            ) {
                                mRecordAudioPermission = false
                                finishCall()
                            }
                        },
                    Manifest.permission.RECORD_AUDIO
                )
            }

            override fun onCancelClick(noticeDialog: Dialog?) {
                super.onCancelClick(noticeDialog)
                mRecordAudioPermission = false
                // A hospital build sends control code 2 to the patientID, and a patient build
                // sends code 4 to the doctorID, both read from callInfo; any other project sends
                // nothing.
                if (AudioCallManager.instance?.project == Project.HOSPITAL) {
                    val hashMap: HashMap<String, String>? = callInfo?.audioCallInfo
                    val jkimMessage = buildCallMessage(
                            2, null, null
                    )
                    AudioCallManager.instance?.sendMessage(
                            jkimMessage,
                            hashMap?.get("patientID"),
                            ImManager.Role.Patient.value,
                            null
                    )
                } else if (AudioCallManager.instance?.project == Project.PATIENT) {
                    val hashMap: HashMap<String, String>? = callInfo?.audioCallInfo
                    val jkimMessage = buildCallMessage(
                            4, null, null
                    )
                    AudioCallManager.instance?.sendMessage(
                            jkimMessage,
                            hashMap?.get("doctorID"),
                            ImManager.Role.Doctor.value,
                            null
                    )
                }
                setAcState(
                        AcState.CONNECT_END,
                        getString(R.string.ac_connect_end)
                )
            }
        }
        permissionDialog.show()
    }

    // 弹层权限-end

    fun buildCallMessage(
            what: Int,
            content: String?,
            message: String?
    ): JKIMMessage {
        val callInfoMap = callInfo?.audioCallInfo
        val deliverInfo = AcDeliverInfo(
                callInfoMap?.get("doctorName"),
                callInfoMap?.get("doctorID"),
                callInfoMap?.get("doctorAvatar"),
                callInfoMap?.get("patientName"),
                callInfoMap?.get("patientID"),
                callInfoMap?.get("patientAvatar"),
                callInfoMap?.get("channelName")
        )
        val audioCallMessage: JKIMAudioCallBackgroundControlMessage =
                JKIMAudioCallBackgroundControlMessage.obtain(
                        what,
                        AgoraConfig.channelName,
                        AudioCallManager.toDeliverMap(deliverInfo), content, message
                )

        val im = JKIMMessage.obtain(
                "", conversationTarget, conversationType, audioCallMessage
        )
        im.messageContent = audioCallMessage
        return im
    }

    /**
     * MSG_TICK and MSG_HIDE_EVENT_MESSAGE are the what codes handled by CallMessageHandler, and
     * the EXTRA keys are the intent extras read in initData.
     */
    companion object {
        const val MSG_TICK = 100
        const val MSG_HIDE_EVENT_MESSAGE = 200
        const val DEFAULT_TOAST_DURATION_MS = 3000L
        const val TIMEOUT_MS = 10000L
        const val ONE_SECOND_MS = 1000L
        const val BUSY_TOAST_DURATION_MS = 5000L
        // 通话信息Key
        const val EXTRA_AUDIO_CALL_INFO_KEY = "EXTRA_AUDIO_CALL_INFO"
        const val EXTRA_CONVERSATION_TARGET_KEY = "EXTRA_CONVERSATION_TARGET"
        const val EXTRA_CONVERSATION_TYPE_KEY = "EXTRA_CONVERSATION_TYPE"
    }
}
