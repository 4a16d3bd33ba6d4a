/*
 * Runs a callback with the signed-in user, starting a login first if no one is signed in. In that
 * case it registers a one-shot NoopObserver on AccountService. The observer calls the callback on
 * the next login and then unsubscribes itself. The provider behind the /user/onekeylogin route is
 * then asked to request a login. removeLoginObservers drops any such observers that are still
 * pending.
 */
package app.loginflow;

import cn.ralvonia.api.utils.observer.JkObservable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.core.utils.ILoginProvider;

import app.account.AccountObserver;
import app.account.AccountService;
import app.account2.LoginCallback;

import java.util.ArrayList;

public class LoginHelper {

    public static void loginOrRun(LoginCallback callback) {
        UserInfo userInfo = AccountService.getInstance2().getUserInfo();
        if (userInfo != null) {
            if (callback != null) {
                callback.loginSuccess(userInfo);
            }
            return;
        }
        // With no user and a null callback, nothing happens and no login is started.
        if (callback != null) {
            AccountService.getInstance2().addObserver(new NoopObserver() {
                @Override
                public void onLogin(UserInfo userInfo) {
                    if (callback != null) {
                        callback.loginSuccess(userInfo);
                    }
                    AccountService.getInstance2().unSubscibe(this);
                }
            });
            ((ILoginProvider) ARouter.getInstance().build("/user/onekeylogin").navigation()).requestLogin();
        }
    }

    public static void removeLoginObservers() {
        ArrayList<AccountObserver> observers = AccountService.getInstance2().getObservers();
        for (int i = 0; i < observers.size(); i++) {
            AccountObserver observer = observers.get(i);
            if (observer instanceof NoopObserver) {
                AccountService.getInstance2().unSubscibe(observer);
                // Stepping i back re-checks index i, where the next observer lands once unSubscibe
                // has removed this one from the list.
                i--;
            }
        }
    }


    /**
     * Its constructor is private, so instances come only from LoginHelper. That lets the
     * instanceof check in removeLoginObservers pick out just the observers loginOrRun created. The
     * empty methods ignore every event except onLogin, which loginOrRun overrides.
     */
    public static class NoopObserver implements AccountObserver {

        private NoopObserver() {
        }

        @Override
        public void update(JkObservable o, UserInfo userInfo) {

        }

        @Override
        public void onLogin(UserInfo userInfo) {

        }

        @Override
        public void onLogout(UserInfo userInfo, int logoutType) {

        }
    }
}
