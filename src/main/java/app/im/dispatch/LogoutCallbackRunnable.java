/*
 * Last step of logout: runs on the client handler and, if a callback was given, passes it the user
 * id read from the LogoutRunnable's core.
 */
package app.im.dispatch;

/**
 * 退出登录的目标行为
 * 回调 onSuccess
 */
public class LogoutCallbackRunnable implements Runnable {
    private final LogoutRunnable logoutRunnable;

    public LogoutCallbackRunnable(LogoutRunnable logoutRunnable) {
        this.logoutRunnable = logoutRunnable;
    }

    @Override
    public void run() {
        if (this.logoutRunnable.callback != null) {
            this.logoutRunnable.callback.onSuccess(JKIMCore.getSelfMid(logoutRunnable.core));
        }
    }
}
