/*
 * Thin static wrappers over platform calls: receiver registration with flags, lookup and creation
 * of a notification channel under one fixed id, and construction of a language range.
 */
package app.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;

import billing.SeriesRecord;

import java.util.Locale;

public abstract class ApiHelper {
  public static void doNothing() {}

  public static void registerReceiver(
      Context context, SeriesRecord receiver, IntentFilter filter, int flags) {
    context.registerReceiver(receiver, filter, flags);
  }

  public static void registerExportedReceiver(
      Context context, SeriesRecord receiver, IntentFilter filter, int flags) {
    // Only broadcasters holding the named permission can reach this receiver; the null scheduler
    // makes onReceive run on the main thread.
    context.registerReceiver(
        receiver, filter, "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST", null, flags);
  }

  public static NotificationChannel getAvailabilityChannel(NotificationManager notificationManager) {
    // Returns null when no channel with this id has been registered.
    return notificationManager.getNotificationChannel("com.google.android.gms.availability");
  }

  public static NotificationChannel createAvailabilityChannel(String channelName) {
    // Uses the same id that getAvailabilityChannel looks up, with high importance.
    return new NotificationChannel(
        "com.google.android.gms.availability",
        channelName,
        NotificationManager.IMPORTANCE_HIGH);
  }

  public static Locale.LanguageRange createLanguageRange(String tag) {
    return new Locale.LanguageRange(tag);
  }
}
