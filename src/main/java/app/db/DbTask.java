/*
 * Base for jobs given to DbManager.runAsync or runAsyncInTx. Subclasses supply run(), the tag
 * (null with the one-argument constructor) only labels log lines, and the callback receives
 * DB_ERROR when the manager is released.
 */
package app.db;

import app.listener.ResultCallback;

public abstract class DbTask<T> implements Runnable {

    private String tag;

    private ResultCallback<T> callback;

    public DbTask(String tag, ResultCallback<T> callback) {
        this.tag = tag;
        this.callback = callback;
    }

    public DbTask(ResultCallback<T> callback) {
        this.callback = callback;
    }

    public ResultCallback<T> getCallback() {
        return callback;
    }

    public String getTag() {
        return tag;
    }

}
