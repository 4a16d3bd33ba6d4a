package com.ralvonia.bridge;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.app.util.AccountUtility;
import com.ralvonia.doctor.activity.UserLoginActivity;

/**
 * What the mall's web pages may call in the legacy screens (as window.MCB): the user's token,
 * the app's login screen, and closing the page.
 */
public class JsBridge {

    private final Activity activity;

    public JsBridge(Activity activity) {
        this.activity = activity;
    }

    /** The current access token, "" when there is none. */
    @JavascriptInterface
    public String getAccessToken() {
        String token = AccountUtility.getAccessToken(activity);
        return token == null ? "" : token;
    }

    /** Opens the login screen; a successful login is broadcast, and the mall signs in again. */
    @JavascriptInterface
    public void login() {
        activity.startActivity(new Intent(activity, UserLoginActivity.class).putExtra("intentFromFlag", "MallActivity"));
    }

    @JavascriptInterface
    public void close() {
        activity.finish();
    }
}
