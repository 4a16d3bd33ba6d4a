/*
 * Records microphone audio to an AMR file with a time limit and hands each finished recording to a
 * FileCallback with its length in seconds. setFileLocation must run first to fix the output file.
 * tryStartRecording sets a shared recording flag and posts a message, and the handler starts the
 * MediaRecorder only if the flag is still set when that message runs. From there the handler
 * drives a timeout: 50 seconds after start a 10-second countdown appears on the record view, and
 * half a second after it reaches zero the view is told to stop. finishRecording clears the flag,
 * cancels the timers and stops the recorder, then either deletes the file or measures and reports
 * it.
 */
package app.chat.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.ralvonia.obnolix.R;
import com.ralvonia.obnolix.ui.view.JKIMRecordView;

import cn.ralvonia.api.utils.WeakHandler;
import app.util.ToastUtils;

import app.im.AmplitudeThread;
import chat.callback.FileCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 功    能：语音录制
 */
public class VoiceRecorder
{

    private MediaRecorder recorder;
    /**
     * Reads the recorder's amplitude for amplitudeListener while recording, and is stopped
     * whenever the recorder is stopped or released.
     */
    private AmplitudeThread volumeMonitor;

    private long startTime;
    /**
     * Static, so every instance shares the flag and reads it through the static isRecording.
     */
    private static boolean recording = false;
    /**
     * Set only by setVoiceDirectory and returned by getVoicePath. The output file comes from
     * setFileLocation instead.
     */
    private String voicePath;
    private FileCallback callback;
    private Context context;
    private JKIMRecordView recordView;
    private JKIMRecordView.RecordVoiceUIListener amplitudeListener;
    private File voiceFile;
    private static final int COUNTDOWN_INTERVAL_MS = 1000;
    /**
     * Handler message codes: MSG_CHECK_STATE starts recording, MSG_START begins the countdown and
     * MSG_COUNTDOWN ticks it.
     */
    private static final int MSG_CHECK_STATE = 7;
    private final int MSG_START = 1;
    private final int MSG_COUNTDOWN = 2;



    public VoiceRecorder(Context context, JKIMRecordView view) {
        this.context = context;
        this.recordView = view;
    }

    /**
     * Cleanup after a failed start: stops the amplitude thread, deletes the partly created file
     * and frees the recorder.
     */
    private void releaseRecorder() {
        if (volumeMonitor != null) {
            volumeMonitor.stopRunning();
        }
        if (voiceFile != null) {
            voiceFile.delete();
        }
        recorder.release();
        recorder = null;
    }

    /**
     * Needs voiceFile from setFileLocation. Source, format, encoder and output file are set before
     * prepare, the order MediaRecorder requires. Any failure in setup or start falls through to
     * releaseRecorder.
     */
    private void startRecording() {
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.RAW_AMR);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(voiceFile.getAbsolutePath());
            voiceFile.createNewFile();
            recorder.prepare();

            recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                @Override
                public void onError(MediaRecorder mr, int what, int extra) {
                    Log.i("RecordVoiceController", "recorder prepare failed!");
                }
            });

            recorder.start();
            Message msg = Message.obtain();
            msg.what = MSG_START;
            // Schedules the countdown 50 seconds after start, and finishRecording removes it if
            // recording ends earlier.
            handler.sendMessageDelayed(msg, 50 * 1000);
            // startTime is taken after start, so the short-recording checks in finishRecording and
            // onRecordingFinished measure from this point.
            startTime = System.currentTimeMillis();
            volumeMonitor = new AmplitudeThread(recorder, amplitudeListener);
            volumeMonitor.start();
        } catch (Exception e1) {
            e1.printStackTrace();
            releaseRecorder();
        }
    }

    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CHECK_STATE:
                    // finishRecording may have cleared the flag before this message ran, and then
                    // no recorder is created.
                    if (isRecording()) {// 仍处于录音状态时开始录音
                        startRecording();
                    }
                    break;
                case MSG_START:
                    msg = Message.obtain();
                    msg.what = MSG_COUNTDOWN;
                    // The view shows 10 now, then 9 down to 0 one second apart, so the view's
                    // stopRecord is called about 60.5 seconds after recording starts.
                    msg.obj = 9;
                    handler.sendMessageDelayed(msg, COUNTDOWN_INTERVAL_MS);
                    recordView.countDown(10);
                    break;
                case MSG_COUNTDOWN:
                    int count = (Integer) msg.obj;
                    recordView.countDown(count);
                    if (count > 0) {
                        msg = Message.obtain();
                        msg.what = MSG_COUNTDOWN;
                        msg.obj = count - 1;
                        handler.sendMessageDelayed(msg, COUNTDOWN_INTERVAL_MS);
                    } else {
                        // The half-second delay keeps the 0 visible before the view stops the
                        // recording.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                recordView.stopRecord();// 倒计时结束，停止录音
                            }
                        }, 500);
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * 是否正处在录音状态
     */
    public static boolean isRecording()
    {
        return recording;
    }

    /**
     * 尝试开始录音
     *
     * @return 开始是否成功
     */
    public boolean tryStartRecording() {
        if (isSdCardMounted()) {
            recording = true;
            if (callback != null) {
                // The callback gets onCancel at every successful start, before the recorder
                // exists.
                callback.onCancel();
            }
            Message msg = Message.obtain();
            msg.what = MSG_CHECK_STATE;
            handler.sendMessage(msg);
            return true;
        } else {
            ToastUtils.show(context, "sdcard不存在");
            recording = false;
            return false;
        }
    }

    /**
     * 完成录音
     *
     * @param isCancel 是否是取消录音
     */
    public void finishRecording(boolean isCancel) {
        // Clearing the flag first keeps a still-pending MSG_CHECK_STATE from starting a recorder.
        recording = false;
        handler.removeMessages(MSG_START);
        handler.removeMessages(MSG_COUNTDOWN);
        stopRecording();
        if (isCancel) {
            ToastUtils.show(context, "取消发送");
            deleteVoiceFile();
        } else {
            // Recordings under 500 ms are discarded without a toast. Longer ones go on to
            // onRecordingFinished, which applies its own one-second limit.
            if (System.currentTimeMillis() - startTime < 500) {
                deleteVoiceFile();
            } else {
                onRecordingFinished();
            }
        }
    }

    /**
     * 删除录音文件
     */
    public void deleteVoiceFile()
    {
        if (voiceFile != null) {
            voiceFile.delete();
        }
    }

    /**
     * 录音结束时回调
     */
    public void onRecordingFinished() {
        // Reached through finishRecording, the recorder is already null, so only the amplitude
        // thread stop repeats. A direct call stops the recorder here.
        stopAndRelease();

        // Through finishRecording, a length between 500 and 999 ms shows the too-short toast and
        // deletes the file.
        if (System.currentTimeMillis() - startTime < 1000) {
            ToastUtils.show(context, context.getString(R.string.time_too_short));
            deleteVoiceFile();
        } else {
            if (voiceFile != null && voiceFile.exists()) {
                MediaPlayer player = new MediaPlayer();
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(voiceFile);
                    // The player is used only to read the file's duration. On an I/O error the
                    // file is deleted and nothing is reported.
                    player.setDataSource(fis.getFD());
                    player.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                    player.release();
                    deleteVoiceFile();
                    return;
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The duration is truncated to whole seconds and raised to at least 1, so 1800 ms
                // gives 1 and 2500 ms gives 2.
                int duration = player.getDuration() / 1000;
                player.release();
                duration = duration < 1 ? 1 : duration;
                if (callback != null) {
                    callback.onProgress(voiceFile, duration);
                }
            }
        }
    }

    private void stopAndRelease() {
        if (volumeMonitor != null) {
            volumeMonitor.stopRunning();
        }
        if (recorder != null) {
            try {
                // stop can throw, for example when hardly any audio was captured. release still
                // runs in finally, so the recorder is always freed and cleared.
                recorder.stop();
            } catch (Exception e) {
                Log.d("RecordVoice", "Catch exception: stop recorder failed!");
            } finally {
                recorder.release();
                recorder = null;
            }
        }
    }

    /**
     * 取得录音地址
     */
    public String getVoicePath()
    {
        return voicePath;
    }

    public boolean isSdCardMounted()
    {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public void setCallback(FileCallback callback)
    {
        this.callback = callback;
    }

    public void setAmplitudeListener(JKIMRecordView.RecordVoiceUIListener listener)
    {
        this.amplitudeListener = listener;
    }

    public void setFileLocation(String filePath, String fileName)
    {
        // Both parts are required, and a null or empty value throws instead of leaving the output
        // file unset.
        if (filePath == null || TextUtils.isEmpty(filePath) || fileName == null || TextUtils.isEmpty(fileName)) {
            throw new IllegalArgumentException("File path and file name must be set");
        }

        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The .amr extension matches the RAW_AMR format set in startRecording, and the file itself
        // is created when recording starts.
        voiceFile = new File(filePath, fileName + ".amr");
    }

    /**
     * 设置录音地址
     *
     * @param filePath 地址
     */
    public void setVoiceDirectory(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            // A null or empty path falls back to a voice folder in the app cache directory, which
            // is created if absent.
            voicePath = context.getCacheDir() + "/voice";
        } else {
            voicePath = filePath;
        }

        File file = new File(voicePath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 停止录音
     */
    public void stopRecording()
    {
        stopAndRelease();
    }
}
