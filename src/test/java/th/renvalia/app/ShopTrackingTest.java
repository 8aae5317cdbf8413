package th.renvalia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import backend.BackendServer;
import device.AndroidKeyStoreProvider;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.KeyValuePair;
import unnamed.MapUtils;
import unnamed.OpQueue;

@RunWith(RobolectricTestRunner.class)
public class ShopTrackingTest {
    private BackendServer backend;
    private Application context;
    private AppHarness app;
    private final Map<Class<?>, Service> services = new LinkedHashMap<>();
    private final List<String> got = new ArrayList<>();

    /** The queue's file names are blank in the code; this host gives them paths of their own. */
    static final class NamedFiles extends ContextWrapper {
        final File dir;
        int asked;

        NamedFiles(Context base, File dir) {
            super(base);
            this.dir = dir;
        }

        @Override
        public File getFilesDir() {
            int n = asked++;
            return n == 0 ? new File(dir, "queue.json") : n == 1 ? new File(dir, "media") : n == 2 ? dir : new File(dir, "queue.tmp");
        }
    }

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        context.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        AndroidKeyStoreProvider.install();
        WorkManagerTestInitHelper.initializeTestWorkManager(context,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        File dir = new File(context.getCacheDir(), "ops");
        dir.mkdirs();
        OpQueue.instance = new OpQueue(new NamedFiles(context, dir));
        shadowOf(context).grantPermissions("android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION");
        LocationManager lm = context.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        backend = new BackendServer();
        backend.start();
        app = new AppHarness();
        app.call("renvalia/auth", "configure", MapUtils.mapOf(new KeyValuePair("api", backend.apiUrl()),
                new KeyValuePair("live", backend.liveUrl()), new KeyValuePair("cdn", backend.cdnUrl())));
        app.call("renvalia/auth", "saveFromLogin", MapUtils.mapOf(new KeyValuePair("json", backend.loginJson("s1"))));
        backend.takeRequests();
    }

    @After
    public void tearDown() {
        for (Service s : services.values()) s.onDestroy();
        backend.shutdown();
        OpQueue.instance = null;
    }

    /** Runs the main looper, starts and stops the services the app asks for, and collects what the backend got. */
    private void settle() {
        AppHarness.settle();
        Intent started;
        while ((started = shadowOf(context).getNextStartedService()) != null) {
            service(started.getComponent()).onStartCommand(started, 0, 1);
            AppHarness.settle();
        }
        Intent stopped;
        while ((stopped = shadowOf(context).getNextStoppedService()) != null) {
            destroy(stopped.getComponent());
        }
        for (Service s : new ArrayList<>(services.values())) {
            if (shadowOf(s).isStoppedBySelf()) destroy(new ComponentName(context, s.getClass()));
        }
        got.addAll(backend.takeRequests());
    }

    private Service service(ComponentName c) {
        try {
            Class<?> cls = Class.forName(c.getClassName());
            Service s = services.get(cls);
            if (s == null) {
                s = (Service) Robolectric.buildService((Class<Service>) cls).create().get();
                services.put(cls, s);
            }
            return s;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void destroy(ComponentName c) {
        try {
            Service s = services.remove(Class.forName(c.getClassName()));
            if (s != null) s.onDestroy();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            settle();
            if (done.getAsBoolean()) return true;
        }
        return false;
    }

    private boolean backendGot(String part) {
        for (String line : got) if (line.contains(part)) return true;
        return false;
    }

    private void location(double lat, double lng) {
        LocationManager lm = context.getSystemService(LocationManager.class);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(5f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(location);
    }

    private void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        settle();
    }

    private Object call(String method, Object... pairs) {
        KeyValuePair[] args = new KeyValuePair[pairs.length / 2];
        for (int i = 0; i < args.length; i++) args[i] = new KeyValuePair(pairs[2 * i], pairs[2 * i + 1]);
        AppHarness.Reply reply = app.call("renvalia/tracking", method, MapUtils.mapOf(args));
        settle();
        return reply.value;
    }

    /** Dart opens the shop at the server through the upload queue, then starts tracking as a resume. */
    private void openAndResume() {
        app.call("renvalia/ops", "enqueue", MapUtils.mapOf(new KeyValuePair("type", "open"),
                new KeyValuePair("shopId", "s1"), new KeyValuePair("payload", MapUtils.mapOf(new KeyValuePair("dev", "d1"),
                        new KeyValuePair("lat", 13.7563), new KeyValuePair("lng", 100.5018)))));
        System.out.println("ENQ " + app.call("renvalia/ops", "status", null).value);
        System.out.println("FLUSH " + app.call("renvalia/ops", "flushAndWait", null).value + " " + backend.takeRequests());
        call("start", "shopId", "s1", "dev", "d1", "resume", true);
    }

    private ShopTrackingService svc() {
        return ShopTrackingService.instance;
    }

    private void dump(String what) {
        System.out.println("== " + what);
        for (String g : got) System.out.println("   " + g);
        got.clear();
        ShopTrackingService s = svc();
        if (s != null) {
            System.out.println("   svc active=" + s.active + " opened=" + s.opened + " stopped=" + s.stopped
                    + " client=" + (s.shopUpdater == null ? null : s.shopUpdater.zone + "/" + s.shopUpdater.connected
                    + "/running=" + s.shopUpdater.running + "/retrying=" + s.shopUpdater.retrying)
                    + " gap=" + s.lastAckAtField + " min=" + s.retryIntervalField + " err=" + s.pinAccuracy
                    + " offset=" + s.hasServerOffset);
        } else System.out.println("   no service");
        android.app.NotificationManager nm = context.getSystemService(android.app.NotificationManager.class);
        for (android.service.notification.StatusBarNotification n : nm.getActiveNotifications())
            System.out.println("   notif " + n.getId() + " " + n.getNotification().extras.getCharSequence("android.text"));
    }

    /** The server closes the app's current live socket with code. */
    private void serverCloses(int code) {
        String zone = svc().shopUpdater.zone;
        for (BackendServer.LiveSocket socket : new ArrayList<>(backend.liveSockets)) {
            if (socket.zone.equals(zone) && socket.open) socket.ws.close(code, "test");
        }
        waitFor(() -> svc() == null || svc().shopUpdater == null || !svc().shopUpdater.connected);
    }

    private boolean connected() {
        return waitFor(() -> svc() != null && svc().shopUpdater != null && svc().shopUpdater.connected);
    }

    private void deliver(Intent intent) {
        service(intent.getComponent()).onStartCommand(intent, 0, 1);
        settle();
    }

    private void fireAlarms() {
        android.app.AlarmManager am = context.getSystemService(android.app.AlarmManager.class);
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<>(shadowOf(am).getScheduledAlarms())) {
            if (alarm.getTriggerAtMs() > System.currentTimeMillis()) continue;
            am.cancel(alarm.operation);
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            System.out.println("alarm " + intent.getAction());
            new AutoCloseReceiver().onReceive(context, intent);
        }
        settle();
    }

    @Test
    public void explore() throws Exception {
        call("setLang", "lang", "en");
        location(13.7563, 100.5018);
        app.call("renvalia/ops", "enqueue", MapUtils.mapOf(new KeyValuePair("type", "open"),
                new KeyValuePair("shopId", "s1"), new KeyValuePair("payload", MapUtils.mapOf(new KeyValuePair("dev", "d1"),
                        new KeyValuePair("lat", 13.7563), new KeyValuePair("lng", 100.5018)))));
        app.call("renvalia/ops", "flushAndWait", null);
        backend.shops.get("s1").lastSeen = System.currentTimeMillis() - 1300000L;
        call("start", "shopId", "s1", "dev", "d1", "resume", true);
        waitFor(() -> svc() == null);
        dump("silent resume");
        System.out.println("shop open " + backend.shops.get("s1").open);
        // offline at the check: retried in 30 s
        app.call("renvalia/ops", "enqueue", MapUtils.mapOf(new KeyValuePair("type", "open"),
                new KeyValuePair("shopId", "s1"), new KeyValuePair("payload", MapUtils.mapOf(new KeyValuePair("dev", "d1"),
                        new KeyValuePair("lat", 13.7563), new KeyValuePair("lng", 100.5018)))));
        app.call("renvalia/ops", "flushAndWait", null);
        app.call("renvalia/auth", "configure", MapUtils.mapOf(new KeyValuePair("api", "http://127.0.0.1:9"),
                new KeyValuePair("live", backend.liveUrl()), new KeyValuePair("cdn", backend.cdnUrl())));
        call("start", "shopId", "s1", "dev", "d1", "resume", true);
        waitFor(() -> false);
        dump("offline check");
        app.call("renvalia/auth", "configure", MapUtils.mapOf(new KeyValuePair("api", backend.apiUrl()),
                new KeyValuePair("live", backend.liveUrl()), new KeyValuePair("cdn", backend.cdnUrl())));
        advance(30000);
        location(13.7565, 100.5018);
        connected();
        dump("online again");
    }
}
