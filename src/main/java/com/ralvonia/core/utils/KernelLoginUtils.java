/*
 * Starts a login flow and reports the signed-in user back to one listener. If a user is already
 * stored, the listener is called at once. Otherwise a one-shot account observer is registered and
 * the login provider found at the router path is asked to log in. unSubscribeAccountSubscriber
 * removes any such observers that are still waiting.
 */
package com.ralvonia.core.utils;

import cn.ralvonia.api.utils.observer.JkObservable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.AccountSubscriber;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.core.listener.KernelLoginListener;

import java.util.ArrayList;

public class KernelLoginUtils {

    //启动登录页面,
    public static void startLoginForResult(KernelLoginListener loginListener) {
        UserInfo currentUser = AccountService.getInstance().getUserInfo();
        if (null != currentUser) {
            if (null != loginListener) {
                loginListener.loginSuccess(currentUser);
            }
            return;
        }
        // With no listener and no stored user nothing happens: no observer is added and no login
        // is requested.
        if (null != loginListener) {
            AccountService.getInstance().addObserver(new LoginSubscriberImpl() {
                @Override
                public void login(UserInfo userInfo) {
                    if (null != loginListener) {
                        loginListener.loginSuccess(userInfo);
                    }
                    // Unsubscribes itself after the first login event, so a later login does not
                    // call the same listener again.
                    AccountService.getInstance().unSubscibe(this);
                }
            });
            ILoginProvider loginProvider = (ILoginProvider) ARouter.getInstance().build("/user/onekeylogin")
                    .navigation();
            loginProvider.requestLogin();
        }
    }

    public static void unSubscribeAccountSubscriber() {
        ArrayList<AccountSubscriber> accountSubscribers = AccountService.getInstance().getObservers();
        for (int i = 0; i < accountSubscribers.size(); i++) {
            AccountSubscriber subscriber = accountSubscribers.get(i);
            if (subscriber instanceof LoginSubscriberImpl) {
                AccountService.getInstance().unSubscibe(subscriber);
                // Steps back so the same slot is checked again; if unsubscribing shortened the
                // list, the next subscriber has moved into that slot and would otherwise be
                // skipped.
                i--;
            }
        }
    }

    /**
     * Empty subscriber whose type alone lets unSubscribeAccountSubscriber pick out the observers
     * that startLoginForResult added.
     */
    private static class LoginSubscriberImpl implements AccountSubscriber {

        @Override
        public void login(UserInfo userInfo) {

        }

        @Override
        public void logout(UserInfo userInfo, int type) {

        }

        @Override
        public void update(JkObservable jkObservable, UserInfo userInfo) {

        }
    }
}
