/*
 * Processes push jobs on a single IntentService worker thread, one intent at a time.
 * ABCPushMessageReceiver adds a job to the static queue and then starts the service; each intent
 * polls the oldest job, so jobs and intents pair up by order. Before dispatch it initialises the
 * IM client if needed and starts a connection when not connected. The intent's action then picks
 * the path. Unless the receiver callback reports the event as handled, VOIP messages go to the IM
 * client, other arrivals become notifications, and clicks open the chat screen.
 */
package com.norletia.im.push.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.norletia.im.core.im.ABCIMClient;
import com.norletia.im.core.message.conversation.ABCConversation;
import com.norletia.im.mo.ABCConnectState;
import com.norletia.im.mo.ABCPushMessage;
import com.norletia.im.mo.ABCUserInfo;
import com.norletia.im.push.notification.ABCNotificationInterface;
import com.norletia.im.push.receiver.ABCPushMessageReceiver;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.norletia.common.util.util.ALog;

public class ABCPushMessageHandleService extends IntentService {
    private static final String TAG = "MsgHandleService";
    /**
     * Evaluates to 65545, the id of the foreground notification posted in onCreate.
     */
    public static final int SERVICE_ID = 1024 * 64 + 9;

    public static final String ABC_CONVERSATION = "ABCConversation";
    public static final String ABC_USER_INFO = "AbcUserInfo";

    /**
     * Static so the receiver can add jobs without a service instance. The concurrent queue lets
     * the receiver thread add while the worker thread polls.
     */
    private static ConcurrentLinkedQueue<Job> jobQueue = new ConcurrentLinkedQueue<>();

    public ABCPushMessageHandleService() {
        super("MessageHandleThread");
    }

    public static class Job {

        private ABCPushMessageReceiver receiver;
        private ABCPushMessage message;
        private String content;

        public Job(ABCPushMessage message, String content, ABCPushMessageReceiver receiver) {
            this.receiver = receiver;
            this.content = content;
            this.message = message;
        }

        public String getContent() {
            return content;
        }

        public ABCPushMessage getMessage() {
            return message;
        }

        public ABCPushMessageReceiver getReceiver() {
            return receiver;
        }
    }

    public static void addJob(Job job) {
        if (job != null) {
            jobQueue.add(job);
        }
    }

    /**
     * True only for a non-empty name beginning with "ABC:VOIP"; null or "" gives false.
     */
    private boolean isVOIPMsg(String objectName) {
        if (!TextUtils.isEmpty(objectName) && objectName.startsWith("ABC:VOIP")) {
            return true;
        }
        return false;
    }

    private void recVOIPMsg(ABCPushMessage msg) {
        ALog.dTag(TAG, "recVOIPMsg", msg.getChannel_id());
        ABCIMClient.getInstance().setPushVOIPMessage(msg);
    }

    private void startConversationActivity(ABCConversation conversation, ABCUserInfo info) {
        Intent mIntent = new Intent();
        // A service has no activity task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Builds an implicit intent whose URI has the custom scheme, the package name as authority
        // and the path "chat". The activity that opens is whichever one declares that data.
        Uri uri = Uri.parse("norletia://" + getPackageName());
        Uri.Builder builder = uri.buildUpon();
        builder.appendPath("chat");
        Uri mUri = builder.build();
        mIntent.setData(mUri);
        //put extra data
        mIntent.putExtra(ABC_CONVERSATION, conversation);
        mIntent.putExtra(ABC_USER_INFO, info);
        startActivity(mIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ALog.dTag(TAG, "onCreate: ");
        // A service started with startForegroundService must call startForeground soon after, and
        // the channel must exist before a notification can be posted on it from O onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            ABCNotificationInterface.createNotificationChannel(manager);
            //服务保活
            Notification notification = new NotificationCompat.Builder(this, "im").build();
            startForeground(SERVICE_ID, notification);
        }
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) return;

        // The service may run in a process where the client was never initialised, for example
        // when woken only by a push.
        if (!ABCIMClient.isInit()) {
            ABCIMClient.getInstance().init(getApplicationContext());
        }
        // Takes the oldest job, not one matched to this intent. An empty queue ends the call with
        // nothing done.
        Job job = jobQueue.poll();
        if (job == null) {
            return;
        }
        ABCPushMessage msg = job.getMessage();
        String action = intent.getAction();
        if (ABCIMClient.getInstance().getConnectState() != ABCConnectState.STATE_CONNECTED) {
            // When the message is null or has no target, the client gets "" before connect is
            // called.
            String target = "";
            if (msg != null && !TextUtils.isEmpty(msg.getTarget())) {
                target = msg.getTarget();
            }
            ABCIMClient.getInstance().setTarget(target);
            ABCIMClient.getInstance().connect();
        }

        // A true result from the subclass callback means the app handled the arrival, which
        // suppresses both the VOIP hand-off and the notification.
        if (action.equals("io.norletia.push.intent.MESSAGE_ARRIVED")) {
            if (msg != null) {
                if (!job.getReceiver().onNotificationMessageArrived(this, msg, job.content, action)) {
                    //消息到达
                    ALog.dTag(TAG, "sendNotification");
                    if (TextUtils.isEmpty(msg.getObjectName()) == false && isVOIPMsg(msg.getObjectName())) {
                        ALog.dTag(TAG, "voip data push" ,msg.getObjectName());
                        recVOIPMsg(msg);
                    } else {
                        ABCNotificationInterface.sendNotification(this, msg);
                    }
                }
            }
        } else if (action.equals("io.norletia.push.intent.MESSAGE_CLICKED")) {
            //清除通知栏所有消息
            ABCNotificationInterface.removeAllNotification(this);
            // The click callback runs even when msg is null; the conversation is opened only when
            // it returns false and msg is present.
            if (!job.getReceiver().onNotificationMessageClicked(this, msg, job.content, action) && msg != null) {
                //消息点击
                ABCConversation conversation = ABCConversation.obtain(msg.getConversationId(), msg.getConversationType(), msg.getSenderPortrait(), msg.getPushTitle());
                conversation.setTarget(msg.getTarget());
                startConversationActivity(conversation, job.getReceiver().getUserInfo());
            }
        } else if (action.equals("io.norletia.push.intent.MI_MESSAGE_ARRIVED")) {
            if (msg != null) {
                if (!job.getReceiver().onNotificationMessageArrived(this, msg, job.content, action)) {
                    //消息到达;
                    if (isVOIPMsg(msg.getObjectName())) {
                        recVOIPMsg(msg);
                    } else {
                        ABCNotificationInterface.sendNotification(this, msg);
                    }
                }
            }
        } else if (action.equals("io.norletia.push.intent.MI_MESSAGE_CLICKED")) {
            // Unlike MESSAGE_CLICKED, this path does not clear notifications, and a VOIP message
            // goes to the IM client instead of opening a chat. Any other action consumes the job
            // and does nothing.
            if (!job.getReceiver().onNotificationMessageClicked(this, msg, job.content, action) && msg != null) {
                //消息点击
                if (isVOIPMsg(msg.getObjectName())) {
                    recVOIPMsg(msg);
                } else {
                    ABCConversation conversation = ABCConversation.obtain(msg.getConversationId(), msg.getConversationType(), msg.getSenderPortrait(), msg.getPushTitle());
                    conversation.setTarget(msg.getTarget());
                    startConversationActivity(conversation, job.getReceiver().getUserInfo());
                }
            }
        }
    }
}
