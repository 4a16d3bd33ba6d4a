/*
 * Logout step that runs on the core thread. Under the core's lock, it closes the connection as a
 * user close, which fails pending sends, stops retries and closes the store, then posts
 * LogoutCallbackRunnable to the client handler.
 */
package app.im.dispatch;

import app.listener.ResultCallback;

/**
 * 退出登录的涉及逻辑
 * 1. 断开当前tcp连接
 */
public class LogoutRunnable implements Runnable {
    final JKIMCore core;
    public final ResultCallback callback;

    LogoutRunnable(JKIMCore core, ResultCallback callback) {
        this.core = core;
        this.callback = callback;
    }

    @Override
    public void run() {
        synchronized (this.core) {
            JKIMCore.closeConnectionOf(this.core, true);
            IMClient.getInstance().getHandler().post(new LogoutCallbackRunnable(this));
        }
    }
}
