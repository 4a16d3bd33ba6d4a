// Stand-in for the Getui push SDK (com.igexin.sdk), which cannot be had here: lets the app's push code run; gives the
// device a client id; a pass-through message sent to the device (transmit: the push server's side) reaches the app's
// registered service as the SDK hands it on.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private String clientId = "";
    private Class<? extends GTIntentService> service;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** No push service to start: the device gets its client id (the same on every start). */
    public void initialize(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("getui", Context.MODE_PRIVATE);
        if (!prefs.contains("cid")) {
            prefs.edit().putString("cid", UUID.randomUUID().toString().replace("-", "")).apply();
        }
        clientId = prefs.getString("cid", "");
    }

    /** The app's receiving service: pass-through messages are handed to it. */
    public void registerPushIntentService(Context context, Class<? extends GTIntentService> userIntentService) {
        service = userIntentService;
    }

    /**
     * The push server sends a pass-through message to this device: the registered service is started with it
     * (GTIntentService hands it to onReceiveMessageData). False when the app registered no service.
     */
    public boolean transmit(Context context, String payload) {
        if (service == null) {
            return false;
        }
        String id = UUID.randomUUID().toString().replace("-", "");
        context.startService(new Intent(context, service)
                .putExtra(GTIntentService.EXTRA_TASK_ID, "task" + id.substring(0, 8))
                .putExtra(GTIntentService.EXTRA_MESSAGE_ID, id)
                .putExtra(GTIntentService.EXTRA_PAYLOAD, payload.getBytes())
                .putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId));
        return true;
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
