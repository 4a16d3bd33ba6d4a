/*
 * Moves a login kept in legacy preference files into AccountService, once. When AccountService
 * already has a user, it only copies a true third-party login flag onto that user and clears the
 * legacy isLogin flag. Otherwise, if the legacy my_login_pref store says the user is logged in, it
 * builds a UserInfo from the legacy keys, clears that flag and logs the user in; with no legacy
 * login it does nothing.
 */
package com.ralvonia.doctor.migration;

import android.content.SharedPreferences;

import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.entity.Sex;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.core.context.ContextManager;

import static android.content.Context.MODE_PRIVATE;

public class MigrateUserInfo {

    public static void migrateUserInfo() {
        if (AccountService.getInstance().isLogin()) {
            SharedPreferences thirdLoginPreferences = ContextManager.getContext().getSharedPreferences("thrid_login_sp_infos", MODE_PRIVATE);
            boolean isThridLogin = thirdLoginPreferences.getBoolean("isThridLogin", false);
            UserInfo userInfo = AccountService.getInstance().getUserInfo();
            // Only raises the flag: a user already marked as third-party is never set back to
            // false here.
            if (!userInfo.isThirdLogin() && isThridLogin) {
                userInfo.setThirdLogin(true);
                AccountService.getInstance().updateUserInfo(userInfo);
            }
            //清除就的用户信息
            SharedPreferences.Editor editor = ContextManager.getContext().getSharedPreferences("my_login_pref", MODE_PRIVATE).edit();
            editor.putBoolean("isLogin", false);
            editor.apply();
            return;
        }

        //以下为数据迁移
        SharedPreferences preferences = ContextManager.getContext().getSharedPreferences("my_login_pref", MODE_PRIVATE);
        boolean isLogin = preferences.getBoolean("isLogin", false);
        if (!isLogin)
            return;

        UserInfo userInfo = new UserInfo();
        // Missing legacy keys fall back to defaults, "0" for the password type, sex and score and
        // an empty string for the rest.
        userInfo.setPasswordtype(preferences.getString("passwordtype", "0"));
        userInfo.setUsername(preferences.getString("name", ""));
        userInfo.setPhone(preferences.getString("phone", ""));
        userInfo.setSex(Sex.setGzValue(preferences.getString("sex", "0")));
        userInfo.setAge(preferences.getString("age", ""));
        userInfo.setLoginname(preferences.getString("loginName", ""));
        userInfo.setScore(preferences.getString("score", "0"));
        userInfo.setNickname(preferences.getString("nikeName", ""));
        SharedPreferences thirdLoginPreferences = ContextManager.getContext().getSharedPreferences("thrid_login_sp_infos", MODE_PRIVATE);
        boolean isThridLogin = thirdLoginPreferences.getBoolean("isThridLogin", false);
        userInfo.setThirdLogin(isThridLogin);
        // Third-party users take their avatar from the separate thrid_login_head_url store; others
        // use the face key of the legacy store.
        if (userInfo.isThirdLogin()) {
            SharedPreferences headUrlPreferences = ContextManager.getContext().getSharedPreferences("thrid_login_head_url", MODE_PRIVATE);
            String faceUrl = headUrlPreferences.getString("headUrl", "");
          userInfo.setFace(faceUrl);
        } else {
            userInfo.setFace(preferences.getString("face", ""));
        }

        String accessToken2 = ContextManager.getContext().getSharedPreferences("app_pref", MODE_PRIVATE).getString("access_token_2", null);
        // The user id is taken from access_token_2 and is null when that key is absent.
        userInfo.setUserid(accessToken2);

        //清除就的用户信息
        SharedPreferences.Editor editor = ContextManager.getContext().getSharedPreferences("my_login_pref", MODE_PRIVATE).edit();
        editor.putBoolean("isLogin", false);
        editor.apply();

        AccountService.getInstance().login(userInfo);
    }
}
