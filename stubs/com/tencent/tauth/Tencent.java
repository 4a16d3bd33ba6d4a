// Stand-in for the Tencent QQ open SDK (com.tencent.tauth), which cannot be had here: QQ sign-in is not available, so there is
// never a session and every login reports onError (posted to the main thread), letting the app fall back to its own sign-in.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class Tencent {
    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** No QQ screen was ever opened, so no result here belongs to QQ. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public boolean isSessionValid() {
        return false;
    }

    /** There is never a session, so there is none to end. */
    public void logout(Context context) {
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(new UiError(-1, "QQ sign-in is not available", null)));
        return -1;
    }
}
