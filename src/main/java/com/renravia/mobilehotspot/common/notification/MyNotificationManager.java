/*
 * Wraps the platform notification services in one shared instance: getInstance builds it from the
 * application context, registerNotificationChannelChannel creates the channel, and getNotification
 * builds a notification on the channel named by R.string.channelId and posts it at once under the
 * given ID, so that channel should be registered before the first post. If building or posting
 * throws, a plain notification on a separate fallback channel is posted instead. Settings holds
 * the IDs used to post and cancel entries, and the permission check opens
 * NotificationPermissionDialogFragment when notifications are off. destroyInstance drops the
 * shared instance and clears its fields.
 */
package com.renravia.mobilehotspot.common.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.common.permisions.NotificationPermissionDialogFragment;

public class MyNotificationManager {

    public static final String TAG = "MyAppsNotificationManag";


    /**
     * Posting under an ID that is already showing replaces that entry, so the IDs must stay
     * distinct: the derived values are BATTERY_LIMIT_FOREGROUND_ID 501, DATA_LIMIT_REPORT_ID 402,
     * DATA_LIMIT_REPORTANDCLOSE_ID 403, HOTSPOT_ALARM_OFF_ID 701 and REWARD_EXPIRY_ID 801, and
     * none of them equals another value here.
     */
    public static class Settings {

        public static final int BATTERY_LIMIT_ID = 500;
        public static final int BATTERY_LIMIT_FOREGROUND_ID = BATTERY_LIMIT_ID + 1;
        public static final int DATA_LIMIT_FOREGROUND_ID = 401;
        public static final int DATA_LIMIT_REPORT_ID = DATA_LIMIT_FOREGROUND_ID + 1;
        public static final int DATA_LIMIT_REPORTANDCLOSE_ID = DATA_LIMIT_REPORT_ID + 1;

        public static final int WIDGET_ID = 100;
        public static final int TIMER_SERVICE_FOREGROUND_ID = 200;

        public static final int HOTSPOT_SERVICE_FOREGROUND_ID = 600;
        public static final int HOTSPOT_ALARM_ON_ID = 700;
        public static final int HOTSPOT_ALARM_OFF_ID = HOTSPOT_ALARM_ON_ID + 1;

        public static final int REWARD_REMAINING_TIME_ID = 800;
        public static final int REWARD_EXPIRY_ID = REWARD_REMAINING_TIME_ID + 1;
    }

    /**
     * Created lazily by getInstance and reset by destroyInstance, both under LOCK.
     */
    private static MyNotificationManager instance;

    private Context context;
    /**
     * Both managers stay null if the lookup in the constructor throws; every use in this class
     * checks for null first and then logs or skips.
     */
    private NotificationManagerCompat notificationManagerCompat;
    private NotificationManager notificationManager;

    // Thread-safe singleton için LOCK objesi
    private static final Object LOCK = new Object();

    private MyNotificationManager(Context context) {
        Log.i(TAG, "MyAppsNotificationManager: ");
        // Application context kullanarak memory leak'i önle
        this.context = context.getApplicationContext();

        try {
            this.notificationManagerCompat = NotificationManagerCompat.from(this.context);
            this.notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        } catch (Exception e) {
            Log.e(TAG, "Error initializing notification managers: " + e.getMessage(), e);
        }
    }

    /**
     * returns single instance of this class (Thread-safe)
     */
    public static MyNotificationManager getInstance(Context context) {
        // The second check inside the lock means that when two threads race, only the first
        // creates the instance. A null context gives null only before the first creation; after
        // that the argument is ignored.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    if (context == null) {
                        Log.e(TAG, "Context is null in getInstance!");
                        return null;
                    }
                    instance = new MyNotificationManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Register the notification channel.
     */
    public void registerNotificationChannelChannel(String channelID, String name, String description) {
        Log.i(TAG, "registerNotificationChannelChannel: ");
        try {
            // IMPORTANCE_LOW posts without sound; calling again with an existing channelID updates
            // that channel rather than adding another.
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel notificationNewChannel = new NotificationChannel(channelID, name, importance);
            notificationNewChannel.setDescription(description);

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationNewChannel);
            } else {
                Log.e(TAG, "NotificationManager is null!");
            }
        } catch (Exception e) {
            Log.e(TAG, "Error creating notification channel: " + e.getMessage(), e);
        }
    }

    /**
     * Removes the entry posted under the same ID by getNotification or its fallback.
     */
    public void cancelNotification(int notificationId) {
        Log.i(TAG, "cancelNotification: " + notificationId);
        try {
            if (notificationManager != null) {
                notificationManager.cancel(notificationId);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error canceling notification: " + e.getMessage(), e);
        }
    }

    public void cancelAllNotification() {
        Log.i(TAG, "cancelAllNotifications");
        try {
            if (notificationManager != null) {
                notificationManager.cancelAll();
            }
        } catch (Exception e) {
            Log.e(TAG, "Error canceling all notifications: " + e.getMessage(), e);
        }
    }

    /**
     * @return Null olabilir! Kullanmadan önce control edin!
     */
    public Notification getNotification( Class targetNotificationActivity,
                                         String contentTitle,
                                         String contentText,

                                         int priority,
                                         boolean autoCancel,
                                         int notificationID,
                                         int smallIcon) {

        // Builds and posts in one call: when the manager exists, the returned notification is
        // already showing under notificationID. Null comes back only when the context is null, as
        // after destroyInstance, or when both the normal and fallback paths throw.
        if (context == null) {
            Log.e(TAG, "Context is null, cannot create notification");
            return null;
        }

        try {
            // NEW_TASK is needed because the intent starts from a notification, outside any
            // activity; CLEAR_TOP closes the activities above an existing copy of the target.
            Intent intent = new Intent(context, targetNotificationActivity);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // PendingIntent için daha spesifik flags
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    context,
                    notificationID, // Unique requestCode for each notification
                    intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
            );

            // The PendingIntent above uses notificationID as its request code, so each ID keeps
            // its own intent and FLAG_UPDATE_CURRENT refreshes it on a re-post. This channel must
            // already be registered on Android 8 and later, or the system does not show the post.
            String channelID = context.getString(R.string.channelId);

            // setPriority only counts below Android 8, where channels do not exist; "msg" is the
            // message category.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelID)
                    .setSmallIcon(smallIcon)
                    .setContentIntent(pendingIntent)
                    .setContentTitle(contentTitle)
                    .setContentText(contentText)
                    .setPriority(priority)
                    .setAutoCancel(autoCancel)
                    .setCategory("msg");

            // Text uzunluğu çok kısa ise BigTextStyle kullanma
            if (contentText != null && contentText.length() > 50) {
                // With the 50-character cutoff, a 60-character text gets the expandable style and
                // a 50-character text keeps the default one.
                builder.setStyle(new NotificationCompat.BigTextStyle().bigText(contentText));
            }

            Notification notification = builder.build();

            // Notification'u hemen göster!
            if (notificationManager != null) {
                notificationManager.notify(notificationID, notification);
                Log.d(TAG, "Notification shown with ID: " + notificationID);
            } else {
                Log.e(TAG, "NotificationManager is null, cannot show notification");
            }

            return notification;

        } catch (Exception e) {
            Log.e(TAG, "Error creating/showing notification: " + e.getMessage(), e);

            // Fallback: En basit notification'u göstermeyi dene
            try {
                // The fallback reuses notificationID, so it replaces any entry already shown under
                // that ID, and its notification is returned like a normal result.
                return createFallbackNotification(smallIcon, contentTitle, contentText, notificationID);
            } catch (Exception fallbackError) {
                Log.e(TAG, "Fallback notification also failed: " + fallbackError.getMessage(), fallbackError);
                return null;
            }
        }
    }

    /**
     * Basit notification oluşturma fallback metodu
     */
    private Notification createFallbackNotification(int smallIcon, String contentTitle, String contentText, int notificationID) {
        // The fallback drops the caller's priority, autoCancel and tap intent: it posts at low
        // priority, auto-cancels and opens nothing when tapped. A null title becomes
        // "Notification" and a null text becomes an empty string.
        if (context == null) return null;

        // Basit bir channel oluştur (zaten varsa overwrite etmez)
        if (notificationManager != null) {
            try {
                NotificationChannel simpleChannel = new NotificationChannel("fallback_channel", "Fallback Notifications", NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(simpleChannel);
            } catch (Exception e) {
                Log.e(TAG, "Error creating fallback channel: " + e.getMessage());
            }
        }

        Notification fallbackNotification = new NotificationCompat.Builder(context, "fallback_channel")
                .setSmallIcon(smallIcon)
                .setContentTitle(contentTitle != null ? contentTitle : "Notification")
                .setContentText(contentText != null ? contentText : "")
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setAutoCancel(true)
                .build();

        if (notificationManager != null) {
            notificationManager.notify(notificationID, fallbackNotification);
        }

        return fallbackNotification;
    }

    /**
     * Checks permission, creates the DialogFragment, and shows it if needed.
     */
    public void checkNotificationPermissionAndShowDialogIfNeeded(AppCompatActivity activity) {
        // Only Android 13 and later are checked, since there POST_NOTIFICATIONS is a runtime
        // permission; on older versions nothing happens even if notifications are off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            try {
                if (notificationManagerCompat != null && !notificationManagerCompat.areNotificationsEnabled()) {
                    // Create and show the dialog fragment
                    NotificationPermissionDialogFragment dialog = new NotificationPermissionDialogFragment();
                    final FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                    // Add fragment safely
                    fragmentTransaction.add(dialog, "NotificationPermissionDialog");
                    // commitAllowingStateLoss commits even after the activity has saved its state,
                    // where commit would throw, so the dialog may not come back after a restore.
                    fragmentTransaction.commitAllowingStateLoss();
                }
            } catch (Exception e) {
                Log.e(TAG, "Error checking notification permission: " + e.getMessage(), e);
            }
        }
    }

    // Memory leak önlemek için static reference temizleme
    public static void destroyInstance() {
        // Fields are cleared before the reference is dropped, so code still holding the old
        // instance gets cancels that do nothing and null from getNotification. The next
        // getInstance call builds a new instance.
        synchronized (LOCK) {
            if (instance != null) {
                instance.context = null;
                instance.notificationManager = null;
                instance.notificationManagerCompat = null;
                instance = null;
            }
        }
    }
}
