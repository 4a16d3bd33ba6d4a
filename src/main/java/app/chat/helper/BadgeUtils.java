/*
 * Sets the number on the app's launcher icon through a vendor-specific channel chosen from
 * Build.MANUFACTURER. showBadge and showBadgeWithNotification pick a setter with the is* checks,
 * and the count then goes out through a content provider call, a broadcast, or a reflective call
 * on a Notification that is then posted. That notification path posts through either a
 * NotificationManager fetched per call in showBadgeWithNotification or one cached in a static
 * field by updateNotificationBadge.
 */
package app.chat.helper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import cn.ralvonia.api.utils.LogUtils;

import app.context.ContextManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * @ClassName BadgeUtils
 */
public class BadgeUtils
{

    /**
     * Set from the first non-null context passed to updateNotificationBadge and reused by every
     * later call there.
     */
    private static NotificationManager notificationManager;

    /**
     * Sends the package name, launch activity class and count to a launcher content provider. Any
     * exception is only logged, so callers never see a failure; this includes the
     * NullPointerException raised when the package has no launch intent.
     */
    public static void setHuaweiBadge(Context context, int count) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("package", context.getPackageName());
            String launchClassName = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName();
            bundle.putString("class", launchClassName);
            bundle.putInt("badgenumber", count);
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                    "change_badge",
                    null,
                    bundle);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }


    /**
     * Reads the Notification's extraNotification field reflectively and calls its
     * setMessageCount(int) with the count. If the field or method is missing, the exception is
     * printed and the notification is still posted under NoticeID, just without the count.
     */
    private static void setXiaomiBadge(NotificationManager notificationManager,
                                       int NoticeID,
                                       Notification notification,
                                       int count) {
        try {
            Field field = notification.getClass().getDeclaredField("extraNotification");
            Object extraNotification = field.get(notification);
            Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
            method.invoke(extraNotification, count);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notificationManager.notify(NoticeID, notification);
    }

    public static void setOppoBadge(Context context, int count) {
        try {
            // A count of 0 is sent as -1, and the same value goes into both number and
            // upgradeNumber; for example, clearing the badge with 0 puts -1 in both extras.
            if (count == 0) {
                count = -1;
            }
            Intent intent = new Intent("com.oppo.unsettledevent");
            intent.putExtra("pakeageName", context.getPackageName());
            intent.putExtra("number", count);
            intent.putExtra("upgradeNumber", count);
            // The broadcast is used only when some receiver resolves the intent; otherwise the
            // count goes to a content provider call, and a failure there is printed, not thrown.
            if (isBadgeReceiverAvailable(context, intent)) {
                context.sendBroadcast(intent);
            } else {
                try {
                    Bundle extras = new Bundle();
                    extras.putInt("app_badge_count", count);
                    context.getContentResolver()
                            .call(Uri.parse("content://com.android.badge/badge"),
                                    "setAppBadgeCount",
                                    null,
                                    extras);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other setters, nothing here catches exceptions, so a missing launch intent or a
     * failed broadcast propagates to the caller of showBadge.
     */
    private static void setVivoBadge(Context context, int count) {
        Intent intent = new Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
        intent.putExtra("packageName", context.getPackageName());
        String launchClassName = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName();
        intent.putExtra("className", launchClassName);
        intent.putExtra("notificationNum", count);
        context.sendBroadcast(intent);
    }

    /**
     * True when at least one registered broadcast receiver matches the intent; a null or empty
     * query result counts as none.
     */
    private static boolean isBadgeReceiverAvailable(Context context, final Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> receivers = packageManager.queryBroadcastReceivers(intent, 0);
        return null != receivers && receivers.size() > 0;
    }

    /**
     * On a manufacturer matched by isHuawei, this clears the badge by setting the count to 0.
     */
    public static void updateBadge() {
        if (isHuawei()) {
            setHuaweiBadge(ContextManager.getContext(), 0);
        } else if (isXiaomi()) {
        }
    }

    private static PendingIntent createBadgePendingIntent() {
        Intent intent = new Intent();
        intent.setAction(ContextManager.getContext().getPackageName() + ".main");
        intent.setPackage(ContextManager.getContext().getPackageName());
        return PendingIntent.getActivity(ContextManager.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static boolean isHuawei() {
        String manufacturer = Build.MANUFACTURER;
        // Matches either of two manufacturer strings, ignoring case.
        return "HUAWEI".equalsIgnoreCase(manufacturer) || "HONOR".equalsIgnoreCase(manufacturer);
    }

    public static boolean isXiaomi() {
        String manufacturer = Build.MANUFACTURER;
        if ("xiaomi".equalsIgnoreCase(manufacturer)) {
            return true;
        } else {
            return false;
        }
    }

    private static boolean isOppo() {
        String manufacturer = Build.MANUFACTURER;
        if ("OPPO".equalsIgnoreCase(manufacturer)) {
            return true;
        } else {
            return false;
        }
    }

    private static boolean isVivo() {
        String manufacturer = Build.MANUFACTURER;
        if ("VIVO".equalsIgnoreCase(manufacturer)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * There is no isXiaomi branch here, so on such devices this only logs a warning; their badge
     * is set through showBadgeWithNotification or updateNotificationBadge.
     */
    public static void showBadge(Context context, int count) {
        if (isHuawei()) {
            setHuaweiBadge(context, count);
        } else if (isVivo()) {
            setVivoBadge(context, count);
        } else if (isOppo()) {
            setOppoBadge(context, count);
        } else {
            LogUtils.w("JKIMBadgeUtil showBadger on unsupported manufacturer：" + Build.MANUFACTURER + " brand:" + Build.BRAND);
        }
    }

    /**
     * @param context
     * @param notificationID
     * @param notification
     * @param count
     * @return true代表本装置名称角标处理方式为：与notification相绑定，随着Notification的产生和删除而变化
     * false代表本装置名称角标处理方式为：只在应用显示的时候产生，可以更改角标数字来隐藏或显示角标
     */
    public static boolean showBadgeWithNotification(Context context,
                                                    int notificationID,
                                                    Notification notification,
                                                    int count) {
        // isXiaomi is tested first, and this is the only branch that returns true; it posts the
        // caller's notification itself, while the other branches leave posting to the caller.
        if (isXiaomi()) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            setXiaomiBadge(notificationManager, notificationID, notification, count);
            return true;
        } else if (isHuawei()) {
            setHuaweiBadge(context, count);
        } else if (isVivo()) {
            setVivoBadge(context, count);
        } else if (isOppo()) {
            setOppoBadge(context, count);
        } else {
            LogUtils.w("JKIMBadgeUtil showBadger on unsupported manufacturer：" + Build.MANUFACTURER + " brand:" + Build.BRAND);
        }
        return false;
    }
    /**
     * 更新小红点
     * @param context 上下文
     * @param count 数目
     * @param notification 通知实例
     * @param id ID
     * @param cancelId 要取消的通知ID
     */
    public static void updateNotificationBadge(Context context, int count, Notification notification, int id, int cancelId) {
        if (context == null) {
            return;
        }

        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        notificationManager.cancel(cancelId);
        setXiaomiBadge(notificationManager,id, notification, count);

    }
}
