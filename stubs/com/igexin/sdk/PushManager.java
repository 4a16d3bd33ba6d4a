// Stand-in for the Getui push SDK (com.igexin.sdk), which cannot be had here: lets the app's push code run; gives the
// device a client id, delivers nothing.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private String clientId = "";

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** No push service to start: the device gets its client id (the same on every start), no message ever arrives. */
    public void initialize(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("getui", Context.MODE_PRIVATE);
        if (!prefs.contains("cid")) {
            prefs.edit().putString("cid", UUID.randomUUID().toString().replace("-", "")).apply();
        }
        clientId = prefs.getString("cid", "");
    }

    /** The app's receiving service is remembered by the real SDK; here nothing is ever delivered to it. */
    public void registerPushIntentService(Context context, Class<? extends GTIntentService> userIntentService) {
    }

    /** Empty until initialize. */
    public String getClientid(Context context) {
        return clientId;
    }

    /** Nothing to acknowledge to: the receipt is not sent. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }
}
