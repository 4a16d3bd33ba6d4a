/*
 * Runs the patient's side of an audio call with a doctor, from the incoming screen to hang-up.
 * initViews reads patientID and channelName from the call info and binds a mapped id, either
 * cached in PatientSession or fetched through presenter.mapAgoraUser and returned in onMappedId.
 * onTokenExpired supplies the token, and onAnswerClicked joins the channel with both. Engine
 * callbacks, button clicks and incoming IM messages all go through setAcState, which switches the
 * layout, updates AudioCallManager's shared state, and arms or clears the timeouts on uiHandler.
 */
package com.ralvonia.audiocall.ui.activity

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.im.conversation.ImStateListener
import app.audiocall.AudioCallManager
import app.audiocall.PatientSession
import app.im.ImManager
import app.listener.MessageStateListener
import g.w.imageloader.ImageRequest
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

@Route(path = "/audiocall/PatientAudioCallActivity")
class PatientAudioCallActivity : ACAudioCallActivity(), ImStateListener {
    /**
     * Holds the patient's mapped id as a string, from the PatientSession cache or from onMappedId;
     * onAnswerClicked converts it with toInt.
     */
    private var mappedId: String? = null
    /**
     * Set by loadChannelAndJoin from the call info; both bindUser calls assert it is non-null.
     */
    private var channelName: String? = null
    /**
     * Stays null until onTokenExpired stores a non-empty token, and while it is null answering
     * only shows a notice.
     */
    private var token: String? = null

    /**
     * Applies the current speaker state and audio route, then calls presenter.stopService;
     * showConnecting calls it after arming its 10 s timeout.
     */
    private fun startJoinCall() {
        setSpeakerState(speakerOn)
        presenter.switchAudioRoute(receiverState, speakerOn)
        presenter.stopService(this)
    }

    /**
     * Applies the same speaker and route steps, then calls presenter.setupAudio; both timeout
     * runnables call it before ending the call.
     */
    private fun startRejoinCall() {
        setSpeakerState(speakerOn)
        presenter.switchAudioRoute(receiverState, speakerOn)
        presenter.setupAudio(this)
    }

    /**
     * Applies the same speaker and route steps, then calls presenter.unregisterReceiver;
     * showBeforeConnect calls it after posting its timeout.
     */
    private fun startRecoverCall() {
        setSpeakerState(speakerOn)
        presenter.switchAudioRoute(receiverState, speakerOn)
        presenter.unregisterReceiver(this)
    }

    private fun showBeforeConnect() {
        AudioCallManager.instance?.state = AcState.BEFORE_CONNECT
        // Records this call's doctorID as the manager's target.
        AudioCallManager.instance?.targetId = callInfo?.audioCallInfo?.get("doctorID")
        findViewById<View>(R.id.connectedLayout).visibility = View.GONE
        findViewById<View>(R.id.connectingLayout).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.acPatientTipTV).visibility = View.VISIBLE
        findViewById<TextView>(R.id.calledTime).visibility = View.GONE
        findViewById<TextView>(R.id.remoteStateTV).text = getString(R.string.ac_p_before_connect)
        // ends the call when it is still not answered after 60 seconds
        uiHandler.postDelayed({
            // The timeout ends the call directly with finishCall rather than through setAcState,
            // so showConnectEnd and its presenter.hangUp do not run on this path.
            startRejoinCall()
            showToast(getString(R.string.ac_connect_end))
            AudioCallManager.instance?.state = AcState.CONNECT_END
            finishCall()
        }, 60000)
        startRecoverCall()
    }

    private fun showConnectEnd(msg: String?) {
        presenter.hangUp()
        AudioCallManager.instance?.state = AcState.CONNECT_END
        findViewById<ImageView>(R.id.acPatientTipTV).visibility = View.GONE
        // Shows a toast only for a non-null, non-empty msg, so setAcState(CONNECT_END) without a
        // message ends silently.
        msg?.takeIf(String::isNotEmpty)?.let {
            showToast(it)
        }
        // Cancels every pending runnable, including the 60 s and 10 s timeouts, before finishCall,
        // so no timeout fires after the call has ended.
        uiHandler.removeCallbacksAndMessages(null)
        finishCall()
    }

    private fun showConnected() {
        AudioCallManager.instance?.state = AcState.CONNECTED
        findViewById<View>(R.id.connectedLayout).visibility = View.VISIBLE
        findViewById<View>(R.id.connectingLayout).visibility = View.GONE
        findViewById<TextView>(R.id.calledTime).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.acPatientTipTV).visibility = View.GONE
        findViewById<TextView>(R.id.remoteStateTV).text = ""
        // Resets the elapsed-time display, which is shown again only in this state.
        findViewById<TextView>(R.id.calledTime).text = "00:00"
        // Cancels the pending 10 s timeout from showConnecting once the join has succeeded.
        uiHandler.removeCallbacksAndMessages(null)
        updateSpeakerButton(true)
        setCancelButtonClickable(true)
        setMuteButtonClickable(true)
        updateCallControls(false)
    }

    private fun showConnecting() {
        AudioCallManager.instance?.state = AcState.CONNECTING
        findViewById<View>(R.id.connectedLayout).visibility = View.VISIBLE
        findViewById<View>(R.id.connectingLayout).visibility = View.GONE
        findViewById<TextView>(R.id.calledTime).visibility = View.GONE
        findViewById<ImageView>(R.id.acPatientTipTV).visibility = View.GONE
        findViewById<TextView>(R.id.remoteStateTV).text = resources.getString(R.string.ac_p_connecting)
        updateCallControls(true)
        updateSpeakerButton(true)
        setCancelButtonClickable(true)
        setMuteButtonClickable(false)
        // Removes the 60 s timeout from showBeforeConnect before arming the shorter one. For
        // example, answering 20 s after the screen opened ends the call at 30 s unless it connects
        // first.
        uiHandler.removeCallbacksAndMessages(null)
        // ends the call when it is still not connected after 10 seconds
        uiHandler.postDelayed({
            startRejoinCall()
            showToast(getString(R.string.ac_connect_end))
            AudioCallManager.instance?.state = AcState.CONNECT_END
            finishCall()
        }, 10000)
        startJoinCall()
    }

    override fun setupCallUi() {
        // A doctorName of "X" shows "X医生". A missing or empty name shows only "医生".
        findViewById<TextView>(R.id.remoteNameTV).text = callInfo?.audioCallInfo?.get("doctorName")?.takeIf(String::isNotEmpty)?.let { "${it}医生" } ?: "医生"
        // A missing avatar passes an empty url, and the placeholder drawable covers that case.
        ImageRequest.with(mActivity)
                .url(callInfo?.audioCallInfo?.get("doctorAvatar") ?: "")
                .placeholderResId(R.drawable.ac_default_patient_head_image)
                .cornerRadius(R.drawable.ac_default_patient_head_image)
                .into(findViewById<CircleImageView>(R.id.headCIV))
    }

    override fun onMappedId(mappedId: String) {
        this.mappedId = mappedId
        // Relies on channelName having been set by loadChannelAndJoin; the !! throws if it is
        // null.
        presenter.bindUser(channelName!!, mappedId)
    }

    override fun onConnectionLost() {
        initError("获取token失败")
    }

    override fun onRefuseClicked() {
        super.onRefuseClicked()
        val chatInfo = callInfo?.audioCallInfo
        // The message to the doctor is sent before the local call is ended in the next steps.
        val message = buildCallMessage(4, null, null)
        AudioCallManager.instance
                ?.sendMessage(message, chatInfo?.get("doctorID"), ImManager.Role.Doctor.value, RefuseCallback())
        setAcState(AcState.CONNECT_END, getString(R.string.ac_connect_end))
        // After the call ends, hands off to a conversation with the same doctor through the
        // manager's callback.
        AudioCallManager.instance?.callback?.startConversation(chatInfo?.get("doctorID"), conversationType, conversationTarget)
    }

    /**
     * Nested rather than inner, so it holds no reference to the activity; it only logs the send
     * result.
     */
    class RefuseCallback : MessageStateListener {
        override fun onSendStart(message: JKIMMessage?) {

        }

        override fun onSendSuccess(message: JKIMMessage?) {
            LogUtils.i(AudioCallManager.TAG, "refuse success")
        }

        override fun onSendFailed(message: JKIMMessage?, errorCode: JKIMErrorCode?) {
            LogUtils.i(AudioCallManager.TAG, "refuse error")
        }
    }

    override fun onTokenExpired(channelName: String, token: String?) {
        // A null or empty token ends the call. Any other token replaces the stored one, and the
        // channelName argument is not used.
        if (TextUtils.isEmpty(token)) {
            finishCall()
            return
        }
        this.token = token
    }

    override fun onCancelClicked() {
        super.onCancelClicked()
        setAcState(AcState.CONNECT_END, getString(R.string.ac_connect_end))
    }

    override fun onCallEnded() {
        setAcState(AcState.CONNECT_END, getString(R.string.ac_connect_end))
    }

    override fun onCallStarted() {
        // Always clears callbacks and hangs up. The timer reset, call reset and release below run
        // only when the shared state is CONNECTED.
        clearCallbacks()
        presenter.hangUp()
        if (AudioCallManager.instance?.state != AcState.CONNECTED) {
            return
        }
        AudioCallManager.instance?.timer?.reset()
        presenter.resetCall()
        presenter.release()
        uiHandler.removeCallbacksAndMessages(null)
    }

    override fun onAnswerClicked() {
        // Needs the token stored by onTokenExpired and a mappedId from loadChannelAndJoin or
        // onMappedId; answering before either arrives only shows a notice, and a mappedId that is
        // not a decimal integer throws.
        val currentToken = token
        val currentMappedId = mappedId
        if (currentToken == null || currentMappedId == null) {
            showToast("通话准备中，请稍后再试")
            return
        }
        super.onAnswerClicked()
        // Arms the 10 s connect timeout on the UI thread before joinChannel starts; onJoinSuccess
        // later cancels it through showConnected.
        setAcState(AcState.CONNECTING)
        joinChannel(channelName, currentToken, currentMappedId.toInt())
    }

    override fun onUserLeft(uid: Int, reason: Int) {
        super.onUserLeft(uid, reason)
        // Reason 1 selects the remote-network-error text, and every other reason uses the generic
        // end text.
        if (reason == 1) {
            setAcState(AcState.CONNECT_END, getString(R.string.ac_end_remote_network_error))
        } else setAcState(AcState.CONNECT_END, getString(R.string.ac_connect_end))
    }

    override fun onJoinSuccess(uid: Int, elapsed: Int) {
        super.onJoinSuccess(uid, elapsed)
        // Moving to CONNECTED cancels the pending connect timeout.
        setAcState(AcState.CONNECTED)
    }

    override fun onError(err: Int) {
        super.onError(err)
        // The engine error code is embedded in the reported message.
        initError("加入频道失败,error code=$err", false)
    }

    override fun onJoinChannel(channel: String, uid: Int, elapsed: Int) {
        super.onJoinChannel(channel, uid, elapsed)
    }

    fun loadChannelAndJoin() {
        val patientID = callInfo?.audioCallInfo?.get("patientID")
        channelName = callInfo?.audioCallInfo?.get("channelName")
        // If either value is empty, initError is reported and neither binding nor mapping starts.
        if (TextUtils.isEmpty(patientID) || TextUtils.isEmpty(channelName)) {
            initError("patientId或者channelName为空")
            return
        }
        val userTokens = PatientSession.getInstance().userTokens
        // A cached entry for this patient binds at once. A null map or a missing entry goes to
        // mapAgoraUser, whose result arrives in onMappedId.
        if (userTokens != null && !TextUtils.isEmpty(userTokens[patientID])) {
            mappedId = userTokens[patientID]
            presenter.bindUser(channelName!!, userTokens[patientID]!!)
        } else {
            presenter.mapAgoraUser(patientID!!)
        }
    }

    override fun initViews() {
        // Starts the channel setup before super.initViews and before the layouts below are set.
        loadChannelAndJoin()
        super.initViews()
        findViewById<View>(R.id.connectedLayout).visibility = View.GONE
        findViewById<View>(R.id.connectingLayout).visibility = View.VISIBLE
        findViewById<TextView>(R.id.calledTime).visibility = View.GONE
        findViewById<AlignTextView>(R.id.acDoctorTipTV).visibility = View.GONE
        findViewById<TextView>(R.id.acEventMessageTV).visibility = View.GONE
        // Entering BEFORE_CONNECT arms the 60 s unanswered timeout.
        setAcState(AcState.BEFORE_CONNECT)
        // Registers this activity as the manager's otherCallback.
        AudioCallManager.instance?.otherCallback = this
    }

    override fun setAcState(state: AcState, msg: String?) {
        // Engine and IM callbacks can call this from any thread, but the views and timeouts are
        // changed only on the UI thread.
        runOnUiThread {
            AudioCallManager.instance?.state = state
            // Any state other than these four is recorded and nothing else happens.
            when (state) {
                AcState.BEFORE_CONNECT -> showBeforeConnect()
                AcState.CONNECTING -> showConnecting()
                AcState.CONNECTED -> showConnected()
                AcState.CONNECT_END -> showConnectEnd(msg)
                else -> {
                }
            }
        }
    }

    override fun onMessageReceived(message: JKIMMessage?, isSync: Boolean) {
        // Messages are handled only when the manager's project is PATIENT.
        if (AudioCallManager.instance?.project === Project.PATIENT) {
            // The cast assumes this message carries background-control content; a null message or
            // any other content type throws here.
            val content: JKIMAudioCallBackgroundControlMessage = message?.messageContent as JKIMAudioCallBackgroundControlMessage
            // status 2 from the doctor of this call ends it
            if (content.status == 2) {
                val otherUserID: String? = content.chatInfoDic["doctorID"]
                val callInfo = callInfo?.audioCallInfo
                // Only a doctorID equal to this call's doctorID ends the call, and a null doctorID
                // in the message never matches.
                if (otherUserID != null && otherUserID == callInfo?.get("doctorID")) {
                    setAcState(AcState.CONNECT_END, getString(R.string.ac_connect_end))
                }
            }
        }
    }
}
