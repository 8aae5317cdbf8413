/*
 * Runs the app's services inside Robolectric tests, where start and stop requests are only
 * recorded. startAndStop drains the records from the application's shadow. A started intent for a
 * class accepted by the runs predicate goes to a cached instance of that service, while stopped
 * services and services that stopped themselves are destroyed and removed. Failures go to the
 * failed callback instead of escaping the loop. The services map is the shared state: a test calls
 * startAndStop after the app acts, and destroyAll at the end.
 */
package th.renvalia.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

import org.robolectric.Robolectric;

/**
 * Tests' host for the app's services, as the system runs them: a service the app starts is created
 * once and gets each start, and one that is stopped, or stopped itself, is destroyed (a later start
 * makes a new one).
 */
final class ServiceHost {
    /** The services running, by class. */
    final Map<Class<?>, Service> services = new LinkedHashMap<>();
    private final Application context;
    private final Predicate<ComponentName> runs;
    private final BiConsumer<String, Throwable> failed;
    /**
     * Shared across all services and pre-incremented, so start ids run 1, 2, 3 as the system gives
     * them.
     */
    private int startId;

    /** runs picks the services this host runs; failed hears a service that failed ("service NAME failed"). */
    ServiceHost(Application context, Predicate<ComponentName> runs, BiConsumer<String, Throwable> failed) {
        this.context = context;
        this.runs = runs;
        this.failed = failed;
    }

    /** A service's failure fails the test. */
    static void rethrow(String what, Throwable t) {
        // Unchecked throwables are rethrown unchanged so the test reports the original; checked
        // ones are wrapped with the message.
        if (t instanceof RuntimeException) throw (RuntimeException) t;
        if (t instanceof Error) throw (Error) t;
        throw new IllegalStateException(what, t);
    }

    Service service(Class<?> cls) {
        Service service = services.get(cls);
        if (service == null) {
            // A new instance is created only when none is cached, so repeated starts reach the
            // same instance without another onCreate.
            service = (Service) Robolectric.buildService((Class<Service>) cls).create().get();
            services.put(cls, service);
        }
        return service;
    }

    /** Hands the intent to its service, then runs the main looper. */
    void start(Intent intent) {
        service(classOf(intent.getComponent())).onStartCommand(intent, 0, ++startId);
        AppHarness.settle();
    }

    private static Class<?> classOf(ComponentName c) {
        try {
            return Class.forName(c.getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts and stops the services the app asked for since the last call. */
    void startAndStop() {
        Intent started;
        while ((started = shadowOf(context).getNextStartedService()) != null) {
            ComponentName c = started.getComponent();
            // Intents with no component, or for a service this host does not run, are skipped but
            // still taken off the queue.
            if (c == null || !runs.test(c)) continue;
            try {
                start(started);
            } catch (Throwable t) {
                failed.accept("service " + c.getShortClassName() + " failed", t);
            }
        }
        Intent stopped;
        while ((stopped = shadowOf(context).getNextStoppedService()) != null) {
            ComponentName c = stopped.getComponent();
            if (c == null) continue;
            try {
                // A stop for a service that is not running removes nothing and calls no onDestroy.
                Service s = services.remove(classOf(c));
                if (s != null) s.onDestroy();
            } catch (Throwable t) {
                failed.accept("service " + c.getShortClassName() + " failed to stop", t);
            }
        }
        // The loop runs over a copy because removing from services.values() while iterating it
        // would throw ConcurrentModificationException.
        for (Service s : new ArrayList<>(services.values())) {
            if (shadowOf(s).isStoppedBySelf()) {
                services.values().remove(s);
                s.onDestroy();
            }
        }
    }

    /** Destroys every service still running. */
    void destroyAll() {
        // Entries are not removed, so the map still lists the destroyed services afterwards.
        for (Service s : services.values()) s.onDestroy();
    }
}
