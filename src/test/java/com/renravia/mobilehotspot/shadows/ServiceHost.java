/*
 * Static maps keyed by class name hold the controller of each running service. Starts, binds and
 * stops pass through controller() and stop(), which change the map and the ActivityManager list at
 * once but post create, startCommand, onBind and destroy to the main looper, so nothing runs in
 * the service until the looper is idled. Start ids grow across all services, and each instance's
 * latest delivered id is what SelfStop checks. The maps are static, so they outlive a test unless
 * reset clears them.
 */
package com.renravia.mobilehotspot.shadows;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.IntentService;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the app's services as Android does (Robolectric only records the requests): a start creates
 * the service once and delivers each start command, a stop or the service's own stopSelf destroys
 * it (stopSelf only the instance that calls it), a bind creates it and hands its binder to the
 * connection. The callbacks run on the main looper; ActivityManager lists the running services at
 * once. Robolectric still records the starts and stops (getNextStartedService). Registered for all
 * tests in robolectric.properties.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ServiceHost extends ShadowContextImpl {
    /**
     * One controller per service class. Insertion order keeps the ActivityManager list in start
     * order. An entry is added before onCreate runs and removed before onDestroy runs.
     */
    private static final Map<String, ServiceController<? extends Service>> running = new LinkedHashMap<>();
    /**
     * Keyed by instance, so a newer instance of the same class has its own entry. An entry is
     * written only when a start command is actually delivered.
     */
    private static final Map<Service, Integer> lastStartId = new HashMap<>();
    /**
     * Shared by every service and not cleared by reset, so ids only grow: the first start is 1 and
     * the next is 2, whatever the class.
     */
    private static int startIds;

    /**
     * Does not reset startIds, destroy live controllers or rewrite the ActivityManager list.
     */
    public static void reset() {
        running.clear();
        lastStartId.clear();
    }

    /** The running instance of that service, or null. */
    public static <T extends Service> T get(Class<T> type) {
        ServiceController<? extends Service> controller = running.get(type.getName());
        return controller == null ? null : type.cast(controller.get());
    }

    @Implementation
    protected ComponentName startService(Intent intent) {
        // The super call keeps Robolectric's record for getNextStartedService. An implicit intent
        // is only recorded, and the call returns null.
        super.startService(intent);
        return intent.getComponent() == null ? null : start(intent);
    }

    @Implementation
    protected ComponentName startForegroundService(Intent intent) {
        // Handled as a plain start, with no startForeground deadline.
        return startService(intent);
    }

    @Implementation
    protected boolean stopService(Intent intent) {
        super.stopService(intent);
        // False for an implicit intent or a service that is not running, as on a device.
        return intent.getComponent() != null && stop(intent.getComponent().getClassName());
    }

    @Implementation
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        // Needs an explicit component. This creates the service if it is missing but delivers no
        // start command, and it is not recorded by super.
        ServiceController<? extends Service> controller = controller(intent);
        // Posted after create's post on the same looper, so onBind runs after onCreate.
        post(() -> connection.onServiceConnected(intent.getComponent(), controller.get().onBind(intent)));
        return true;
    }

    /**
     * A bound service therefore stays running until it is stopped, and onUnbind is never called.
     */
    @Implementation
    protected void unbindService(ServiceConnection connection) {
    }

    private static ComponentName start(Intent intent) {
        ServiceController<? extends Service> controller = controller(intent);
        // The id is taken at call time, so ids follow the order of calls even though delivery
        // comes later.
        int id = ++startIds;
        post(() -> {
            // A start followed by a stop before idling drops the command. So does a stop and
            // restart, because the restart has a new controller.
            if (running.containsValue(controller)) {
                // Recorded before delivery, so a stopSelfResult inside onStartCommand sees this
                // id.
                lastStartId.put(controller.get(), id);
                controller.withIntent(intent).startCommand(0, id);
            }
        });
        return intent.getComponent();
    }

    @SuppressWarnings("unchecked")
    private static ServiceController<? extends Service> controller(Intent intent) {
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> controller = running.get(name);
        if (controller == null) {
            try {
                controller = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent);
            } catch (ClassNotFoundException e) {
                // A class that cannot be loaded fails the test.
                throw new AssertionError(e);
            }
            running.put(name, controller);
            // Listed before create is posted: ActivityManager and get() already show the instance
            // before its onCreate runs.
            list();
            post(controller::create);
        }
        return controller;
    }

    private static boolean stop(String name) {
        // Removed first, so a start after this stop builds a fresh instance.
        ServiceController<? extends Service> controller = running.remove(name);
        if (controller == null) {
            return false;
        }
        list();
        post(controller::destroy);
        return true;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Rebuilds the whole list on each change. Entries carry only a component under the app's
     * package.
     */
    private static void list() {
        Context app = RuntimeEnvironment.getApplication();
        List<ActivityManager.RunningServiceInfo> infos = new ArrayList<>();
        for (String name : running.keySet()) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app.getPackageName(), name);
            infos.add(info);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(infos);
    }

    /** A service's stopSelf ends it, and stopSelfResult when the id is that of its last start. */
    @Implements(Service.class)
    public static class SelfStop extends ShadowService {
        @RealObject
        Service service;

        @Implementation
        protected void stopSelf() {
            super.stopSelf();
            stopThis();
        }

        @Implementation
        protected void stopSelf(int startId) {
            stopSelfResult(startId);
        }

        @Implementation
        protected boolean stopSelfResult(int startId) {
            super.stopSelfResult(startId);
            // With ids 3 and then 4 delivered, stopSelfResult(3) returns false and the service
            // keeps running, while stopSelfResult(4) stops it. An instance that never received a
            // command has no id and always gets false.
            return Integer.valueOf(startId).equals(lastStartId.get(service)) && stopThis();
        }

        /** Only this instance: a destroyed one's stopSelf leaves a newer one under its name running. */
        private boolean stopThis() {
            ServiceController<? extends Service> controller = running.get(service.getClass().getName());
            // Compared by reference, not by class.
            return controller != null && controller.get() == service && stop(service.getClass().getName());
        }
    }

    /** The same for an IntentService, which Robolectric gives a shadow of its own. */
    @Implements(IntentService.class)
    public static class IntentSelfStop extends SelfStop {
    }
}
