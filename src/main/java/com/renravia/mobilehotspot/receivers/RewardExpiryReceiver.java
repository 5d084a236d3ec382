/*
 * Handles the reward-expiry alarm. It turns off the all-features flag in "bcon_settings", zeroes
 * the stored expiry, asks SubscriptionManager to refresh, marks a paywall as pending and posts a
 * notification built from the reward string resources. The notification path checks the runtime
 * permission on newer Android, registers a high-importance channel and posts under a fixed id. Any
 * error along that path goes to the log instead of being thrown.
 */
package com.renravia.mobilehotspot.receivers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.ads.Abonelik.SubscriptionManager;
import com.renravia.mobilehotspot.common.sharedPreferencesManager.PreferenceManager;
import com.renravia.mobilehotspot.features.widget.WidgetProvider;

public class RewardExpiryReceiver extends BroadcastReceiver {
    private static final String TAG = "RewardExpiryReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive: Ödül süresi doldu!");
        String title = context.getString(R.string.reward_ready_title);
        String message = context.getString(R.string.reward_ready_message);

        // 1. Flag'leri Kapat
        PreferenceManager pm = new PreferenceManager(context, "bcon_settings");
        pm.editBool("all_features_active", false);
        // Resetting the expiry to 0 matches the boot-time check, where a stored 0 fails now <
        // expiry and keeps the features off.
        pm.editLong("all_features_expiry", 0);

        // Abonelik durumunu yenile
        SubscriptionManager manager = SubscriptionManager.getInstance(context);
        manager.refreshSubscription();

        // This flag is set after the refresh. It is left for other code to read and is not cleared
        // here.
        pm.editBool("reward_expired_pending_paywall", true);

        // 2. Bildirim Gönder
        createRewardNotification(context, title, message);
    }

    private void updateWidgetDirectly(Context context) {
        try {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName widgetComponent = new ComponentName(context, WidgetProvider.class);
            int[] widgetIds = appWidgetManager.getAppWidgetIds(widgetComponent);

            if (widgetIds != null && widgetIds.length > 0) {
                // Abonelik durumunu kontrol et
                SubscriptionManager subscriptionManager = SubscriptionManager.getInstance(context);
                boolean isSubscribed = subscriptionManager.isUserSubscribed();

                android.widget.RemoteViews views = new android.widget.RemoteViews(
                        context.getPackageName(),
                        R.layout.one_click_widget
                );

                if (isSubscribed) {
                    // ABONE İSE: Widget duruyor -> GÖRÜNÜR
                    views.setViewVisibility(R.id.widget_linearlayout, View.VISIBLE);
                    Log.d(TAG, "Ödül bitti ama kullanıcı abone, widget gizlenmedi.");
                } else {
                    // ABONE DEĞİLSE: Widget gitmeli -> GİZLENDİ
                    views.setViewVisibility(R.id.widget_linearlayout, View.GONE);
                    Log.d(TAG, "Ödül bitti, abone değil -> Widget GİZLENDİ.");
                }

                appWidgetManager.updateAppWidget(widgetIds, views);
            }
        } catch (Exception e) {
            Log.e(TAG, "Widget doğrudan güncelleme hatası: " + e.getMessage());
        }
    }

    /**
     * Delegates straight to showFallbackNotification, passing the title and text through
     * unchanged.
     */
    public void createRewardNotification(Context context, String title, String text) {
        // Direkt fallback notification göster
        showFallbackNotification(context, title, text);
        Log.d(TAG, "createRewardNotification: bildirim gönderildi");
    }

    /**
     * Shows the notification or returns silently. On Android 13 (API 33) and later, a missing
     * POST_NOTIFICATIONS permission ends the method before any channel is made.
     */
    private void showFallbackNotification(Context context, String title, String text) {
        try {
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Android 13+ için bildirim izni kontrolü
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (context.checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS)
                        != PackageManager.PERMISSION_GRANTED) {
                    Log.w(TAG, "POST_NOTIFICATIONS izni yok, bildirim gösterilemiyor");
                    return;
                }
            }

            // Notification channel oluştur
            NotificationChannel channel = new NotificationChannel(
                    "reward_channel",
                    "Ödül Bildirimleri",
                    NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("Hotspot Premium ödül bildirimleri");
            channel.enableLights(true);
            channel.enableVibration(true);
            // Creating a channel whose id already exists keeps that channel and only updates its
            // name and description. A user's changes to its importance stay in effect.
            notificationManager.createNotificationChannel(channel);

            // Basit bildirim oluştur
            androidx.core.app.NotificationCompat.Builder builder =
                    new androidx.core.app.NotificationCompat.Builder(context, "reward_channel")
                            .setSmallIcon(R.drawable.img_celebration)
                            .setContentTitle(title)
                            .setContentText(text)
                            .setPriority(androidx.core.app.NotificationCompat.PRIORITY_HIGH)
                            .setAutoCancel(true)
                            .setVisibility(androidx.core.app.NotificationCompat.VISIBILITY_PUBLIC);

            // A fixed notification id means each new expiry notice replaces the previous one
            // instead of stacking. Auto-cancel removes it when tapped.
            notificationManager.notify(801, builder.build());
            Log.d(TAG, "✅ Bildirim gösterildi");

        } catch (Exception e) {
            // Any failure, including a null NotificationManager, is logged and otherwise ignored.
            Log.e(TAG, "Bildirim hatası: " + e.getMessage());
        }
    }
}
