/*
 * Keeps one process-wide ordered list of live activities, guarded by the instance's monitor, and
 * treats the last entry as the top screen. Adding, removing and top lookups work on that list
 * under the lock. The finish methods loop over a snapshot copy, because finish also removes
 * entries. register, unregister, currentActivity, getTopActivity and finishTopActivity only
 * forward to their counterparts.
 */
package app.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import app.account.AccountService;

/**
 * The stack of open screens. Base activities add themselves on create and remove themselves on
 * destroy; the last one added is the current (top) activity.
 */
public class ActivityManagerUtils {

    /**
     * volatile, so the double-checked getInstance hands other threads a fully constructed
     * instance.
     */
    private static volatile ActivityManagerUtils instance;
    /**
     * Insertion order is the stack order; addActivity skips null and duplicates, so each activity
     * appears at most once.
     */
    private final List<Activity> activities = new ArrayList<>();

    private ActivityManagerUtils() {
    }

    public static ActivityManagerUtils getInstance() {
        if (instance == null) {
            synchronized (ActivityManagerUtils.class) {
                if (instance == null) {
                    instance = new ActivityManagerUtils();
                }
            }
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void register(Activity activity) {
        addActivity(activity);
    }

    public void unregister(Activity activity) {
        removeActivity(activity);
    }

    /**
     * Null when no activity is registered.
     */
    public synchronized Activity getCurrentActivity() {
        // An empty list gives null instead of an index error; with [A, B, C] registered this
        // returns C.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public Activity currentActivity() {
        return getCurrentActivity();
    }

    public Activity getTopActivity() {
        return getCurrentActivity();
    }

    public synchronized boolean isActivityRunning(Class<?> cls) {
        for (Activity activity : activities) {
            // Matches the exact class, so subclasses of cls do not count, and an activity that is
            // already finishing counts as not running.
            if (activity.getClass().equals(cls) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    public void finishCurrentActivity() {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            finish(activity);
        }
    }

    public void finishTopActivity() {
        finishCurrentActivity();
    }

    /**
     * Finishes every registered activity of that class.
     */
    public void finishActivity(Class<?> cls) {
        // Loops over a copy because finish removes from the live list, which would break an
        // iteration over that list.
        for (Activity activity : snapshot()) {
            if (activity.getClass().equals(cls)) {
                finish(activity);
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : snapshot()) {
            finish(activity);
        }
    }

    public void finishAllExcept(Class<?> cls) {
        for (Activity activity : snapshot()) {
            if (!activity.getClass().equals(cls)) {
                finish(activity);
            }
        }
    }

    /**
     * Finishes the activities above the newest one whose simple class name is the given name. When
     * none has that name, nothing is finished.
     */
    public void backToActivity(String simpleName) {
        List<Activity> list = snapshot();
        // Searches from the top, so the newest match wins. For [Main, List, Detail, Edit] and
        // "List", Edit and then Detail are finished, while Main and List stay.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getClass().getSimpleName().equals(simpleName)) {
                for (int j = list.size() - 1; j > i; j--) {
                    finish(list.get(j));
                }
                return;
            }
        }
    }

    /**
     * Opens the login screen.
     */
    public void onLoginRequired() {
        AccountService.getInstance2().navigateToLogin();
    }

    /**
     * The copy is taken under the lock, so it reflects one consistent state of the list.
     */
    private synchronized List<Activity> snapshot() {
        return new ArrayList<>(activities);
    }

    /**
     * Removes first, so the activity stops counting as top before its own teardown runs; finish is
     * skipped when the activity is already finishing.
     */
    private void finish(Activity activity) {
        removeActivity(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
