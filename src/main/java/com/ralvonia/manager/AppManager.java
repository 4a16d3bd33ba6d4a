package com.ralvonia.manager;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of open screens that register themselves (the older base activities): the last one
 * added is the current one.
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();
    private final Stack<Activity> activities = new Stack<>();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes the current screen, if any. */
    public void finishActivity() {
        if (!activities.isEmpty()) {
            Activity activity = activities.pop();
            activity.finish();
        }
    }

    public boolean isCurrent(Activity activity) {
        return !activities.isEmpty() && activities.peek() == activity;
    }
}
