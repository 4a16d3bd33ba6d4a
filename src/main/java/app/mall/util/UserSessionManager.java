/*
 * Keeps the mall's current login name and user id in static fields mirrored into UserPreferences.
 * createUserListener returns an account observer: its login and update callbacks store the user's
 * id and login name, and its logout callback stores nulls. loadSession copies the persisted values
 * back into the static fields. clearSession only removes the stored keys and leaves the static
 * fields unchanged.
 */
package app.mall.util;

import cn.ralvonia.api.utils.observer.JkObservable;

import com.ralvonia.core.account.entity.UserInfo;

import app.account.AccountObserver;
import app.account.AccountObserverAdapter;

public class UserSessionManager {
    public static String loginName;
    public static String userId;

    public static final String CODE_TEN = "10";
    public static final String CODE_FIVE = "5";

    public static AccountObserver createUserListener() {
        return new AccountObserverAdapter() {
            @Override
            public void onLogout(UserInfo userInfo, int logoutType) {
                logout();
            }

            @Override
            public void onLogin(UserInfo userInfo) {
                saveSession(userInfo.getUserid(), userInfo.getLoginname());
            }

            @Override
            public void update(JkObservable o, UserInfo userInfo) {
                // Routed through onLogin, which stores the same values as the login callback.
                UserSessionManager.onLogin(userInfo.getUserid(), userInfo.getLoginname());
            }
        };
    }

    public static void loadSession() {
        loginName = UserPreferences.getInstance().getLoginName();
        userId = UserPreferences.getInstance().getUserId();
    }

    public static void saveSession(String userId, String loginName) {
        storeSession(userId, loginName);
    }
    public static void clearSession() {
        UserPreferences.getInstance().clearUserInfo();
    }

    public static void logout() {
        // Nulls go through the same setters, so the preference cache and these static fields both
        // end up null.
        storeSession(null, null);
    }

    /**
     * Persists first and then updates the static fields. saveSession, onLogin and logout all
     * funnel through here, so these fields stay in step with UserPreferences.
     */
    private static void storeSession(String userId, String loginName) {
        UserPreferences.getInstance().setUserId(userId);
        UserPreferences.getInstance().setLoginName(loginName);

        UserSessionManager.userId = userId;
        UserSessionManager.loginName = loginName;
    }

    public static void onLogin(String userId, String loginName) {
        storeSession(userId, loginName);
    }
}
