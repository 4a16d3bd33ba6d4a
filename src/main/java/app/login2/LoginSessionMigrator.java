/*
 * Moves a login kept in older shared-preference files into AccountService. If a user is already
 * logged in, it only raises the third-party flag on that user when the old flag says so. Otherwise
 * it rebuilds a UserInfo from the my_login_pref entries and logs it in. In each path the old
 * isLogin flag ends up false, so later calls find nothing to migrate.
 */
package app.login2;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvonia.core.account.entity.Sex;
import com.ralvonia.core.account.entity.UserInfo;

import app.account.AccountService;

import app.context.ContextManager;

public class LoginSessionMigrator {

    /**
     * 兼容旧版本用户登录状态到新的机制
     */
    public static void migrateLegacyLogin() {
        if (AccountService.getInstance2().isLoggedIn()) {
            // 处理第三方登录的特殊逻辑
            SharedPreferences thridLoginSp = ContextManager.getContext().getSharedPreferences("thrid_login_sp_infos", Context.MODE_PRIVATE);
            boolean isThirdLogin = thridLoginSp.getBoolean("isThridLogin", false);
            UserInfo userInfo = AccountService.getInstance2().getUserInfo();
            // The flag is only raised from false to true; a true value on the user is never
            // cleared by the old flag.
            if (!userInfo.isThirdLogin() && isThirdLogin) {
                userInfo.setThirdLogin(true);
                // The changed user is passed back through notifyUserInfoChanged.
                AccountService.getInstance2().notifyUserInfoChanged(userInfo);
            }

            // 清除旧版本的登录信息缓存
            SharedPreferences preferences = ContextManager.getContext().getSharedPreferences("my_login_pref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // The key is set to false rather than removed; apply writes asynchronously, but later
            // reads in this process see the new value.
            editor.putBoolean("isLogin", false);
            editor.apply();
        } else {
            // 尝试无缝获取旧版本的登录信息
            SharedPreferences preferences = ContextManager.getContext().getSharedPreferences("my_login_pref", Context.MODE_PRIVATE);
            boolean isLogin = preferences.getBoolean("isLogin", false);
            // No old login is stored, so there is nothing to migrate.
            if (!isLogin) {
                // 不需要做任何处理
                return;
            }

            // 组装登录信息并登录
            UserInfo userInfo = new UserInfo();
            // Missing keys fall back to "0" or "", so each field gets a non-null string.
            userInfo.setPasswordtype(preferences.getString("passwordtype", "0"));
            userInfo.setUsername(preferences.getString("name", ""));
            userInfo.setPhone(preferences.getString("phone", ""));
            // The stored string is passed through Sex.setGzValue, with "0" used when absent.
            userInfo.setSex(Sex.setGzValue(preferences.getString("sex", "0")));
            userInfo.setAge(preferences.getString("age", ""));
            userInfo.setLoginname(preferences.getString("loginName", ""));
            userInfo.setScore(preferences.getString("score", "0"));
            userInfo.setNickname(preferences.getString("nikeName", ""));
            SharedPreferences thridLoginSp = ContextManager.getContext().getSharedPreferences("thrid_login_sp_infos", Context.MODE_PRIVATE);
            boolean isThirdLogin = thridLoginSp.getBoolean("isThridLogin", false);
            userInfo.setThirdLogin(isThirdLogin);
            // The avatar comes from a separate file for third-party logins and from my_login_pref
            // otherwise.
            if (userInfo.isThirdLogin()) {
                SharedPreferences sharedPreferences = ContextManager.getContext().getSharedPreferences("thrid_login_head_url", Context.MODE_PRIVATE);
                userInfo.setFace(sharedPreferences.getString("headUrl", ""));
            } else {
                userInfo.setFace(preferences.getString("face", ""));
            }
            // The user id is taken from access_token_2 in app_pref and stays null if that key is
            // absent.
            userInfo.setUserid(ContextManager.getContext().getSharedPreferences("app_pref",Context.MODE_PRIVATE)
                    .getString("access_token_2", null));

            // 清除旧版本的登录信息缓存
            SharedPreferences.Editor editor = preferences.edit();
            // The flag is cleared before login, so if login fails the old data is not migrated
            // again on a later call.
            editor.putBoolean("isLogin", false);
            editor.apply();

            AccountService.getInstance2().login(userInfo);
        }
    }
}
