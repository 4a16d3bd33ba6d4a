/*
 * Polls a MediaRecorder every 50 ms on its own thread, turns each peak amplitude into one of five
 * volume levels and reports the level on the main thread. run loops while the volatile running
 * flag is true. stopRecord clears that flag, and the loop exits after its current sleep. Levels
 * travel as Handler message codes, so the listener is called on the main looper and not from this
 * thread.
 */
package com.ralvonia.obnolix;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.obnolix.bean.JKIMVolume;
import com.ralvonia.obnolix.ui.view.JKIMRecordView;

public class JKIMAmplitudeThread extends Thread {
    private MediaRecorder recorder;
    private volatile boolean running = true;
    private JKIMRecordView.RecordVoiceUIListener listener;
    /**
     * Main-looper handler turns the message code back into a JKIMVolume. A null listener drops the
     * update.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (listener != null) {
                listener.onVolumeChanged(JKIMVolume.valueOf(msg.what));
            }
        }
    };

    public JKIMAmplitudeThread(MediaRecorder recorder, JKIMRecordView.RecordVoiceUIListener listener) {

        this.recorder = recorder;
        this.listener = listener;
    }

    @Override
    public void run() {
        LogUtils.i("JKIMAmplitudeThread", "run:--->摁住语音通话");
        while (running) {
            try {
                sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Checked again after the sleep, so a stop during the wait sends no more updates.
            if (recorder == null || !running) {
                break;
            }
            try {
                int x = recorder.getMaxAmplitude();
                // Zero means no sound since the last poll, and it is skipped because log(0) is
                // negative infinity.
                if (x != 0) {
                    // This is 10·log10(x). For example, x = 2000 gives 33, which falls in the
                    // under-38 band and sends VOLUME_4.
                    int f = (int) (10 * Math.log(x) / Math.log(10));
                    if (f < 20) {
                        handler.sendEmptyMessage(JKIMVolume.VOLUME_1.value);
                    } else if (f < 26) {
                        handler.sendEmptyMessage(JKIMVolume.VOLUME_2.value);
                    } else if (f < 32) {
                        handler.sendEmptyMessage(JKIMVolume.VOLUME_3.value);
                    } else if (f < 38) {
                        handler.sendEmptyMessage(JKIMVolume.VOLUME_4.value);
                    } else {
                        handler.sendEmptyMessage(JKIMVolume.VOLUME_5.value);
                    }
                }
            } catch (RuntimeException e) {
                // A runtime failure from the recorder is printed and the loop keeps polling.
                e.printStackTrace();
            }
        }
    }

    /**
     * @Description: 停止录音音量检测
     */
    public void stopRecord() {
        running = false;
    }
}
