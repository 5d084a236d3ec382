/*
 * Draws the widget from the saved switch state. When the state is on, the image shows wifi_enabled
 * and a tap broadcasts TURN_OFF_AP to WidgetBroadcastReceiver; when off, it shows wifi_disabled
 * and a tap broadcasts TURN_ON_AP. The same RemoteViews go to every placed instance, and the
 * static helpers let other code build and push those views without waiting for a system update.
 */
package com.renravia.mobilehotspot.features.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.common.Constants;

/**
 * The one-click home-screen widget. Its image turns the hotspot on or off through
 * WidgetBroadcastReceiver, which also redraws it when the app changes the state.
 */
public class WidgetProvider extends AppWidgetProvider {

    public static final String TURN_ON_AP = "com.renravia.mobilehotspot.TURN_ON_AP";
    public static final String TURN_OFF_AP = "com.renravia.mobilehotspot.TURN_OFF_AP";
    public static final String CHANGE_WIDGET_ON = "com.renravia.mobilehotspot.CHANGE_WIDGET_ON";
    public static final String CHANGE_WIDGET_OFF = "com.renravia.mobilehotspot.CHANGE_WIDGET_OFF";

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // A missing preference counts as off, so a fresh install shows the turn-on image.
        boolean isOn = context.getSharedPreferences(Constants.PREFS_KEY, Context.MODE_PRIVATE)
                .getBoolean(Constants.SWITCH_STATE, false);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.one_click_widget);
        if (isOn) {
            remoteViews.setImageViewResource(R.id.widget_img, R.drawable.wifi_enabled);
            remoteViews.setOnClickPendingIntent(R.id.widget_img, clickToTurnOffAP(context));
        } else {
            remoteViews.setImageViewResource(R.id.widget_img, R.drawable.wifi_disabled);
            remoteViews.setOnClickPendingIntent(R.id.widget_img, clickToTurnOnAP(context));
        }
        pushWidgetUpdate(context, remoteViews);
    }

    /** Shows the views on every placed widget of this provider. */
    public static void pushWidgetUpdate(Context context, RemoteViews remoteViews) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // Ignores the ids passed to onUpdate and updates all of this provider's widgets. With none
        // placed, the id array is empty and nothing is drawn.
        manager.updateAppWidget(manager.getAppWidgetIds(new ComponentName(context, WidgetProvider.class)), remoteViews);
    }

    public static PendingIntent clickToTurnOnAP(Context context) {
        return widgetBroadcast(context, TURN_ON_AP);
    }

    public static PendingIntent clickToTurnOffAP(Context context) {
        return widgetBroadcast(context, TURN_OFF_AP);
    }

    private static PendingIntent widgetBroadcast(Context context, String action) {
        Intent intent = new Intent(context, WidgetBroadcastReceiver.class);
        intent.setAction(action);
        // Both actions share request code 0 and the same target, so they differ only by action,
        // which keeps each its own PendingIntent. FLAG_UPDATE_CURRENT reuses an existing one, and
        // FLAG_IMMUTABLE stops anyone who sends it from filling in the intent.
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
