/*
 * Provides one process-wide launcher that starts a service in the foreground only when
 * ActivityManager does not list it as running. startService calls startForegroundService directly
 * and logs any refusal. startHotspotService and startDataLimitService first bind with
 * BIND_AUTO_CREATE; on connection they cast the binder to the service's LocalBinder, have that
 * service start the intent in the foreground, then unbind. If binding throws a RuntimeException,
 * they fall back to a direct startForegroundService. The start and stop methods synchronize on the
 * single instance.
 */
package com.renravia.mobilehotspot.services;

import android.app.ActivityManager;
import android.app.ForegroundServiceStartNotAllowedException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

public class ForegroundServiceLauncherGeneral {
    private static final String TAG = "ForegroundSerLaunchGen";
    /**
     * volatile so that the double-checked creation in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile ForegroundServiceLauncherGeneral foregroundServiceLauncher;

    boolean isStarting = false;
    boolean shouldStop = false;

    private ForegroundServiceLauncherGeneral() {
        Log.i(TAG, "ForegroundServiceLaunche");
        // Throws when the field is already set, so only the first construction succeeds.
        if (foregroundServiceLauncher != null) {
            //to make the singleton reflection safe
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    public static ForegroundServiceLauncherGeneral getInstance() {
        Log.i(TAG, "getInstance: ");
        // The outer check skips locking on the common path; the inner check under the class lock
        // stops two threads that both saw null from creating two instances.
        if (foregroundServiceLauncher == null) { //if there is no instance available... create new one
            synchronized (ForegroundServiceLauncherGeneral.class) {
                if (foregroundServiceLauncher == null) {
                    foregroundServiceLauncher = new ForegroundServiceLauncherGeneral();
                }
            }
        }
        return foregroundServiceLauncher;
    }

    public synchronized void startService(Context context, Intent intent, Class<?> cls) {
        Log.i(TAG, "startService: ");
        if (!isMyServiceRunning(context, cls)) {
            isStarting = true;
            shouldStop = false;

            try {
                 context.startForegroundService(intent);
            } catch (ForegroundServiceStartNotAllowedException e) {
                Log.e(TAG, "Foreground service start not allowed: " + e.getMessage());
            } catch (Exception e) {
                Log.e(TAG, "Service start error: " + e.getMessage());
            }
        }
    }


    public synchronized void stopService(Context context, Intent intent) {
        Log.i(TAG, "stopService: ");
        context.stopService(intent);
    }

    public static boolean isMyServiceRunning(Context context, Class<?> cls) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches the fully qualified class name against each running service the system reports.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (cls.getName().equals(service.service.getClassName())) {
                return true;
            }
        }

        return false;
    }


    public synchronized void startHotspotService(final Context context, final Intent intent, Class<?> cls)  {
        if (context == null) {
            // A null context returns without starting anything.
            return;
        }

        if (!ForegroundServiceLauncherGeneral.isMyServiceRunning(
                context, cls)) {
            Log.w(TAG, "startForegroundService");

            final ServiceConnection serviceConnection = new ServiceConnection() {

                @Override
                public void onServiceConnected(ComponentName className,
                                               IBinder service) {
                            HotspotService.LocalBinder binder = (HotspotService.LocalBinder) service;
                    HotspotService mHotspotService = binder.getService();
                    mHotspotService.startForegroundService(intent);
                    // Unbinding right after the start request leaves the service running through
                    // its started state rather than through this binding.
                    context.unbindService(this);

                }

                @Override
                public void onServiceDisconnected(ComponentName className) {

                }
            };

            try {
                // BIND_AUTO_CREATE creates the service if needed so that onServiceConnected
                // receives its binder. The intent must target a service whose onBind returns
                // HotspotService.LocalBinder, or the cast throws ClassCastException.
                context.bindService(
                        intent,
                        serviceConnection,
                        Context.BIND_AUTO_CREATE);

            } catch (RuntimeException e) {
                // bindService can throw, for example SecurityException when binding is not
                // permitted; the fallback starts the service directly instead.
                context.startForegroundService(intent);
            }

        }

    }

    public synchronized void startDataLimitService(final Context context, final Intent intent, Class<?> cls)  {
        if (context == null) {
            return;
        }

        if (!ForegroundServiceLauncherGeneral.isMyServiceRunning(
                context, cls)) {
            Log.w(TAG, "startForegroundService");

            final ServiceConnection serviceConnection = new ServiceConnection() {

                @Override
                public void onServiceConnected(ComponentName className,
                                               IBinder service) {
                    // Follows the same bind, start and unbind sequence as startHotspotService,
                    // using DataLimitService's LocalBinder.
                    DataLimitService.LocalBinder binder = (DataLimitService.LocalBinder) service;
                    DataLimitService dataLimitService = binder.getService();
                    dataLimitService.startForegroundService(intent);
                    context.unbindService(this);
                }

                @Override
                public void onServiceDisconnected(ComponentName className) {
                }             };

            try {
                context.bindService(
                        intent,
                        serviceConnection,
                        Context.BIND_AUTO_CREATE);

            } catch (RuntimeException e) {
                context.startForegroundService(intent);
            }

        }    }
}
