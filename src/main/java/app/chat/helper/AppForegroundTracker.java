/*
 * Counts this app's started activities and turns that count into foreground and background events
 * for one listener, once registered as the application's activity lifecycle callbacks.
 * onActivityStarted raises the count and onActivityStopped lowers it. A stop that leaves the count
 * at zero or below marks the app as in background and reports it. The next start then reports a
 * return to the foreground. Activity creation is passed straight through to the listener.
 */
package app.chat.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.ralvonia.api.utils.LogUtils;

public class AppForegroundTracker implements Application.ActivityLifecycleCallbacks
{
    /**
     * Created lazily by getInstance; volatile so that the double-checked locking there gives other
     * threads a fully built instance.
     */
    private static volatile AppForegroundTracker instance;

    private int     visibleActivityCount;
    /**
     * Starts false, so the first start after launch never fires onEnterForeground; only a start
     * that follows a background transition does.
     */
    private boolean inBackground;

    /**
     * Only one listener is held: setListener replaces it, and with null none of the three
     * callbacks are delivered.
     */
    private ForegroundListener listener;

    private AppForegroundTracker() {
        visibleActivityCount = 0;
    }

    public static AppForegroundTracker getInstance() {
        if (instance == null) {
            synchronized (AppForegroundTracker.class) {
                if (instance == null) {
                    instance = new AppForegroundTracker();
                }
            }
        }
        return instance;
    }

    public boolean hasVisibleActivity() {
        return visibleActivityCount > 0;
    }

    public void setListener(ForegroundListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (listener != null) {
            listener.onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        visibleActivityCount++;
        LogUtils.d("ActivityLifecycle", "onActivityStarted " + activity + ", visibleActivityCount=" + visibleActivityCount);
        if (visibleActivityCount > 0 && inBackground) {
            inBackground = false;
            if (listener != null) {
                listener.onEnterForeground();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Each stop that leaves the count at zero or below fires onEnterBackground, even when
        // inBackground is already true.
        visibleActivityCount--;
        LogUtils.d("ActivityLifecycle", "onActivityStopped " + activity + ", visibleActivityCount=" + visibleActivityCount);
        if (visibleActivityCount <= 0) {
            inBackground = true;
            if (listener != null) {
                listener.onEnterBackground();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public interface ForegroundListener
    {
        void onActivityCreated(Activity activity, Bundle savedInstanceState);

        void onEnterForeground();

        void onEnterBackground();

    }
}
