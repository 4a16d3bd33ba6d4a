/*
 * Plays one audio source at a time through a single shared MediaPlayer. playMedia resets the
 * player, sets the data source and prepares asynchronously; the prepared callback starts playback
 * and takes the proximity wake lock, while completion or error resets the player, clears the
 * playing tag and releases the lock. The proximity sensor and headset plug broadcasts both route
 * audio through setAudioPlayByEarPhone, switching between speaker and earpiece. The tag and
 * listener fields track the current playback and are replaced by each playMedia call. The
 * constructor reads the client's context, so the class must not be first touched before that
 * context is available.
 */
package com.ralvonia.imkit.messages;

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

import com.ralvonia.imlib.core.JKIMClient;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 播放多媒体的工具, 单例模式, 同一时间只能播放一个多媒体
 */
public class JKIMMediaPlayer implements SensorEventListener {
    private static final String TAG = "JKIMMediaPlayer";
    private static final JKIMMediaPlayer INSTANCE = new JKIMMediaPlayer();

    private MediaPlayer mediaPlayer;

    /**
     * Identity token of the current media, compared with != in stopMedia, so callers must pass the
     * very same object. It is null after completion, error or a failed start.
     */
    private Object playingMediaTag;

    /**
     * Only one listener at a time; playMedia sends onStop to the old one before replacing it.
     */
    private MediaPlayListener listener;

    private HeadsetDetectReceiver headsetDetectReceiver;

    private PowerManager powerManager;
    /**
     * Stays null below Lollipop, when the device does not support the proximity level, or when
     * setup threw; acquire and release both skip a null lock.
     */
    private PowerManager.WakeLock wakeLock;
    private SensorManager sensorManager;
    private Sensor proximitySensor;

    private JKIMMediaPlayer() {
        initMediaPlayer();
        // isWakeLockLevelSupported needs API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            initProximityWakeLock();
        }
        registerHeadsetReceiver();
    }

    private void initMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Playback starts here, not in playMedia, so listeners get onPrepared only after start.
        mediaPlayer.setOnPreparedListener(mp -> {
            mp.start();
            if (listener != null) {
                listener.onPrepared();
            }
            acquireWakeLock();
        });

        mediaPlayer.setOnCompletionListener(mp -> {
            // Reset returns the player to idle so the next playMedia can set a new data source.
            mp.reset();
            //播放完毕则将正在播放的tag置空
            playingMediaTag = null;
            if (listener != null) {
                listener.onComplete();
            }
            releaseWakeLock();
        });

        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            mp.reset();
            playingMediaTag = null;
            if (listener != null) {
                listener.onError();
            }
            releaseWakeLock();
            return false;
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initProximityWakeLock() {
        try {
            Context context = JKIMClient.getInstance().getContext();
            powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // Without support for this level neither the lock nor the sensor listener is set up,
            // so proximity routing never runs.
            if (powerManager.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)) {
                wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, context.getPackageName() + TAG);
                sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
                proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
                sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void releaseWakeLock() {
        if (wakeLock != null) {
            // With reference counting off, one release undoes any number of acquires from earlier
            // prepared callbacks.
            wakeLock.setReferenceCounted(false);
            wakeLock.release();
        }
    }

    private void acquireWakeLock() {
        if (wakeLock != null) {
            // No timeout; held until completion, error, a stop call or release.
            wakeLock.acquire();
        }
    }

    public static JKIMMediaPlayer getInstance() {
        return INSTANCE;
    }

    public Object getPlayingMediaTag() {
        return playingMediaTag;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        AudioManager audioManager = (AudioManager) JKIMClient.getInstance().getContext().getSystemService(Context.AUDIO_SERVICE);
        try {
            //如果当前正在使用蓝牙耳机或者有线耳机,则直接退出
            if (audioManager.isBluetoothA2dpOn() || audioManager.isWiredHeadsetOn()) {
                return;
            }
            float distance = event.values[0];
            int flag = 0;
            //大于最大范围值,即为离开
            if (distance >= proximitySensor.getMaximumRange()) {
                flag = 0;
            } else {
                flag = 2;
            }
            //正在播放才能设置
            if (isPlaying()) {
                // Moving away always restores the speaker, even when idle, so the next playback
                // does not start on the earpiece.
                setAudioPlayByEarPhone(flag);
            } else {
                //没有播放时只切回扬声器
                if (flag == 0) {
                    setAudioPlayByEarPhone(flag);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * 播放多媒体
     *
     * @param path     路径
     * @param tag      多媒体信息的标识, 可根据tag来确定当前播放的是哪个多媒体, 或者判断是否正在播放
     * @param listener 监听多媒体播放的事件
     */
    public void playMedia(String path, Object tag, MediaPlayListener listener) {
        //如果之前有监听,则取消掉之前的监听
        if (this.listener != null) {
            // The old media is not stopped here; the reset below halts it.
            this.listener.onStop();
        }
        if (mediaPlayer == null) {
            // Re-creates the player after release nulled it.
            initMediaPlayer();
        }
        // Tag and listener are set before preparing so the callbacks report on this media.
        playingMediaTag = tag;
        this.listener = listener;
        FileInputStream inputStream = null;
        try {
            mediaPlayer.reset();
            // URLs are streamed by MediaPlayer; any other string is opened as a local file path.
            if (path.startsWith("http://") || path.startsWith("https://")) {
                mediaPlayer.setDataSource(path);
            } else {
                inputStream = new FileInputStream(path);
                FileDescriptor fd = inputStream.getFD();
                // The stream can be closed in finally right after this, as MediaPlayer allows the
                // caller to close the descriptor once setDataSource returns.
                mediaPlayer.setDataSource(fd);
            }
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            playingMediaTag = null;
            if (listener != null) {
                listener.onError();
            }
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 释放多媒体播放器的资源
     */
    public void release() {
        // The tag and listener are kept; the next playMedia builds a new player because this one
        // is set to null.
        releaseWakeLock();
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * State 0 gives normal mode with the speaker on, 1 turns the speaker off without changing the
     * mode, and any other value turns it off and enters communication mode. The sensor passes 0 or
     * 2; the headset receiver passes 1 or the broadcast's state extra.
     */
    public void setAudioPlayByEarPhone(int state) {
        Context context = JKIMClient.getInstance().getContext();
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (state == 0) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
        } else if (state == 1) {
            audioManager.setSpeakerphoneOn(false);
        } else {
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
    }

    public void stopAll() {
        releaseWakeLock();
        // The tag is not cleared, so getPlayingMediaTag still returns the stopped media's tag.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (listener != null) {
            listener.onStop();
        }
    }


    /**
     * 停止某个多媒体的播放
     *
     * @param tag 多媒体信息的标识
     */
    public void stopMedia(Object tag) {
        // The lock is released before the tag check, so it happens even when the tag does not
        // match.
        releaseWakeLock();
        if (playingMediaTag != tag) {
            //如果当前正在播放的tag跟传进来的tag不一样，则直接返回
            return;
        }
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (listener != null) {
            listener.onStop();
        }
    }

    /**
     * 注册耳机插入的广播
     */
    private void registerHeadsetReceiver() {
        headsetDetectReceiver = new HeadsetDetectReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        Context context = JKIMClient.getInstance().getContext();
        context.registerReceiver(headsetDetectReceiver, intentFilter);
    }

    private class HeadsetDetectReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
                if (intent.hasExtra("state")) {
                    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    //如果当前正在使用蓝牙耳机或者有线耳机,则关闭扬声器
                    if (audioManager.isBluetoothA2dpOn() || audioManager.isWiredHeadsetOn()) {
                        // With a headset active the speaker is turned off whatever the plug state
                        // says.
                        setAudioPlayByEarPhone(1);
                    } else {
                        // The platform sends state 0 when unplugged and 1 when plugged, giving
                        // speaker or speaker off.
                        int state = intent.getIntExtra("state", 0);
                        setAudioPlayByEarPhone(state);
                    }
                }
            }
        }
    }

    /**
     * onStop is sent when stopAll or a matching stopMedia runs, and to the old listener when
     * playMedia replaces it.
     */
    public interface MediaPlayListener {
        void onPrepared();

        void onError();

        void onComplete();

        void onStop();
    }
}
