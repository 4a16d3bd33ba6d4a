/*
 * Counts started activities in a static field. When a stop brings the count to zero or below, it
 * runs BackgroundHook.onAppBackground and then the instance's AllStoppedListener. The static
 * getters let any code ask whether an activity is visible without holding an instance.
 */
package app.chat.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.ralvonia.api.utils.LogUtils;

import support.background.BackgroundHook;

public class VisibleActivityCounter implements Application.ActivityLifecycleCallbacks
{

    /**
     * Static and shared by all instances, so each registered instance adds its own increment for
     * every start and its own decrement for every stop.
     */
    private static       int              visibleActivityCount = 0;
    private              AllStoppedListener listener;

    public VisibleActivityCounter() {
    }

    public VisibleActivityCounter(AllStoppedListener listener) {
        this.listener = listener;
    }

    public static int getVisibleActivityCount() {
        return visibleActivityCount;
    }

    public static boolean hasVisibleActivity() {
        return visibleActivityCount > 0;
    }

    public void setListener(AllStoppedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        visibleActivityCount++;
        LogUtils.d("visibleActivityCount:" + visibleActivityCount);
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        visibleActivityCount--;
        LogUtils.d("visibleActivityCount:" + visibleActivityCount);
        if (visibleActivityCount <= 0) {
            // Exceptions from the background hook are swallowed so that the listener below still
            // runs.
            try {
                BackgroundHook.onAppBackground();
            } catch (Exception e) {
            }
        }
        // Fires on every stop that leaves the count at or below zero, not only on the first one.
        if (visibleActivityCount <= 0 && listener != null) {
            listener.onAllActivitiesStopped();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public interface AllStoppedListener
    {
        void onAllActivitiesStopped();
    }

}
