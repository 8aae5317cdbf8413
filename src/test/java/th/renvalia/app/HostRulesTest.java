/*
 * Covers the rules and error paths behind the host jobs. These include the debug-only watchdog,
 * the one-at-a-time and timing rules for permission dialogs, and which extras become launch data.
 * They also cover shop-row and JSON parsing, keep-alive page lookup and maker matching, battery
 * and network state, update outcomes, the lock-screen window for accepted calls, null answers from
 * speech and phone hint, and stream errors and throttling. Most tests drive MainActivity through
 * AppHarness and the HostJobsTest helpers; some call static parsers on MainActivity and
 * LaunchDataStore directly. Static state in GeoMath, CallHub, UpdateInstaller and
 * CompassStreamHandler is set or reset by the tests that read it.
 */
package th.renvalia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static th.renvalia.app.AppHarness.waitFor;
import static th.renvalia.app.HostJobsTest.answerPermissions;
import static th.renvalia.app.HostJobsTest.ask;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.PowerManager;

import io.flutter.plugin.common.EventChannel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSensor;

import unnamed.CallHub;
import unnamed.CompassStreamHandler;
import unnamed.GeoMath;
import unnamed.LaunchDataStore;
import unnamed.ShopInfo;
import unnamed.UpdateInstaller;

/** The rules and error paths the host jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class HostRulesTest {

    /**
     * Drains every activity started so far and reports whether any had the given action. The queue
     * is empty afterward, so a later check sees only newer starts.
     */
    private static boolean started(AppHarness app, String action) {
        Intent intent;
        boolean found = false;
        while ((intent = shadowOf(app.activity).getNextStartedActivity()) != null) {
            found |= action.equals(intent.getAction());
        }
        return found;
    }

    @Test
    public void releaseBuildsStartNoWatchdog() {
        GeoMath.watchdogStarted = false;
        // With the debuggable flag cleared, building the harness must leave the watchdog flag
        // false.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        new AppHarness();
        assertFalse(GeoMath.watchdogStarted);
    }

    @Test
    public void backgroundLocationNeedsFineAndOpensSettingsOnlyAfterAnInstantDenial() {
        AppHarness app = new AppHarness();
        // Without fine location: false, and no dialog.
        assertEquals(Boolean.FALSE, app.call("renvalia/tracking", "requestBackgroundLocation", null).value);
        assertNull(shadowOf(app.activity).getLastRequestedPermission());
        // Once fine location is granted, the background request goes on to a real dialog.
        shadowOf(app.activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppHarness.Reply first = ask(app, "renvalia/tracking", "requestBackgroundLocation", null);
        // While the first dialog is open, a second call fails at once with error "busy".
        assertEquals("busy", app.call("renvalia/tracking", "requestBackgroundLocation", null).error);
        // The user took 800 ms to deny: a real answer, no settings page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        answerPermissions(app, false);
        assertEquals(Boolean.FALSE, first.value);
        assertFalse(started(app, "android.settings.APPLICATION_DETAILS_SETTINGS"));
        // Denied within 700 ms (the system no longer shows the dialog): the app's settings open.
        AppHarness.Reply second = ask(app, "renvalia/tracking", "requestBackgroundLocation", null);
        // 600 ms is under the 700 ms limit, so this denial counts as instant and the settings page
        // opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        answerPermissions(app, false);
        assertEquals(Boolean.FALSE, second.value);
        assertTrue(started(app, "android.settings.APPLICATION_DETAILS_SETTINGS"));
        shadowOf(app.activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // Once background location is granted, the call answers true without a dialog.
        assertEquals(Boolean.TRUE, app.call("renvalia/tracking", "requestBackgroundLocation", null).value);
    }

    @Test
    public void permissionRequestsAreOneAtATimeAndOnlyTheMicrophoneIsAsked() {
        AppHarness app = new AppHarness();
        // Camera answers true and reports granted without any dialog; only the microphone goes
        // through a system request.
        assertEquals(Boolean.TRUE, app.call("renvalia/permissions", "request", Map.of("kind", "camera")).value);
        assertEquals("granted", app.call("renvalia/permissions", "status", Map.of("kind", "camera")).value);
        assertNull(shadowOf(app.activity).getLastRequestedPermission());
        AppHarness.Reply mic = ask(app, "renvalia/permissions", "request", Map.of("kind", "microphone"));
        assertEquals("busy", app.call("renvalia/permissions", "request", Map.of("kind", "microphone")).error);
        answerPermissions(app, false);
        assertEquals(Boolean.FALSE, mic.value);
        AppHarness.Reply precise = ask(app, "renvalia/tracking", "requestPrecise", null);
        // Precise asks for fine and then coarse location in one dialog.
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                Arrays.asList(shadowOf(app.activity).getLastRequestedPermission().requestedPermissions));
        assertEquals("busy", app.call("renvalia/tracking", "requestPrecise", null).error);
        answerPermissions(app, false);
        assertEquals(Boolean.FALSE, precise.value);
    }

    @Test
    public void launchDataIsTheTapsRkExtrasWithoutPrefix() {
        // readLaunchData gives null for no intent, no extras, or rk_ extras without rk_kind.
        assertNull(LaunchDataStore.readLaunchData(null));
        assertNull(LaunchDataStore.readLaunchData(new Intent()));
        assertNull(LaunchDataStore.readLaunchData(new Intent().putExtra("rk_shop", "s1")));
        // Each rk_ extra except rk_call_over_lock is kept with its prefix removed and its type
        // intact (99L stays a Long); extras without the prefix are dropped.
        Map data = LaunchDataStore.readLaunchData(new Intent().putExtra("rk_kind", "sched_open").putExtra("rk_slot", "m1")
                .putExtra("rk_end", 99L).putExtra("rk_call_over_lock", true).putExtra("other", 1));
        assertEquals(Map.of("kind", "sched_open", "slot", "m1", "end", 99L), data);
        // The parsed data is also kept in LaunchDataStore.launchData, which takeLaunch later
        // returns.
        assertEquals(data, LaunchDataStore.launchData);
        // A tap without a kind neither tells Dart nor replaces the data waiting for takeLaunch.
        AppHarness app = new AppHarness();
        app.activity.onNewIntent(new Intent().putExtra("rk_shop", "s2"));
        assertFalse(app.toDart.contains("renvalia/bells launch"));
        assertEquals(data, app.call("renvalia/bells", "takeLaunch", null).value);
    }

    @Test
    public void parseShopsKeepsRowsOfSixOrMoreWithAStringId() {
        // Anything that is not a list gives an empty list.
        assertEquals(List.of(), MainActivity.parseShops("not a list"));
        // Rows need at least six items and a String first item, so the third row (numeric id), the
        // fourth (five items) and the bare string are dropped.
        List shops = MainActivity.parseShops(Arrays.asList(
                Arrays.asList("s1", "sausage", "A", 1.5, 2.5, true, false, "rice, fresh,"),
                Arrays.asList("s2", 7, null, "x", 3, "yes"),
                Arrays.asList(5, "food", "B", 1.0, 2.0, true),
                Arrays.asList("s3", "food", "C", 1.0, 2.0),
                "row"));
        assertEquals(2, shops.size());
        ShopInfo first = (ShopInfo) shops.get(0);
        // The first row's category "sausage" reads as grill, and its coordinates, name and flags
        // land in the fields shown.
        assertEquals(new ShopInfo("s1", "grill", 1.5, 2.5, true, true, "A", false, List.of("grill", "food", "other")), first);
        ShopInfo second = (ShopInfo) shops.get(1);
        // The second row shows the fallbacks: a non-String kind or name becomes "", the non-number
        // "x" becomes null, integer 3 widens to 3.0, "yes" becomes null, and the absent seventh
        // item is null.
        assertEquals(new ShopInfo("s2", "", null, 3.0, null, true, "", null, List.of("")), second);
    }

    @Test
    public void jsonBecomesNestedMapsAndListsWithNullsAtEveryDepth() throws Exception {
        // JSONObject.NULL at every depth (inside arrays, nested objects and at the top) becomes
        // Java null, and JSON arrays become Lists.
        Map map = MainActivity.jsonToMap(new org.json.JSONObject("{\"a\":[[1,null],{\"b\":null}],\"c\":null}"));
        assertEquals(Arrays.asList(Arrays.asList(1, null), Collections.singletonMap("b", null)), map.get("a"));
        // Key c is kept with a null value, not dropped.
        assertTrue(map.containsKey("c") && map.get("c") == null);
    }

    @Test
    public void keepAlivePagesAreTriedInOrderUntilOneOpens() {
        AppHarness app = new AppHarness();
        // checkActivities makes startActivity throw for activities the package manager cannot
        // resolve, so with nothing registered every candidate fails and the answer is "none".
        shadowOf(app.activity.getApplication()).checkActivities(true);
        assertEquals("none", app.call("renvalia/tracking", "openKeepAlivePage", Map.of("page", "huawei_launch")).value);
        // Both Huawei pages are registered; the first in the list opens, so the second is never
        // tried.
        shadowOf(app.activity.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.huawei.systemmanager",
                "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity"));
        shadowOf(app.activity.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.huawei.systemmanager",
                "com.huawei.systemmanager.optimize.process.ProtectActivity"));
        assertEquals("component", app.call("renvalia/tracking", "openKeepAlivePage", Map.of("page", "huawei_launch")).value);
        assertEquals("com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity",
                shadowOf(app.activity).getNextStartedActivity().getComponent().getClassName());
        // An unknown page key answers "none".
        assertEquals("none", app.call("renvalia/tracking", "openKeepAlivePage", Map.of("page", "unknown")).value);
    }

    @Test
    public void keepAliveBrandIsTheFirstMakerMatched() {
        // Each case is manufacturer, brand and expected key. Xiaomi wins over an Honor brand,
        // OnePlus reads as oppo, HONOR as huawei, and Vitelco reads as other.
        String[][] cases = {{"Xiaomi", "Honor", "xiaomi"}, {"OnePlus", "OnePlus", "oppo"}, {"vivo", "iQOO", "vivo"},
                {"HONOR", "HONOR", "huawei"}, {"samsung", "samsung", "samsung"}, {"TECNO MOBILE LIMITED", "TECNO", "transsion"},
                {"ITEL", "itel", "transsion"}, {"Vitelco", "x", "other"}, {"Google", "google", "other"}};
        AppHarness app = new AppHarness();
        for (String[] c : cases) {
            ShadowBuild.setManufacturer(c[0]);
            ShadowBuild.setBrand(c[1]);
            // The manufacturer is the assertion message, so a failing case names itself.
            assertEquals(c[0], c[2], ((Map) app.call("renvalia/tracking", "keepAliveInfo", null).value).get("brand"));
        }
    }

    @Test
    public void batteryOptimizationAndDeviceState() {
        AppHarness app = new AppHarness();
        // Without REQUEST_IGNORE_BATTERY_OPTIMIZATIONS no dialog is offered.
        assertEquals("none", app.call("renvalia/tracking", "requestIgnoreBatteryOptimizations", null).value);
        shadowOf(app.activity.getApplication()).grantPermissions(Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        // With the permission held, the host starts the exemption dialog for the app's package
        // URI.
        assertEquals("dialog", app.call("renvalia/tracking", "requestIgnoreBatteryOptimizations", null).value);
        Intent dialog = shadowOf(app.activity).getNextStartedActivity();
        assertEquals("package:th.renvalia.app", dialog.getDataString());
        // Once the power manager reports the app as exempt, the same call answers "done" with no
        // dialog.
        shadowOf(app.activity.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations("th.renvalia.app", true);
        assertEquals("done", app.call("renvalia/tracking", "requestIgnoreBatteryOptimizations", null).value);
        assertEquals(Boolean.TRUE, app.call("renvalia/tracking", "isIgnoringBatteryOptimizations", null).value);
        // The exact-alarm settings page opens and the call answers true.
        assertEquals(Boolean.TRUE, app.call("renvalia/tracking", "openExactAlarmSettings", null).value);
        assertTrue(started(app, "android.settings.REQUEST_SCHEDULE_EXACT_ALARM"));
        // Online needs a validated internet network.
        ConnectivityManager cm = app.activity.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // INTERNET alone still reads as offline.
        assertEquals(Boolean.FALSE, app.call("renvalia/tracking", "online", null).value);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        assertEquals(Boolean.TRUE, app.call("renvalia/tracking", "online", null).value);
        // appInfo reports the test build's version name and its versionCode as a Long.
        Map info = (Map) app.call("renvalia/tracking", "appInfo", null).value;
        assertEquals("1.0", info.get("versionName"));
        assertEquals(1L, info.get("versionCode"));
    }

    @Test
    public void updateInstallAnswersEachCallOnceWithItsResult() throws Exception {
        // pendingResult is static, so it is cleared to keep an earlier test's install from
        // affecting this one.
        UpdateInstaller.pendingResult = null;
        AppHarness app = new AppHarness();
        // Without a path the call fails with error "args".
        assertEquals("args", app.call("renvalia/update", "install", Map.of("code", 1)).error);
        // A path to no file answers bad_apk with detail "missing" at once.
        assertEquals(Map.of("result", "bad_apk", "detail", "missing", "canInstall", false),
                app.call("renvalia/update", "install", Map.of("path", "/nowhere/app.apk")).value);
        String apk = HostJobsTest.updateApk();
        // Code 2 differs from the APK's version, so the call answers bad_apk with detail
        // "version"; the next call passes no code and goes on to the installer.
        assertEquals(Map.of("result", "bad_apk", "detail", "version", "canInstall", false),
                app.call("renvalia/update", "install", Map.of("path", apk, "code", 2)).value);
        AppHarness.Reply first = ask(app, "renvalia/update", "install", Map.of("path", apk));
        // A non-null pendingResult shows the first install is waiting on the installer.
        waitFor(() -> UpdateInstaller.pendingResult != null);
        // A second install answers the first "cancelled"; the installer's answers map to ok/cancelled/failed.
        AppHarness.Reply second = ask(app, "renvalia/update", "install", Map.of("path", apk, "code", 1));
        // Starting a second install answers the first with "cancelled" and no detail.
        waitFor(() -> first.done);
        assertEquals(Map.of("result", "cancelled", "canInstall", false), first.value);
        app.activity.onActivityResult(4716, Activity.RESULT_CANCELED, null);
        // Map.of cannot hold a null, so the map is flattened to compare its null detail.
        assertEquals(Arrays.asList("result", "cancelled", "detail", null, "canInstall", false), flat((Map) second.value));
        second.value = null;
        // Each call is answered only once, so a later result for 4716 leaves the cleared value
        // untouched.
        app.activity.onActivityResult(4716, Activity.RESULT_OK, null);
        assertNull(second.value);
        AppHarness.Reply third = ask(app, "renvalia/update", "install", Map.of("path", apk));
        waitFor(() -> UpdateInstaller.pendingResult != null);
        // RESULT_FIRST_USER maps to "failed", and without an INSTALL_RESULT extra the detail is 0.
        app.activity.onActivityResult(4716, Activity.RESULT_FIRST_USER, new Intent());
        assertEquals(Map.of("result", "failed", "detail", 0, "canInstall", false), third.value);
        // No installer on the device.
        shadowOf(app.activity.getApplication()).checkActivities(true);
        AppHarness.Reply none = ask(app, "renvalia/update", "install", Map.of("path", apk));
        waitFor(() -> none.done);
        assertEquals(Map.of("result", "failed", "detail", "no_installer", "canInstall", false), none.value);
        // An install that could not start leaves no pending result behind.
        assertNull(UpdateInstaller.pendingResult);
    }

    /**
     * Lists keys and values in the map's own iteration order, so a map with a null value can be
     * compared as a list.
     */
    private static List<Object> flat(Map map) {
        List<Object> out = new ArrayList<>();
        for (Object e : map.entrySet()) {
            out.add(((Map.Entry) e).getKey());
            out.add(((Map.Entry) e).getValue());
        }
        return out;
    }

    @Test
    public void overTheLockScreenOnlyForAnAcceptedCallAndUntilItEnds() {
        AppHarness app = new AppHarness();
        Intent overLock = new Intent().putExtra("rk_kind", "call").putExtra("rk_call_over_lock", true);
        CallHub.hasAcceptedCall = false;
        // Without an accepted call, show-when-locked stays off and the extra is removed from the
        // intent.
        app.activity.onNewIntent(overLock);
        assertFalse(shadowOf(app.activity).getShowWhenLocked());
        assertFalse(overLock.hasExtra("rk_call_over_lock"));
        CallHub.hasAcceptedCall = true;
        try {
            // The 15 s timer drops it while no call card is open.
            app.activity.onNewIntent(new Intent().putExtra("rk_call_over_lock", true));
            // At 14.9 s it still shows; 200 ms later the 15 s timer has fired.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(14_900));
            assertTrue(shadowOf(app.activity).getShowWhenLocked());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertFalse(shadowOf(app.activity).getShowWhenLocked());
            // Stopping the activity drops it unless the card is open.
            app.activity.onNewIntent(new Intent().putExtra("rk_call_over_lock", true));
            app.call("renvalia/calls", "callCard", Map.of("open", true));
            app.activity.onStop();
            // An open call card keeps it on through onStop, and closing the card then drops it.
            assertTrue(shadowOf(app.activity).getShowWhenLocked());
            app.call("renvalia/calls", "callCard", Map.of("open", false));
            assertFalse(shadowOf(app.activity).getShowWhenLocked());
            app.activity.onNewIntent(new Intent().putExtra("rk_call_over_lock", true));
            // With no card open, onStop drops it at once.
            app.activity.onStop();
            assertFalse(shadowOf(app.activity).getShowWhenLocked());
            // Closing the card for a job asks to unlock first, and drops it once the keyguard is gone.
            app.activity.onNewIntent(new Intent().putExtra("rk_call_over_lock", true));
            shadowOf(app.activity.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
            // With the keyguard locked, closing for a job keeps it on; it drops as soon as the
            // keyguard reports unlocked, with no settle needed.
            app.call("renvalia/calls", "callCard", Map.of("open", false, "job", true));
            assertTrue(shadowOf(app.activity).getShowWhenLocked());
            shadowOf(app.activity.getSystemService(KeyguardManager.class)).setKeyguardLocked(false);
            assertFalse(shadowOf(app.activity).getShowWhenLocked());
        } finally {
            CallHub.hasAcceptedCall = false;
        }
    }

    @Test
    public void speechAndPhoneHintAnswerNullWhenNothingComesBack() {
        AppHarness app = new AppHarness();
        AppHarness.Reply listen = ask(app, "renvalia/calls", "listen", null);
        // With no arguments, listen uses th-TH.
        assertEquals("th-TH", shadowOf(app.activity).getNextStartedActivityForResult().intent
                .getStringExtra("android.speech.extra.LANGUAGE"));
        // A second listen while one is open answers null at once, and the first stays pending.
        AppHarness.Reply again = ask(app, "renvalia/calls", "listen", Map.of("lang", "en"));
        assertTrue(again.done);
        assertNull(again.value);
        assertFalse(listen.done);
        // A cancelled recognizer result answers null.
        app.activity.onActivityResult(4713, Activity.RESULT_CANCELED, null);
        assertTrue(listen.done);
        assertNull(listen.value);
        AppHarness.Reply hint = ask(app, "renvalia/calls", "phoneHint", null);
        // Phone hint follows the same rule: a second request completes at once while the first
        // waits.
        AppHarness.Reply hintAgain = ask(app, "renvalia/calls", "phoneHint", null);
        assertTrue(hintAgain.done);
        // RESULT_OK without the number extra answers null.
        app.activity.onActivityResult(4714, Activity.RESULT_OK, new Intent());
        assertTrue(hint.done);
        assertNull(hint.value);
        // No recognizer on the device: null at once.
        shadowOf(app.activity.getApplication()).checkActivities(true);
        AppHarness.Reply noRecognizer = ask(app, "renvalia/calls", "listen", null);
        assertTrue(noRecognizer.done);
        assertNull(noRecognizer.value);
    }

    @Test
    public void streamsReportMissingProvidersAndStopOnCancel() {
        AppHarness app = HostJobsTest.withDisplay();
        LocationManager lm = app.activity.getSystemService(LocationManager.class);
        // All providers are disabled, so listening sends an error instead of starting fixes.
        for (String provider : lm.getAllProviders()) shadowOf(lm).setProviderEnabled(provider, false);
        List<Object> events = new ArrayList<>();
        EventChannel.EventSink sink = AppHarness.collect(events);
        app.dart.listen("renvalia/location", Boolean.TRUE, sink);
        // The sink has received a single error event, with code "disabled".
        assertEquals(List.of("error disabled"), events);
        // The location stream is cancelled before the same sink is reused, so events after index 0
        // are compass headings.
        app.dart.streamHandlers.get("renvalia/location").onCancel(null);

        SensorManager sm = app.activity.getSystemService(SensorManager.class);
        Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        shadowOf(sm).addSensor(rotation);
        CompassStreamHandler compass = (CompassStreamHandler) app.dart.streamHandlers.get("renvalia/compass");
        app.dart.listen("renvalia/compass", null, sink);
        // A flat phone turned about z: heading 90 is sent; 90.5 (under a degree) is dropped; 100 is
        // dropped within 66 ms of the last heading sent, and sent after.
        turn(sm, rotation, -90f);
        // Moving lastSentTime back by 1 s rules out the time window, so 90.5 is dropped only for
        // being under a degree from 90.
        compass.lastSentTime -= 1000;
        turn(sm, rotation, -90.5f);
        // A last-sent time in the future puts the next heading inside the 66 ms window, so 100 is
        // dropped.
        compass.lastSentTime = System.currentTimeMillis() + 60_000;
        turn(sm, rotation, -100f);
        // Moving it 120 s back clears the window, so the same 100 is now sent.
        compass.lastSentTime -= 120_000;
        turn(sm, rotation, -100f);
        // Three events: the location error, 90 and 100.
        assertEquals(3, events.size());
        assertEquals(90.0, (Double) events.get(1), 0.01);
        assertEquals(100.0, (Double) events.get(2), 0.01);
        compass.onCancel(null);
        // onCancel unregisters the handler from the sensor manager.
        assertFalse(shadowOf(sm).hasListener(compass));
    }

    /** A flat phone turned by degrees about z; the rotation-vector sensor tells its listeners. */
    static void turn(SensorManager sm, Sensor rotation, float degrees) {
        // A rotation of angle a about z is the vector (0, 0, sin a/2, cos a/2). For -90 this gives
        // sin(-45°) ≈ -0.707 and cos(-45°) ≈ 0.707, which the compass reads as heading 90.
        double half = Math.toRadians(degrees / 2);
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(rotation)
                .setValues(new float[]{0f, 0f, (float) Math.sin(half), (float) Math.cos(half)}).build());
    }
}
