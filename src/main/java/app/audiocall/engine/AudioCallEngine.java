/*
 * Runs one audio call on the Agora RtcEngine. init creates the engine, a MediaPlayer for cue
 * sounds and an audio-focus controller, then saves the stream volume and starts with the earpiece
 * route and audio unmuted. Engine events reach eventHandler and are forwarded to the
 * AudioCallListener given to the constructor; network-quality reports are first posted to the main
 * thread. Server calls go through AgoraServiceHolder's service as Rx subscriptions kept in one
 * CompositeSubscription, which detach clears. release empties the handler queue, frees the engine,
 * player and audio focus, and puts the AudioManager back in normal mode.
 */
package app.audiocall.engine;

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

import app.agora.service.AgoraServiceHolder;
import app.audio.call.AudioCallContract;
import app.audiocall.PatientSession;
import app.call.device.AudioFocusController;
import app.config2.AppConfig;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.io.IOException;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.subscriptions.CompositeSubscription;

public class AudioCallEngine implements AudioCallContract.AudioCallView {

    /**
     * Null until createEngine succeeds and again after destroyEngine. joinChannelWithToken uses it
     * without a null check, so init must have created it first.
     */
    private RtcEngine rtcEngine;
    private AudioCallContract.AudioCallListener callback;
    private Activity activity;
    /**
     * Holds every server subscription started here; detach unsubscribes them, and release leaves
     * them alone.
     */
    private CompositeSubscription disposables = new CompositeSubscription();
    /**
     * Bound to the main looper; network-quality callbacks are posted through it, and release
     * removes anything still queued.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private String channel;
    /**
     * Local id passed to joinChannelWithToken, 0 until then; handleStateChange treats reports for
     * 0 or this id as being about the local user.
     */
    private int uid = 0;
    /**
     * Updated by onUserJoined; while it is -1, no report reaches the remote branch of
     * handleStateChange unless a report carries -1.
     */
    private int remoteUid = -1;
    /**
     * Volume of AppConfig.AUDIO_STREAM_TYPE read in initAudioState and written back once the
     * channel is joined.
     */
    private int savedVolume;
    private AudioManager audioManager;
    private AudioFocusController audioSession;
    private AcState acState;

    /**
     * Only onNetworkQuality hops to the main thread; the other callbacks call the listener
     * directly on whatever thread the engine calls them.
     */
    private final IRtcEngineEventHandler eventHandler = new IRtcEngineEventHandler() {
        // quality is Agora's network quality rating: 1-3 usable, 4-6 bad or down
        private void handleStateChange(int uid, int quality) {
            // Example: with remoteUid 42, a report (42, 2) calls onCallConnected and (42, 5) calls
            // onTimeout; quality 0 or anything above 6 matches no case and does nothing.
            if (uid == remoteUid) {
                switch (quality) {
                    case 1:
                    case 2:
                    case 3:
                        callback.onCallConnected();
                        break;
                    case 4:
                    case 5:
                    case 6:
                        callback.onTimeout();
                        break;
                }
            } else if (uid == 0 || uid == AudioCallEngine.this.uid) {
                // Reports for uid 0 or the local id follow a separate mapping: quality 1-3 calls
                // onUserOffline and 4-6 calls onRejoin.
                switch (quality) {
                    case 1:
                    case 2:
                    case 3:
                        callback.onUserOffline();
                        break;
                    case 4:
                    case 5:
                    case 6:
                        callback.onRejoin();
                        break;
                }
            }
        }

        @Override
        public void onConnectionLost() {
            super.onConnectionLost();
            // A lost connection ends the call through onCallEnded; no reconnect is tried here.
            callback.onCallEnded();
        }

        @Override
        public void onError(int err) {
            callback.onError(err);
        }

        @Override
        public void onJoinChannelSuccess(String channel, final int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            if (audioManager != null) {
                // Puts back the volume saved in initAudioState once the channel is joined.
                audioManager.setStreamVolume(AppConfig.AUDIO_STREAM_TYPE, savedVolume, AudioManager.FLAG_PLAY_SOUND);
            }
            callback.onJoinChannel(channel, uid, elapsed);
        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            super.onNetworkQuality(uid, txQuality, rxQuality);
            // Only the uplink rating (txQuality) is used; rxQuality is dropped.
            handler.post(() -> handleStateChange(uid, txQuality));
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onRejoinChannelSuccess(channel, uid, elapsed);
            // A rejoin is reported through the same onJoinChannel callback as a first join, so the
            // listener gets no separate signal for it.
            callback.onJoinChannel(channel, uid, elapsed);
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            // Only the most recent joiner is tracked; a second remote user replaces the first, and
            // quality reports for the first then match no branch.
            remoteUid = uid;
            callback.onJoinSuccess(uid, elapsed);
        }

        @Override
        public void onUserMuteAudio(int uid, boolean muted) {
            callback.onRemoteMuted(uid, muted);
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            callback.onUserLeft(uid, reason);
        }
    };

    public AudioCallEngine(Activity activity, AudioCallContract.AudioCallListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * RtcEngine.destroy is static, so it acts on the engine singleton; clearing the field makes
     * the null-checked methods skip the engine afterwards.
     */
    private void destroyEngine() {
        RtcEngine.destroy();
        rtcEngine = null;
    }

    /**
     * The volume is saved before the route changes. setSpeakerEnabled(false) and setMute(false)
     * then set the starting state: earpiece route, local audio sent.
     */
    private void initAudioState(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        savedVolume = audioManager.getStreamVolume(AppConfig.AUDIO_STREAM_TYPE);
        setSpeakerEnabled(false);
        setMute(false);
    }

    private void initAudioSession() {
        audioSession = new AudioFocusController();
        audioSession.init(activity);
    }

    /**
     * If create throws, the trace is printed and rtcEngine stays null; the null-checked methods
     * then do nothing, and joinChannelWithToken cannot be used.
     */
    private void createEngine() {
        try {
            rtcEngine = RtcEngine.create(activity, "YOUR_AGORA_APP_ID", eventHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createMediaPlayer() {
        mediaPlayer = new MediaPlayer();
    }

    /**
     * Every cue shares one player: reset stops whatever was playing and loads the asset by its
     * start offset and length. It does nothing before createMediaPlayer or after
     * releaseMediaPlayer. prepare blocks the calling thread. An IOException, such as a missing
     * asset, is printed and the cue is skipped.
     */
    private void playSound(@NotNull Context context, @NotNull String assetsName, boolean isLoop) {
        if (mediaPlayer == null) {
            return;
        }
        try {
            AssetFileDescriptor assetFileDescriptor = context.getAssets().openFd(assetsName);
            mediaPlayer.reset();
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
                    assetFileDescriptor.getStartOffset(),
                    assetFileDescriptor.getLength());
            // The descriptor can be closed once setDataSource returns, before prepare.
            assetFileDescriptor.close();
            mediaPlayer.setLooping(isLoop);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * audioManager is set only in initAudioState, so init must have run first.
     */
    private void resetAudioMode() {
        // Undoes the SCO, speakerphone and mode settings made by switchAudioRoute and
        // setSpeakerEnabled.
        audioManager.stopBluetoothSco();
        audioManager.setBluetoothScoOn(false);
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    private void releaseAudioSession() {
        if (audioSession != null) {
            audioSession.release(activity);
        }
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void checkAndSendNotice(@NotNull String channelName) {
        if (TextUtils.isEmpty(channelName)) {
            return;
        }
        disposables.add(AgoraServiceHolder.Companion.getService().checkAndSendNotice(channelName)
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean response) {
                    }
                }));
    }

    @Override
    public void mapAgoraUser(String channel) {
        // An empty or null mapped id is ignored. Otherwise the listener gets it first, and then it
        // is stored under the channel in the session's token map.
        disposables.add(AgoraServiceHolder.Companion.getService().mapAgoraUser(channel)
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<String>() {
                    @Override
                    public void onNext(String mappedId) {
                        if (!TextUtils.isEmpty(mappedId)) {
                            PatientSession.Companion companion = PatientSession.Companion;
                            HashMap<String, String> tokens;
                            // A new map is made only when the session has none; otherwise the
                            // existing map is added to, and a repeated channel overwrites its
                            // earlier id before saveTokens stores the map back.
                            if (companion.getInstance().getUserTokens() == null) {
                                tokens = new HashMap<>(3);
                            } else {
                                tokens = companion.getInstance().getUserTokens();
                            }
                            callback.onMappedId(mappedId);
                            tokens.put(channel, mappedId);
                            companion.getInstance().saveTokens(tokens);
                        }
                    }
                }));
    }

    /**
     * Requests a token for this channel and user. retry(3) resubscribes up to three times, so
     * there are at most four attempts. A token is passed on through onTokenExpired; a final
     * failure runs the observer's own error handling and then onConnectionLost.
     */
    @Override
    public void bindUser(@NotNull String channel, String userId) {
        HashMap<String, String> param = new HashMap<>();
        param.put("channelName", channel);
        param.put("userId", userId);

        disposables.add(AgoraServiceHolder.Companion.getService().obtainAgoraToken(param)
                .map(ResponseHelper::unwrapBaseResponse)
                .retry(3L)
                .subscribe(new ErrorHandlingObserver<String>() {
                    @Override
                    public void onNext(String token) {
                        callback.onTokenExpired(channel, token);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onConnectionLost();
                    }
                }));
    }

    @Override
    public void detach() {
        if (disposables != null) {
            disposables.clear();
        }
    }

    /**
     * Does nothing before init. Each call re-runs audioSession.init and sets
     * MODE_IN_COMMUNICATION, then applies the flag to both AudioManager and the engine so the two
     * agree.
     */
    @Override
    public void setSpeakerEnabled(boolean speakerEnabled) {
        if (audioManager == null) {
            return;
        }
        if (audioSession != null) {
            audioSession.init(activity);
        }
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(speakerEnabled);
        if (rtcEngine != null) {
            rtcEngine.setEnableSpeakerphone(speakerEnabled);
        }
    }

    /**
     * Every branch sets MODE_IN_COMMUNICATION. Only the last branch uses speakerEnabled; both
     * headset branches force the speakerphone off. Bluetooth starts SCO before switching SCO on,
     * and the other branches stop it.
     */
    @Override
    public void switchAudioRoute(ReceiverState receiverState, boolean speakerEnabled) {
        if (audioManager == null) {
            return;
        }
        if (receiverState == ReceiverState.STATE_BLUETOOTH_HEADSET_ON) { // use bluetooth headset
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.startBluetoothSco();
            audioManager.setSpeakerphoneOn(false);
            audioManager.setBluetoothScoOn(true);
        } else if (receiverState == ReceiverState.STATE_WIRED_HEADSET_ON) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.stopBluetoothSco();
            audioManager.setSpeakerphoneOn(false);
            audioManager.setBluetoothScoOn(false);
        } else { // use phone receiver or speaker
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.stopBluetoothSco();
            audioManager.setSpeakerphoneOn(speakerEnabled);
            audioManager.setBluetoothScoOn(false);
        }
    }

    /**
     * release also depends on this having run, because resetAudioMode uses audioManager without a
     * null check.
     */
    @Override
    public void init(Context context) {
        // Order matters: initAudioState calls into rtcEngine and audioSession, so both are created
        // before it.
        createEngine();
        createMediaPlayer();
        initAudioSession();
        initAudioState(context);
    }

    /**
     * Stops only the cue player; leaving the channel is resetCall's job. A stopped player can play
     * again because playSound resets it first.
     */
    @Override
    public void hangUp() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    @Override
    public void resetCall() {
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }
    }

    /**
     * uid is stored before joining, so quality reports for it are treated as local from the start.
     */
    @Override
    public void joinChannelWithToken(@NotNull String channel, @NotNull String token, int uid) {
        this.uid = uid;
        rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION);
        rtcEngine.joinChannel(token, channel, "Extra Optional Data", uid);
    }

    /**
     * Sends the call details to startAgoraRecord and passes the returned string to onTimeLimit.
     */
    @Override
    public void startCall(@NotNull String channel, String doctorId, String doctorName, String mappedId, String nickName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("channelName", channel);
        params.put("doctorId", doctorId);
        params.put("doctorName", doctorName);
        params.put("mappedId", mappedId);
        params.put("nickName", nickName);
        disposables.add(AgoraServiceHolder.Companion.getService().startAgoraRecord(params)
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<String>() {
                    @Override
                    public void onNext(String response) {
                        callback.onTimeLimit(response);
                    }
                }));
    }

    @Override
    public void setMute(boolean mute) {
        if (rtcEngine != null) {
            rtcEngine.muteLocalAudioStream(mute);
        }
    }

    /**
     * Makes no engine call: it posts channel, openId as doctorId and bindId as mappedId to
     * stopAgoraRecord and ignores the reply. Null ids go into the map as null values.
     */
    @Override
    public void joinChannel(@NotNull String channel, @Nullable String openId, @Nullable String bindId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("channelName", channel);
        params.put("doctorId", openId);
        params.put("mappedId", bindId);
        disposables.add(AgoraServiceHolder.Companion.getService().stopAgoraRecord(params)
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<String>() {
                    @Override
                    public void onNext(String response) {
                    }
                }));
    }

    /**
     * This and the next four overrides only choose a cue for playSound; looped cues play until
     * hangUp or the next cue, while ac_connected.wav and ac_failed.wav play once.
     */
    @Override
    public void startService(@NotNull Context context) {
        playSound(context, "ac_doctor_waiting.mp3", true);
    }

    @Override
    public void stopService(@NotNull Context context) {
        playSound(context, "ac_connected.wav", false);
    }

    @Override
    public void registerReceiver(@NotNull Context context) {
        playSound(context, "ac_patient_push.wav", true);
    }

    @Override
    public void unregisterReceiver(@NotNull Context context) {
        playSound(context, "ac_patient_connecting.wav", true);
    }

    @Override
    public void setupAudio(@NotNull Context context) {
        playSound(context, "ac_failed.wav", false);
    }

    /**
     * Queued quality posts are removed first, so none reach the listener during teardown.
     * Subscriptions are not touched here; detach clears them.
     */
    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);

        destroyEngine();

        releaseMediaPlayer();

        releaseAudioSession();

        resetAudioMode();
    }
}
