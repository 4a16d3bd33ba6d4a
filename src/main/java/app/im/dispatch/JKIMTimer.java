/*
 * Runs a subclass's onFire on the Looper of the thread that built the timer, either once at a
 * given uptime or repeatedly at a fixed interval. The scheduling state is the next fire time, the
 * interval (-1 means one-shot) and a running flag. The setters post a message only while running,
 * and resume() posts at the stored next fire time. After each fire the handler re-posts at the
 * current uptime plus the interval. Because that happens after onFire returns, the period
 * stretches by onFire's run time.
 */
package app.im.dispatch;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import app.im.util.Logger;

public abstract class JKIMTimer {

    private static final int WHAT_FIRE = 0;

    private static final String TAG = "JKIMTimer";

    private boolean running = false;
    private long nextFireTime;
    private long interval;
    private FireHandler handler;

    /**
     * Handler's no-argument constructor binds to the calling thread's Looper and throws if that
     * thread has none, so build the timer on a Looper thread.
     */
    public JKIMTimer() {
        handler = new FireHandler();
    }

    public void resume() {
        Logger.info(TAG, "resume "+hashCode());
        running = true;
        handler.removeMessages(WHAT_FIRE);
        handler.sendEmptyMessageAtTime(WHAT_FIRE, nextFireTime);
    }

    public void restart(long at) {
        Logger.info(TAG, "setTimeAndResume start=" + nextFireTime+" "+hashCode());
        setNextFireTime(at);
        resume();
    }

    public void setNextFireTime(long nextTime) {
        Logger.info(TAG, "setTimer start=" + nextTime+" "+hashCode());
        nextFireTime = nextTime;
        interval = -1;
        if (running) {
            handler.removeMessages(WHAT_FIRE);
            handler.sendEmptyMessageAtTime(WHAT_FIRE, nextTime);
        }
    }

    /**
     * While running, the first fire is posted at start itself; the stored nextFireTime of start +
     * interval is used only if resume() is called later.
     */
    public void setTimerWithInterval(long start, long interval) {
        Logger.info(TAG, "setTimer start=" + start + " interval=" + interval+" "+hashCode());
        nextFireTime = interval + start;
        this.interval = interval;
        if (running) {
            handler.removeMessages(WHAT_FIRE);
            handler.sendEmptyMessageAtTime(WHAT_FIRE, start);
        }
    }

    public void stop() {
        running = false;
        handler.removeMessages(WHAT_FIRE);
    }

    public abstract void onFire();

    public class FireHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            Logger.info(TAG, "timer fire. active=" + isRunning(JKIMTimer.this)+" "+JKIMTimer.this.hashCode());
            if (!isRunning(JKIMTimer.this))
                return;
            JKIMTimer.this.onFire();
            if (getInterval(JKIMTimer.this) != -1) {
                sendEmptyMessageAtTime(WHAT_FIRE, SystemClock.uptimeMillis() + getInterval(JKIMTimer.this));
            }
        }

    }

    public static boolean isRunning(JKIMTimer instance) {
        return instance.running;
    }

    public static long getInterval(JKIMTimer instance) {
        return instance.interval;
    }
}
