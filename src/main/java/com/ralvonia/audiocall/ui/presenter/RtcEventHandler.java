/*
 * Receives Agora engine callbacks for one presenter and forwards them to its View, updating
 * presenter state along the way. It records the remote uid when a user joins, restores the saved
 * music volume after a join, and sorts network-quality reports into good or bad for the local or
 * remote side. Only onNetworkQuality is posted to the presenter's main-thread handler. The other
 * callbacks reach the view on whatever thread the engine calls them on.
 */
package com.ralvonia.audiocall.ui.presenter;

import android.media.AudioManager;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;

class RtcEventHandler extends IRtcEngineEventHandler {

    /**
     * Reads and writes the presenter's package-visible fields directly instead of going through
     * methods.
     */
    final AcAudioCallPresenter presenter;

    RtcEventHandler(AcAudioCallPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onConnectionLost() {
        super.onConnectionLost();
        presenter.view.onConnectionLost();
    }

    @Override
    public void onError(int err) {
        // Error codes are passed through unchanged for the view to interpret.
        presenter.view.onError(err);
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        super.onJoinChannelSuccess(channel, uid, elapsed);
        // audioManager is null before initAudio; when present, the volume saved there is written
        // back with FLAG_PLAY_SOUND.
        if (presenter.audioManager != null) {
            presenter.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    presenter.originalVolume,
                    AudioManager.FLAG_PLAY_SOUND);
        }
        presenter.view.onJoinChannelSuccess(channel, uid, elapsed);
    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, final int rxQuality) {
        super.onNetworkQuality(uid, txQuality, rxQuality);
        // uid and txQuality are captured by the lambda, so the view gets each report on the main
        // thread, in the order they were posted.
        presenter.handler.post(() -> {
            // The remote branch is tested first, and only txQuality decides the result; rxQuality
            // goes to super but is not read here.
            if (uid == presenter.remoteUid) {
                switch (txQuality) {
                    case Constants.QUALITY_EXCELLENT:
                    case Constants.QUALITY_GOOD:
                    // POOR still counts as good. For example, QUALITY_POOR calls
                    // onRemoteNetworkQualityGood and QUALITY_BAD calls onRemoteNetworkQualityBad.
                    // Any other value, such as QUALITY_UNKNOWN, reports nothing.
                    case Constants.QUALITY_POOR:
                        presenter.view.onRemoteNetworkQualityGood();
                        break;
                    case Constants.QUALITY_BAD:
                    case Constants.QUALITY_VBAD:
                    case Constants.QUALITY_DOWN:
                        presenter.view.onRemoteNetworkQualityBad();
                        break;
                    default:
                        break;
                }

            } else if (uid == 0 || uid == presenter.localUid) {
                switch (txQuality) {
                    case Constants.QUALITY_EXCELLENT:
                    case Constants.QUALITY_GOOD:
                    case Constants.QUALITY_POOR:
                        presenter.view.onNetworkQualityGood();
                        break;
                    case Constants.QUALITY_BAD:
                    case Constants.QUALITY_VBAD:
                    case Constants.QUALITY_DOWN:
                        presenter.view.onNetworkQualityBad();
                        break;
                    default:
                        break;
                }
            }
        });

    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        super.onRejoinChannelSuccess(channel, uid, elapsed);
        // A rejoin goes to the same view callback as a first join, but unlike onJoinChannelSuccess
        // it doesn't restore the volume.
        presenter.view.onJoinChannelSuccess(channel, uid, elapsed);
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        // Only the latest joined uid is kept, so a later remote user replaces the earlier one for
        // quality tracking.
        presenter.remoteUid = uid;
        presenter.view.onRemoteUserJoin(uid, elapsed);
    }

    @Override
    public void onUserMuteAudio(int uid, final boolean muted) {
        presenter.view.onRemoteUserVoiceMuted(uid, muted);
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        // remoteUid is not reset here, so it still holds the uid of the user who left.
        presenter.view.onRemoteUserLeft(uid, reason);
    }
}
