package com.selnolix.mirono.video.host;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The host's system runs the app's own services as a device does (Robolectric only records the calls): the first
 * start or bind creates the service, the first bind gets its binder and every bind hands it to its connection, the
 * last unbind tells the service later, on the main thread, and a service neither started nor bound is destroyed.
 * Other packages' stay Robolectric's.
 */
@Implements(className = "android.app.ContextImpl")
public class ShadowTvContextImpl extends ShadowContextImpl {
    private static Application owner;
    private static final Map<ComponentName, Service> running = new HashMap<>();
    private static final Map<ComponentName, IBinder> binders = new HashMap<>();
    private static final Set<ComponentName> started = new HashSet<>();
    private static final Map<ServiceConnection, Intent> connections = new HashMap<>();

    @Implementation
    protected ComponentName startService(Intent intent) {
        ComponentName name = ours(intent);
        if (name == null) {
            return super.startService(intent);
        }
        started.add(name);
        service(name, intent).onStartCommand(intent, 0, started.size());
        return name;
    }

    @Implementation
    protected boolean stopService(Intent intent) {
        ComponentName name = ours(intent);
        if (name == null) {
            return super.stopService(intent);
        }
        boolean wasStarted = started.remove(name);
        new Handler(Looper.getMainLooper()).post(() -> destroyIfIdle(name)); // after an unbind's onUnbind
        return wasStarted;
    }

    @Implementation
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        ComponentName name = ours(intent);
        if (name == null) {
            return super.bindService(intent, connection, flags);
        }
        Service service = service(name, intent);
        IBinder binder = binders.computeIfAbsent(name, n -> service.onBind(intent));
        connections.put(connection, new Intent(intent).setComponent(name));
        new Handler(Looper.getMainLooper()).post(() -> connection.onServiceConnected(name, binder));
        return true;
    }

    @Implementation
    protected void unbindService(ServiceConnection connection) {
        Intent intent = connections.remove(connection);
        if (intent == null) {
            super.unbindService(connection);
            return;
        }
        ComponentName name = intent.getComponent();
        // the system tells the service later, on the main thread, if no one has bound it again by then
        new Handler(Looper.getMainLooper()).post(() -> {
            if (running.containsKey(name) && !bound(name) && binders.remove(name) != null) {
                running.get(name).onUnbind(intent);
                destroyIfIdle(name);
            }
        });
    }

    /** The component of the app's own service the intent names, or null for another package's. */
    private static ComponentName ours(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        if (owner != app) { // a new application: no service of the one before runs
            owner = app;
            running.clear();
            binders.clear();
            started.clear();
            connections.clear();
        }
        ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
        return info == null || !app.getPackageName().equals(info.serviceInfo.packageName) ? null
                : new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
    }

    @SuppressWarnings("unchecked")
    private static Service service(ComponentName name, Intent intent) {
        return running.computeIfAbsent(name, n -> {
            try {
                return Robolectric.buildService((Class<? extends Service>) Class.forName(n.getClassName()), intent)
                        .create().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private static boolean bound(ComponentName name) {
        for (Intent intent : connections.values()) {
            if (name.equals(intent.getComponent())) {
                return true;
            }
        }
        return false;
    }

    private static void destroyIfIdle(ComponentName name) {
        if (running.containsKey(name) && !started.contains(name) && !bound(name)) {
            running.remove(name).onDestroy();
        }
    }
}
