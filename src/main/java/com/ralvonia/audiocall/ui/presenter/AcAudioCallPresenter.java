/*
 * Runs the client side of an audio call. It wraps an Agora RtcEngine for joining and leaving a
 * channel and routes sound between earpiece, speaker, wired and Bluetooth headsets through
 * AudioManager. It plays asset ringtones on one shared MediaPlayer and sends backend requests
 * whose results go back to the View. init must run before the channel, mute and speaker methods,
 * because it creates the engine and audio objects they use; release tears them down. Engine
 * callbacks arrive in RtcEventHandler, which reads the package-visible view, handler, uid and
 * volume fields directly.
 */
package com.ralvonia.audiocall.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ralvonia.audiocall.model.AcState;
import com.ralvonia.audiocall.model.ReceiverState;
import com.ralvonia.audiocall.net.ApiClient;
import com.ralvonia.audiocall.ui.contract.AcAudioCallContract;
import com.ralvonia.audiocall.ui.impl.AudioManagerHelperImpl;
import com.ralvonia.audiocall.utils.AcSession;
import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.io.IOException;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.subscriptions.CompositeSubscription;

public class AcAudioCallPresenter implements AcAudioCallContract.Presenter {

    /**
     * Holds every request subscription so onUnSubscribe can cancel them together; clear()
     * unsubscribes them but leaves the container usable for later requests.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private Activity activity;
    AcAudioCallContract.View view;

    /**
     * Main-thread handler; RtcEventHandler posts network-quality updates through it, and release
     * drops any that are still pending.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starting values: joinChannel overwrites localUid, RtcEventHandler sets remoteUid when a
     * remote user joins, and -1 matches no real uid until then.
     */
    int localUid = 0;
    int remoteUid = -1;

    private RtcEngine rtcEngine;
    private MediaPlayer mediaPlayer;

    AudioManager audioManager;
    /**
     * Music-stream volume read in initAudio and written back by RtcEventHandler once the channel
     * is joined.
     */
    int originalVolume;
    private AudioManagerHelperImpl audioManagerHelper;
    /**
     * Built with the presenter, so the engine created in init reports its callbacks to this
     * instance.
     */
    private final IRtcEngineEventHandler eventHandler = new RtcEventHandler(this);

    private String ringName;
    private AcState acState;


    public AcAudioCallPresenter(Activity activity, AcAudioCallContract.View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void init(Context context) {
        // Order matters: initAudio calls onSwitchSpeakerphone and onLocalAudioMute, which use
        // rtcEngine and audioManagerHelper, so both must exist first.
        createRtcEngine();
        createMediaPlayer();
        initAudioHelper();
        initAudio(context);
    }

    @Override
    public void release() {
        // Pending posts are dropped first so queued quality updates don't reach the view after
        // teardown.
        handler.removeCallbacksAndMessages(null);

        destroyRtcEngine();
        releaseMediaPlayer();

        releaseAudioHelper();
        // resetAudioMode dereferences audioManager without a check, so release expects init to
        // have run.
        resetAudioMode();
    }


    @Override
    public void joinChannel(@NotNull String channelName, @NotNull String token, int localUid) {
        this.localUid = localUid;
        rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION);
        // The join result arrives later in RtcEventHandler through onJoinChannelSuccess or
        // onError. The localUid stored above is the uid the handler treats as this device in
        // quality reports.
        rtcEngine.joinChannel(token, channelName,
                "Extra Optional Data", localUid);
    }

    @Override
    public void leaveChannel() {
        // The null check lets this run after release without throwing.
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }
    }


    @Override
    public void onLocalAudioMute(boolean isMuted) {
        rtcEngine.muteLocalAudioStream(isMuted);
    }

    @Override
    public void onSwitchSpeakerphone(boolean enableSpeakerphone) {
        // Does nothing until initAudio has fetched the AudioManager.
        if (audioManager == null) return;
        if (audioManagerHelper != null)
            audioManagerHelper.init(activity);
        // Both the system route and the engine's speaker setting are changed, so the two stay in
        // step; rtcEngine itself is not null-checked here.
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(enableSpeakerphone);
        rtcEngine.setEnableSpeakerphone(enableSpeakerphone);
    }

    @Override
    public void onHeadSetStatedChanged(ReceiverState state, boolean enableSpeakerPhone) {
        if (this.audioManager == null) {
            return;
        }
        // There are three routes. A Bluetooth headset starts SCO and turns the speaker off, and a
        // wired headset stops SCO and turns the speaker off. Anything else stops SCO and follows
        // enableSpeakerPhone, which only this last branch reads.
        if (state == ReceiverState.STATE_BLUETOOTH_HEADSET_ON) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.startBluetoothSco();
            audioManager.setSpeakerphoneOn(false);
            audioManager.setBluetoothScoOn(true);
        } else if (state == ReceiverState.STATE_WIRED_HEADSET_ON) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.stopBluetoothSco();
            audioManager.setSpeakerphoneOn(false);
            audioManager.setBluetoothScoOn(false);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.stopBluetoothSco();
            audioManager.setSpeakerphoneOn(enableSpeakerPhone);
            audioManager.setBluetoothScoOn(false);
        }
    }

    @Override
    public void onUnSubscribe() {
        if (subscriptions != null) {
            subscriptions.clear();
        }
    }

    @Override
    public void getToken(@NotNull String channelName, String userId) {
        // Raw HashMap body holding channelName and userId. Pretreat.pretreat maps each response to
        // the token String. On error, retry(3) resubscribes up to three more times, four attempts
        // in all, before getTokenFailure is called.
        HashMap map = new HashMap();
        map.put("channelName", channelName);
        map.put("userId", userId);
        subscriptions.add(ApiClient.Companion.getACMainApi()
                .obtainToken(map).map(Pretreat::pretreat)
                .retry(3)
                .subscribe(new CallBack<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.getTokenFailure();
                    }

                    @Override
                    public void onNext(String token) {
                        // channelName is passed back with the token so the view gets the pair
                        // together.
                        view.getTokenSuccess(channelName, token);
                    }
                }));
    }

    @Override
    public void getMappedUserId(String userId) {
        // No retry and no onError override here, so a failure gets only CallBack's default
        // handling and the view isn't told.
        subscriptions.add(ApiClient.Companion.getACMainApi().getMappedUserId(userId)
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<String>() {
                    @Override
                    public void onNext(String value) {
                        // A null or empty mapped id is ignored: the view hears nothing and the
                        // session is left unchanged.
                        if (TextUtils.isEmpty(value)) {
                            return;
                        }
                        HashMap<String, String> map;
                        // Reuses the session's existing map when there is one, otherwise starts a
                        // new one. It then adds userId → value and saves the map with
                        // setMappedToken; a repeated userId overwrites its earlier entry.
                        if (AcSession.Companion.getSession().getToken() == null) {
                            map = new HashMap<>(3);
                        } else {
                            map = AcSession.Companion.getSession().getToken();
                        }
                        // The view is told before the session map is updated.
                        view.getMappedIdSuccess(value);
                        map.put(userId, value);
                        AcSession.Companion.getSession().setMappedToken(map);
                    }
                }));
    }

    @Override
    public void startRecord(@NotNull String channelId, String doctorId, String doctorName, String mappedId, String userName) {
        // Keys are the backend field names, and userName is sent as nickName; null arguments go
        // into the map as null values.
        HashMap map = new HashMap();
        map.put("channelName", channelId);
        map.put("doctorId", doctorId);
        map.put("doctorName", doctorName);
        map.put("mappedId", mappedId);
        map.put("nickName", userName);

        subscriptions.add(ApiClient.Companion.getACMainApi().recordStart(map)
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<String>() {
                    @Override
                    public void onNext(String recordId) {
                        // The String returned by the server is handed to the view as the recording
                        // id.
                        view.startRecordSuccess(recordId);
                    }
                }));
    }

    @Override
    public void stopRecord(@NotNull String channelId, @Nullable String doctorId, @Nullable String mappedId) {
        HashMap map = new HashMap();
        map.put("channelName", channelId);
        map.put("doctorId", doctorId);
        map.put("mappedId", mappedId);
        // The response value is ignored; only CallBack's default error handling applies.
        subscriptions.add(ApiClient.Companion.getACMainApi().recordStop(map)
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<String>() {
                    @Override
                    public void onNext(String value) {
                    }
                }));
    }

    @Override
    public void checkAndSendWXMsg(@NotNull String channelName) {
        // A null or empty channel name sends no request.
        if (TextUtils.isEmpty(channelName)) {
            return;
        }
        subscriptions.add(ApiClient.Companion.getACMainApi().checkAndSendWXMsg(channelName)
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<Boolean>() {
                    @Override
                    public void onNext(Boolean value) {
                    }
                }));
    }

    /**
     * On failure the exception is only printed and rtcEngine stays null.
     */
    private void createRtcEngine() {
        try {
            rtcEngine = RtcEngine.create(activity, "YOUR_AGORA_APP_ID", eventHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void destroyRtcEngine() {
        // RtcEngine.destroy is static and releases the engine; clearing the field makes
        // leaveChannel's null check skip a later leave.
        RtcEngine.destroy();
        rtcEngine = null;
    }

    private void createMediaPlayer() {
        mediaPlayer = new MediaPlayer();
    }

    private void initAudioHelper() {
        audioManagerHelper = new AudioManagerHelperImpl();
        audioManagerHelper.init(activity);
    }

    private void initAudio(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Saves the music volume before any call routing changes so it can be restored after
        // joining.
        originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The call starts on the earpiece with the microphone unmuted.
        onSwitchSpeakerphone(false);
        onLocalAudioMute(false);
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Nulling the field turns later playRingtone and stopPlay calls into no-ops.
            mediaPlayer = null;
        }
    }

    private void releaseAudioHelper() {
        if (audioManagerHelper != null) {
            audioManagerHelper.release(activity);
        }
    }

    private void resetAudioMode() {
        // Undoes the routing set by onSwitchSpeakerphone and onHeadSetStatedChanged and returns to
        // normal mode.
        audioManager.stopBluetoothSco();
        audioManager.setBluetoothScoOn(false);
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }


    @Override
    public void playConnectedRing(@NotNull Context context) {
        // The connected and failed tones play once; the connecting, waiting and push tones loop
        // until stopPlay or the next ring replaces them.
        playRingtone(context, "ac_connected.wav", false);
    }

    @Override
    public void playFailedRing(@NotNull Context context) {
        playRingtone(context, "ac_failed.wav", false);
    }

    @Override
    public void playPatientConnectingRing(@NotNull Context context) {
        playRingtone(context, "ac_patient_connecting.wav", true);
    }

    @Override
    public void playDoctorWaitingRing(@NotNull Context context) {
        playRingtone(context, "ac_doctor_waiting.mp3", true);
    }

    @Override
    public void playPatientPushRing(@NotNull Context context) {
        playRingtone(context, "ac_patient_push.wav", true);
    }

    @Override
    public void stopPlay() {
        if (mediaPlayer != null) {
            // stop leaves the player in the stopped state; the reset in playRingtone makes it
            // usable for the next ring.
            mediaPlayer.stop();
        }
    }

    private void playRingtone(@NotNull Context context, @NotNull String fileName, boolean isLooping) {
        // Skipped quietly before init or after release.
        if (mediaPlayer == null) return;
        AssetFileDescriptor assetFileDescriptor = null;
        try {
            assetFileDescriptor = context.getAssets().openFd(fileName);
            // reset returns the shared player to idle whatever it was doing, so each new ring
            // replaces the one playing.
            mediaPlayer.reset();
            // openFd gives a descriptor over the packaged asset file, so the start offset and
            // length select just this file's bytes.
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
                    assetFileDescriptor.getStartOffset(),
                    assetFileDescriptor.getLength());
            mediaPlayer.setLooping(isLooping);
            // prepare is synchronous and blocks the calling thread until the file is ready to
            // play.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The descriptor is closed whether or not setup failed; it stays null when the asset
            // can't be opened.
            if (assetFileDescriptor != null) {
                try {
                    assetFileDescriptor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
