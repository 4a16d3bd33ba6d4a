package app.call.device;

import android.os.PowerManager;

/**
 * Wakes the screen for an incoming call for a limited time only (the lock lapses by itself after
 * timeoutMillis unless released earlier).
 */
public class TimedWakeLockController extends WakeLockController {
    private final long timeoutMillis;

    public TimedWakeLockController(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    protected void acquire(PowerManager.WakeLock lock) {
        lock.acquire(timeoutMillis);
    }
}
