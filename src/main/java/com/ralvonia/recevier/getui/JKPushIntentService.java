/*
 * Receives Getui push SDK callbacks and turns some of them into app-side effects. The client id is
 * stored in AppConfig, and an arrived notification refreshes the badge count. Pass-through
 * payloads are acknowledged to the SDK, parsed as JSON and forwarded to
 * PushDemoReceiver.sendLocalPush when they carry no positive msg_id. showNotification builds a
 * system notification that opens SplashActivity with the message fields as extras. The remaining
 * callbacks only log.
 */
package com.ralvonia.recevier.getui;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.ralvonia.api.utils.LogUtils;

import com.alibaba.fastjson.JSON;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.ralvonia.doctor.R;
import com.ralvonia.doctor.SplashActivity;
import com.ralvonia.doctor.base.MainApplication;
import com.ralvonia.domain.PushMsgBean;

import app.session.AppConfig;
import app.notify.NotifyHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个推消息事件接收服务
 */
public class JKPushIntentService extends GTIntentService {
    /**
     * Per-instance counter; each showNotification call posts under the current value and then
     * increments it, so successive notifications get distinct ids and do not replace each other.
     */
    private int notificationId = 1;

    /**
     * 显示通知
     */
    public void showNotification(PushMsgBean pushMsgBean) {
        Context context = getApplicationContext();
        LogUtils.d("GTIntentService", "showNotification");

        //点击通知后的打开页面
        Intent notificationIntent = new Intent(context, SplashActivity.class);
        // MAIN plus LAUNCHER makes the intent look like a launcher start of SplashActivity.
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        //点击通知的打开页面携带的参数
        Bundle bundle = new Bundle();
        bundle.putString("title", pushMsgBean.getTitle());
        bundle.putString("messageUrl", pushMsgBean.getMessageUrl());
        bundle.putString("messageType", pushMsgBean.getMessageType());
        // The three fields travel as one nested Bundle under the key pushkey, so the receiving
        // activity must read that bundle first.
        notificationIntent.putExtra("pushkey", bundle);
        // CLEAR_TOP with SINGLE_TOP reuses an existing SplashActivity instance at the top of the
        // task, delivering the intent to it, and finishes any activities above it.
        notificationIntent.setFlags(Intent.
                FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);//修改启动模式
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
        // PendingIntent whose extras are overwritten, so tapping an older notification opens with
        // the newest message's bundle.
        PendingIntent intent = PendingIntent.getActivity
                (context, 0, notificationIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);//加载进来的页面
        // Empty or null titles fall back to the fixed default, and missing content becomes an
        // empty string.
        String title = "消息提醒";
        if(!TextUtils.isEmpty(pushMsgBean.getTitle())){
            title = pushMsgBean.getTitle();
        }

        String content = "";
        if(!TextUtils.isEmpty(pushMsgBean.getContent())){
            content = pushMsgBean.getContent();
        }
        NotifyHelper notifyHelper = new NotifyHelper(context);
        notifyHelper.setContentIntent(intent);
        notifyHelper.setPriority(Notification.PRIORITY_MAX);
        notifyHelper.setDefaults(Notification.DEFAULT_ALL);
        notifyHelper.notify(notificationId++, title, content,
                R.mipmap.jk_patient_logo);
    }

    /**
     * 通知到达
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        LogUtils.i("GTIntentService", "onNotificationMessageArrived->" + JSON.toJSONString
                (msg));
        // Only the badge is updated here; no notification is built by this callback.
        MainApplication.showBadgeCount();
    }

    /**
     * 通知点击
     */
    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        LogUtils.i("GTIntentService", "onNotificationMessageClicked-> " + JSON.toJSONString
                (msg));
    }

    /**
     * 获取设备唯一标识
     */
    @Override
    public void onReceiveClientId(Context context, String clientId) {
        LogUtils.i("GTIntentService", "onReceiveClientId -> clientid = " + clientId);
        // Stores the SDK-issued client id for later use elsewhere in the app.
        AppConfig.getInstance().setGetuiCid(clientId);
    }

    /**
     * 命令结果
     */
    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage msg) {
        LogUtils.i("GTIntentService", "onReceiveCommandResult->" + JSON.toJSONString(msg));
    }

    /**
     * 获取到deviceToken
     */
    @Override
    public void onReceiveDeviceToken(Context context, String token) {
        LogUtils.i("GTIntentService", "onReceiveDeviceToken-> " + token);
    }

    /**
     * 透传消息
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appId = msg.getAppid();
        String taskId = msg.getTaskId();
        String messageId = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        // 第三方回执调用接口
        boolean ret = PushManager.getInstance().sendFeedbackMessage(context, taskId, messageId, 90001);

        LogUtils.d("GTIntentService", "call sendFeedbackMessage = " + (ret ? "success" : "failed"));
        if (payload == null || payload.length == 0) {
            LogUtils.i("GTIntentService", "playload携带数据为空");
        } else {
            // Decoded with the platform default charset.
            String data = new String(payload);
            LogUtils.i("GTIntentService", "playload携带数据为:" + data);

            try {
                JSONObject object = new JSONObject(data);
                Long msgId = null;

                try {
                    // getLong throws when msg_id is missing or not numeric; msgId then stays null.
                    msgId = object.getLong("msg_id");
                } catch (Exception e) {
                    LogUtils.e("GTIntentService", e.getLocalizedMessage());
                }

                // Example: {"msg_id":0} or a payload without msg_id produces a local push, while
                // {"msg_id":42} produces none. A payload that is not a JSON object skips this step
                // entirely and is only logged.
                if (msgId == null || msgId <= 0L) {
                    PushDemoReceiver.sendLocalPush(context, data, taskId, messageId);   //接到push消息，生成本地消息
                }
            } catch (JSONException e) {
                LogUtils.e("GTIntentService", e.getLocalizedMessage());
            }
        }
    }

    /**
     * 连接状态回调
     */
    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        LogUtils.i("GTIntentService", "onReceiveOnlineState->" + online);
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        // Logs through android.util.Log directly rather than LogUtils.
        Log.d("GTIntentService", "onReceiveServicePid->" + pid);
    }
}
