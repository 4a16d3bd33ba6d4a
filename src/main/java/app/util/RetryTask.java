/*
 * Runs a Runnable once, right away on the main thread. Calls to retry then post delayed re-runs
 * with exponential backoff, up to maxRetries runs in total. After that, an optional listener is
 * told and the task is cancelled. An instance runs one task: calling execute a second time, or
 * after cancel, throws.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

public class RetryTask {
    private Handler scheduler = new Handler(Looper.getMainLooper());

    public interface RetryExhaustedListener {
        void onExhausted();
    }

    private long currentDelay;
    private int backoffFactor = 2;
    private int maxRetries = 10;
    private int runCount;
    private Runnable task;
    private RetryExhaustedListener listener;
    private boolean cancelled, running;

    private RetryTask() {

    }

    public static RetryTask create() {
        return new RetryTask();
    }

    @MainThread
    public RetryTask execute(Runnable task) {
        return execute(task, null);
    }

    @MainThread
    public RetryTask execute(Runnable task, @Nullable RetryExhaustedListener listener) {
        if (running) {
            throw new IllegalStateException("Can't execute a invoked task!");
        }
        running = true;
        if (cancelled) {
            throw new IllegalStateException("Can't execute a exited task!");
        }
        this.task = task;
        this.listener = listener;
        // The delay starts at backoffFactor seconds, so with the default factor of 2 the retries
        // are posted after 2, 4, 8 and more seconds.
        currentDelay = backoffFactor;
        // The direct run counts, so with maxRetries 10 there are at most 9 retries: runCount
        // reaches 10 and the next retry reports exhaustion.
        runCount++;
        task.run();
        return this;
    }

    public void cancel() {
        cancelled = true;
        // removeCallbacks drops a delayed run that is still pending.
        scheduler.removeCallbacks(task);
        task = null;
        listener = null;
    }

    public boolean isRunning() {
        return !cancelled && running;
    }

    public void retry() {
        // Each call that passes this check posts at most one delayed re-run of the task.
        if (cancelled) {
            return;
        }
        if (runCount < maxRetries) {
            scheduler.postDelayed(task, currentDelay * 1000L);
            currentDelay *= backoffFactor;
            runCount++;
        } else {
            // With no listener, exhaustion does nothing and the task is not cancelled.
            if (listener != null) {
                listener.onExhausted();
                cancel();
            }
        }
    }

    public RetryTask setBackoffFactor(int backoffFactor) {
        // The setters chain. A factor changed after execute affects only later multiplications,
        // not the delay already set.
        this.backoffFactor = backoffFactor;
        return RetryTask.this;
    }

    public RetryTask setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
        return RetryTask.this;
    }
}
