/*
 * Keeps a process-wide record of open activities in a static stack, so the most recent push is the
 * top. push and remove maintain the record, the finish methods call finish() on chosen entries,
 * and size, top and isTop read it. The stack is created lazily on the first non-null push, so
 * every reader treats a null stack as empty.
 */
package app.activity2;

import android.app.Activity;

import cn.ralvonia.api.utils.LogUtils;

import java.util.ArrayList;
import java.util.Stack;

public class ActivityStack {
    /**
     * Static, so it is shared by all callers whatever the singleton holds; it stays null until the
     * first non-null push.
     */
    private static Stack<Activity> activities;
    private static ActivityStack instance;

    private ActivityStack() {
    }

    /**
     * Lazily creates the single instance on first call; the instance carries no state of its own.
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public int size() {
        // Returns 0 both before any push and when the stack has been emptied.
        if (activities != null && activities.size() > 0) {
            return activities.size();
        } else {
            return 0;
        }
    }

    public void push(Activity activity) {
        if (activity == null) {
            return;
        }
        if (activities == null) {
            activities = new Stack<>();
        }
        LogUtils.i("enter**********************" + activity.getClass().getSimpleName());
        // Appends to the end, which is the end top() reads, so the latest push becomes the top.
        activities.add(activity);
    }

    public Activity top() {
        if (activities == null) {
            return null;
        }
        try {
            // Returns null for an empty stack instead of letting lastElement throw.
            return activities.size() > 0 ? activities.lastElement() : null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }


    /**
     * 遍历结束全部的activity
     */
    public void finishTop() {
        try {
            // When at least one activity is present, every activity is finished, not just the top
            // one.
            if (top() != null) {
                finishAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 结束堆栈顶部的Activity
     */
    public void finishLast() {
        if (activities == null || activities.size() == 0) {
            return;
        }
        try {
            Activity activity = activities.lastElement();
            LogUtils.i(this.getClass(), activity.getClass().getSimpleName());
            // Goes through finishActivity so the entry is removed from the stack as well as
            // finished.
            finishActivity(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 结束指定的activity
     */
    public void finishActivity(Activity activity) {
        if (activities == null || activity == null) {
            return;
        }
        if (activity != null) {
            try {
                // Removal comes before finish(), so the activity leaves the record even if
                // finish() throws.
                activities.remove(activity);
                activity.finish();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * 结束指定类名的activity
     */
    public void finishActivitiesOf(Class<?> cls) {
        if (activities == null || cls == null) {
            return;
        }
        try {
            // iterate over a copy, finishActivity removes from the stack
            for (Activity activity : new ArrayList<>(activities)) {
                // Exact class match: subclasses of cls are not finished.
                if (activity.getClass().equals(cls)) {
                    finishActivity(activity);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * 结束所有activity
     */
    public void finishAll() {
        if (activities == null) {
            return;
        }
        try {
            for (int i = 0; i < activities.size(); i++) {
                if (null != activities.get(i)) {
                    activities.get(i).finish();
                }
            }
            // Cleared only after the loop, so the indexes stay valid while each activity is
            // finished.
            activities.clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * 结束除当前最表层页面以外的所有页面
     */
    public void finishOthers() {
        Activity activity = top();
        if (activity != null) {
            // Every activity whose class differs from the top's is finished, so other instances of
            // the top's class stay open.
            finishAllExcept(activity.getClass());
        }
    }

    /**
     * 结束除指定类名以外
     */
    public void finishAllExcept(Class cls) {
        if (activities == null || cls == null) {
            return;
        }
        // Entries are only finished here, not removed; they leave the stack through remove or
        // finishActivity.
        for (Activity activity : activities) {
            if (!activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }


    public boolean isTop(Activity activity) {
        // Identity comparison, so only the exact instance on top counts.
        return (activity != null && top() != null && activity == top());
    }


    public void remove(Activity activity) {
        if (activities == null || activity == null) {
            return;
        }
        LogUtils.i("exit**********************" + activity.getClass().getSimpleName());
        // Drops the entry without calling finish(); an activity not in the stack leaves it
        // unchanged.
        activities.remove(activity);
    }

}
