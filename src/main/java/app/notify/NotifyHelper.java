/*
 * Builds and posts status-bar notifications from settings held in the fields of one instance.
 * Callers chain the setters first, then call buildNotification, notify or notifyCompat. Each of
 * these reads the fields at that moment, so a setting stays in force for later notifications from
 * the same instance until it is changed. On Android O and above the constructor registers one
 * high-importance channel, and notifications are built with the platform builder on that channel;
 * below O, and always for notifyCompat, the AndroidX compat builder is used. Extra flags are ORed
 * into the built notification before it is returned or posted.
 */
package app.notify;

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
import androidx.core.app.NotificationCompat.Builder;

public class NotifyHelper extends ContextWrapper {
  /**
   * These fields are read at build time. A null, zero or empty value makes the build skip the
   * matching builder setter; ongoing, priority and onlyAlertOnce are always applied.
   */
  private boolean ongoing = false;
  private RemoteViews contentView = null;
  private PendingIntent contentIntent = null;

  private String ticker = "";

  /**
   * Starts at the highest legacy priority; on O and above the platform uses the channel importance
   * rather than per-notification priority.
   */
  private int priority = Notification.PRIORITY_MAX;

  private boolean onlyAlertOnce = false;

  private long when = 0;

  private android.net.Uri sound = null;
  private int defaults = 0;
  private long[] vibrate = null;
  // Notification flags.
  private int[] flags;

  /**
   * Registering the channel here makes it exist before any O-and-above build refers to CHANNEL_ID.
   * Re-creating a channel with an existing id does not reset its importance or other
   * user-adjustable settings, so several helpers can each run this.
   */
  public NotifyHelper(Context base) {
    super(base);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      createChannel();
    }
  }

  /**
   * Both builders use this id on O and above, so every notification from this class goes to the
   * same channel.
   */
  public static final String CHANNEL_ID = "jkDoctor_default";
  private static final String CHANNEL_NAME = "jkDoctor_Default_Channel";

  @TargetApi(Build.VERSION_CODES.O)
  private void createChannel() {
    NotificationChannel channel =
        new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
    channel.canBypassDnd();
    channel.enableLights(true);
    channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    channel.setLightColor(Color.RED);
    channel.canShowBadge();
    channel.enableVibration(true);
    channel.getAudioAttributes();
    channel.getGroup();
    channel.setBypassDnd(true);
    channel.setVibrationPattern(new long[] {100, 100, 200});
    channel.shouldShowLights();

    // The channel is registered only by this call, after its settings have been applied to the
    // object.
    getNotificationManager().createNotificationChannel(channel);
  }

  @RequiresApi(api = Build.VERSION_CODES.O)
  private Notification.Builder buildChannelNotification(String title, String message, int iconId) {
    Notification.Builder builder = new Notification.Builder(getApplicationContext(), CHANNEL_ID)
        .setContentTitle(title)
        .setContentText(message)
        .setSmallIcon(iconId)
        .setOngoing(ongoing)
        .setPriority(priority)
        .setOnlyAlertOnce(onlyAlertOnce)
        .setAutoCancel(true);
    if (contentView != null) {
      builder.setContent(contentView);
    }
    if (contentIntent != null) {
      builder.setContentIntent(contentIntent);
    }
    // A null or empty ticker counts as unset, so the default empty value adds no ticker.
    if (ticker != null && ticker.length() > 0) {
      builder.setTicker(ticker);
    }
    // Zero means unset and leaves the builder's own timestamp in place.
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
    return builder;
  }

  /**
   * Compat builder path; on O and above it also targets CHANNEL_ID, while below O it uses the
   * constructor that takes no channel.
   */
  private Builder buildCompatNotification(String title, String message, int iconId) {
    Builder builder;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      builder = new Builder(getApplicationContext(), CHANNEL_ID);
    } else {
      builder = new Builder(getApplicationContext());
      builder.setPriority(Notification.PRIORITY_DEFAULT);
    }
    builder.setContentTitle(title);
    builder.setContentText(message);
    builder.setSmallIcon(iconId);
    builder.setPriority(priority);
    builder.setOnlyAlertOnce(onlyAlertOnce);
    builder.setOngoing(ongoing);
    if (contentView != null) {
      builder.setContent(contentView);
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

  public void cancelAll() {
    getNotificationManager().cancelAll();
  }

  /**
   * Null until getNotificationManager first fills it; read it through that getter, not directly.
   */
  private NotificationManager manager;

  public NotificationManager getNotificationManager() {
    if (manager == null) {
      manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }
    return manager;
  }

  /**
   * Builds without posting, so the caller decides how to post the result; apart from that final
   * post it matches notify.
   */
  public Notification buildNotification(String title, String message, int iconId) {

    Notification notification;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      notification = buildChannelNotification(title, message, iconId).build();
    } else {
      Builder builder = buildCompatNotification(title, message, iconId);
      notification = builder.build();
    }
    // Each flag is ORed in, so flags only add bits; for example
    // setFlags(Notification.FLAG_NO_CLEAR, Notification.FLAG_ONGOING_EVENT) sets both on top of
    // what the builder produced, and a null or empty array changes nothing.
    if (flags != null && flags.length > 0) {
      for (int i = 0; i < flags.length; i++) {
        notification.flags |= flags[i];
      }
    }
    return notification;
  }

  /**
   * Posting with an id that is already showing replaces that notification rather than adding a
   * second one.
   */
  public void notify(int id, String title, String message, int iconId) {

    Notification notification;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

      notification = buildChannelNotification(title, message, iconId).build();
    } else {
      Builder builder = buildCompatNotification(title, message, iconId);
      notification = builder.build();
    }
    if (flags != null && flags.length > 0) {
      for (int i = 0; i < flags.length; i++) {
        notification.flags |= flags[i];
      }
    }
    getNotificationManager().notify(id, notification);
  }

  /**
   * Unlike notify, this always takes the compat builder path whatever the SDK level; on O and
   * above that builder still uses CHANNEL_ID.
   */
  public void notifyCompat(int id, String title, String message, int iconId) {

    Builder builder = buildCompatNotification(title, message, iconId);
    Notification notification = builder.build();
    if (flags != null && flags.length > 0) {
      for (int i = 0; i < flags.length; i++) {
        notification.flags |= flags[i];
      }
    }
    getNotificationManager().notify(id, notification);
  }

  /**
   * Each setter stores its value and returns this for chaining; nothing is built until one of the
   * build or notify methods runs.
   */
  public NotifyHelper setContentView(RemoteViews contentView) {
    this.contentView = contentView;
    return this;
  }

  public NotifyHelper setContentIntent(PendingIntent contentIntent) {
    this.contentIntent = contentIntent;
    return this;
  }

  public NotifyHelper setDefaults(int defaults) {
    this.defaults = defaults;
    return this;
  }

  /**
   * A call with no arguments stores an empty array, which the build methods treat the same as no
   * flags.
   */
  public NotifyHelper setFlags(int... flags) {
    this.flags = flags;
    return this;
  }

  public NotifyHelper setOngoing(boolean ongoing) {
    this.ongoing = ongoing;
    return this;
  }

  public NotifyHelper setOnlyAlertOnce(boolean onlyAlertOnce) {
    this.onlyAlertOnce = onlyAlertOnce;
    return this;
  }

  public NotifyHelper setPriority(int priority) {
    this.priority = priority;
    return this;
  }

  public NotifyHelper setSound(android.net.Uri sound) {
    this.sound = sound;
    return this;
  }

  public NotifyHelper setTicker(String ticker) {
    this.ticker = ticker;
    return this;
  }

  public NotifyHelper setVibrate(long[] vibrate) {
    this.vibrate = vibrate;
    return this;
  }

  public NotifyHelper setWhen(long when) {
    this.when = when;
    return this;
  }
}
