package app.account;

import cn.ralvonia.api.utils.observer.JkObservable;

import com.ralvonia.core.account.entity.UserInfo;

/**
 * No-op base, so subclasses override only the events they need. The Object overload forwards
 * through a cast.
 */
public class AccountObserverAdapter implements AccountObserver {

    @Override
    public void update(JkObservable observable, Object data) {
        ObserverCompat.forwardUpdate(this, observable, data);
    }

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
