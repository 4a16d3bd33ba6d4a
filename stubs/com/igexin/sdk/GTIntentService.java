// Stand-in for the Getui push SDK (com.igexin.sdk), which cannot be had here: the callback service the app subclasses; PushManager.transmit starts it with a pass-through message.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {
    static final String EXTRA_TASK_ID = "getui.taskId";
    static final String EXTRA_MESSAGE_ID = "getui.messageId";
    static final String EXTRA_PAYLOAD = "getui.payload";
    static final String EXTRA_CLIENT_ID = "getui.clientId";

    /** A pass-through message (PushManager.transmit) goes to onReceiveMessageData; the service then stops. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only pass-through messages reach a subclass here, with an empty app id; the SDK also
        // calls the other callbacks, such as onReceiveClientId, which this stub never does.
        if (intent != null && intent.hasExtra(EXTRA_PAYLOAD)) {
            onReceiveMessageData(this, new GTTransmitMessage("", intent.getStringExtra(EXTRA_TASK_ID),
                    intent.getStringExtra(EXTRA_MESSAGE_ID), intent.getByteArrayExtra(EXTRA_PAYLOAD),
                    getPackageName(), intent.getStringExtra(EXTRA_CLIENT_ID)));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientId);

    public abstract void onReceiveDeviceToken(Context context, String token);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage msg);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);
}
