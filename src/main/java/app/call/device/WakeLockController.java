/*
 * Holds one screen-bright wake lock that also turns the screen on when taken. init creates and
 * acquires it at most once, and release frees it. Subclasses change only acquire, as
 * TimedWakeLockController does.
 */
package app.call.device;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the screen on while the call screen is visible (held from init until release).
 */
public class WakeLockController {
    protected PowerManager.WakeLock wakeLock;

    @SuppressWarnings("deprecation")
    public void init(Context context) {
        if (wakeLock != null) {
            return;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager == null) {
            return;
        }
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, context.getPackageName() + ":audio_call");
        acquire(wakeLock);
    }

    protected void acquire(PowerManager.WakeLock lock) {
        lock.acquire();
    }

    public void release(Context context) {
        if (wakeLock != null) {
            // isHeld avoids releasing a timed lock that has already lapsed, which would throw.
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            wakeLock = null;
        }
    }
}
