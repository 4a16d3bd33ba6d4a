/*
 * Shows one shared loading dialog per activity while Rx streams run, until every stream bound to
 * that activity ends. Each bind transformer records its stream as a task, in the show list if
 * cancelable or the hide list if not, and maps it to its activity in taskActivityMap. It then
 * creates or updates the current activity's dialog on the main thread. A task is released on the
 * main thread when its stream unsubscribes, and the dialog closes once both lists are empty.
 * Dismissing the dialog emits the activity hash on activityChangeSubject, which ends that
 * activity's remaining streams through takeUntil.
 */
package com.ralvonia.rx;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import cn.ralvonia.api.utils.LogUtils;

import app.activity.ActivityTracker;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

public class RxProgress extends Dialog {

    /**
     * The cancel state wanted for the dialog; only cancelStateUpdater applies it to the dialog,
     * and only once the loading view is visible.
     */
    private boolean cancelable;

    private Runnable cancelStateUpdater = new Runnable() {
        @Override
        public void run() {
            setCancelable(cancelable);
            setCanceledOnTouchOutside(cancelable);

            if (!cancelable) {
                // A non-cancelable dialog that has been visible for 5000 ms is switched to
                // cancelable by autoDismissTask, which does not dismiss it.
                loadingView.postDelayed(autoDismissTask, 5000);
            }
        }
    };

    private Runnable autoDismissTask = new Runnable() {
        @Override
        public void run() {
            onAutoDismiss();
        }
    };

    private Runnable showViewTask = new Runnable() {
        @Override
        public void run() {
            // Runs after the show delay; the spinner is revealed and the stored cancel state
            // applied together, so until then the dialog keeps whatever cancel state it had.
            loadingView.setVisibility(View.VISIBLE);
            cancelStateUpdater.run();
        }
    };

    /**
     * Spinner view found in createProgressDialog; the three runnables are posted on it, and
     * cancelPendingCallbacks removes them from it.
     */
    private View loadingView;

    /**
     * Passed to showProgressOn as delayedShowMillis, so the default-timeout variants hide the
     * spinner for 300 ms before it appears.
     */
    public static long DEFAULT_TIMEOUT = 5 * 60;

    /**
     * Per-activity state: the dialog currently shown for that activity, if any, and the task
     * hashes of its cancelable and non-cancelable streams.
     */
    public static class TaskHolder {
        public RxProgress progress;//弹出框
        private List<Integer> showTasks = new LinkedList<>();//可取消的任务
        private List<Integer> hideTasks = new LinkedList<>();//不可取消的任务
        private TaskHolder(){

        }
    }
    //当前有哪些activity弹出进度弹框数据集合，并且根据activity.hashcode保存
    private static HashMap<Integer, TaskHolder> activityTaskHolders = new HashMap<>();
    //保存当前使用弹框的Task集合，Task.hashcode为key ，activity.hashcode 为value
    private static HashMap<Integer,Integer> taskActivityMap = new HashMap<>();
    //用于保存大部分弹框都会使用的Observable<Integer>用以同步显示
    private static BehaviorSubject<Integer> activityChangeSubject = BehaviorSubject.create();

    /**
     * The dialog is built on whichever activity is current, which is why showProgressOn proceeds
     * only for the current activity.
     */
    private RxProgress(int themeResId) {
        super(ActivityTracker.getCurrentActivity(), themeResId);
    }

    private void onAutoDismiss() {
        // Called 5000 ms after a non-cancelable dialog appears; the dialog stays open but can now
        // be cancelled.
        applyCancelable(true);
    }

    private void applyCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        // While the spinner is still hidden only the field changes, and showViewTask applies it
        // later.
        if (loadingView.getVisibility() == View.VISIBLE) {
            cancelStateUpdater.run();
        }
    }

    /**
     * Dismisses the dialog of whichever activity is current and clears it from the holder; the
     * dismiss listener set in createProgressDialog then runs its own cleanup as well.
     */
    public static void dismissCurrent() {
        Activity activity = ActivityTracker.getCurrentActivity();
        if (activity == null) {
            return;
        }
        int activityHashcode = activity.hashCode();
        TaskHolder holder = activityTaskHolders.get(activityHashcode);
        if (holder == null) {
            return;
        }
        Dialog progress = holder.progress;
        if (progress != null) {
            progress.dismiss();
        }
        holder.progress = null;
    }

    /**
     * 取消显示
     *
     * @param activityHashcode 弹出当前弹框的Activity hashcode
     */
    private static void dismissForTask(int activityHashcode) {
        TaskHolder holder = activityTaskHolders.get(activityHashcode);
        if (holder == null) {
            return;
        }
        Dialog progress = holder.progress;//得到当前的弹出框
        // For the current activity, dismissCurrent also clears holder.progress; for an activity no
        // longer in front only the dialog is dismissed, and its listener resets the holder if some
        // activity is current.
        if (ActivityTracker.getCurrentActivity() != null && activityHashcode == ActivityTracker.getCurrentActivity().hashCode()) {
            //关掉当前Activity的
            dismissCurrent();
        } else if (progress != null) {
            //关掉原来Activity的
            progress.dismiss();
        }
    }

    /**
     * 显示进度框
     *
     * @param cancelable   是否可取消
     * @param activity     显示的在那个activity上
     * @param delayedShowMillis 延迟显示时间
     */
    private static void showProgressOn(boolean cancelable, Activity activity, long delayedShowMillis) {
        // Only the current activity gets a dialog, because createProgressDialog attaches it to
        // ActivityTracker's current activity; calls for an activity already left are dropped.
        if (activity == null || activity != ActivityTracker.getCurrentActivity()) {
            return;
        }
        LogUtils.d("RxProgress","showProgressOn");
        // With no dialog showing, a new one is made; for example, delayedShowMillis 300 with
        // cancelable true gives a non-cancelable dialog with a hidden spinner, and after 300 ms
        // the spinner appears and the dialog becomes cancelable.
        if (!isProgressShowing(activity.hashCode())) {
            RxProgress progress = createProgressDialog(delayedShowMillis);
            progress.applyCancelable(cancelable);
            if (delayedShowMillis > 0) {
                progress.setCancelable(false);
                progress.setCanceledOnTouchOutside(false);
            }
            progress.show();
        } else {
            // A dialog already showing is reused: a non-cancelable task turns it non-cancelable,
            // while a cancelable task leaves its state as it is.
            TaskHolder holder = activityTaskHolders.get(activity.hashCode());
            if (holder == null) {
                return;
            }
            RxProgress progress = holder.progress;
            if (!cancelable && progress != null) {
                progress.applyCancelable(false);
            }
        }
    }

    /**
     * The add and remove helpers are synchronized on the class and touch only the holder lists;
     * the remove helpers also drop the task's entry in taskActivityMap.
     */
    private synchronized static void addShowTask(int taskHashcode, int activityHashcode) {
        TaskHolder holder = getOrCreateTaskHolder(activityHashcode);
        holder.showTasks.add(taskHashcode);
    }

    private synchronized static void removeFromShowList(Integer taskHashcode, int activityHashcode) {
        TaskHolder holder = activityTaskHolders.get(activityHashcode);
        if (holder != null) {
            holder.showTasks.remove(taskHashcode);
            taskActivityMap.remove(taskHashcode);
        }
    }

    private synchronized static void addHideTask(int taskHashcode, int activityHashcode) {
        TaskHolder holder = getOrCreateTaskHolder(activityHashcode);
        holder.hideTasks.add(taskHashcode);
    }

    /**
     * Unlike removeFromShowList, this creates an empty holder when none exists and always drops
     * the task's mapping.
     */
    private synchronized static void removeFromHideList(Integer taskHashcode, int activityHashcode) {
        TaskHolder holder = getOrCreateTaskHolder(activityHashcode);
        holder.hideTasks.remove(taskHashcode);
        taskActivityMap.remove(taskHashcode);
    }

    /**
     * Moves to the main thread before touching dialogs; a task whose mapping is already gone, for
     * example because the dialog's dismissal cleared it, is skipped.
     */
    private static void releaseShowTask(final int taskHashcode) {
        Observable.just(null).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            Integer activityHashcode = taskActivityMap.get(taskHashcode);
            if (activityHashcode == null) {
                return;
            }
            removeFromShowList(taskHashcode, activityHashcode);

            TaskHolder holder = activityTaskHolders.get(activityHashcode);
            // The dialog closes only when no cancelable or non-cancelable task of that activity
            // remains.
            if (holder == null || (holder.showTasks.isEmpty() && holder.hideTasks.isEmpty())) {
                dismissForTask(activityHashcode);
            }
        }, LogUtils::e);
    }

    private static void releaseHideTask(final int taskHashcode) {
        Observable.just(null).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            Integer activityHashcode = taskActivityMap.get(taskHashcode);
            if (activityHashcode == null) {
                return;
            }
            removeFromHideList(taskHashcode, activityHashcode);

            TaskHolder holder = activityTaskHolders.get(activityHashcode);
            if (holder == null) {
                dismissCurrent();
                return;
            }

            // When the last non-cancelable task ends but cancelable ones remain, the dialog stays
            // open and becomes cancelable; when no task of either kind remains, it is dismissed.
            if (holder.hideTasks.isEmpty()) {
                if (holder.showTasks.isEmpty()) {
                    dismissForTask(activityHashcode);
                } else {
                    RxProgress progress = holder.progress;
                    if (progress != null) {
                        progress.applyCancelable(true);
                    }
                }
            }
        }, LogUtils::e);
    }

    private static TaskHolder getOrCreateTaskHolder(int activityHashcode) {
        TaskHolder holder = activityTaskHolders.get(activityHashcode);
        if (holder == null) {
            holder = new TaskHolder();
            activityTaskHolders.put(activityHashcode, holder);
        }
        return holder;
    }

    private static RxProgress createProgressDialog(long delayedShowMillis) {
        RxProgress progress = new RxProgress(com.ralvonia.ui.R.style.CustomProgressDialog);
        progress.setContentView(com.ralvonia.ui.R.layout.ui_progress_dialog);

        Window window = progress.getWindow();
        if (window != null) {
            window.getAttributes().gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        }

        Activity showActivity = ActivityTracker.getCurrentActivity();
        // showProgressOn has checked that the current activity is non-null, and its hash keys the
        // holder this dialog is stored in.
        int hashcode = showActivity.hashCode();
        LogUtils.d("RxProgress","show activity is " + showActivity.getClass().getSimpleName() + ", hashcode is " + hashcode);
        getOrCreateTaskHolder(hashcode).progress = progress;

        // On dismissal, pending spinner and cancel-state callbacks are removed so they cannot act
        // on a closed dialog.
        progress.setOnDismissListener(di -> {
            progress.cancelPendingCallbacks();

            // With a current activity present, this activity's show tasks are cleared and its hash
            // is emitted. Through takeUntil, that ends every stream mapped to this activity and
            // every stream whose mapping is already gone. With no current activity, this cleanup
            // is skipped.
            if (ActivityTracker.hasCurrentActivity()) {
                removeTasksForActivity(hashcode);
                LogUtils.d("RxProgress","dismiss activity is " + showActivity.getClass().getSimpleName() + ", hashcode is " + hashcode);
                activityChangeSubject.onNext(hashcode);//关闭才通知
                getOrCreateTaskHolder(hashcode).progress = null;
            }
        });

        progress.loadingView = progress.findViewById(com.ralvonia.ui.R.id.loadingProgressBar);
        progress.loadingView.setVisibility(View.INVISIBLE);
        // A delay of 0 still posts the task, so the spinner appears and the cancel state is
        // applied only after the current main-thread work finishes.
        progress.loadingView.postDelayed(progress.showViewTask, delayedShowMillis);

        return progress;
    }

    private void cancelPendingCallbacks() {
        loadingView.removeCallbacks(showViewTask);
        loadingView.removeCallbacks(cancelStateUpdater);
        loadingView.removeCallbacks(autoDismissTask);
    }

    /**
     * Only the show list is emptied, and each task's mapping is removed when it points to this
     * activity; non-cancelable tasks keep theirs and are still matched by the emitted hash.
     */
    private synchronized static void removeTasksForActivity(int activityHashcode) {
        TaskHolder holder = activityTaskHolders.get(activityHashcode);
        if (holder == null) {
            return;
        }

        Iterator<Integer> it = holder.showTasks.iterator();
        while (it.hasNext()) {
            Integer taskHashcode = it.next();
            Integer taskActivityHashcode = taskActivityMap.get(taskHashcode);
            if (taskActivityHashcode != null && taskActivityHashcode.equals(activityHashcode)) {
                taskActivityMap.remove(taskHashcode);
            }
            it.remove();
        }
    }

    /**
     * False when the activity has no holder, no dialog, or a dialog that is not showing.
     */
    public static boolean isProgressShowing(int activityHashcode) {
        TaskHolder holder = activityTaskHolders.get(activityHashcode);
        return holder != null
                && holder.progress != null
                && holder.progress.isShowing();
    }

    /**
     * The cancelable bind variants differ only in which activity they use and the delay they pass
     * on: 0 here, and DEFAULT_TIMEOUT or the given value elsewhere.
     */
    public static <T> Observable.Transformer<T,T> bindToCurrentActivity() {
        return bindToActivityWithTimeout(ActivityTracker.getCurrentActivity(), 0);
    }

    public static <T> Observable.Transformer<T,T> bindToActivity(Activity activity) {
        return bindToActivityWithTimeout(activity,0);
    }

    /**
     * Behaves exactly as bindToActivity on the current activity.
     */
    @Deprecated
    public static <T> Observable.Transformer<T,T> bindLegacyToCurrent(String logFuncName, String logParam) {
        return bindToActivity(ActivityTracker.getCurrentActivity());
    }

    @Deprecated
    public static <T> Observable.Transformer<T,T> bindLegacyToActivity(String logFuncName, String logParam, Activity activity) {
        return bindToActivity(activity);
    }

    public static <T> Observable.Transformer<T,T> bindToCurrentWithDefaultTimeout() {
        return bindToActivityWithTimeout(ActivityTracker.getCurrentActivity(), DEFAULT_TIMEOUT);
    }

    public static <T> Observable.Transformer<T,T> bindToCurrentWithTimeout(long timeOut) {
        return bindToActivityWithTimeout(ActivityTracker.getCurrentActivity(), timeOut);
    }

    public static <T> Observable.Transformer<T,T> bindToActivityWithDefaultTimeout(Activity activity) {
        return bindToActivityWithTimeout(activity, DEFAULT_TIMEOUT);
    }

    /**
     * Registers a cancelable task when the transformer is applied, not when the result is
     * subscribed, and the activity must be non-null because its hash is read at once.
     */
    public static <T> Observable.Transformer<T,T> bindToActivityWithTimeout(Activity activity, long timeOut) {
        return upstream -> {
            // share() returns a new Observable on each call, so its hash serves as the key for
            // this one application of the transformer.
            int taskHashcode = upstream.share().hashCode();
            int activityHashcode = activity.hashCode();
            addShowTask(taskHashcode, activityHashcode);
            taskActivityMap.put(taskHashcode, activityHashcode);
            // Replaces the subject's latest value with 0. When takeFirst subscribes and receives
            // the replayed value, a hash left from an earlier dismissal on the same activity
            // therefore does not end this new stream at once.
            activityChangeSubject.onNext(0);
            // Showing is posted to the main thread, so the transformer can be applied from any
            // thread.
            Observable.just(null).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> showProgressOn(true, activity, timeOut), LogUtils::e);
            LogUtils.d("RxProgress", "bindCancelable task taskHashcode is " + taskHashcode);
            // Runs when the stream completes, errors, is unsubscribed or is cut off by takeUntil,
            // and releases the task.
            return upstream.doOnUnsubscribe(() -> {
                LogUtils.d("RxProgress", "doOnUnsubscribe task taskHashcode is " + taskHashcode);
                releaseShowTask(taskHashcode);
            }).takeUntil(activityChangeSubject.takeFirst(new Func1<Integer, Boolean>() {
                @Override
                public Boolean call(Integer integer) {
                    LogUtils.d("RxProgress","takeFirst activityHashcode is " + integer + ", task taskHashcode is " + taskHashcode + ", taskContextMap is " + taskActivityMap);
                    // Ends the stream on the first emission for which the task's mapping is gone
                    // or the emitted hash equals its activity's hash; the initial 0 matches
                    // neither unless the activity hash is 0.
                    return taskActivityMap.get(taskHashcode) == null || integer.equals(taskActivityMap.get(taskHashcode));
                }
            }));
        };
    }

    /**
     * The non-cancelable bind variants mirror the cancelable ones, differing only in activity and
     * delay.
     */
    public static <T> Observable.Transformer<T,T> bindNonCancelableToCurrent() {
        return bindNonCancelableToActivity(ActivityTracker.getCurrentActivity());
    }

    public static <T> Observable.Transformer<T,T> bindNonCancelableToActivity(Activity activity) {
        return bindNonCancelableToActivityWithTimeout(activity,0);
    }

    @Deprecated
    public static <T> Observable.Transformer<T,T> bindNonCancelableLegacyToCurrent(String logFuncName, String logParam) {
        return bindNonCancelableToActivity(ActivityTracker.getCurrentActivity());
    }

    @Deprecated
    public static <T> Observable.Transformer<T,T> bindNonCancelableLegacyToActivity(String logFuncName, String logParam, Activity activity) {
        return bindNonCancelableToActivity(activity);
    }

    public static <T> Observable.Transformer<T,T> bindNonCancelableToCurrentWithDefaultTimeout() {
        return bindNonCancelableToActivityWithTimeout(ActivityTracker.getCurrentActivity(), DEFAULT_TIMEOUT);
    }

    public static <T> Observable.Transformer<T,T> bindNonCancelableToCurrentWithTimeout(long timeOut) {
        return bindNonCancelableToActivityWithTimeout(ActivityTracker.getCurrentActivity(), timeOut);
    }

    public static <T> Observable.Transformer<T,T> bindNonCancelableToActivityWithDefaultTimeout(Activity activity) {
        return bindNonCancelableToActivityWithTimeout(activity, DEFAULT_TIMEOUT);
    }

    /**
     * Same flow as bindToActivityWithTimeout, except that the task goes to the hide list, the
     * dialog is made non-cancelable, and release goes through releaseHideTask.
     */
    public static <T> Observable.Transformer<T,T> bindNonCancelableToActivityWithTimeout(Activity activity, long timeOut) {
        return upstream -> {
            int taskHashcode = upstream.share().hashCode();
            int activityHashcode = activity.hashCode();
            addHideTask(taskHashcode, activityHashcode);
            taskActivityMap.put(taskHashcode, activityHashcode);
            activityChangeSubject.onNext(0);
            Observable.just(null).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> showProgressOn(false, activity, timeOut), LogUtils::e);
            return upstream.doOnUnsubscribe(() -> {
                releaseHideTask(taskHashcode);
            }).takeUntil(activityChangeSubject.takeFirst(activityHashcode1 -> taskActivityMap.get(taskHashcode) == null || activityHashcode1.equals(taskActivityMap.get(taskHashcode))));
        };
    }
}
