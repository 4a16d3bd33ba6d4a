/*
 * Runs a single shared audio player for chat voice messages and moves the sound between speaker,
 * earpiece and headset. play() sets a source and starts async preparation; the player callbacks
 * then start playback, hold or drop a proximity wake lock, and report to the one current
 * PlaybackListener. The token passed to play() marks which caller owns the current sound, and it
 * is cleared on completion or error. A proximity sensor and a headset broadcast receiver call
 * routeAudio() whenever the device is not already using an external output.
 */
package app.chat.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.PowerManager;

import androidx.annotation.RequiresApi;

import app.im.dispatch.IMClient;

import java.io.FileInputStream;
import java.io.IOException;

public class MediaPlayerManager implements SensorEventListener {
    private static final   String                TAG      = "JKIMMediaPlayer";
    /**
     * Created eagerly when the class loads, so IMClient must already have an app context by then,
     * since the constructor registers a receiver with it.
     */
    private static final   MediaPlayerManager    INSTANCE = new MediaPlayerManager();
    private                MediaPlayer           player;
    /**
     * Stays null when sensor setup is skipped or not supported, and then acquire and release do
     * nothing.
     */
    private                PowerManager.WakeLock wakeLock = null;
    private                MediaPlayerManager.PlaybackListener listener;
    /**
     * Opaque owner marker that stopIfOwner compares by reference and that completion or error sets
     * back to null.
     */
    private                Object token;
    private                PowerManager          powerManager;
    private                Sensor                proximitySensor;
    private                SensorManager         sensorManager;
    private                MediaPlayerManager.HeadsetReceiver headsetReceiver;

    public static MediaPlayerManager getInstance() {
        return INSTANCE;
    }

    private MediaPlayerManager() {
        this.configurePlayer();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.initSensors();
        }

        this.registerHeadsetReceiver();
    }

    /**
     * Called from the constructor and again from play() after release() has dropped the player, so
     * the three callbacks are always attached.
     */
    private void configurePlayer() {
        this.player = new MediaPlayer();
        this.player.setAudioStreamType(3);
        this.player.setOnPreparedListener((mp) -> {
            this.handlePrepared(mp);
        });
        this.player.setOnCompletionListener((mp) -> {
            this.handleCompletion(mp);
        });
        this.player.setOnErrorListener((mp, what, extra) -> {
            return this.handleError(mp, what, extra);
        });
    }

    /**
     * Reached after prepareAsync succeeds; it starts playback first, then notifies the listener,
     * then holds the wake lock for the length of the playback.
     */
    private void handlePrepared(MediaPlayer mp) {
        mp.start();
        if (this.listener != null) {
            this.listener.onPrepared();
        }

        this.acquireWakeLock();
    }

    /**
     * The reset returns the player to idle so the next play() can set a new source, and clearing
     * the token stops stopIfOwner from matching the finished owner.
     */
    private void handleCompletion(MediaPlayer plr) {
        plr.reset();
        this.token = null;
        if (this.listener != null) {
            this.listener.onComplete();
        }

        this.releaseWakeLock();
    }

    /**
     * Does the same cleanup as completion but reports onError; play() also calls it directly when
     * opening the source throws.
     */
    private boolean handleError(MediaPlayer plr, int arg1, int arg2) {
        plr.reset();
        this.token = null;
        if (this.listener != null) {
            this.listener.onError();
        }

        this.releaseWakeLock();
        return false;
    }

    private void registerHeadsetReceiver() {
        this.headsetReceiver = new HeadsetReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.HEADSET_PLUG");
        IMClient.getInstance().getAppContext().registerReceiver(this.headsetReceiver, filter);
    }

    @RequiresApi(
            api = 21
    )
    private void initSensors() {
        try {
            Context context = IMClient.getInstance().getAppContext();
            this.powerManager = (PowerManager) context.getSystemService("power");
            // 32 = proximity screen-off wake lock, 8 = proximity sensor
            if (this.powerManager.isWakeLockLevelSupported(32)) {
                this.wakeLock = this.powerManager.newWakeLock(32, context.getPackageName() + TAG);
                this.sensorManager = (SensorManager) context.getSystemService("sensor");
                this.proximitySensor = this.sensorManager.getDefaultSensor(8);
                this.sensorManager.registerListener(this, this.proximitySensor, 3);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turning off reference counting first makes a single release drop the lock even after several
     * acquires, for example two prepared plays followed by one completion.
     */
    private void releaseWakeLock() {
        if (this.wakeLock != null) {
            this.wakeLock.setReferenceCounted(false);
            this.wakeLock.release();
        }

    }

    private void acquireWakeLock() {
        if (this.wakeLock != null) {
            this.wakeLock.acquire();
        }

    }

    public Object getToken() {
        return this.token;
    }

    public boolean isPlaying() {
        return this.player != null && this.player.isPlaying();
    }

    /**
     * The path must not be null; the previous listener gets onStop before the new listener and
     * token replace it, even when the same listener is passed again.
     */
    public void play(String path, Object filePath, MediaPlayerManager.PlaybackListener obj) {
        if (this.listener != null) {
            this.listener.onStop();
        }

        if (this.player == null) {
            this.configurePlayer();
        }

        this.token = filePath;
        this.listener = obj;
        FileInputStream fis = null;

        try {
            this.player.reset();
            // Anything without an http or https prefix is opened as a local file, and its
            // descriptor is handed to the player.
            if (!path.startsWith("http://") && !path.startsWith("https://")) {
                fis = new FileInputStream(path);
                this.player.setDataSource(fis.getFD());
            } else {
                this.player.setDataSource(path);
            }

            // Returns at once; start, listener notification and the wake lock all follow later in
            // handlePrepared.
            this.player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            // The IO failure reaches the new listener as onError and clears the token that was
            // just set.
            this.handleError(this.player, 0, 0);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * Leaves the player null, so isPlaying() returns false until the next play() builds a new one;
     * the headset receiver and the sensor listener are not unregistered here.
     */
    public void release() {
        this.releaseWakeLock();
        if (this.player != null) {
            if (this.player.isPlaying()) {
                this.player.stop();
            }
            this.player.release();
            this.player = null;
        }

    }

    /**
     * 0: speaker, 1: headset, anything else: earpiece (in-communication mode).
     */
    public void routeAudio(int routeType) {
        Context context = IMClient.getInstance().getAppContext();
        AudioManager audioManager = (AudioManager) context.getSystemService("audio");
        if (routeType == 0) {
            audioManager.setMode(0);
            audioManager.setSpeakerphoneOn(true);
        } else if (routeType == 1) {
            // Only switches the speakerphone off and leaves the audio mode as it was.
            audioManager.setSpeakerphoneOn(false);
        } else {
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(3);
        }

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Context context = IMClient.getInstance().getAppContext();
        AudioManager audioManager = (AudioManager) context.getSystemService("audio");

        try {
            // Routing is skipped while a Bluetooth A2DP or wired headset output is on, so the
            // sensor never overrides external output.
            if (!audioManager.isBluetoothA2dpOn() && !audioManager.isWiredHeadsetOn()) {
                // Something close to the sensor switches playback to the earpiece
                int routeType = event.values[0] >= this.proximitySensor.getMaximumRange() ? 0 : 2;
                // For example, with a maximum range of 5.0 a reading of 0.0 gives route 2 and
                // moves to the earpiece only while playing, while a reading of 5.0 gives route 0
                // and restores the speaker even when idle.
                if (this.isPlaying()) {
                    this.routeAudio(routeType);
                } else if (routeType == 0) {
                    this.routeAudio(routeType);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The listener is told onStop but is kept, so a later play() sends it onStop once more.
     */
    public void stop() {
        this.releaseWakeLock();
        // Unlike completion, this does not clear the token, and it only resets a player that is
        // not playing, such as one still preparing.
        if (this.player != null && this.player.isPlaying()) {
            this.player.stop();
        } else if (this.player != null) {
            this.player.reset();
        }

        if (this.listener != null) {
            this.listener.onStop();
        }

    }

    /**
     * Compares by reference, so only the exact object given to play() matches; the token stays set
     * and the player is not reset.
     */
    public void stopIfOwner(Object token) {
        if (this.token == token) {
            this.releaseWakeLock();
            if (this.player != null && this.player.isPlaying()) {
                this.player.stop();
            }

            if (this.listener != null) {
                this.listener.onStop();
            }

        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface PlaybackListener {
        void onPrepared();

        void onComplete();

        void onError();

        void onStop();
    }

    /**
     * Registered once by the constructor for headset plug broadcasts.
     */
    public class HeadsetReceiver extends BroadcastReceiver {
        private HeadsetReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("android.intent.action.HEADSET_PLUG") && intent.hasExtra("state")) {
                AudioManager audioManager = (AudioManager) context.getSystemService("audio");
                // With an external output active the route is forced to 1, whatever the broadcast
                // says.
                if (audioManager.isBluetoothA2dpOn() || audioManager.isWiredHeadsetOn()) {
                    MediaPlayerManager.this.routeAudio(1);
                } else {
                    // The plug state is used as the route type: 0 (unplugged) goes to the speaker
                    // and 1 goes to route 1, and any other value falls to the earpiece branch.
                    int routeType = intent.getIntExtra("state", 0);
                    MediaPlayerManager.this.routeAudio(routeType);
                }
            }

        }
    }
}
