package com.renravia.mobilehotspot.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renravia.mobilehotspot.AppWalk;
import com.renravia.mobilehotspot.services.HotspotService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the device's service host: Robolectric only records the services that the app
 * starts, binds and stops; this creates, starts and destroys them, and lists the running ones for
 * ActivityManager.getRunningServices. HotspotService is started through bindService
 * (ForegroundServiceLauncherGeneral), so the binder of its next instance is always on offer; it is
 * created with the start that follows the bind.
 */
public final class DeviceServices {
    private static final Map<String, ServiceController<? extends Service>> running = new LinkedHashMap<>();
    private static ServiceController<HotspotService> next;
    private static int startId;

    private DeviceServices() {
    }

    /**
     * A fresh device: no services, and no local receivers left by an earlier test's activities
     * (LocalBroadcastManager is a process-wide singleton that outlives the test's application).
     */
    public static void reset() {
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        running.clear();
        next = null;
        offerBinder();
        list();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Service> T get(Class<T> type) {
        ServiceController<? extends Service> c = running.get(type.getName());
        return c == null ? null : (T) c.get();
    }

    /** Runs what the app asked for, until it asks for nothing more. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void run() {
        Application app = AppWalk.app();
        for (int round = 0; round < 20; round++) {
            AppWalk.idle(0);
            boolean busy = false;
            // Robolectric lists stops apart from starts; the app's flows stop a service before
            // they start one (OreoActivityYeni: stopAllServices, then HotspotService STOP).
            for (Intent i = shadowOf(app).getNextStoppedService(); i != null; i = shadowOf(app).getNextStoppedService()) {
                busy |= destroy(i.getComponent().getClassName());
            }
            Intent last = null;
            for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
                // Robolectric records a bindService as a start too; the start that follows the
                // bind (ForegroundServiceLauncherGeneral) passes the same Intent object.
                if (i == last) {
                    continue;
                }
                last = i;
                String name = i.getComponent().getClassName();
                ServiceController<? extends Service> c = running.get(name);
                if (c == null) {
                    try {
                        c = name.equals(HotspotService.class.getName()) && next != null ? next
                                : Robolectric.buildService((Class) Class.forName(name));
                    } catch (ClassNotFoundException e) {
                        throw new AssertionError(e);
                    }
                    if (c == next) {
                        next = null;
                    }
                    running.put(name, c);
                    c.create();
                }
                c.withIntent(i).startCommand(0, ++startId);
                busy = true;
            }
            for (String name : new ArrayList<>(running.keySet())) {
                if (shadowOf(running.get(name).get()).isStoppedBySelf()) {
                    busy |= destroy(name);
                }
            }
            offerBinder();
            list();
            if (!busy) {
                return;
            }
        }
        throw new AssertionError("services keep starting and stopping");
    }

    private static boolean destroy(String name) {
        ServiceController<? extends Service> c = running.remove(name);
        if (c != null) {
            list();
            c.destroy();
        }
        return c != null;
    }

    private static void offerBinder() {
        if (next == null) {
            next = Robolectric.buildService(HotspotService.class);
            shadowOf(AppWalk.app()).setComponentNameAndServiceForBindService(
                    new ComponentName(AppWalk.app(), HotspotService.class), next.get().binder);
        }
    }

    private static void list() {
        List<ActivityManager.RunningServiceInfo> infos = new ArrayList<>();
        for (String name : running.keySet()) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(AppWalk.app().getPackageName(), name);
            infos.add(info);
        }
        shadowOf((ActivityManager) AppWalk.app().getSystemService(Context.ACTIVITY_SERVICE)).setServices(infos);
    }
}
