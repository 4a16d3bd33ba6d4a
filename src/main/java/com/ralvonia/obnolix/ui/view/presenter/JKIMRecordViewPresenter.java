/*
 * Drives hold-to-talk voice recording with a MediaRecorder, a handler-driven timer and listener
 * callbacks. actionDown sets the static recording flag and posts MSG_START_RECORD, so recording
 * begins only if the button is still held when the handler runs. After 50 seconds the handler
 * starts a countdown from 10 that ends by asking the view to stop. actionUp clears the flag and
 * timers, releases the recorder, then either deletes the file or calls finishRecord. finishRecord
 * measures the file with MediaPlayer and reports it with its length in seconds. setVoiceFilePath
 * must be called before recording, since startRecording writes to voiceFile.
 */
package com.ralvonia.obnolix.ui.view.presenter;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.ralvonia.api.utils.ShowMessage;
import cn.ralvonia.api.utils.WeakHandler;

import com.ralvonia.obnolix.JKIMAmplitudeThread;
import com.ralvonia.obnolix.R;
import com.ralvonia.obnolix.listener.JKIMRecordVoiceListener;
import com.ralvonia.obnolix.ui.view.JKIMRecordView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 录制语音控制器
 */
public class JKIMRecordViewPresenter
{
    /** 开始录制 */
    private static final int  MSG_START_RECORD = 0x07;
    /**
     * Tick period of the countdown, in milliseconds.
     */
    private static final int  INTERVAL_MS      = 1000;
    /**
     * Static, so shared by every instance; true from actionDown until actionUp and rechecked when
     * MSG_START_RECORD is handled.
     */
    private static boolean    recording        = false;
    /**
     * Final fields with literal initialisers are constant variables, which lets them serve as
     * switch case labels; their values differ from MSG_START_RECORD.
     */
    private final        int  maxDurationMsg  = 1;
    private final        int  countDownMsg    = 2;
    /**
     * Set when the recorder starts; actionUp and finishRecord subtract it from the current time to
     * reject short clips.
     */
    private              long recordStartTime;
    private              File voiceFile;
    private MediaRecorder mediaRecorder;
    private JKIMRecordView recordView;
    private Context context;
    /**
     * Handler callback that runs the delayed start and the max-duration countdown, all on the
     * handler's thread.
     */
    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case maxDurationMsg:
                    //录制到最大值，开始倒计时
                    Message message = Message.obtain();
                    message.what = countDownMsg;
                    // Next tick carries 9 because 10 is shown immediately below; e.g. at 50 s the
                    // view shows 10, at 51 s 9, and at 60 s 0.
                    message.obj = 9;
                    handler.sendMessageDelayed(message, INTERVAL_MS);
                    recordView.countDown(10);
                    break;
                case countDownMsg:
                    //倒计时，结束后停止录制
                    int currentSec = (int) msg.obj;
                    recordView.countDown(currentSec);
                    // At 0 no further tick is posted; the view is told to stop 500 ms later, so
                    // the final count stays visible briefly.
                    if (currentSec <= 0) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                recordView.stopRecord();
                            }
                        }, 500);
                        return false;
                    }else{
                        Message nextTick = Message.obtain();
                        nextTick.what = countDownMsg;
                        // Pre-decrement schedules the next lower value, e.g. a tick of 9 posts 8.
                        nextTick.obj = --currentSec;
                        handler.sendMessageDelayed(nextTick, INTERVAL_MS);
                    }
                    break;
                case MSG_START_RECORD:
                    //仍在按住时开始录制语音
                    if (recording) {
                        startRecording();
                    }
                    break;
            }
            return false;
        }
    });
    private String                      voicePath;
    private JKIMRecordVoiceListener     recordVoiceListener;
    private JKIMRecordView.RecordVoiceUIListener recordVoiceUIListener;
    private JKIMAmplitudeThread         amplitudeThread;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public JKIMRecordViewPresenter(Context context,JKIMRecordView view) {
        super();
        this.context = context;
        this.recordView = view;
    }

    /**
     * Configures source, format, encoder and output file in the order MediaRecorder requires
     * before prepare(); any exception, including a null voiceFile, goes to cancelRecording.
     */
    private void startRecording() {
        try {
            // 1.初始化mediaRecorder
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(voiceFile.getAbsolutePath());
            voiceFile.createNewFile();

            // 2.准备MediaRecorder
            mediaRecorder.prepare();
            mediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                @Override
                public void onError(MediaRecorder mr, int what, int extra) {
                    Log.i("RecordVoiceController", "recorder prepare failed!");
                }
            });
            // 3.启动MediaRecorder
            mediaRecorder.start();
            // 4.设定MaxDurationCheck，用于设定超过录音的最长时间之后，自动完成录音
            Message message = Message.obtain();
            message.what = maxDurationMsg;
            // Max-duration check fires 50 s after start; actionUp removes it if the user releases
            // first.
            handler.sendMessageDelayed(message, 50 * 1000);
            this.recordStartTime = System.currentTimeMillis();
            // The amplitude thread reads this recorder and gets whichever UI listener is set at
            // this moment.
            this.amplitudeThread = new JKIMAmplitudeThread(this.mediaRecorder, this.recordVoiceUIListener);
            this.amplitudeThread.start();
        } catch (Exception e) {
            e.printStackTrace();
            // 遇到异常之后cancel本次录音
            cancelRecording();
        }
    }

    /**
     * Stops the amplitude thread first, then the recorder; stop() can throw when little or no
     * audio was captured, so release and nulling sit in finally and a second call skips the
     * recorder.
     */
    private void releaseRecorder() {
        if (this.amplitudeThread != null) {
            this.amplitudeThread.stopRecord();
        }

        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (Exception e) {
                Log.d("RecordVoice", "Catch exception: stop recorder failed!");
            } finally {
                mediaRecorder.release();
                mediaRecorder = null;
            }
        }
    }

    /**
     * 录制按钮按住
     */
    public boolean actionDown() {
        // Without mounted external storage nothing is scheduled, the flag stays false and false is
        // returned.
        if (isSdCardExist()) {
            recording = true;
            if (this.recordVoiceListener != null) {
                this.recordVoiceListener.onStartRecord();
            }
            Message message = Message.obtain();
            message.what = MSG_START_RECORD;
            // Start is deferred through the handler rather than called directly, and the flag is
            // checked again there.
            handler.sendMessage(message);
        } else {
            ShowMessage.showToast(context, "sdcard不存在");
            recording = false;
            return false;
        }
        return true;
    }

    /**
     * 录制状态
     *
     * @param isOutOfUpButton 是否超出按钮范围
     */
    public void actionUp(boolean isOutOfUpButton) {
        // Flag and both timer messages are cleared first so no countdown or view stop fires after
        // release.
        recording = false;
        handler.removeMessages(maxDurationMsg);
        handler.removeMessages(countDownMsg);
        stopRecord();
        // Releases outside the button delete the clip with a toast; under 500 ms it is deleted
        // silently; from 500 ms to 1 s it reaches finishRecord, which deletes it with a too-short
        // toast.
        if (isOutOfUpButton) {
            ShowMessage.showToast(context, "取消发送");
            // 取消这次录音，删除所有的录音文件
            deleteVoiceFile();
        } else if (System.currentTimeMillis() - recordStartTime < 500) {
            deleteVoiceFile();
        } else {
            finishRecord();
        }
    }

    /**
     * 结束录制
     */
    public void finishRecord() {
        // Releases again; after actionUp the recorder is already null, so only the amplitude
        // thread stop repeats.
        releaseRecorder();
        // 录音时间过短，删除录音文件
        if (System.currentTimeMillis() - this.recordStartTime < 1000) {
            ShowMessage.showToast(this.context,
                                  this.context.getString(R.string.time_too_short));
            deleteVoiceFile();
            return;
        }

        // Unreadable files are deleted and nothing is reported to the listener.
        if (this.voiceFile != null && voiceFile.exists()) {
            int duration = 0;
            MediaPlayer mediaPlayer = new MediaPlayer();
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(this.voiceFile);
                mediaPlayer.setDataSource(fis.getFD());
                mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                mediaPlayer.release();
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
            // getDuration is in milliseconds and integer division floors, e.g. 1800 gives 1 and
            // 2999 gives 2.
            duration = mediaPlayer.getDuration() / 1000;
            mediaPlayer.release();

            // Ensures at least 1 second is reported.
            if (duration < 1) {
                duration = 1;
            }

            if (this.recordVoiceListener != null) {
                this.recordVoiceListener.onFinishRecord(this.voiceFile, duration);
            }
        }
    }


    public String getVoicePath() {
        return voicePath;
    }

    /**
     * 判断是否存在SD卡
     *
     * @return true：存在 false：不存在
     */
    public boolean isSdCardExist() {
        return Environment.getExternalStorageState()
                          .equals(Environment.MEDIA_MOUNTED);
    }

    public void setRecordVoiceListener(JKIMRecordVoiceListener listener) {
        this.recordVoiceListener = listener;
    }

    public void setRecordVoiceUIListener(JKIMRecordView.RecordVoiceUIListener l) {
        this.recordVoiceUIListener = l;
    }

    /**
     * 设定录制的语音文件 {@link #voiceFile}，目录不存在时创建目录
     *
     * @param voiceDir  语音文件目录
     * @param voiceName 语音的名称
     */
    public void setVoiceFilePath(String voiceDir, String voiceName) {
        // Both parts must be non-empty, otherwise IllegalArgumentException; the directory is
        // created if absent.
        if (voiceDir == null || TextUtils.isEmpty(voiceDir) || voiceName == null || TextUtils.isEmpty(
                voiceName)) {
            throw new IllegalArgumentException("File path and file name must be set");
        }
        File file = new File(voiceDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The .amr suffix matches the AMR-NB output format set in startRecording.
        voiceFile = new File(voiceDir, voiceName + ".amr");
    }

    /**
     * Falls back to a voice folder under the app cache dir when empty; the value is only stored
     * and returned by getVoicePath, while recording writes to voiceFile.
     */
    public void setVoicePath(String voicePath) {
        if (TextUtils.isEmpty(voicePath)) {
            this.voicePath = context.getCacheDir() + "/voice";
        } else {
            this.voicePath = voicePath;
        }
        File file = new File(this.voicePath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 停止录制
     */
    public void stopRecord() {
        releaseRecorder();
    }

    /**
     * Used when setup fails: stops the amplitude thread, deletes the partial file and releases the
     * recorder without calling stop.
     */
    private void cancelRecording() {
        if (this.amplitudeThread != null) {
            this.amplitudeThread.stopRecord();
        }
        if (this.voiceFile != null) {
            this.voiceFile.delete();
        }
        mediaRecorder.release();
        mediaRecorder = null;
    }

    /**
     * 删除语音文件
     */
    void deleteVoiceFile() {
        // Null check lets the delete paths run even if setVoiceFilePath was never called.
        if (this.voiceFile != null) {
            this.voiceFile.delete();
        }
    }
}
