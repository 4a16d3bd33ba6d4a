package app.account;

import cn.ralvonia.api.utils.observer.JkObservable;

import com.ralvonia.core.account.entity.UserInfo;

/**
 * No-op base, so subclasses override only the events they need.
 */
public class AccountObserverAdapter implements AccountObserver {

    @Override
    public void onLogin(UserInfo userInfo) {
    }

    @Override
    public void onLogout(UserInfo userInfo, int status) {
    }

    @Override
    public void update(JkObservable observable, UserInfo user) {
    }
}
