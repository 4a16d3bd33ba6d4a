/*
 * Holds app-wide statics: a socket timeout, the application context taken at class load, a token
 * slot, a flag, and a token lookup.
 */
package com.app.util;

import android.content.Context;

import androidx.annotation.Nullable;

import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.context.ContextManager;

public class CommonData {


    /**
     * Socket超时时间(毫秒)
     */
    public static final int MY_SOCKET_TIMEOUT_MS = 20000;

    public static Context AppContext = ContextManager.getContext().getApplicationContext();

    /**
     * 用于存放临时的AccessToken
     */
    public static String token = null;


    public static boolean isAskDoctorEnd = true;

    /**
     * Returns the logged-in user's id, or null when logged out. The local variable shadows the
     * static token field, which this method leaves untouched.
     */
    @Nullable
    public static String getAccessToken() {
        String token = null;
        if (AccountService.getInstance().isLogin()){
            token = AccountService.getInstance().getUserInfo().getUserid();
        }

        return token;
    }
}
