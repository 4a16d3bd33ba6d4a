/*
 * Handles push notifications through a lazily created singleton bound to the application context.
 * It registers and unregisters the device push token with the server, posts notifications that
 * reopen SplashActivity carrying the push data, and clears all of the app's notifications. Both
 * server calls run on the IO scheduler, retry twice and only log their outcome.
 */
package app.image;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.doctor.R;
import com.ralvonia.doctor.SplashActivity;
import com.ralvonia.domain.PushMsgBean;
import com.ralvonia.imlib.model.JKIMDeviceInfoReqBean;

import app.im.dispatch.IMClient;
import app.notify.NotifyHelper;
import app.session.AppConfig;
import jkim.net.ResponseHelper;
import jkim.net.ServiceManager;

import io.reactivex.schedulers.Schedulers;

public class JKPushManager {
    private static final String TAG = "PushManager";
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile JKPushManager instance;
    private Context context;
    /**
     * Starts at 1 and advances on each notification, so successive notifications get distinct ids
     * and do not replace one another.
     */
    private int notificationId = 1;
    public static final String PUSH_LOCAL_RECEIVER = "PUSH_LOCAL_RECEIVER";
    public static final String BROADCAST_RECEIVED_NEW_MSG_ACTION = "BROADCAST_RECEIVED_NEW_MSG_ACTION";
    public static final String CMD_ACTION = "CMD_ACTION";

    private JKPushManager(Context context) {
        this.context = context;
    }

    /**
     * The unsynchronized check avoids locking once created; the second check inside the lock stops
     * two threads from both creating one. The application context is kept, so no Activity is held,
     * and contexts passed on later calls are ignored.
     */
    public static JKPushManager getInstance(Context context) {
        if (instance == null) {
            synchronized (JKPushManager.class) {
                if (instance == null) {
                    instance = new JKPushManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void cancelNotifications() {
        if (context != null) {
            NotificationManager notificationManager = ContextCompat.getSystemService(context, NotificationManager.class);
            if (notificationManager != null) {
                // cancelAll removes every notification this app has posted, not only those from
                // showNotification.
                notificationManager.cancelAll();
            }
        }
    }

    @SuppressLint("CheckResult")
    public void registerDeviceToken(String clientId) {
        JKIMDeviceInfoReqBean bean = new JKIMDeviceInfoReqBean();
        bean.setMid(IMClient.getInstance().getUid());
        bean.setDeviceToken(clientId);
        // The same push type value is sent on unregistration; the two requests must agree.
        bean.setPushType(4);
        LogUtils.i("registerIMDeviceToken:mid->" + IMClient.getInstance().getUid() + " cid->" + clientId);
        // retry(2) resubscribes up to twice after an error, so at most three attempts;
        // unwrapResponse runs after the retry, so an error it raises is not retried, and failures
        // are only logged.
        ServiceManager.getUploadService()
                .registerDevice(bean)
                .subscribeOn(Schedulers.io())
                .retry(2L)
                .map(ResponseHelper::unwrapResponse)
                .subscribe(input -> LogUtils.d("registerDeviceToken success"), th -> LogUtils.d("registerDeviceToken failed"));
    }

    public void showNotification(PushMsgBean pushMsg) {
        LogUtils.d(TAG, "showNotification");
        // The launcher action and category with CLEAR_TOP and SINGLE_TOP bring up the entry screen
        // on tap; the push fields travel in a Bundle under the pushkey extra.
        Intent intent = new Intent(context, SplashActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        Bundle bundle = new Bundle();
        bundle.putString("title", pushMsg.getTitle());
        bundle.putString("messageUrl", pushMsg.getMessageUrl());
        bundle.putString("messageType", pushMsg.getMessageType());
        intent.putExtra("pushkey", bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one PendingIntent
        // whose extras are replaced by the latest push.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // An empty title falls back to a fixed default text; empty content stays empty.
        String title = !TextUtils.isEmpty(pushMsg.getTitle()) ? pushMsg.getTitle() : "消息提醒";
        String content = !TextUtils.isEmpty(pushMsg.getContent()) ? pushMsg.getContent() : "";
        NotifyHelper notifyHelper = new NotifyHelper(context);
        notifyHelper.setContentIntent(pendingIntent);
        notifyHelper.setPriority(Notification.PRIORITY_MAX);
        notifyHelper.setDefaults(Notification.DEFAULT_ALL);
        // The post-increment posts with the current id, then advances it, e.g. the first push uses
        // 1 and the next 2.
        notifyHelper.notify(notificationId++, title, content, R.mipmap.jk_patient_logo);
    }

    public void unregisterDeviceToken(long mid) {
        String cid = AppConfig.getInstance().getGetuiCid();
        LogUtils.i("unRegisterIMDeviceToken->token:" + cid + " mid:" + mid);
        // Skips the request when no push client id is stored or mid is zero or negative.
        if (TextUtils.isEmpty(cid) || mid <= 0) {
            return;
        }
        JKIMDeviceInfoReqBean req = new JKIMDeviceInfoReqBean();
        // The mid comes from the caller rather than from IMClient, unlike registration.
        req.setMid(mid);
        req.setPushType(4);
        req.setDeviceToken(cid);
        ServiceManager.getUploadService()
                .unregisterDevice(req)
                .subscribeOn(Schedulers.io())
                .retry(2L)
                .map(ResponseHelper::unwrapResponse)
                .subscribe(response -> LogUtils.d("unRegisterIMDeviceToken success"), th -> LogUtils.d("unRegisterIMDeviceToken failed"));
    }
}
