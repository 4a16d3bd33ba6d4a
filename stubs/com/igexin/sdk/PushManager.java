// Stand-in for the Getui push SDK (com.igexin.sdk), which cannot be had here: lets the app's push code run; delivers nothing.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** No push service to start: no client id and no message will ever arrive. */
    public void initialize(Context context) {
    }

    /** The app's receiving service is remembered by the real SDK; here nothing is ever delivered to it. */
    public void registerPushIntentService(Context context, Class<? extends GTIntentService> userIntentService) {
    }

    /** Empty: no client id is ever assigned. */
    public String getClientid(Context context) {
        return "";
    }

    /** Nothing to acknowledge to: the receipt is not sent. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }
}
