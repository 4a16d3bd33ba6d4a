/*
 * Lazily created singleton wrapping one cached thread pool, which reuses idle threads and adds new
 * ones as tasks arrive.
 */
package app.activity2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {
    private static ThreadPool instance;
    private ExecutorService executor;

    private ThreadPool() {
        executor = Executors.newCachedThreadPool();
    }

    public static ThreadPool getInstance() {
        if (instance == null) {
            instance = new ThreadPool();
        }
        return instance;
    }

    public ExecutorService getExecutor() {
        if (executor == null) {
            // Recreates a cached pool if the field is null, so callers never get null.
            executor = Executors.newCachedThreadPool();
            return executor;
        } else {
            return executor;
        }
    }
}
