/*
 * Keeps the signed-in user's id and login name in static fields and in MallSession. getObserver
 * returns an AccountSubscriber whose login and update callbacks write the user's values through
 * saveLoginInfo, while logout writes nulls. init reloads both fields from the session; until init
 * or a callback runs, both fields are null.
 */
package com.jk.mall.utils;

import cn.ralvonia.api.utils.observer.JkObservable;

import com.ralvonia.core.account.AccountSubscriber;
import com.ralvonia.core.account.entity.UserInfo;

/**
 * description: 用户登录相关.
 */
public class MallLoginUtils {

    public static String loginName;
    /**
     * Holds the user id, not a separate token; init and saveLoginInfo both assign it from the user
     * id.
     */
    public static String accessToken;

    public static final String VERSION_CODE = "10";
    public static final String DEVICE_TYPE = "5";

    public static AccountSubscriber getObserver() {
        AccountSubscriber accountSubscriber = new AccountSubscriber() {
            @Override
            public void login(UserInfo user) {
                MallLoginUtils.login(user.getUserid(), user.getLoginname());
            }

            @Override
            public void logout(UserInfo user, int reason) {
                MallLoginUtils.logout();
            }

            @Override
            public void update(JkObservable o, UserInfo user) {
                MallLoginUtils.updateUserInfo(user.getUserid(), user.getLoginname());
            }
        };

        return accountSubscriber;
    }

    public static void init() {
        loginName = MallSession.getSession().getLoginName();
        accessToken = MallSession.getSession().getUserId();
    }

    public static void login(String userId, String loginName) {
        saveLoginInfo(userId, loginName);
    }

    public static void logout() {
        saveLoginInfo(null, null);
    }

    public static void updateUserInfo(String userId, String loginName) {
        saveLoginInfo(userId, loginName);
    }

    /**
     * Writes the session first and then the static fields; passing nulls clears both.
     */
    private static void saveLoginInfo(String userId, String loginName) {
        MallSession.getSession().setUserId(userId);
        MallSession.getSession().setLoginName(loginName);

        MallLoginUtils.accessToken = userId;
        MallLoginUtils.loginName = loginName;
    }

    /**
     * 清除登录相关信息
     */
    public static void clearLoginInfo() {
        MallSession.getSession().clearUserInfo();
        MallLoginUtils.accessToken = null;
        MallLoginUtils.loginName = null;
    }
}
