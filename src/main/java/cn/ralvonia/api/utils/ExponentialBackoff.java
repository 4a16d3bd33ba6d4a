/*
 * Runs a task once and, each time the caller calls retry, reschedules it on a handler with a
 * geometrically growing delay until a run limit is reached. execute, retry and exit share the
 * task, delay and counter fields. Set the multiplier before execute, which copies it into the
 * first delay.
 */
package cn.ralvonia.api.utils;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

/**
 * 指数补偿
 */
public class ExponentialBackoff {

    private WeakHandler handler;
    private Runnable task;
    private OnTaskFailListener failListener;//任务失败回调

    private boolean invoked; // 是否调用了任务
    private boolean exited;//是否退出了
    private long nextDelay;
    private int multiplier = 2;//指数基数
    private int maxExecuteCount = 10;//最大执行次数
    private int executeCount;//已经请求次数

    private ExponentialBackoff() {
        handler = new WeakHandler();
    }

    public static ExponentialBackoff create() {
        return new ExponentialBackoff();
    }

    @MainThread
    public ExponentialBackoff execute(Runnable task, @Nullable OnTaskFailListener onTaskFailListener) {
        if (invoked) {
            throw new IllegalStateException("Can't execute a invoked task!");
        }
        invoked = true;
        if (exited) {
            throw new IllegalStateException("Can't execute a exited task!");
        }

        this.task = task;
        this.failListener = onTaskFailListener;
        // The delay is in seconds: with the default multiplier 2, successive retries wait 2, 4, 8
        // and so on up to 512 seconds.
        nextDelay = multiplier;
        executeCount++; // 执行计数器
        task.run();
        return this;
    }

    public void exit() {
        exited = true;
        // Removes a pending delayed run, so no retry fires after exit.
        handler.removeCallbacks(task);
        task = null;
        failListener = null;
    }

    public boolean isRunning() {
        return !exited && invoked;
    }

    public void retry() {
        if (exited) {
            return;
        }
        // With the default limit 10, execute counts run 1 and nine retries raise the count to 10;
        // the tenth retry call then reports failure instead of scheduling.
        if (executeCount < maxExecuteCount) {
            handler.postDelayed(task, nextDelay * 1000L);
            nextDelay = nextDelay * multiplier;
            executeCount++; // 进行请求
        } else {
            // exit is reached only when a listener is set; without one, isRunning stays true after
            // the limit.
            if (failListener != null) {
                failListener.onFail();
                exit();
            }
        }
    }

    public ExponentialBackoff setExponential(int multiplier) {
        this.multiplier = multiplier;
        return this;
    }

    public ExponentialBackoff setMaxExecuteCount(int maxExecuteCount) {
        this.maxExecuteCount = maxExecuteCount;
        return this;
    }

    @MainThread
    public ExponentialBackoff execute(Runnable task) {
        return execute(task, null);
    }

    public interface OnTaskFailListener {
        void onFail();
    }
}
