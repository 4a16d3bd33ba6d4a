/*
 * Base for a queued database task that carries a result callback and a tag; JKIMDBManager logs the
 * tag and, if it cannot queue the task, reports DB_ERROR to the callback.
 */
package com.ralvonia.imlib.db;

import com.ralvonia.imlib.core.listener.JKIMResultCallback;

public abstract class JKIMCallbackRunnable<T> implements Runnable {
    private String runnableTag;
    private JKIMResultCallback<T> callback;

    public JKIMCallbackRunnable(String runnableTag, JKIMResultCallback<T> callback) {
        this.runnableTag = runnableTag;
        this.callback = callback;
    }

    public JKIMResultCallback<T> getCallback() {
        return callback;
    }

    public String getRunnableTag() {
        return runnableTag;
    }

    /**
     * Leaves the tag null, so JKIMDBManager's log lines print null for it.
     */
    public JKIMCallbackRunnable(JKIMResultCallback<T> callback) {
        this.callback = callback;
    }
}
