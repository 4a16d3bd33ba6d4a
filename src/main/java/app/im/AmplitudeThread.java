/*
 * Polls a MediaRecorder's peak amplitude on a background thread during recording and reports a
 * coarse volume level to a UI listener. Every 50 ms, run reads the amplitude, turns it into a
 * rough decibel value and picks one of five JKIMVolume levels. The level is posted to a Handler on
 * the main looper, so the listener is called on the main thread. stopRunning clears the volatile
 * flag, which the loop checks both before and after each sleep.
 */
package app.im;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.obnolix.bean.JKIMVolume;
import com.ralvonia.obnolix.ui.view.JKIMRecordView;

public class AmplitudeThread extends Thread {
    private MediaRecorder recorder;
    private volatile boolean running = true;
    private JKIMRecordView.RecordVoiceUIListener listener;

    public AmplitudeThread(MediaRecorder recorder, JKIMRecordView.RecordVoiceUIListener listener) {
        this.recorder = recorder;
        this.listener = listener;
    }

    public void stopRunning() {
        running = false;
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (listener != null) {
                listener.onVolumeChanged(JKIMVolume.valueOf(msg.what));
            }
        }
    };

    @Override
    public void run() {
        LogUtils.i("JKIMAmplitudeThread", "run:--->摁住语音通话");
        while (running) {

            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // The flag is checked again after the sleep, so a stopRunning call made during the
            // sleep ends the loop without one last read.
            if (recorder == null || !running) {
                break;
            }

            try {
                int x = recorder.getMaxAmplitude();
                // Nothing is posted for a zero reading, so the listener keeps its previous level.
                if (x != 0) {
                    // convert amplitude to decibels and map to a volume level
                    int f = (int) (10 * Math.log(x) / Math.log(10));
                    // Worked example: x = 1000 gives 10·log10(1000) = 30, so VOLUME_3; x = 100
                    // gives exactly 20, which fails f < 20 and lands in VOLUME_2.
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
            } catch (RuntimeException re) {
                // A runtime failure from the recorder is printed, and the loop moves on to the
                // next poll.
                re.printStackTrace();
            }
        }

    }
}
