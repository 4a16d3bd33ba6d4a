/*
 * A lazily created singleton that hands out one shared cached thread pool, which is rebuilt only
 * if the field is null.
 */
package com.ralvonia.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadManager {
    private static ThreadManager instance;
    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    private ThreadManager() {

    }

    public static ThreadManager getInstance() {
        if (instance == null) {
            instance = new ThreadManager();
        }
        return instance;
    }

    /**
     * Returns the same pool on every call, not a new one each time.
     */
    public ExecutorService getNewCachedThreadPool() {
        if (cachedThreadPool == null) {
            cachedThreadPool = Executors.newCachedThreadPool();
        }
        return cachedThreadPool;
    }

}
