/*
 * Runs the doctor's side of an outgoing audio call to a patient through the states BEFORE_CONNECT,
 * CONNECTING, CONNECTED and CONNECT_END. setAcState switches to the UI thread and calls one
 * matching state setter. initViews reads the call data from the callInfo.audioCallInfo map.
 * Joining the channel sends a one-time invite IM message to the patientID, and a successful send
 * moves the call to CONNECTING. onJoinSuccess moves it to CONNECTED and starts the call through
 * the presenter. Timers are posted on uiHandler, and each state setter first clears every pending
 * callback, so only the timers of the current state stay active.
 */
package com.ralvonia.audiocall.ui.activity

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.ralvonia.api.utils.LogUtils

import com.alibaba.android.arouter.facade.annotation.Route
import com.ralvonia.audiocall.R
import com.ralvonia.audiocall.model.AcState
import com.ralvonia.audiocall.model.Project
import com.ralvonia.audiocall.widget.AlignTextView
import com.ralvonia.imlib.core.message.system.JKIMMessage
import com.ralvonia.imlib.model.JKIMErrorCode
import com.ralvonia.obnolix.extmsg.model.JKIMAudioCallBackgroundControlMessage
import com.ralvonia.ui.widget.CircleImageView

import app.audiocall.AudioCallManager
import app.listener.MessageStateListener
import app.im.ImManager
import g.w.imageloader.ImageRequest

/**
 * 医生语音通话
 */
@Route(path = "/audiocall/DoctorAudioCallActivity")
class DoctorAudioCallActivity : ACAudioCallActivity() {

    /**
     * These fields are filled in initViews, with "" for any missing key, so the later
     * channelName!! calls depend on initViews having run first.
     */
    private var doctorId: String? = null
    private var channelName: String? = null
    private var doctorName: String? = null
    private var doctorDisplayName: String? = null
    private var remoteUid: String? = null
    /**
     * Guard for reportCallStart, so presenter.joinChannel is called at most once per activity,
     * even when both the user-left and cancel paths report.
     */
    private var joinedChannel: Boolean = false
    private val logTag: String = DoctorAudioCallActivity::class.java.simpleName

    //限制时长
    private var callLimitMinutes: Int = 20

    /**
     * 是否需要发送消息: true: 发送邀请消息， false： 不发送邀请消息
     */
    private var pendingInvite: Boolean = true


    /**
     * 退出清理
     */
    private fun cleanupCall() {
        // The manager state is set to CONNECT_END before the cancel message goes out. After that,
        // onCancelClicked checks see the call as ended, and the later setAcState(CONNECT_END) from
        // CancelMessageCallback does the hang-up and finish.
        AudioCallManager.instance?.state = AcState.CONNECT_END
        uiHandler.removeCallbacksAndMessages(null)
        sendCancelMessage(false)
        AudioCallManager.instance?.callback?.release()
    }

    /**
     * 开始通话
     */
    private fun startRtcCall() {
        // Applies the current speaker and receiver settings, then calls presenter.stopService.
        setSpeakerState(speakerOn)
        presenter.switchAudioRoute(receiverState, speakerOn)
        presenter.stopService(this)
    }

    /**
     * 加入通话
     */
    private fun joinRtcChannel() {
        // Same audio-route step as startRtcCall, but calls presenter.startService instead.
        setSpeakerState(speakerOn)
        presenter.switchAudioRoute(receiverState, speakerOn)
        presenter.startService(this)
    }

    /**
     * 结束通话
     */
    private fun endAudioCall() {
        setSpeakerState(speakerOn)
        presenter.switchAudioRoute(receiverState, speakerOn)
        // Used on the busy, refused and 60-second no-reply paths before the screen closes.
        presenter.setupAudio(this)
    }

    /**
     * 发送ACMessage
     */
    private fun sendCancelMessage(isTimeOut: Boolean = false) {
        val audioCallInfo = callInfo?.audioCallInfo
        // Status 2 builds the cancel message, with no title or text, addressed to the patientID.
        // CancelMessageCallback finishes the call whether the send succeeds or fails.
        val jkAcMessage = buildCallMessage(2, null, null)
        AudioCallManager.instance?.sendMessage(
            jkAcMessage,
            audioCallInfo?.get("patientID"),
            ImManager.Role.Patient.value,
            CancelMessageCallback(isTimeOut)
        )
    }

    /**
     * 发送邀请消息
     */
    private fun sendInviteMessage() {
        if (!pendingInvite) {
            return
        }

        //Tips:发送时需要判断消息会否发送成功， 如果成功则展示通话界面，失败则结束通话。
        val audioCallInfo = callInfo?.audioCallInfo
        val docName = audioCallInfo?.get("doctorName")
        // Status 1 is the invite. The doctor name is placed into both strings as it is, so a
        // missing doctorName shows up as "null" in the text.
        val message = buildCallMessage(
            1,
            "${docName}医生",
            "${docName}医生邀请您语音通话"
        )
        AudioCallManager.instance?.sendMessage(
            message,
            audioCallInfo?.get("patientID"),
            ImManager.Role.Patient.value,
            object : MessageStateListener {
                override fun onSendStart(message: JKIMMessage?) {
                    LogUtils.i(logTag, "sendmsg onSuccess:")
                }

                // A failed invite goes straight to initError, and the call never reaches
                // CONNECTING.
                override fun onSendFailed(message: JKIMMessage?, errorCode: JKIMErrorCode?) {
                    LogUtils.i(logTag, "sendmsg error:")
                    initError("send invite msg error !")
                }

                override fun onSendSuccess(message: JKIMMessage?) {
                    LogUtils.i(logTag, "sendmsg onSuccess:")

                    // The channel name falls back to an empty string when callInfo or its
                    // channelName is null.
                    presenter.checkAndSendNotice(callInfo?.channelName ?: "")

                    setAcState(AcState.CONNECTING)

                }
            })

        // Runs just after sendMessage returns, not inside the listener, so the flag is cleared
        // even if the send later fails.
        pendingInvite = false
    }

    /**
     * 通话准备状态
     */
    private fun setBeforeConnectState() {
        LogUtils.i(logTag, "setBeforeConnect")
        val audioCallInfo = callInfo?.audioCallInfo
        val targetId: String? = audioCallInfo?.get("patientID")
        AudioCallManager.instance?.state = AcState.BEFORE_CONNECT
        // Records the patient as the manager's current target before any message is sent.
        AudioCallManager.instance?.targetId = targetId
        findViewById<TextView>(R.id.calledTime).visibility = View.GONE
        findViewById<TextView>(R.id.remoteStateTV).text = getString(R.string.ac_before_connect)
        updateCallControls(false)
        setMuteButtonClickable(false)
        updateSpeakerButton(true)
        setCancelButtonClickable(true);

        // Clears any earlier timers and then arms only the 20-second dial timeout. Moving to
        // CONNECTING clears this timeout again.
        uiHandler.removeCallbacksAndMessages(null)
        scheduleDialTimeout()
    }

    /**
     * 通话结束状态
     */
    private fun setConnectEndState(msg: String?) {
        AudioCallManager.instance?.state = AcState.CONNECT_END
        uiHandler.removeCallbacksAndMessages(null)
        findViewById<TextView>(R.id.calledTime).visibility = View.GONE
        findViewById<TextView>(R.id.remoteStateTV).text = ""
        // CONNECT_END without a message, as sent by CancelMessageCallback, ends the call without
        // showing a toast.
        if (!msg.isNullOrEmpty()) {
            showToast(msg)
        }
        presenter.hangUp()
        finishCall()
    }

    /**
     * 通话中状态
     */
    private fun setConnectedState() {
        LogUtils.i(logTag, "setConnected")
        AudioCallManager.instance?.state = AcState.CONNECTED
        // Removing all callbacks here cancels the 20-second and 60-second no-reply timers that
        // CONNECTING armed.
        uiHandler.removeCallbacksAndMessages(null)

        findViewById<TextView>(R.id.calledTime).visibility = View.VISIBLE
        findViewById<TextView>(R.id.remoteStateTV).text = ""
        findViewById<TextView>(R.id.calledTime).text = "00:00"
        updateSpeakerButton(true)
        setCancelButtonClickable(true)
        setMuteButtonClickable(true)
        updateCallControls(false)

        // The audio route is applied after the controls are enabled.
        startRtcCall()
    }

    /**
     * 通话链接中状态
     */
    private fun setConnectingState() {
        LogUtils.i(logTag, "setConnecting")
        AudioCallManager.instance?.state = AcState.CONNECTING

        findViewById<TextView>(R.id.calledTime).visibility = View.GONE
        findViewById<TextView>(R.id.remoteStateTV).text = getString(R.string.ac_connecting)

        // The 20-second reminder toast and the 60-second give-up both start from the moment of
        // entering CONNECTING.
        uiHandler.removeCallbacksAndMessages(null)
        scheduleNoReplayShort()
        scheduleNoReplayLong()

        updateCallControls(false)
        setMuteButtonClickable(false)
        updateSpeakerButton(true)
        setCancelButtonClickable(true)
    }

    /**
     * 更新医生温馨提示的时间.
     */
    private fun updateDoctorTip(isSet: Boolean) {
        // Runs on the UI thread because it is called from onTimeLimit, onCallTick and showToast.
        runOnUiThread { ->
            if (isSet) {
                // Builds the tip text with the current limit in the middle, for example 30 after
                // onTimeLimit("30").
                findViewById<AlignTextView>(R.id.acDoctorTipTV).text =
                    "${getString(R.string.ac_doctor_tip_first)}${callLimitMinutes}${getString(R.string.ac_doctor_tip_last)}"
                findViewById<AlignTextView>(R.id.acDoctorTipTV).visibility = View.VISIBLE
                // Message 100 is posted after 10 000 ms and is removed again by
                // removeMessages(100) when the tip is hidden.
                sendDelayedMessage(100, 10 * 1000)
            } else {
                findViewById<AlignTextView>(R.id.acDoctorTipTV).visibility = View.GONE
                removeMessages(100);
            }
        }
    }

    /**
     * 处理忙线
     */
    private fun handleBusy(extraContentMessage: String?) {
        // Ends the call here directly, without going through setConnectEndState, so
        // presenter.hangUp is not called on this path.
        AudioCallManager.instance?.state = AcState.CONNECT_END
        uiHandler.removeCallbacksAndMessages(null)

        // Uses the text sent by the remote side when there is any. A null or empty value falls
        // back to the default busy string.
        val msg = if (extraContentMessage.isNullOrEmpty()) {
            getString(R.string.ac_busy_audio)
        } else {
            extraContentMessage
        }
        showToast(msg)
        endAudioCall()
        finishCall()

    }

    /**
     * 处理拒绝
     */
    private fun handleRefused() {
        // Same direct ending as handleBusy, always with the fixed refused text.
        AudioCallManager.instance?.state = AcState.CONNECT_END
        uiHandler.removeCallbacksAndMessages(null)

        val msg = getString(R.string.ac_refused)
        showToast(msg)
        endAudioCall()
        finishCall()
    }

    /**
     * 拨号超时
     */
    private fun scheduleDialTimeout() {
        // Fires 20 seconds after BEFORE_CONNECT unless a later state change clears uiHandler
        // first.
        uiHandler.postDelayed({
            initError("拨号超时...")
        }, 20 * 1000)
    }

    /**
     * 无应答60s
     */
    private fun scheduleNoReplayLong() {
        uiHandler.postDelayed({
            // After 60 seconds without an answer, the manager is marked ended and listening stops.
            // The cancel message is sent with isTimeOut=true, so CancelCallRunnable skips the
            // cancel toast before finishing.
            AudioCallManager.instance?.state = AcState.CONNECT_END
            endAudioCall()
            showToast(getString(R.string.ac_no_replay_long))
            AudioCallManager.instance?.callback?.stopListening()
            sendCancelMessage(true)

        }, 60 * 1000)
    }

    /**
     * 20s无应答
     */
    private fun scheduleNoReplayShort() {
        // Only a reminder toast: the call keeps waiting until the 60-second timer fires.
        uiHandler.postDelayed({
            val msg = getString(R.string.ac_no_replay_short)
            showToast(msg)
        }, 20 * 1000)
    }

    /**
     * 只上报一次
     */
    fun reportCallStart(channelName: String, doctorId: String?, mappedId: String?) {
        // The first caller wins. Later calls with a different channel or mappedId are ignored.
        if (!joinedChannel) {
            presenter.joinChannel(channelName, doctorId, mappedId)
            joinedChannel = true
        }
    }


    override fun onConnectionLost() {
        initError("获取token失败")
    }

    override fun setupCallUi() {
        // 设置对端 view
        LogUtils.d(callInfo)

        val audioCallInfo = callInfo?.audioCallInfo
        val iRemoteNameView = findViewById<TextView>(R.id.remoteNameTV)
        // Shows the patient's name and avatar. Missing keys become an empty name and an empty URL,
        // and the placeholder image covers the empty URL.
        val remoteName = audioCallInfo?.get("patientName") ?: ""
        iRemoteNameView.text = remoteName

        val headCIV = findViewById<CircleImageView>(R.id.headCIV)
        val avatarUrl = callInfo?.audioCallInfo?.get("patientAvatar") ?: ""

        val defaultHead = R.drawable.ac_default_doctor_head_image
        ImageRequest.with(mActivity)
            .url(avatarUrl)
            .placeholderResId(defaultHead)
            .cornerRadius(defaultHead)
            .into(headCIV)
    }

    override fun showToast(msg: String?, duration: Long) {
        // Every toast, including the busy, refused and no-reply ones, hides the doctor tip first.
        updateDoctorTip(false)
        super.showToast(msg, duration)
    }


    override fun onError(err: Int) {
        initError("加入频道失败,error code=${err}")
    }

    override fun onJoinSuccess(uid: Int, elapsed: Int) {
        super.onJoinSuccess(uid, elapsed)
        LogUtils.i(AudioCallManager.TAG, "接收到的患者uid=$uid")
        // Moving to CONNECTED clears the pending no-reply timers before the presenter starts the
        // call with the patient's uid.
        setAcState(AcState.CONNECTED)

        remoteUid = uid.toString()
        // The uid is also kept in remoteUid, so a later cancel can report it through
        // reportCallStart.
        presenter.startCall(channelName!!, doctorId, doctorName, uid.toString(), doctorDisplayName)
    }

    override fun onCallTick() {
        // Each tick hides the tip, which onTimeLimit shows.
        updateDoctorTip(false)
    }

    override fun onTimeLimit(limitTime: String) {
        LogUtils.i(AudioCallManager.TAG, "通话限制时长==$limitTime")

        val callTimeInt = limitTime.toInt()
        // A limit of zero or below keeps the default: "0" gives 20 minutes, while "30" gives 30,
        // so the call ends at 1800.
        callLimitMinutes = if (callTimeInt > 0) {
            callTimeInt
        } else {
            20
        }
        updateDoctorTip(true)
    }


    override fun onJoinChannel(channel: String, uid: Int, elapsed: Int) {
        super.onJoinChannel(channel, uid, elapsed)
        // The service starts only on the first join, because sendInviteMessage clears
        // pendingInvite right after.
        if (pendingInvite) {
            presenter.startService(this)
        }

        sendInviteMessage()
        LogUtils.i(AudioCallManager.TAG, "医生自己的uid=$uid")

    }

    override fun onUserLeft(uid: Int, reason: Int) {
        super.onUserLeft(uid, reason)
        // The patient's uid serves as the mappedId when the remote side leaves.
        reportCallStart(channelName!!, doctorId, uid.toString())

        if (reason == 1) { // drop line for network unstable
            setAcState(AcState.CONNECT_END, getString(R.string.ac_end_remote_network_error))
        } else {
            setAcState(AcState.CONNECT_END, getString(R.string.ac_connect_end))
        }

    }

    /**
     * 取消按钮点击事件
     */
    override fun onCancelClicked() {
        super.onCancelClicked()
        // Before the patient answers, cancel sends a cancel message through cleanupCall. Once
        // connected, it reports the call and ends it directly.
        if (AudioCallManager.instance?.state === AcState.BEFORE_CONNECT || AudioCallManager.instance?.state === AcState.CONNECTING) {
            cleanupCall()
        } else {

            reportCallStart(channelName!!, doctorId, remoteUid)
            setAcState(AcState.CONNECT_END, getString(R.string.ac_connect_end))

        }
    }

    override fun initViews() {
        // doctorName and doctorDisplayName both come from the same "doctorName" key.
        doctorId = callInfo?.audioCallInfo?.get("doctorID") ?: ""
        channelName = callInfo?.audioCallInfo?.get("channelName") ?: ""
        doctorName = callInfo?.audioCallInfo?.get("doctorName") ?: ""
        doctorDisplayName = callInfo?.audioCallInfo?.get("doctorName") ?: ""

        presenter.bindUser(channelName!!, callInfo?.audioCallInfo?.get("doctorID")!!)

        super.initViews()

        findViewById<View>(R.id.connectedLayout).visibility = View.VISIBLE
        findViewById<View>(R.id.connectingLayout).visibility = View.GONE

        findViewById<ImageView>(R.id.acPatientTipTV).visibility = View.GONE
        findViewById<TextView>(R.id.acEventMessageTV).visibility = View.GONE
        findViewById<TextView>(R.id.calledTime).visibility = View.GONE


        //发起方发送消息之前是BEFORE_CONNECT状态，
        if (AudioCallManager.instance?.state == null || AudioCallManager.instance?.state == AcState.IDLE) {
            setAcState(AcState.BEFORE_CONNECT)
        }

    }

    /**
     * 收到消息
     */
    override fun onMessageReceived(jkMessage: JKIMMessage?, isSyncMessage: Boolean) {
        // Only HOSPITAL-project messages are handled: status 4 means refused and status 5 means
        // busy, and any other status is ignored.
        if (AudioCallManager.instance?.project === Project.HOSPITAL) {
            val jkAcMessage = jkMessage?.messageContent as JKIMAudioCallBackgroundControlMessage

            when (jkAcMessage.status) {
                4 -> {//拒绝消息
                    handleRefused()
                }
                5 -> {
                    val extraContentMessage = jkAcMessage.chatInfoDic.get("extraContentMessage")
                    handleBusy(extraContentMessage)
                }
                else -> {
                }
            }
        }
    }

    /**
     * 通话计时器
     */
    override fun onAcTimeChanged(timeInt: Int, timeStr: String) {
        super.onAcTimeChanged(timeInt, timeStr)
        // Ends the call once the elapsed count reaches the limit times 60: with the default 20
        // minutes, that is at 1200.
        if (AudioCallManager.instance?.state == AcState.CONNECTED && timeInt >= callLimitMinutes * 60) {
            setAcState(AcState.CONNECT_END, getString(R.string.ac_connect_end))
        }
    }

    /**
     * 设置状态
     */
    override fun setAcState(state: AcState, msg: String?) {
        // States other than the four listed, such as IDLE, change nothing.
        this.runOnUiThread {
            when (state) {
                AcState.BEFORE_CONNECT -> {
                    setBeforeConnectState()
                }
                AcState.CONNECTING -> {
                    setConnectingState()
                }
                AcState.CONNECTED -> {
                    setConnectedState()
                }
                AcState.CONNECT_END -> {
                    setConnectEndState(msg)
                }
                else -> {
                }
            }
        }
    }

    override fun onTokenExpired(channelName: String, token: String?) {
        // A missing token or doctorId ends the call instead of rejoining.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(doctorId)) {
            finishCall()
            return
        }

        // Rejoins the channel with the new token, using the doctorId converted to an Int as the
        // uid.
        joinChannel(channelName, token!!, doctorId!!.toInt())

    }

    /**
     * 取消消息发送回调
     */
    private inner class CancelMessageCallback(val isTimeOut: Boolean) : MessageStateListener {

        override fun onSendStart(message: JKIMMessage?) {
        }

        /**
         * Whatever the send result, the call ends through CONNECT_END.
         */
        override fun onSendFailed(message: JKIMMessage?, errorCode: JKIMErrorCode?) {
            LogUtils.i(AudioCallManager.TAG, "send cancel message onError")
            setAcState(AcState.CONNECT_END, null)
        }

        override fun onSendSuccess(message: JKIMMessage?) {
            // On success, the runnable runs on the UI thread, shows the cancel toast only for a
            // user cancel (not a timeout), and then ends the call.
            runOnUiThread(CancelCallRunnable())
        }

        private inner class CancelCallRunnable : Runnable {
            override fun run() {
                if (!isTimeOut) {
                    showToast(getString(R.string.ac_cancel_audio_call))
                }
                setAcState(AcState.CONNECT_END, null)
            }
        }
    }
}
