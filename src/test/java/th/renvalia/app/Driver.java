/*
 * Runs MainActivity under Robolectric from a line-by-line script. The driver plays every outside
 * party the app deals with and prints each reply, event and effect it sees. run() calls start()
 * once to bring up the backend, service host, work manager, location providers, activity and
 * Flutter engine. It then expands each script line's placeholders and hands the line to step(),
 * which dispatches on the first word. After every line, settle() pumps the main looper and lets
 * ServiceHost start or stop services, so one line's effects are visible to the next. advance()
 * moves the clock and fires due alarms and enqueued work, keeping the shared wallAhead offset for
 * wall-clock alarms.
 */
package th.renvalia.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.view.View;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;
import androidx.work.testing.TestDriver;
import androidx.work.testing.WorkManagerTestInitHelper;

import backend.BackendServer;
import com.github.solvovel.maplibre.MapLibreRegistry;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.messaging.RemoteMessage;
import device.AndroidKeyStoreProvider;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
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
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: runs MainActivity in Robolectric (the Android host) against the backend stand-in on
 * loopback, and plays the host's part line by line from the script named by -Dscript (Dart's calls,
 * the system's intents, pushes, alarms, work and clock). Prints one line per reply or event.
 * Run through README's start command; it is left out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Driver {
    /**
     * Started in start() and shut down in run()'s finally block, so its loopback ports are
     * released even when reading the script throws.
     */
    private BackendServer backend;
    private Application app;
    /**
     * Kept so an "activity" intent can reach the running MainActivity through newIntent.
     */
    private ActivityController<MainActivity> activityController;
    private MainActivity activity;
    /**
     * The engine's executor. Its callMethod and listen let the script speak as Dart, and its
     * toDartListener receives what the app sends towards Dart.
     */
    private DartExecutor dart;
    /**
     * Hosts the app's services. Its filter admits only components of the app's own package, and
     * failures it meets are printed as "what: throwable".
     */
    private ServiceHost host;
    /**
     * The request answered last, compared by identity, so one permission request is answered only
     * once even across several grant or deny lines.
     */
    private Object lastPermissionRequest;
    /**
     * Sum of all milliseconds given to advance. It starts at zero and only grows, since advance
     * adds the parsed value each time.
     */
    private long wallAhead;

    @Test
    public void run() throws Exception {
        // Without -Dscript the test fails at once, before the backend is started.
        String script = System.getProperty("script");
        if (script == null) {
            throw new IllegalArgumentException("give the script file with -Dscript=FILE");
        }
        start();
        try {
            // The whole script is read up front. A line that fails is printed as failed and the
            // next line still runs.
            for (String line : Files.readAllLines(Paths.get(script))) {
                line = line.trim();
                // Blank lines and lines starting with # are skipped without being echoed.
                if (line.isEmpty() || line.startsWith("#")) continue;
                // The backend's real URLs are put in before the line is echoed, so the output
                // shows the addresses actually used.
                line = line.replace("$API", backend.apiUrl()).replace("$LIVE", backend.liveUrl())
                        .replace("$CDN", backend.cdnUrl());
                // HostJobsTest.updateApk() is called only for lines that name $APK.
                if (line.contains("$APK")) line = line.replace("$APK", HostJobsTest.updateApk());
                // $LOGIN(shop): a new sign-in of shop at the backend, as the JSON text of its session.
                java.util.regex.Matcher login = java.util.regex.Pattern.compile("\\$LOGIN\\(([^)]*)\\)").matcher(line);
                // replace() swaps every occurrence of the matched text, so repeated $LOGIN(a) on
                // one line share a single session. The matcher is rebuilt because the line has
                // changed. For example, [$LOGIN(a), $LOGIN(a)] calls loginJson("a") once and
                // becomes two copies of the same quoted JSON string.
                while (login.find()) {
                    line = line.replace(login.group(), JSONObject.quote(backend.loginJson(login.group(1))));
                    login = java.util.regex.Pattern.compile("\\$LOGIN\\(([^)]*)\\)").matcher(line);
                }
                // Echoes the expanded line, so each block of output can be matched to the line
                // that caused it.
                print("> " + line);
                try {
                    step(line);
                } catch (Throwable t) {
                    print("failed: " + t);
                }
                // Lets posted work, service starts and late replies run before the next line.
                settle(300);
            }
        } finally {
            backend.shutdown();
        }
    }

    private void start() throws Exception {
        // The backend is running before the activity starts, so the app's first requests at launch
        // can reach it.
        backend = new BackendServer();
        backend.start();
        app = RuntimeEnvironment.getApplication();
        host = new ServiceHost(app, c -> c.getPackageName().equals(app.getPackageName()), (what, t) -> print(what + ": " + t));
        // A debug build: Endpoints lets plain http/ws reach loopback only then.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // Installed before the activity is built, so key store use while the activity starts finds
        // the provider.
        AndroidKeyStoreProvider.install();
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                // Workers run on a thread of their own, as on a device (Tasks.await refuses the main thread).
                new Configuration.Builder().setExecutor(java.util.concurrent.Executors.newSingleThreadExecutor()).build());
        // The upload queue's file names are blank in the code; this host gives them paths of their
        // own, as the tests do (UploadQueueTest.NamedFiles).
        unnamed.OpQueue.instance = UploadQueueTest.NamedFiles.queue(app);
        LocationManager lm = app.getSystemService(LocationManager.class);
        // Both providers are enabled before the activity is set up, so the app sees them enabled
        // from its first check.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // setup() takes the activity through create, start and resume.
        activityController = Robolectric.buildActivity(MainActivity.class).setup();
        activity = activityController.get();
        // The activity knows its display, as on a device (the compass reads its rotation), and shares
        // the app's system services: its base context is marked an activity's (CONTEXT_TYPE_ACTIVITY).
        ReflectionHelpers.setField(activity.getBaseContext(), "mContextType", 2);
        dart = activity.getFlutterEngine().getDartExecutor();
        // The phone: a rotation-vector sensor for the compass, and a mobile network's operator name.
        shadowOf(activity.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR));
        shadowOf(activity.getSystemService(TelephonyManager.class)).setNetworkOperatorName("Host Network");
        // Dart's side of the map plugin sets its view maker, as the plugin does when Dart starts.
        MapLibreRegistry.INSTANCE.setFlutterApi(AppHarness.mapViews(activity));
        // Every message the app sends towards Dart is printed and, when a reply is expected,
        // answered with success(null), so app code waiting on Dart goes on. A null callback means
        // no reply is expected.
        dart.toDartListener = (channel, call, callback) -> {
            print("dart <- " + channel + " " + call.method + " " + json(call.arguments));
            if (callback != null) callback.success(null);
        };
        print("started: api " + backend.apiUrl() + ", live " + backend.liveUrl() + ", cdn " + backend.cdnUrl());
        settle(200);
    }

    private void step(String line) throws Exception {
        // The first word selects the command; rest is everything after it, or empty when the line
        // is a single word.
        String[] words = line.split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "call": {
                // call CHANNEL METHOD [JSON]. The limit of 3 keeps JSON that contains spaces in
                // one piece. A line with only a channel throws on p[1] and is printed as failed.
                String[] p = rest.split("\\s+", 3);
                Object args = p.length > 2 ? fromJson(p[2]) : null;
                String name = p[0];
                // Only this call's own reply ends the wait (a late reply to an earlier call does not).
                boolean[] replied = new boolean[1];
                // callMethod returns false when nothing is registered on the channel; then no
                // Result method will run.
                boolean handled = dart.callMethod(name, p[1], args, new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        replied[0] = true;
                        print("reply " + name + " " + p[1] + ": " + json(result));
                    }

                    @Override
                    public void error(String code, String message, Object details) {
                        replied[0] = true;
                        print("error " + name + " " + p[1] + ": " + code + " " + message + " " + json(details));
                    }

                    @Override
                    public void notImplemented() {
                        replied[0] = true;
                        print("notImplemented " + name + " " + p[1]);
                    }
                });
                if (!handled) {
                    replied[0] = true;
                    print("no handler on " + name);
                }
                // Waits up to eight seconds of real time, pumping the looper every 20 ms. A reply
                // that comes after this wait is still printed by the Result, after the "(no reply
                // yet ...)" line.
                long end = System.currentTimeMillis() + 8000;
                while (!replied[0] && System.currentTimeMillis() < end) settle(20);
                if (!replied[0]) {
                    print("(no reply yet from " + name + " " + p[1] + ")");
                }
                break;
            }
            case "listen": {
                // listen CHANNEL [JSON]. The sink stays in use after this line, so later events
                // appear in the output of whatever line is running when they arrive.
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
                // A third word not starting with { is taken as the action; otherwise it is already
                // the extras.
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
                // push token TOKEN passes a new token to the service; any other rest must be a
                // JSON object of the message's data.
                PushService service = (PushService) host.service(PushService.class);
                if (rest.startsWith("token ")) {
                    service.onNewToken(rest.substring(6).trim());
                } else {
                    Bundle bundle = new Bundle();
                    JSONObject data = new JSONObject(rest);
                    for (Iterator<String> it = data.keys(); it.hasNext(); ) {
                        String key = it.next();
                        // Every value is stored as text, so {"n": 3} reaches the message as the
                        // string "3".
                        bundle.putString(key, String.valueOf(data.get(key)));
                    }
                    // FCM hands a message to the service on a background thread, never the main one.
                    Thread delivery = new Thread(() -> service.onMessageReceived(new RemoteMessage(bundle)));
                    delivery.start();
                    while (delivery.isAlive()) settle(20);
                }
                break;
            }
            case "grant":
            case "deny": {
                List<String> names = new ArrayList<>();
                // Bare names get the android.permission. prefix, so grant CAMERA means
                // android.permission.CAMERA. Names containing a dot are used as given.
                for (String n : rest.split("\\s+")) names.add(n.contains(".") ? n : "android.permission." + n);
                String[] perms = names.toArray(new String[0]);
                if (words[0].equals("grant")) shadowOf(app).grantPermissions(perms);
                else shadowOf(app).denyPermissions(perms);
                ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
                // The permission state is changed first, so the answer reflects it. A request
                // already answered is not answered again.
                if (request != null && request != lastPermissionRequest) {
                    lastPermissionRequest = request;
                    HostJobsTest.answerPermissionRequest(activity, request);
                }
                break;
            }
            case "result": {
                // result REQUEST RESULT [JSON]. For example, result 7 -1 {"k": "v"} passes request
                // code 7 with Activity.RESULT_OK (-1) and data carrying extra k. Without JSON the
                // data is null.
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
                // location LAT LON [ACCURACY]. The accuracy is in metres and defaults to 5.
                String[] p = rest.split("\\s+");
                LocationManager lm = app.getSystemService(LocationManager.class);
                // The same fix goes to all three providers, so the app gets it whichever provider
                // it listens to.
                for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
                        LocationManager.FUSED_PROVIDER}) {
                    Location location = new Location(provider);
                    location.setLatitude(Double.parseDouble(p[0]));
                    location.setLongitude(Double.parseDouble(p[1]));
                    location.setAccuracy(p.length > 2 ? Float.parseFloat(p[2]) : 5f);
                    // Stamped with the current wall and elapsed-realtime clocks, so the fix reads
                    // as new.
                    location.setTime(System.currentTimeMillis());
                    location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                    shadowOf(lm).simulateLocation(location);
                }
                break;
            }
            case "view": {
                // Flutter makes platform view ID of TYPE through the factory registered under TYPE.
                String[] p = rest.split("\\s+", 3);
                // Factories are looked up by the view type string as registered. An unknown type
                // is reported and nothing is created.
                PlatformViewFactory factory = activity.getFlutterEngine().getPlatformViewsController().factories.get(p[0]);
                if (factory == null) {
                    print("no view factory for " + p[0]);
                    break;
                }
                // view TYPE ID [JSON]. The creation arguments go through fromJson, and the line
                // prints the created view's class and Android id.
                View view = factory.create(activity, Integer.parseInt(p[1]), p.length > 2 ? fromJson(p[2]) : null).getView();
                print("view " + p[0] + " " + p[1] + ": " + view.getClass().getName() + " id " + view.getId());
                break;
            }
            case "firebase":
                // Dart's Firebase plugin signs a user in, or out when no uid is given.
                if (rest.isBlank()) {
                    FirebaseAuth.getInstance().signOut();
                    print("firebase: signed out");
                } else {
                    FirebaseAuth.getInstance().updateCurrentUser(new FirebaseUser(rest.trim()));
                    print("firebase: signed in as " + rest.trim());
                }
                break;
            case "network": {
                boolean on = rest.trim().equals("on");
                // Only on and off are accepted; anything else prints the usage and changes
                // nothing.
                if (!on && !rest.trim().equals("off")) {
                    print("network on|off");
                    break;
                }
                // The default network has a validated internet connection, or none; the registered
                // callbacks hear of it.
                ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
                Network network = cm.getActiveNetwork();
                // For off, the capabilities stay empty, so the active network reports no internet
                // at all.
                NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
                if (on) {
                    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                }
                shadowOf(cm).setNetworkCapabilities(network, caps);
                // Iterates over a copy, so a callback that unregisters or registers while being
                // called does not disturb the loop.
                for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(cm).getNetworkCallbacks())) {
                    if (on) callback.onAvailable(network);
                    else callback.onLost(network);
                }
                print("network " + (on ? "on" : "off"));
                break;
            }
            case "heading": {
                // The phone lies flat with its top towards DEGREES: a rotation of -DEGREES about z.
                SensorManager sm = activity.getSystemService(SensorManager.class);
                // heading DEGREES. For example, heading 90 turns the sensor by -90 about z.
                HostRulesTest.turn(sm, sm.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR), -Float.parseFloat(rest.trim()));
                break;
            }
            case "server":
                // Sends rest as given and prints the number returned by sendLive.
                print("server sent to " + backend.sendLive(rest) + " live socket(s)");
                break;
            case "requests":
                // Prints each request returned by takeRequests, one line each.
                for (String request : backend.takeRequests()) print("backend got: " + request);
                break;
            case "advance":
                // advance MS, a whole number of milliseconds.
                advance(Long.parseLong(rest.trim()));
                break;
            case "show":
                show();
                break;
            case "back":
                activity.onBackPressed();
                break;
            case "prefs":
                // prefs NAME opens the named preferences with mode 0 (MODE_PRIVATE) and prints all
                // their entries as JSON.
                print("prefs " + rest + ": " + json(app.getSharedPreferences(rest.trim(), 0).getAll()));
                break;
            default:
                print("unknown line");
        }
    }

    private String component(String name) {
        // Bare class names are taken from the app's package; names containing a dot are used as
        // given.
        return name.contains(".") ? name : "th.renvalia.app." + name;
    }

    private void deliver(String how, Intent intent) throws Exception {
        // A class name that does not resolve throws here and is printed as failed by run().
        Class<?> cls = Class.forName(intent.getComponent().getClassName());
        switch (how) {
            case "broadcast":
                // A receiver of the manifest gets it through the system, with the pending result goAsync() needs.
                if (shadowOf(app).getRegisteredReceivers().stream().anyMatch(w -> w.broadcastReceiver.getClass() == cls)) {
                    app.sendBroadcast(intent);
                    // Idling runs the queued broadcast, so the receiver has finished before
                    // deliver returns.
                    shadowOf(Looper.getMainLooper()).idle();
                } else {
                    ((BroadcastReceiver) cls.getDeclaredConstructor().newInstance()).onReceive(app, intent);
                }
                break;
            case "service":
                host.start(intent);
                break;
            case "activity":
                // Delivers the intent to the running activity's onNewIntent; no second activity is
                // created.
                if (cls == MainActivity.class) activityController.newIntent(intent);
                else print("only MainActivity runs here");
                break;
            default:
                print("intent broadcast|service|activity CLASS [ACTION] [JSON-EXTRAS]");
        }
    }

    /** Runs the main looper for a while, as the system would, and starts or stops the services the app asks for. */
    private void settle(long ms) {
        // The loop always runs at least once, even for zero. Each pass idles the main looper, lets
        // the host act on service starts and stops, and sleeps 10 ms so the worker and delivery
        // threads can progress. An interrupt ends the wait early.
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            host.startAndStop();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** The clock moves on: due handlers, alarms and work run. */
    private void advance(long ms) throws Exception {
        // Idling for the duration runs handlers that come due and moves SystemClock forward, so
        // elapsed-realtime alarms below are compared against the advanced clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        // The app reads the host's real wall clock, which advance cannot move: wall-clock alarms
        // fire against the real time plus all advances so far.
        wallAhead += ms;
        AlarmManager am = app.getSystemService(AlarmManager.class);
        // Works on a copy because cancelling fired alarms changes the scheduled list. An alarm set
        // while this loop runs waits for the next advance.
        for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<>(shadowOf(am).getScheduledAlarms())) {
            boolean wall = alarm.getType() == AlarmManager.RTC || alarm.getType() == AlarmManager.RTC_WAKEUP;
            // Example: an RTC alarm set for the real time plus 60000 is due after advance 60000.
            // wallAhead is then 60000, so now reaches the trigger even though only milliseconds of
            // real time have passed.
            long now = wall ? System.currentTimeMillis() + wallAhead : SystemClock.elapsedRealtime();
            PendingIntent operation = alarm.operation;
            // Alarms not yet due stay scheduled. Listener alarms, which have no operation, are
            // never fired here.
            if (alarm.getTriggerAtMs() > now || operation == null) continue;
            // Cancelled before delivery, so each alarm fires once even if delivery fails or the
            // receiver sets the same alarm again.
            am.cancel(operation);
            Intent intent = shadowOf(operation).getSavedIntent();
            print("alarm fires: " + intent.getAction());
            // The kind of pending intent decides the route: a broadcast goes to the receiver, a
            // service goes to the host, and anything else counts as an activity start.
            if (shadowOf(operation).isBroadcast()) deliver("broadcast", intent);
            else if (shadowOf(operation).isService()) deliver("service", intent);
            else deliver("activity", intent);
        }
        TestDriver driver = WorkManagerTestInitHelper.getTestDriver(app);
        List<WorkInfo> works = WorkManager.getInstance(app)
                .getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get();
        // Every enqueued work is marked as having met its constraints and initial delay, and
        // periodic work its period too, so the test driver lets it run on the worker executor.
        for (WorkInfo work : works) {
            print("work runs: " + work.getTags());
            driver.setAllConstraintsMet(work.getId());
            driver.setInitialDelayMet(work.getId());
            if (work.getPeriodicityInfo() != null) driver.setPeriodDelayMet(work.getId());
        }
        // After all works are released, each one is polled for up to eight seconds while it
        // reports RUNNING. Its final state and run count are then printed, or "gone" when it no
        // longer exists.
        for (WorkInfo work : works) {
            WorkInfo now = WorkManager.getInstance(app).getWorkInfoById(work.getId()).get();
            for (long end = System.currentTimeMillis() + 8000; now != null && now.getState() == WorkInfo.State.RUNNING
                    && System.currentTimeMillis() < end; now = WorkManager.getInstance(app).getWorkInfoById(work.getId()).get()) {
                settle(20);
            }
            print("work " + work.getTags() + ": " + (now == null ? "gone" : now.getState() + " after " + now.getRunAttemptCount() + " run(s)"));
        }
    }

    /**
     * Prints a snapshot: active notifications, scheduled alarms, running services, the activity's
     * lock-screen and background flags, and activities started since the last show.
     */
    private void show() {
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        for (StatusBarNotification sbn : nm.getActiveNotifications()) {
            Notification n = sbn.getNotification();
            StringBuilder actions = new StringBuilder();
            if (n.actions != null) {
                // Each action's title is appended in brackets after the notification's title and
                // text.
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
        for (Class<?> cls : host.services.keySet()) print("service running: " + cls.getSimpleName());
        if (shadowOf(activity).getShowWhenLocked()) print("MainActivity shows over the lock screen");
        if (shadowOf(activity).isTaskMovedToBack()) print("MainActivity's task is in the background");
        // Activities the app started since the last show (settings pages, installer, recognizer ...).
        Intent started;
        // getNextStartedActivity removes each intent it returns, so an activity start is printed
        // by one show only. Extras keys are sorted for stable output.
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            print("activity started: " + started.getAction() + " " + started.getComponent() + " " + started.getData()
                    + (started.getExtras() != null ? " " + new java.util.TreeSet<>(started.getExtras().keySet()) : ""));
        }
    }

    /**
     * JSON types decide the extra type. A whole number that fits an int becomes an int extra, a
     * larger one a long, and any other number a double. Arrays become string lists, and everything
     * else, objects included, becomes its text. For example, {"n": 3, "t": 5000000000, "x": 1.5}
     * gives an int, a long and a double.
     */
    private static void putExtras(Intent intent, JSONObject extras) throws Exception {
        for (Iterator<String> it = extras.keys(); it.hasNext(); ) {
            String key = it.next();
            Object value = extras.get(key);
            if (value instanceof Boolean) intent.putExtra(key, (Boolean) value);
            else if (value instanceof Integer) intent.putExtra(key, (Integer) value);
            else if (value instanceof Long) intent.putExtra(key, (Long) value);
            else if (value instanceof Number) intent.putExtra(key, ((Number) value).doubleValue());
            else if (value instanceof JSONArray) {
                // A list of texts (e.g. the recognizer's EXTRA_RESULTS).
                ArrayList<String> texts = new ArrayList<>();
                // Elements are read with getString, so numbers in the array arrive as their text.
                for (int i = 0; i < ((JSONArray) value).length(); i++) texts.add(((JSONArray) value).getString(i));
                intent.putStringArrayListExtra(key, texts);
            }
            else intent.putExtra(key, String.valueOf(value));
        }
    }

    /** JSON text to the values Flutter's standard codec gives Java: Map, List, String, Integer, Long, Double, Boolean. */
    static Object fromJson(String text) throws Exception {
        // Wrapping the text in brackets lets a bare value such as 5, true or "text" be parsed as
        // well as an object or list. For example, "5" is parsed as [5] and element 0 is taken.
        return unnamed.ShopTrackingHelper.toValue(new JSONArray("[" + text + "]").get(0));
    }

    static String json(Object value) {
        Object wrapped = JSONObject.wrap(value);
        // Strings are quoted, so a string reply stays distinct from null or a number in the
        // output. Maps, lists and arrays are printed as JSON through wrap.
        return wrapped == null ? "null" : wrapped instanceof String ? JSONObject.quote((String) wrapped) : wrapped.toString();
    }

    private static void print(String line) {
        // Flushed after every line, so the output stays in order with other writers and is
        // complete even if the run stops suddenly.
        System.out.println(line);
        System.out.flush();
    }
}
