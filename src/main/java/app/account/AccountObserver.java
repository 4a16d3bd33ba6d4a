/*
 * Callbacks for account events: a login, a logout with a status code and a user that may be null,
 * and a deprecated user update.
 */
package app.account;

import cn.ralvonia.api.utils.observer.JkObservable;
import cn.ralvonia.api.utils.observer.JkObserver;

import com.ralvonia.core.account.entity.UserInfo;

import androidx.annotation.Nullable;

/**
 * AccountService calls onLogin, onLogout and update.
 */
public interface AccountObserver extends JkObserver<UserInfo> {

    void onLogin(UserInfo userInfo);

    void onLogout(@Nullable UserInfo userInfo, int status);

    @Override
    @Deprecated
    void update(JkObservable observable, UserInfo user);
}
