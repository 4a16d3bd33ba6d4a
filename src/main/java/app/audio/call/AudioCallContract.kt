/*
 * Sets out the contract between the audio-call screen and its call logic. AudioCallView lists the
 * operations a caller can invoke, from setup and user mapping through joining a channel, muting,
 * audio routing and hanging up. AudioCallListener lists the callbacks for call events such as
 * joining, remote mute, reconnection, timeout and the end of the call.
 */
package app.audio.call

import android.content.Context
import app.base.presenter.Presenter
import com.ralvonia.audiocall.model.ReceiverState

interface AudioCallContract {

    interface AudioCallView : Presenter {

        fun release()

        fun setMute(isMute: Boolean)

        fun unregisterReceiver(context: Context)

        fun resetCall()

        fun startService(context: Context)

        fun mapAgoraUser(userId: String?)

        /**
         * Only channelName is required; the doctor fields, mapped id and nickname may all be null.
         */
        fun startCall(channelName: String, doctorId: String?, doctorName: String?,
            mappedId: String?, nickName: String?)

        fun bindUser(channelName: String, userId: String)

        fun registerReceiver(context: Context)

        fun init(context: Context)

        fun joinChannelWithToken(channelName: String, token: String, uid: Int)

        fun stopService(context: Context)

        fun hangUp()

        fun checkAndSendNotice(askId: String)

        fun setSpeakerEnabled(isEnabled: Boolean)

        fun switchAudioRoute(state: ReceiverState, isSpeaker: Boolean)

        fun setupAudio(context: Context)

        /**
         * Unlike joinChannelWithToken, this call takes no token or numeric uid, only the channel,
         * the doctor id and the mapped id.
         */
        fun joinChannel(channelName: String, doctorId: String?, mappedId: String?)
    }


    interface AudioCallListener {

        fun onTokenExpired(channelName: String, token: String?)

        fun onFirstFrame()

        fun onUserOffline()

        fun onReconnecting()

        /**
         * This has an empty default body, so an implementer overrides it only if it handles
         * errors; onJoinChannel, onMappedId and onTimeLimit work the same way.
         */
        fun onError(err: Int) {

        }

        fun onJoinChannel(channel: String, uid: Int, elapsed: Int) {

        }

        fun onCallEnded()

        fun onTimeout()

        fun onJoinSuccess(uid: Int, elapsed: Int)

        fun onMappedId(mappedId: String) {

        }

        fun onRemoteMuted(uid: Int, muted: Boolean)

        fun onConnectionLost()

        fun onRejoin()

        fun onTimeLimit(limitTime: String) {

        }

        fun onUserLeft(uid: Int, reason: Int)

        fun onCallConnected()
    }

}
