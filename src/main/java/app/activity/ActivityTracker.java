/*
 * Tracks the activity that most recently moved forward in its lifecycle, for code that runs
 * outside any activity. Once registered with the Application, it updates a static reference on
 * each create, start and resume callback. Pause, stop, save-state and destroy callbacks leave the
 * reference untouched, so it still points at the last activity that moved forward.
 */
package app.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {


    /**
     * Shared by all instances. It is null until the first create, start or resume callback
     * arrives.
     */
    private static Activity currentActivity;

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static boolean hasCurrentActivity() {
        return currentActivity != null;
    }

    @Override
    public void onActivityCreated(@androidx.annotation.NonNull Activity activity, Bundle savedInstanceState) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(@androidx.annotation.NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@androidx.annotation.NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(@androidx.annotation.NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@androidx.annotation.NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@androidx.annotation.NonNull Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(@androidx.annotation.NonNull Activity activity) {
    }
}
