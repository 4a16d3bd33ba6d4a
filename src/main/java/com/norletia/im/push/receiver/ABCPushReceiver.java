/*
 * Routes vendor push callbacks into the IM layer through one shared instance. Huawei and Xiaomi
 * tokens are stored in preferences and handed to the device service, and every token is then
 * rebroadcast to the app's ABCPushMessageReceiver. Message content is decoded only when
 * ABCPushUtil recognises it as IM content, and the decoded message is rebroadcast with the
 * caller's action.
 */
package com.norletia.im.push.receiver;

import android.content.Context;

import com.norletia.im.mo.ABCPushMessage;
import com.norletia.im.push.platform.huawei.push.ABCDeviceService;
import com.norletia.im.util.ABCPreferencesUtil;
import com.norletia.im.util.ABCPushUtil;

import org.norletia.common.util.util.ALog;

public class ABCPushReceiver implements IPushReceiver {
    private static final String TAG = "ABCPushReceiver";

    /**
     * The holder idiom creates the instance lazily, on first call, and the JVM's class
     * initialisation makes that creation thread-safe.
     */
    public static ABCPushReceiver getInstance() {
        return ABCPushReceiver.ABCPushReceiverHolder.instance;
    }

    @Override
    public void bindToken(Context context, String token, @PushType String deviceType) {
        // Only "XIAOMI" and "HW" are stored and trigger a device bind. Any other type, or null,
        // still reaches the broadcast below.
        if ("XIAOMI".equals(deviceType)) {
            ALog.dTag(TAG, "bindXMToken: ", token);
            ABCPreferencesUtil.getInstance().setXiaomiToken(token);
            ABCDeviceService.startDeviceService(context, "ABC_BIND_DEVICE_TOKEN");
        } else if ("HW".equals(deviceType)) {
            ALog.dTag(TAG, "bindHWToken: ", token);
            ABCPreferencesUtil.getInstance().setHuWeiToken(token);
            ABCDeviceService.startDeviceService(context, "ABC_BIND_DEVICE_TOKEN");
        }
        ABCPushMessageReceiver.sendBroadcast(context, token, deviceType);
    }

    @Override
    public boolean isImMessageReceiver(String content) {
        return ABCPushUtil.isImMessage(content);
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, String content, @PushAction String action) {
        // Returns true only when a broadcast was sent. Non-IM content, a null decode and any
        // thrown exception all return false, so the caller can treat the push as not handled.
        try {
            if (isImMessageReceiver(content)) {
                ABCPushMessage msg = ABCPushUtil.decodeMessage(content);
                if (msg != null) {
                    ABCPushMessageReceiver.sendBroadcast(context, msg, content, action);
                    return true;
                }
            }
        } catch (Exception e) {
            ALog.dTag(TAG, "onNotificationMessageClicked failed: ", e);
        }
        return false;
    }

    @Override
    public boolean recMessage(Context context, String content, @PushAction String action) {
        try {
            if (isImMessageReceiver(content)) {
                ABCPushMessage msg = ABCPushUtil.decodeMessage(content);
                if (msg != null) {
                    ALog.dTag(TAG, "recMessage: ", msg);
                    ABCPushMessageReceiver.sendBroadcast(context, msg, content, action);
                    return true;
                }
            }
        } catch (Exception e) {
            ALog.dTag(TAG, "recMessage failed: ", e);
        }
        return false;
    }

    static class ABCPushReceiverHolder {
        static final ABCPushReceiver instance = new ABCPushReceiver();
    }

}
