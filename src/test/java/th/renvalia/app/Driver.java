package th.renvalia.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.TestDriver;
import androidx.work.testing.WorkManagerTestInitHelper;

import backend.BackendServer;
import com.google.firebase.messaging.RemoteMessage;
import device.AndroidKeyStoreProvider;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;

/**
 * The start: runs MainActivity in Robolectric (the Android host) against the backend stand-in on
 * loopback, and plays the host's part line by line from the script named by -Dscript (Dart's calls,
 * the system's intents, pushes, alarms, work and clock). Prints one line per reply or event.
 * Run through README's start command; it is left out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Driver {
    private BackendServer backend;
    private Application app;
    private ActivityController<MainActivity> activityController;
    private MainActivity activity;
    private DartExecutor dart;
    private final Map<Class<?>, Service> services = new LinkedHashMap<>();
    private int pendingReplies;
    private int startId;
    private Object lastPermissionRequest;

    @Test
    public void run() throws Exception {
        String script = System.getProperty("script");
        if (script == null) {
            throw new IllegalArgumentException("give the script file with -Dscript=FILE");
        }
        start();
        try {
            for (String line : Files.readAllLines(Paths.get(script))) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                line = line.replace("$API", backend.apiUrl()).replace("$LIVE", backend.liveUrl())
                        .replace("$CDN", backend.cdnUrl());
                print("> " + line);
                try {
                    step(line);
                } catch (Throwable t) {
                    print("failed: " + t);
                }
                settle(300);
            }
        } finally {
            backend.shutdown();
        }
    }

    private void start() throws Exception {
        backend = new BackendServer();
        backend.start();
        app = RuntimeEnvironment.getApplication();
        // A debug build: Endpoints lets plain http/ws reach loopback only then.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        AndroidKeyStoreProvider.install();
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        activityController = Robolectric.buildActivity(MainActivity.class).setup();
        activity = activityController.get();
        dart = activity.getFlutterEngine().getDartExecutor();
        dart.toDartListener = (channel, call, callback) -> {
            print("dart <- " + channel + " " + call.method + " " + json(call.arguments));
            if (callback != null) callback.success(null);
        };
        print("started: api " + backend.apiUrl() + ", live " + backend.liveUrl() + ", cdn " + backend.cdnUrl());
        settle(200);
    }

    private void step(String line) throws Exception {
        String[] words = line.split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "call": {
                String[] p = rest.split("\\s+", 3);
                Object args = p.length > 2 ? fromJson(p[2]) : null;
                String name = p[0];
                pendingReplies++;
                boolean handled = dart.callMethod(name, p[1], args, new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        pendingReplies--;
                        print("reply " + name + " " + p[1] + ": " + json(result));
                    }

                    @Override
                    public void error(String code, String message, Object details) {
                        pendingReplies--;
                        print("error " + name + " " + p[1] + ": " + code + " " + message + " " + json(details));
                    }

                    @Override
                    public void notImplemented() {
                        pendingReplies--;
                        print("notImplemented " + name + " " + p[1]);
                    }
                });
                if (!handled) {
                    pendingReplies--;
                    print("no handler on " + name);
                }
                long end = System.currentTimeMillis() + 8000;
                while (pendingReplies > 0 && System.currentTimeMillis() < end) settle(20);
                if (pendingReplies > 0) {
                    print("(no reply yet from " + name + " " + p[1] + ")");
                    pendingReplies = 0;
                }
                break;
            }
            case "listen": {
                String[] p = rest.split("\\s+", 2);
                String name = p[0];
                boolean handled = dart.listen(name, p.length > 1 ? fromJson(p[1]) : null, new EventChannel.EventSink() {
                    @Override
                    public void success(Object event) {
                        print("event " + name + ": " + json(event));
                    }

                    @Override
                    public void error(String code, String message, Object details) {
                        print("event error " + name + ": " + code + " " + message + " " + json(details));
                    }

                    @Override
                    public void endOfStream() {
                        print("event end " + name);
                    }
                });
                if (!handled) print("no stream handler on " + name);
                break;
            }
            case "intent": {
                String[] p = rest.split("\\s+", 4);
                Intent intent = new Intent();
                intent.setClassName(app, component(p[1]));
                int next = 2;
                if (p.length > next && !p[next].startsWith("{")) {
                    intent.setAction(p[next]);
                    next++;
                }
                if (p.length > next) {
                    String extras = p[next] + (next == 2 && p.length > 3 ? " " + p[3] : "");
                    putExtras(intent, new JSONObject(extras));
                }
                deliver(p[0], intent);
                break;
            }
            case "push": {
                PushService service = (PushService) service(PushService.class);
                if (rest.startsWith("token ")) {
                    service.onNewToken(rest.substring(6).trim());
                } else {
                    Bundle bundle = new Bundle();
                    JSONObject data = new JSONObject(rest);
                    for (Iterator<String> it = data.keys(); it.hasNext(); ) {
                        String key = it.next();
                        bundle.putString(key, String.valueOf(data.get(key)));
                    }
                    service.onMessageReceived(new RemoteMessage(bundle));
                }
                break;
            }
            case "grant":
            case "deny": {
                List<String> names = new ArrayList<>();
                for (String n : rest.split("\\s+")) names.add(n.contains(".") ? n : "android.permission." + n);
                String[] perms = names.toArray(new String[0]);
                if (words[0].equals("grant")) shadowOf(app).grantPermissions(perms);
                else shadowOf(app).denyPermissions(perms);
                ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
                if (request != null && request != lastPermissionRequest) {
                    lastPermissionRequest = request;
                    int[] results = new int[request.requestedPermissions.length];
                    for (int i = 0; i < results.length; i++) {
                        results[i] = app.checkSelfPermission(request.requestedPermissions[i]);
                    }
                    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                }
                break;
            }
            case "result": {
                String[] p = rest.split("\\s+", 3);
                Intent data = null;
                if (p.length > 2) {
                    data = new Intent();
                    putExtras(data, new JSONObject(p[2]));
                }
                activity.onActivityResult(Integer.parseInt(p[0]), Integer.parseInt(p[1]), data);
                break;
            }
            case "location": {
                String[] p = rest.split("\\s+");
                LocationManager lm = app.getSystemService(LocationManager.class);
                for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
                        LocationManager.FUSED_PROVIDER}) {
                    Location location = new Location(provider);
                    location.setLatitude(Double.parseDouble(p[0]));
                    location.setLongitude(Double.parseDouble(p[1]));
                    location.setAccuracy(p.length > 2 ? Float.parseFloat(p[2]) : 5f);
                    location.setTime(System.currentTimeMillis());
                    location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                    shadowOf(lm).simulateLocation(location);
                }
                break;
            }
            case "server":
                print("server sent to " + backend.sendLive(rest) + " live socket(s)");
                break;
            case "requests":
                for (String request : backend.takeRequests()) print("backend got: " + request);
                break;
            case "advance":
                advance(Long.parseLong(rest.trim()));
                break;
            case "show":
                show();
                break;
            case "prefs":
                print("prefs " + rest + ": " + json(app.getSharedPreferences(rest.trim(), 0).getAll()));
                break;
            default:
                print("unknown line");
        }
    }

    private String component(String name) {
        return name.contains(".") ? name : "th.renvalia.app." + name;
    }

    private void deliver(String how, Intent intent) throws Exception {
        Class<?> cls = Class.forName(intent.getComponent().getClassName());
        switch (how) {
            case "broadcast":
                ((BroadcastReceiver) cls.getDeclaredConstructor().newInstance()).onReceive(app, intent);
                break;
            case "service":
                service(cls).onStartCommand(intent, 0, ++startId);
                break;
            case "activity":
                if (cls == MainActivity.class) activityController.newIntent(intent);
                else print("only MainActivity runs here");
                break;
            default:
                print("intent broadcast|service|activity CLASS [ACTION] [JSON-EXTRAS]");
        }
    }

    private Service service(Class<?> cls) {
        Service service = services.get(cls);
        if (service == null) {
            service = (Service) Robolectric.buildService((Class<Service>) cls).create().get();
            services.put(cls, service);
        }
        return service;
    }

    /** Runs the main looper for a while, as the system would, and starts or stops the services the app asks for. */
    private void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            ShadowApplication shadowApp = shadowOf(app);
            Intent started;
            while ((started = shadowApp.getNextStartedService()) != null) {
                ComponentName c = started.getComponent();
                if (c == null || !c.getPackageName().equals(app.getPackageName())) continue;
                try {
                    service(Class.forName(c.getClassName())).onStartCommand(started, 0, ++startId);
                } catch (Throwable t) {
                    print("service " + c.getShortClassName() + " failed: " + t);
                }
            }
            Intent stopped;
            while ((stopped = shadowApp.getNextStoppedService()) != null) {
                ComponentName c = stopped.getComponent();
                if (c == null) continue;
                try {
                    Service s = services.remove(Class.forName(c.getClassName()));
                    if (s != null) s.onDestroy();
                } catch (Throwable t) {
                    print("service " + c.getShortClassName() + " failed to stop: " + t);
                }
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** The clock moves on: due handlers, alarms and work run. */
    private void advance(long ms) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        AlarmManager am = app.getSystemService(AlarmManager.class);
        for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<>(shadowOf(am).getScheduledAlarms())) {
            boolean wall = alarm.getType() == AlarmManager.RTC || alarm.getType() == AlarmManager.RTC_WAKEUP;
            long now = wall ? System.currentTimeMillis() : SystemClock.elapsedRealtime();
            PendingIntent operation = alarm.operation;
            if (alarm.getTriggerAtMs() > now || operation == null) continue;
            am.cancel(operation);
            Intent intent = shadowOf(operation).getSavedIntent();
            print("alarm fires: " + intent.getAction());
            if (shadowOf(operation).isBroadcast()) deliver("broadcast", intent);
            else if (shadowOf(operation).isService()) deliver("service", intent);
            else deliver("activity", intent);
        }
        TestDriver driver = WorkManagerTestInitHelper.getTestDriver(app);
        List<WorkInfo> works = WorkManager.getInstance(app)
                .getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get();
        for (WorkInfo work : works) {
            print("work runs: " + work.getTags());
            driver.setAllConstraintsMet(work.getId());
            driver.setInitialDelayMet(work.getId());
            if (work.getPeriodicityInfo() != null) driver.setPeriodDelayMet(work.getId());
        }
    }

    private void show() {
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        for (StatusBarNotification sbn : nm.getActiveNotifications()) {
            Notification n = sbn.getNotification();
            StringBuilder actions = new StringBuilder();
            if (n.actions != null) {
                for (Notification.Action a : n.actions) actions.append(" [").append(a.title).append("]");
            }
            print("notification " + sbn.getId() + " on " + n.getChannelId() + ": "
                    + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / "
                    + n.extras.getCharSequence(Notification.EXTRA_TEXT) + actions);
        }
        AlarmManager am = app.getSystemService(AlarmManager.class);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms()) {
            PendingIntent operation = alarm.operation;
            print("alarm at " + alarm.getTriggerAtMs() + " (type " + alarm.getType() + "): "
                    + (operation != null ? shadowOf(operation).getSavedIntent().getAction() : "listener"));
        }
        for (Class<?> cls : services.keySet()) print("service running: " + cls.getSimpleName());
    }

    private static void putExtras(Intent intent, JSONObject extras) throws Exception {
        for (Iterator<String> it = extras.keys(); it.hasNext(); ) {
            String key = it.next();
            Object value = extras.get(key);
            if (value instanceof Boolean) intent.putExtra(key, (Boolean) value);
            else if (value instanceof Integer) intent.putExtra(key, (Integer) value);
            else if (value instanceof Long) intent.putExtra(key, (Long) value);
            else if (value instanceof Number) intent.putExtra(key, ((Number) value).doubleValue());
            else intent.putExtra(key, String.valueOf(value));
        }
    }

    /** JSON text to the values Flutter's standard codec gives Java: Map, List, String, Integer, Long, Double, Boolean. */
    static Object fromJson(String text) throws Exception {
        return plain(new JSONArray("[" + text + "]").get(0));
    }

    private static Object plain(Object value) throws Exception {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                String key = it.next();
                map.put(key, plain(object.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) list.add(plain(array.get(i)));
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }

    static String json(Object value) {
        Object wrapped = JSONObject.wrap(value);
        return wrapped == null ? "null" : wrapped instanceof String ? JSONObject.quote((String) wrapped) : wrapped.toString();
    }

    private static void print(String line) {
        System.out.println(line);
        System.out.flush();
    }
}
