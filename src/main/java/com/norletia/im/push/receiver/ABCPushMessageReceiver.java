/*
 * Delivers push events into the app through its own broadcasts. Token events go to the abstract
 * bindToken. Every other action is queued as a job on ABCPushMessageHandleService, and the service
 * is then started with the same action. The static helpers build the intents this receiver
 * consumes, each limited to the app's own package. Subclasses supply the arrived and clicked
 * callbacks and the user info, which the service calls later on its worker thread.
 */
package com.norletia.im.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.norletia.im.mo.ABCPushMessage;
import com.norletia.im.mo.ABCUserInfo;
import com.norletia.im.push.service.ABCPushMessageHandleService;

import org.norletia.common.util.util.ALog;

public abstract class ABCPushMessageReceiver extends BroadcastReceiver {

    public static final String PUSH_TOKEN = "PUSH_TOKEN";
    public static final String DEVICE_TYPE = "DEVICE_TYPE";
    public static final String IS_MULTI = "isMulti";
    private static final String PUSH_MSG = "push_msg";
    private static final String PUSH_CONTENT = "push_content";

    public abstract boolean onNotificationMessageArrived(Context context, ABCPushMessage message, String content, @PushAction String action);

    public abstract boolean onNotificationMessageClicked(Context context, ABCPushMessage message, String content, @PushAction String action);

    public abstract void bindToken(String token, String deviceType);

    public abstract ABCUserInfo getUserInfo();

    /**
     * Builds the click intent but does not send it; the caller wraps it, for example in a
     * PendingIntent. When it fires, onReceive queues it as a job like any other message action.
     */
    static public Intent getPendingIntent(Context context, ABCPushMessage msg, boolean isMulti) {
        Intent intent = new Intent();
        intent.setAction("io.norletia.push.intent.MESSAGE_CLICKED");
        intent.putExtra(PUSH_MSG, msg);
        intent.setPackage(context.getPackageName());
        intent.putExtra(IS_MULTI, isMulti);
        return intent;
    }

    /**
     * The action is whatever the caller passes, and onReceive forwards it unchanged to the service
     * as the dispatch key. The raw content travels next to the decoded message so the subclass
     * callbacks can see both.
     */
    public static void sendBroadcast(Context context, ABCPushMessage msg, String content, String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra(PUSH_MSG, msg);
        intent.putExtra(PUSH_CONTENT, content);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Fed by ABCPushReceiver.bindToken; the token action is the only one onReceive handles inline
     * without starting the service.
     */
    public static void sendBroadcast(Context context, String token, @PushType String deviceType) {
        Intent intent = new Intent();
        intent.setAction("io.norletia.push.intent.PUSH_TOKEN");
        intent.putExtra(PUSH_TOKEN, token);
        intent.putExtra(DEVICE_TYPE, deviceType);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("io.norletia.push.intent.PUSH_TOKEN")) {
            bindToken(intent.getStringExtra(PUSH_TOKEN), intent.getStringExtra(DEVICE_TYPE));
        } else {
            ALog.dTag("ABCPushMessageReceiver", "onReceive");
            ABCPushMessage msg = intent.getParcelableExtra(PUSH_MSG);
            // The job must be queued before the service starts. The service polls one job per
            // intent from the shared static queue instead of reading the message from its own
            // intent.
            ABCPushMessageHandleService.Job job = new ABCPushMessageHandleService.Job(msg, intent.getStringExtra(PUSH_CONTENT), this);
            ABCPushMessageHandleService.addJob(job);
            Intent intentService = new Intent(context, ABCPushMessageHandleService.class);
            ALog.dTag("ABCPushMessageReceiver", "onReceive.action:" + intent.getAction());
            try {
                intentService.setAction(intent.getAction());
                // From Android O a background start needs startForegroundService, and the
                // service's onCreate then calls startForeground.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intentService);
                } else {
                    context.startService(intentService);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
