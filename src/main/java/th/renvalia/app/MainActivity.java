/*
 * Hosts the Flutter UI and bridges it to native code. configureFlutterEngine creates the seven
 * channels in CHANNEL_NAMES order, each served by a MainChannelHandler given its index, plus the
 * voice and update channels, the location and compass streams and a map view factory. It also
 * hooks process-wide listeners that onDestroy unhooks. Requests started elsewhere park their
 * MethodChannel.Result in fields; the activity and permission callbacks answer each one by request
 * code and then clear it. Launch intents can arm a keep-over-lock state with a 15 s timer, which
 * onStop or exitAfterKeyguard ends.
 */
package th.renvalia.app;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.util.Log;

import com.github.solvovel.maplibre.MapLibreMapFactory;
import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BellAction;
import unnamed.CallbackHandler;
import unnamed.CctTransportAdapter;
import unnamed.CompassStreamHandler;
import unnamed.LocationStreamHandler;
import unnamed.MainChannelHandler;
import unnamed.VoiceBridge;
import unnamed.BellManager;
import unnamed.CallCardState;
import unnamed.CallHub;
import unnamed.CategoryUtils;
import unnamed.CharSequenceUtils;
import unnamed.CollectionUtils;
import unnamed.DelayedAction;
import unnamed.ArgumentUtils;
import unnamed.FailureResult;
import unnamed.GeoMath;
import unnamed.RangeIterator;
import unnamed.IndexRange;
import unnamed.IterableUtils;
import unnamed.KeyValuePair;
import unnamed.KeyguardDismissCallback;
import unnamed.KeyguardRunnable;
import unnamed.LaunchDataStore;
import unnamed.Listener2;
import unnamed.LiveTrackingClient;
import unnamed.LockScreenFlags;
import unnamed.MapUtils;
import unnamed.UpdateInstaller;
import unnamed.NetworkStateCallback;
import unnamed.NoArgFunction;
import unnamed.NotificationCompatHelper;
import unnamed.RangeUtils;
import unnamed.HintClientImpl;
import unnamed.HintClientOptions;
import unnamed.ResultTask;
import unnamed.KeepAliveTarget;
import unnamed.ShopInfo;
import unnamed.SignOutNotifier;

public final class MainActivity extends FlutterActivity {

    /**
     * Set to channel kind 6 in configureFlutterEngine; the sign-out listener sends "elsewhere" on
     * it.
     */
    public MethodChannel authChannel;
    /**
     * Channel kind 4; onNewIntent sends "launch" on it, and it stays null until the engine is
     * configured.
     */
    public MethodChannel bellsChannel;
    /** The calls channel (kind 5): CallHub's events reach Dart on it as "event" (ActivityTask 26). */
    public MethodChannel callsChannel;
    /**
     * Pending reply for speech request 4713, answered with the first recognized text or null and
     * then cleared.
     */
    public MethodChannel.Result speechResult;
    /**
     * Pending reply for request 4714, answered with the phone number that HintClientImpl reads
     * from the result intent, or null.
     */
    public MethodChannel.Result voiceResult;
    /**
     * Pending reply for request 4711, answered with whether fine location is granted.
     */
    public MethodChannel.Result locationResult;
    /**
     * Pending reply for request 4712, answered with whether background location is granted.
     */
    public MethodChannel.Result backgroundLocationResult;
    /**
     * Pending reply for request 4715, answered with whether audio recording is granted.
     */
    public MethodChannel.Result audioPermissionResult;
    /**
     * Registered as the default-network callback in configureFlutterEngine; onDestroy unregisters
     * it and sets it to null.
     */
    public NetworkStateCallback networkCallback;

    // Keep-over-lock state armed by handleLockIntent and cleared in onStop.
    public final CallCardState keepAliveState = new CallCardState();

    // Pending timer armed by handleLockIntent; fires after 15 s.
    public KeyguardRunnable pendingLockTask;

    /**
     * Added to CallHub.listeners when the engine is configured and removed in onDestroy, so the
     * process-wide hub drops this activity.
     */
    public final Listener2 lifecycleObserver = new Listener2(this);

    // Cached thread pool, so each task gets a thread right away.
    public final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Main-looper handler that posts pendingLockTask; removing the timer must go through this same
     * handler.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds an elapsedRealtime stamp; a background-location denial that arrives less than 700 ms
     * after it opens the app's settings page.
     */
    public long lastSettingsRequestTime = 0L;

    // Builds shop entries from rows of at least six values; other rows are skipped.
    public static List parseShops(Object value) {
        // Input that is not a List yields the shared empty list rather than a new list.
        List rows = value instanceof List ? (List) value : null;
        if (rows == null) {
            return Collections.emptyList();
        }
        ArrayList shops = new ArrayList<>();
        for (Object item : rows) {
            List row = item instanceof List ? (List) item : null;
            ShopInfo shop = null;
            // Non-list items, rows with fewer than six entries and rows whose first entry is not a
            // String produce no shop.
            if (row != null && row.size() >= 6) {
                Object rawCategory = row.get(1);
                String category = rawCategory instanceof String ? (String) rawCategory : null;
                if (category == null) {
                    category = "";
                }
                // The category at index 1 defaults to an empty string when it is not a String. The
                // resolved keyword becomes the shop's category and also seeds its tag list.
                String normalized = CategoryUtils.resolveKeyword(category);
                Object rawId = row.get(0);
                String id = rawId instanceof String ? (String) rawId : null;
                if (id != null) {
                    Object rawLat = row.get(3);
                    Number latNumber = rawLat instanceof Number ? (Number) rawLat : null;
                    // Latitude (index 3) and longitude (index 4) accept any Number, so an Integer
                    // 13 becomes 13.0. Other types give null and do not skip the row.
                    Double lat = latNumber != null ? Double.valueOf(latNumber.doubleValue()) : null;
                    Object rawLng = row.get(4);
                    Number lngNumber = rawLng instanceof Number ? (Number) rawLng : null;
                    Double lng = lngNumber != null ? Double.valueOf(lngNumber.doubleValue()) : null;
                    Object rawFirstFlag = row.get(5);
                    // The index 5 flag is null when the value is not a Boolean.
                    Boolean firstFlag = rawFirstFlag instanceof Boolean ? (Boolean) rawFirstFlag : null;
                    Object rawLabel = row.get(2);
                    String labelText = rawLabel instanceof String ? (String) rawLabel : null;
                    String label = labelText == null ? "" : labelText;
                    // Indexes 6 and 7 are optional, so a six-entry row gets a null second flag and
                    // no tag text.
                    Object rawSecondFlag = 6 < row.size() ? row.get(6) : null;
                    Boolean secondFlag = rawSecondFlag instanceof Boolean ? (Boolean) rawSecondFlag : null;
                    Object rawTags = 7 < row.size() ? row.get(7) : null;
                    String tagText = rawTags instanceof String ? (String) rawTags : null;
                    // Tag text is split on commas, so "a,b" gives two parts. Without tag text,
                    // null is passed along with the normalized category.
                    List tags = CategoryUtils.buildKeywordList(normalized,
                            tagText != null ? CharSequenceUtils.split(tagText, new char[]{','}) : null);
                    // The sixth constructor argument is true for every shop built here.
                    shop = new ShopInfo(id, normalized, lat, lng, firstFlag, true, label, secondFlag, tags);
                }
            }
            if (shop != null) {
                shops.add(shop);
            }
        }
        return shops;
    }

    // Converts a JSONObject into nested maps and lists, with JSON null as null.
    public static LinkedHashMap jsonToMap(JSONObject object) throws JSONException {
        Iterator<String> keys = object.keys();
        // A LinkedHashMap keeps the keys in the order the JSONObject iterator returns them.
        LinkedHashMap map = new LinkedHashMap<>();
        for (Iterator iterator = keys; iterator.hasNext();) {
            Object key = iterator.next();
            Object value = object.get((String) key);
            if (ArgumentUtils.areEqual(value, JSONObject.NULL)) {
                value = null;
            } else if (value instanceof JSONObject) {
                // Nested objects are converted recursively, so the whole tree becomes maps and
                // lists.
                value = jsonToMap((JSONObject) value);
            } else if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                IndexRange range = RangeUtils.until(0, array.length());
                // The list is presized from the index range 0 until the array length, so a
                // three-element array starts with room for three.
                ArrayList list = new ArrayList<>(IterableUtils.sizeOrDefault(range, 10));
                Iterator rangeIterator = range.iterator();
                while (true) {
                    RangeIterator indices = (RangeIterator) rangeIterator;
                    if (!indices.hasMore) {
                        break;
                    }
                    // Each element of an array is converted on its own, with JSON null becoming
                    // null and an inner array a list, as for map values.
                    Object element = array.get(indices.nextInt());
                    if (element instanceof JSONObject) {
                        element = jsonToMap((JSONObject) element);
                    } else if (element instanceof JSONArray) {
                        // An inner array is wrapped in a one-entry temporary object so that the
                        // map branch converts it to a list, and the result is read back out by the
                        // same key.
                        element = jsonToMap(new JSONObject().put("", element)).get("");
                    } else if (ArgumentUtils.areEqual(element, JSONObject.NULL)) {
                        element = null;
                    }
                    list.add(element);
                }
                value = list;
            }
            map.put(key, value);
        }
        return map;
    }

    // Runs the given block on the background executor, reporting to result.
    public void runOnExecutor(MethodChannel.Result result, NoArgFunction block) {
        // The block runs on the cached pool, off the main thread. ResultTask wraps it with this
        // activity and the pending result.
        executor.execute(new ResultTask(block, this, result, 25));
    }

    // Reads rk_call_over_lock from the intent, removes it, and arms
    // keep-over-lock when a call has been accepted.
    public void handleLockIntent(Intent intent) {
        if (intent == null) return;
        // Only intents whose rk_call_over_lock extra is true go on. The extra is removed first, so
        // handling the same Intent object again does nothing.
        if (!intent.getBooleanExtra("rk_call_over_lock", false)) return;
        intent.removeExtra("rk_call_over_lock");
        // Without an accepted call the extra is still consumed, but nothing is armed.
        if (!CallHub.hasAcceptedCall) return;
        keepAliveState.armed = true;
        LockScreenFlags.apply(this, true);
        // Any earlier timer is removed first, so only one is pending and each call restarts the
        // full 15 s.
        KeyguardRunnable prev = pendingLockTask;
        if (prev != null) mainHandler.removeCallbacks(prev);
        pendingLockTask = new KeyguardRunnable(this, 0);
        mainHandler.postDelayed(pendingLockTask, 15_000);
    }

    /**
     * Gates the stall watchdog started in onCreate.
     */
    public boolean isDebuggable() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UpdateInstaller.pendingResult is cleared before replying, so a repeated result for 4716 finds
        // null and sends nothing. RESULT_OK maps to "ok", RESULT_CANCELED to "cancelled", any
        // other code to "failed".
        if (requestCode == 4716) {
            MethodChannel.Result r = UpdateInstaller.pendingResult;
            if (r != null) {
                UpdateInstaller.pendingResult = null;
                KeyValuePair pair = new KeyValuePair("result",
                        resultCode == Activity.RESULT_OK ? "ok"
                                : resultCode == Activity.RESULT_CANCELED ? "cancelled" : "failed");
                // The detail is the installer's INSTALL_RESULT extra, 0 when that extra is absent,
                // or null when no data intent came back.
                Object installDetail = (data != null) ? Integer.valueOf(data.getIntExtra("android.intent.extra.INSTALL_RESULT", 0)) : null;
                KeyValuePair detailPair = new KeyValuePair("detail", installDetail);
                // Reports whether the package manager currently lets this app request package
                // installs.
                KeyValuePair canInstallPair = new KeyValuePair("canInstall", getPackageManager().canRequestPackageInstalls());
                r.success(MapUtils.mapOf(pair, detailPair, canInstallPair));
            }
            return;
        }
        // The speech reply is sent even on cancel: the text stays null unless the result is OK and
        // carries a results list.
        if (requestCode == 4713) {
            String text = null;
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // Only the first recognition candidate is returned.
                if (results != null) text = (String) CollectionUtils.firstOrNull(results);
            }
            MethodChannel.Result r = speechResult;
            if (r != null) r.success(text);
            // Cleared after replying, so a repeated 4713 result finds null and sends nothing.
            speechResult = null;
            return;
        }
        if (requestCode == 4714) {
            String text = null;
            if (resultCode == Activity.RESULT_OK && data != null) {
                Object hintResult;
                try {
                    // Any throwable from building the client or reading the number becomes a
                    // FailureResult and leaves the text null.
                    HintClientImpl client = new HintClientImpl(this, new HintClientOptions());
                    hintResult = client.getPhoneNumberFromIntent(data);
                } catch (Throwable t) {
                    hintResult = new FailureResult(t);
                }
                if (!(hintResult instanceof FailureResult)) text = (String) hintResult;
            }
            MethodChannel.Result r = voiceResult;
            if (r != null) r.success(text);
            // Cleared after replying, so a repeated 4714 result sends nothing.
            voiceResult = null;
        }
    }

    // Dart's channels, in MainChannelHandler's kind order (0 tracking ... 6 auth).
    public static final String[] CHANNEL_NAMES = {"renvalia/tracking", "renvalia/ops", "renvalia/permissions",
            "renvalia/schedule", "renvalia/bells", "renvalia/calls", "renvalia/auth"};

    /** Sets up every channel and stream Dart uses, and the listeners that report to Dart. */
    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        BinaryMessenger messenger = flutterEngine.getDartExecutor();
        MethodChannel[] channels = new MethodChannel[CHANNEL_NAMES.length];
        // The index is both the position in CHANNEL_NAMES and the kind given to
        // MainChannelHandler, so reordering the names changes which kind each channel gets.
        for (int kind = 0; kind < CHANNEL_NAMES.length; kind++) {
            channels[kind] = new MethodChannel(messenger, CHANNEL_NAMES[kind]);
            channels[kind].setMethodCallHandler(new MainChannelHandler(this, kind));
        }
        // "launch" goes with kind 4's takeLaunch; sign-out reasons go with kind 6's elsewhere.
        bellsChannel = channels[4];
        authChannel = channels[6];
        callsChannel = channels[5];
        new MethodChannel(messenger, "renvalia/voice").setMethodCallHandler(new CallbackHandler(new VoiceBridge(this), 0));
        new MethodChannel(messenger, "renvalia/update").setMethodCallHandler(new CctTransportAdapter(this, 0));
        new EventChannel(messenger, "renvalia/location").setStreamHandler(new LocationStreamHandler(this));
        new EventChannel(messenger, "renvalia/compass").setStreamHandler(new CompassStreamHandler(this));
        flutterEngine.getPlatformViewsController().getRegistry().registerViewFactory("renvalia/map", new MapLibreMapFactory());
        // The lambda reads authChannel when it runs; the field has been set just above by then.
        SignOutNotifier.signOutListener = why -> authChannel.invokeMethod("elsewhere", why);
        CallHub.listeners.add(lifecycleObserver);
        // bellsListener is a single static slot, so the most recently configured activity replaces
        // any earlier one.
        BellManager.bellsListener = new BellAction(this, 1);
        networkCallback = new NetworkStateCallback(this, 2);
        ConnectivityManager cm = getSystemService(ConnectivityManager.class);
        // Registration is skipped when the connectivity service is unavailable; onDestroy
        // unregisters the same callback inside a try.
        if (cm != null) cm.registerDefaultNetworkCallback(networkCallback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only watch for UI stalls in debuggable builds.
        if (!GeoMath.watchdogStarted && isDebuggable()) {
            // The static flag allows one watchdog thread per process even when the activity is
            // recreated.
            GeoMath.watchdogStarted = true;
            Handler h = new Handler(Looper.getMainLooper());
            GeoMath.watchdogTickAt = SystemClock.uptimeMillis();
            Thread watchdog = new Thread(new DelayedAction(h, 1), "rk-main-watchdog");
            watchdog.setDaemon(true); // never blocks process exit
            watchdog.start();
        }
        // Lock and launch handling run on the starting intent here; onNewIntent repeats both for
        // later intents.
        handleLockIntent(getIntent());
        handleLaunchExtras(LaunchDataStore.readLaunchData(getIntent()));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleLockIntent(intent);
        Map data = LaunchDataStore.readLaunchData(intent);
        handleLaunchExtras(data);
        // Only later intents that carry launch data notify Dart with "launch"; onCreate sends no
        // such call.
        if (data != null) {
            MethodChannel ch = bellsChannel;
            if (ch != null) ch.invokeMethod("launch", null);
        }
    }

    public void handleLaunchExtras(Map data) {
        Object kind = (data != null) ? data.get("kind") : null;
        String kindText = kind instanceof String ? (String) kind : null;
        // A null map or a kind that is not a String returns here, and kinds other than the two
        // voice ones also do nothing.
        if (kindText == null) return;
        if (kindText.equals("voice_in") || kindText.equals("voice_ans")) {
            // Voice notification taps show the activity over the lock screen.
            LockScreenFlags.apply(this, true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 4711) {
            MethodChannel.Result r = locationResult;
            if (r != null) {
                // The answer comes from checking the permission again rather than from
                // grantResults; a checkPermission value of 0 is PERMISSION_GRANTED.
                r.success(NotificationCompatHelper.checkPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0);
            }
            // Cleared even when no reply was pending, so a stale result cannot be answered later.
            locationResult = null;
            return;
        }
        if (requestCode == 4712) {
            boolean granted = NotificationCompatHelper.checkPermission(this, "android.permission.ACCESS_BACKGROUND_LOCATION") == 0;
            // A denial within 700 ms of the request opens the app's settings page.
            if (!granted && SystemClock.elapsedRealtime() - lastSettingsRequestTime < 700L) {
                try {
                    // Any failure to open settings is swallowed; the denial is still reported to
                    // Dart below.
                    startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                            Uri.parse("package:" + getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (Throwable ignored) {}
            }
            MethodChannel.Result r = backgroundLocationResult;
            if (r != null) r.success(granted);
            backgroundLocationResult = null;
            return;
        }
        if (requestCode == 4715) {
            MethodChannel.Result r = audioPermissionResult;
            if (r != null) {
                // Checked the same way as location: 0 means granted, and the pending reply is
                // cleared afterwards.
                r.success(NotificationCompatHelper.checkPermission(this, "android.permission.RECORD_AUDIO") == 0);
            }
            audioPermissionResult = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // callScreenAllowed is true only between onResume and onPause.
        CallHub.callScreenAllowed = true;
        ShopTrackingService svc = ShopTrackingService.instance;
        // The probe is sent only when the tracking service instance exists, is active, is not
        // stopped, does not use Firebase and has a shopUpdater.
        if (svc != null && svc.active && !svc.stopped &&
                !svc.useFirebase) {
            LiveTrackingClient client = svc.shopUpdater;
            if (client != null) client.sendProbe();
        }
    }

    @Override
    public void onPause() {
        CallHub.callScreenAllowed = false;
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        CallCardState s = keepAliveState;
        // Keep-over-lock is dropped once per stop unless the call card is open; passing false runs
        // the exit without asking to dismiss the keyguard.
        if (!s.open && s.armed) {
            s.armed = false;
            exitAfterKeyguard(false);
        }
    }

    @Override
    public void onDestroy() {
        NetworkStateCallback cb = networkCallback;
        if (cb != null) {
            try {
                ConnectivityManager cm = getSystemService(ConnectivityManager.class);
                // Any throwable from unregistering is ignored, for example when the callback was
                // never registered.
                if (cm != null) cm.unregisterNetworkCallback(cb);
            } catch (Throwable ignored) {}
        }
        // Cleared so a second destroy path does not try to unregister again.
        networkCallback = null;
        // CallHub, BellManager and SignOutNotifier are process-wide, so the
        // references they hold to this activity are dropped here.
        CallHub.listeners.remove(lifecycleObserver);
        BellManager.bellsListener = null;
        SignOutNotifier.signOutListener = null;
        super.onDestroy();
    }

    // Opens the first settings page that starts and returns its name, or "none".
    public String openKeepAliveSettings(ArrayList pages) {
        Object labelResult;
        try {
            // If loading the label fails, the {label} placeholder is replaced with an empty
            // string.
            labelResult = getApplicationInfo().loadLabel(getPackageManager()).toString();
        } catch (Throwable e) {
            labelResult = new FailureResult(e);
        }
        String label = (String) (labelResult instanceof FailureResult ? "" : labelResult);
        int size = pages.size();
        int i = 0;
        // Pages are tried in list order, and the first whose startActivity does not throw is the
        // one reported.
        while (i < size) {
            Object item = pages.get(i);
            i++;
            KeepAliveTarget page = (KeepAliveTarget) item;
            Intent intent = new Intent();
            String action = page.action;
            String name = page.name;
            String component = page.component;
            if (action != null) {
                intent.setAction(action);
            }
            String className = null;
            String packageName;
            if (component != null) {
                // A component such as "pkg/Cls" is split at the slash, and setClassName is called
                // only when both halves are present.
                packageName = CharSequenceUtils.substringBefore(component, '/');
            } else {
                packageName = null;
            }
            if (component != null) {
                className = CharSequenceUtils.substringAfter(component, '/');
            }
            if (packageName != null && className != null) {
                intent.setClassName(packageName, className);
            }
            if (page.usePackageUri) {
                // Pages flagged for it get this app's package URI as the intent data.
                intent.setData(Uri.parse("package:" + getPackageName()));
            }
            for (Map.Entry entry : (Set<Map.Entry>) page.extras.entrySet()) {
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                String ownPackage = getPackageName();
                // Extra values have {app} replaced by this package name and {label} by the app
                // label, so "open {app}" names this package.
                intent.putExtra(key, value.replace("{app}", ownPackage).replace("{label}", label));
            }
            Object foundResult;
            try {
                // The found value is only logged; whether startActivity throws decides the
                // outcome.
                foundResult = getPackageManager().resolveActivity(intent, 0) != null;
            } catch (Throwable e) {
                foundResult = new FailureResult(e);
            }
            if (foundResult instanceof FailureResult) {
                foundResult = Boolean.FALSE;
            }
            boolean found = (Boolean) foundResult;
            Object openedResult;
            try {
                startActivity(intent);
                openedResult = Boolean.TRUE;
            } catch (Throwable e) {
                openedResult = new FailureResult(e);
            }
            if (openedResult instanceof FailureResult) {
                openedResult = Boolean.FALSE;
            }
            boolean opened = (Boolean) openedResult;
            if (component == null) {
                // For logging, a page without a component is identified by its action.
                component = page.action;
            }
            Log.i("KeepAlive", name + " " + component + " found=" + found + " opened=" + opened);
            if (opened) {
                return name;
            }
        }
        return "none";
    }

    @Override
    public boolean popSystemNavigator() {
        // Back at the root moves the task to the background instead of finishing the activity;
        // returning true tells Flutter the back press was handled.
        moveTaskToBack(true);
        return true;
    }

    // Cancels the pending lock timer, then runs the exit action, first
    // asking to dismiss the keyguard when force is set and it is locked.
    public void exitAfterKeyguard(boolean force) {
        KeyguardRunnable prev = pendingLockTask;
        // The pending 15 s timer is removed so it cannot fire after the exit.
        if (prev != null) mainHandler.removeCallbacks(prev);
        pendingLockTask = null;
        BellAction doExit = new BellAction(this, 0);
        KeyguardManager km = getSystemService(KeyguardManager.class);
        // The keyguard is dismissed first only when force is set and the device reports it locked;
        // the exit is then handed to a KeyguardDismissCallback. Otherwise the exit runs at once.
        if (force && km != null && km.isKeyguardLocked()) {
            km.requestDismissKeyguard(this, new KeyguardDismissCallback(doExit));
        } else {
            doExit.invoke();
        }
    }
}
