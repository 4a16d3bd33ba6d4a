/*
 * Builds and posts system notifications through a fluent wrapper around a Context. The setters
 * store options in fields. Each build or send call copies those fields into a builder, ORs any
 * extra flag bits onto the built Notification and hands it to the lazily fetched
 * NotificationManager. On API 26 and above the constructor registers one high-importance channel
 * and the native Notification.Builder is used; below that, NotificationCompat.Builder is used.
 * Options persist on the instance, so one object reused for several notifications keeps the last
 * values set until they are changed.
 */
package com.ralvonia.audiocall.utils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

/**
 * Notification构建类
 */
@SuppressWarnings("deprecation")
public class NotificationUtils extends ContextWrapper {
    /**
     * Channel ID used by the channel created in the constructor and by both builders on API 26 and
     * above; notifications posted under it take that channel's importance, lights and vibration.
     */
    public static final String CHANNEL_ID = "101000";
    private static final String channelName = "通知";
    /**
     * Extra Notification.flags bits ORed onto every built notification; null or empty adds none.
     */
    private int[] flags;
    private boolean ongoing = false;
    private RemoteViews content = null;
    private PendingIntent contentIntent = null;
    private String ticker = "";
    /**
     * Starts at 2, the value of NotificationCompat.PRIORITY_MAX; on API 26 and above the system
     * ranks by channel importance instead, so this matters only on older versions.
     */
    private int priority = 2;
    private boolean onlyAlertOnce = false;
    /**
     * Zero means unset, and the builder keeps its own timestamp.
     */
    private long when = 0;// 毫秒
    private Uri sound = null;
    private int defaults = 0;
    private long[] vibrate = null;
    /**
     * Cached by getManager and fetched on first use, which on API 26 and above already happens
     * during construction through createChannel.
     */
    private NotificationManager manager;

    public NotificationUtils(Context base) {
        super(base);
        // 设置新式通知(Android8.0之后)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is registered on every construction; registering an ID that already
            // exists does not reset the importance or vibration the system already holds for it.
            createChannel();
        }
    }

    /**
     * Registers channel CHANNEL_ID at IMPORTANCE_HIGH with public lock-screen visibility, a red
     * light, vibration and Do Not Disturb bypass.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createChannel() {
        NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
        mChannel.canBypassDnd();// 可否绕过，请勿打扰模式
        mChannel.enableLights(true);//闪光
        mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        mChannel.setLightColor(Color.RED);
        mChannel.canShowBadge();//桌面launcher消息角标
        mChannel.enableVibration(true);
        mChannel.getAudioAttributes();//获取系统通知响铃声音配置
        mChannel.getGroup();//获取通知渠道组
        mChannel.setBypassDnd(true);  //设置可以绕过，请勿打扰模式
        // The pattern alternates off and on durations in milliseconds: wait 100, vibrate 100, then
        // pause 200.
        mChannel.setVibrationPattern(new long[]{100, 100, 200});  //设置震动模式
        mChannel.shouldShowLights();//是否会闪光
        getManager().createNotificationChannel(mChannel);
    }

    /**
     * Copies the stored fields into a compat builder; unlike createBuilder it never applies the
     * vibrate pattern, so on this path vibration comes only from the channel or the defaults bits.
     */
    private NotificationCompat.Builder createCompatBuilder(String title, String content, int icon) {
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(getApplicationContext());
            // The stored priority set just below replaces this default.
            builder.setPriority(Notification.PRIORITY_DEFAULT);
        }
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setSmallIcon(icon);
        builder.setPriority(priority);
        builder.setOnlyAlertOnce(onlyAlertOnce);
        builder.setOngoing(ongoing);
        if (this.content != null) {
            builder.setContent(this.content);
        }
        if (contentIntent != null) {
            builder.setContentIntent(contentIntent);
        }
        // A null or empty ticker is skipped rather than set.
        if (ticker != null && ticker.length() > 0) {
            builder.setTicker(ticker);
        }
        if (when != 0) {
            builder.setWhen(when);
        }
        if (sound != null) {
            builder.setSound(sound);
        }
        if (defaults != 0) {
            builder.setDefaults(defaults);
        }
        // Auto-cancel is set unconditionally; no setter turns it off.
        builder.setAutoCancel(true);
        return builder;
    }

    public void cancelNotification(int id) {
        getManager().cancel(id);
    }

    /**
     * 清除掉所有的状态栏消息通知
     */
    public void clearNotification() {
        // 取消所有的通知
        getManager().cancelAll();
    }

    public NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        return manager;
    }

    /**
     * Same build path as sendNotification, but it returns the notification without posting it, for
     * callers that post it themselves.
     */
    public Notification getNotification(String title, String content, int icon) {
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = createBuilder(title, content, icon).build();
        } else {
            notification = createCompatBuilder(title, content, icon).build();
        }
        // Each stored flag is ORed in after build. For example, flags {0x2, 0x20} on a built value
        // of 0x10 give 0x32. Bits are only added, never cleared.
        if (flags != null && flags.length > 0) {
            for (int i = 0; i < flags.length; i++) {
                notification.flags = notification.flags | flags[i];
            }
        }
        return notification;
    }

    /**
     * 发送通知
     */
    public void sendNotification(int id, String title, String content, int icon) {
        // Builds with the native builder on API 26 and above and with the compat builder below,
        // then posts under id; posting again with the same id replaces the earlier notification.
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = createBuilder(title, content, icon).build();
        } else {
            notification = createCompatBuilder(title, content, icon).build();
        }
        if (flags != null && flags.length > 0) {
            for (int i = 0; i < flags.length; i++) {
                notification.flags = notification.flags | flags[i];
            }
        }
        getManager().notify(id, notification);
    }

    /**
     * Always uses the compat builder, even on API 26 and above, where it still targets CHANNEL_ID
     * but skips the vibrate pattern.
     */
    public void sendNotificationCompat(int id, String title, String content, int icon) {
        Notification notification;
        notification = createCompatBuilder(title, content, icon).build();
        if (flags != null && flags.length > 0) {
            for (int i = 0; i < flags.length; i++) {
                notification.flags = notification.flags | flags[i];
            }
        }
        getManager().notify(id, notification);
    }

    /**
     * 设置该通知使用的视图
     */
    public NotificationUtils setContent(RemoteViews view) {
        content = view;
        return this;
    }

    /**
     * 点击状态栏消息发生的行为
     */
    public NotificationUtils setContentIntent(PendingIntent intent) {
        this.contentIntent = intent;
        return this;
    }

    /**
     * 设置震动，声音，灯光，如要全部执行则 Notification.DEFAULT_ALL = ~0
     */
    public NotificationUtils setDefaults(int defaults) {
        this.defaults = defaults;
        return this;
    }

    /**
     * 设置附加到通知上的flag
     */
    public NotificationUtils setFlags(int... flags) {
        // Replaces the whole flag set; calling it with no arguments stores an empty array, which
        // adds nothing.
        this.flags = flags;
        return this;
    }

    /**
     * 设置是否常驻，true代表不可移除
     */
    public NotificationUtils setOngoing(boolean ongoing) {
        this.ongoing = ongoing;
        return this;
    }

    public NotificationUtils setOnlyAlertOnce(boolean onlyAlertOnce) {
        this.onlyAlertOnce = onlyAlertOnce;
        return this;
    }

    public NotificationUtils setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public NotificationUtils setSound(Uri sound) {
        this.sound = sound;
        return this;
    }

    /**
     * 设置在顶部状态栏中的提示信息
     */
    public NotificationUtils setTicker(String str) {
        this.ticker = str;
        return this;
    }

    /**
     * 设置震动，如long[] vibrates = {0, 1000, 1000, 1000, 1000};
     * <p>
     * 即不延迟，立即震动1s，暂停震动1s，再震动1s，暂停1s
     */
    public NotificationUtils setVibrate(long[] vibrate) {
        // Read only by createBuilder, the native API 26+ path; both compat send paths ignore it.
        this.vibrate = vibrate;
        return this;
    }

    /**
     * 设置通知显示的时间
     */
    public NotificationUtils setWhen(long when) {
        this.when = when;
        return this;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private Notification.Builder createBuilder(String title, String content, int icon) {
        // Applies the same options as createCompatBuilder, plus the vibrate pattern when one is
        // set.
        Notification.Builder builder = new Notification.Builder(getApplicationContext(), CHANNEL_ID).setContentTitle(title)
                .setContentText(content).setSmallIcon(icon).setOngoing(ongoing).setPriority(priority).setOnlyAlertOnce(onlyAlertOnce);
        if (this.content != null) {
            builder.setContent(this.content);
        }
        if (contentIntent != null) {
            builder.setContentIntent(contentIntent);
        }
        if (ticker != null && ticker.length() > 0) {
            builder.setTicker(ticker);
        }
        if (when != 0) {
            builder.setWhen(when);
        }
        if (sound != null) {
            builder.setSound(sound);
        }
        if (defaults != 0) {
            builder.setDefaults(defaults);
        }
        if (vibrate != null) {
            builder.setVibrate(vibrate);
        }
        builder.setAutoCancel(true);
        return builder;
    }
}
