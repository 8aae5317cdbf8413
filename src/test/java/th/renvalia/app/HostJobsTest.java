/*
 * Drives each host job through AppHarness, which sends method calls and stream listens to
 * MainActivity's channels and records what the activity sends back to Dart. Calls answered at once
 * use app.call. Calls that wait on a dialog, another activity or the installer use ask, and the
 * test then plays the system's part before reading the Reply: answering permission dialogs with
 * answerPermissions, or feeding onActivityResult or receiveResult. The static helpers ask,
 * answerPermissions, withDisplay and updateApk are reused by HostRulesTest. Robolectric shadows
 * supply the device's side: permissions, started activities, location, sensors, media and Build
 * values.
 */
package th.renvalia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static th.renvalia.app.AppHarness.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.os.Looper;
import android.os.SystemClock;

import io.flutter.plugin.common.EventChannel;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import unnamed.CallHub;
import unnamed.GeoMath;
import unnamed.ShopSound;

/** One test per host job (H1-H11), each through MainActivity's own channels. */
@RunWith(RobolectricTestRunner.class)
public class HostJobsTest {

    /** Dart calls a method whose answer comes later (a dialog, another activity); returns at once. */
    static AppHarness.Reply ask(AppHarness app, String channel, String method, Object arguments) {
        // send returns a Reply before any answer exists. Settling runs the main looper so the host
        // has already opened its dialog or activity when the caller inspects the shadow.
        AppHarness.Reply reply = app.send(channel, method, arguments);
        AppHarness.settle();
        return reply;
    }

    /** The user answers the last permission dialog; the system hands the answer back to the activity. */
    static void answerPermissions(AppHarness app, boolean grant) {
        // Only the last request is answered, so each dialog must be answered before the next one
        // is opened.
        ShadowActivity.PermissionsRequest request = shadowOf(app.activity).getLastRequestedPermission();
        // Granting or denying in the shadow application first makes checkSelfPermission report the
        // user's choice, which answerPermissionRequest then reads back as the dialog's results.
        if (grant) shadowOf(app.activity.getApplication()).grantPermissions(request.requestedPermissions);
        else shadowOf(app.activity.getApplication()).denyPermissions(request.requestedPermissions);
        answerPermissionRequest(app.activity, request);
        // Settling lets the activity's permission callback complete the waiting Reply.
        AppHarness.settle();
    }

    /**
     * The system hands the dialog's answer (the permissions as they now stand) back to the activity:
     * through dispatchActivityResult, which also ends the activity's open request (a later request is
     * otherwise answered at once, empty).
     */
    static void answerPermissionRequest(Activity activity, ShadowActivity.PermissionsRequest request) {
        // Each result is read from the activity in request order, so a grant made earlier shows as
        // granted even when this dialog denies.
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) results[i] = activity.checkSelfPermission(request.requestedPermissions[i]);
        // The names and results travel as the two extras the framework's request-permissions
        // result carries.
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // dispatchActivityResult is not public, so it is reached by reflection. The
        // "@android:requestPermissions:" who string sends the answer to the permission callback
        // rather than onActivityResult.
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchActivityResult",
                ClassParameter.from(String.class, "@android:requestPermissions:"),
                ClassParameter.from(int.class, request.requestCode), ClassParameter.from(int.class, Activity.RESULT_OK),
                ClassParameter.from(Intent.class, answer), ClassParameter.from(String.class, "permissions"));
    }

    /** Starts the app with an activity context that knows its display, as on a device (the compass needs it). */
    static AppHarness withDisplay() {
        // The property is cleared in finally so tests that follow in the same JVM get default
        // contexts, even if construction throws.
        System.setProperty("robolectric.createActivityContexts", "true");
        try {
            return new AppHarness();
        } finally {
            System.clearProperty("robolectric.createActivityContexts");
        }
    }

    /** An APK of this app (the build's resources, as Robolectric reads them) in cacheDir/updates. */
    static String updateApk() throws Exception {
        Properties config = new Properties();
        // Robolectric's build puts test_config.properties on the test classpath; its
        // android_resource_apk entry names the packaged resources file that is copied below as the
        // update APK.
        try (InputStream in = HostJobsTest.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
            config.load(in);
        }
        // Each test here has its own cache dir; FileProvider keeps the roots it found per authority.
        ((Map) ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        // The updates directory under cacheDir is the one that the update "info" call reports in
        // h9.
        java.io.File dir = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "updates");
        dir.mkdirs();
        java.io.File apk = new java.io.File(dir, "app.apk");
        // REPLACE_EXISTING overwrites a file left by an earlier call instead of throwing.
        Files.copy(Paths.get(config.getProperty("android_resource_apk")), apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return apk.getAbsolutePath();
    }

    @Test
    public void h1BackMovesTheTaskAwayAndDebugBuildsWatchTheMainThread() {
        // The watchdog flag is static and outlives a test, so it is reset before the activity
        // starts.
        GeoMath.watchdogStarted = false;
        // The application is marked debuggable before AppHarness is built, because the activity
        // decides on the watchdog as it starts.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        AppHarness app = new AppHarness();
        // Back is expected to move the task to the back, not to finish the activity.
        app.activity.onBackPressed();
        assertTrue(shadowOf(app.activity).isTaskMovedToBack());
        assertFalse(app.activity.isFinishing());
        assertTrue(GeoMath.watchdogStarted);
        // The watchdog thread is found by its name and interrupted before the test returns.
        List<Thread> watchdogs = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().equals("rk-main-watchdog")).collect(java.util.stream.Collectors.toList());
        assertFalse(watchdogs.isEmpty());
        watchdogs.forEach(Thread::interrupt);
    }

    @Test
    public void h2NotificationTapHandsItsLaunchDataToDartOnce() {
        AppHarness app = new AppHarness();
        // A tap carrying rk_kind makes the host send a launch message on the bells channel.
        app.activity.onNewIntent(new Intent().putExtra("rk_kind", "shop").putExtra("rk_shop", "s42"));
        assertTrue(app.toDart.contains("renvalia/bells launch"));
        // takeLaunch returns the extras without their rk_ prefix and clears them, so a second take
        // gives null.
        assertEquals(Map.of("kind", "shop", "shop", "s42"), app.call("renvalia/bells", "takeLaunch", null).value);
        assertNull(app.call("renvalia/bells", "takeLaunch", null).value);
        // A shop tap leaves show-when-locked off; a voice_in tap turns it on.
        assertFalse(shadowOf(app.activity).getShowWhenLocked());
        app.activity.onNewIntent(new Intent().putExtra("rk_kind", "voice_in"));
        assertTrue(shadowOf(app.activity).getShowWhenLocked());
    }

    @Test
    public void h3PreciseThenBackgroundLocationAreAskedAndAnswered() {
        AppHarness app = new AppHarness();
        // Before any request the rationale answer is false.
        assertEquals(Boolean.FALSE, app.call("renvalia/permissions", "locRationale", null).value);
        AppHarness.Reply precise = ask(app, "renvalia/tracking", "requestPrecise", null);
        // The precise dialog is expected under request code 4711 and the background one under
        // 4712, so each answer reaches the right Reply.
        assertEquals(4711, shadowOf(app.activity).getLastRequestedPermission().requestCode);
        answerPermissions(app, true);
        assertEquals(Boolean.TRUE, precise.value);
        AppHarness.Reply background = ask(app, "renvalia/tracking", "requestBackgroundLocation", null);
        assertEquals(4712, shadowOf(app.activity).getLastRequestedPermission().requestCode);
        answerPermissions(app, false);
        assertEquals(Boolean.FALSE, background.value);
        // Denied at once (no dialog shown): the app's settings page opens instead.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(app.activity).getNextStartedActivity().getAction());
    }

    @Test
    public void h4MicrophoneIsRequestedAndItsStatusFollows() {
        AppHarness app = new AppHarness();
        assertEquals("denied", app.call("renvalia/permissions", "status", Map.of("kind", "microphone")).value);
        AppHarness.Reply request = ask(app, "renvalia/permissions", "request", Map.of("kind", "microphone"));
        // The microphone dialog is expected under request code 4715, and status moves from
        // "denied" to "granted" once it is granted.
        assertEquals(4715, shadowOf(app.activity).getLastRequestedPermission().requestCode);
        answerPermissions(app, true);
        assertEquals(Boolean.TRUE, request.value);
        assertEquals("granted", app.call("renvalia/permissions", "status", Map.of("kind", "microphone")).value);
    }

    @Test
    public void h5SpeechInputAnswersWithTheBestGuess() {
        AppHarness app = new AppHarness();
        // listen starts the recognizer for a result under 4713; lang "en" becomes the tag en-US
        // and the prompt passes through unchanged.
        AppHarness.Reply reply = ask(app, "renvalia/calls", "listen", Map.of("lang", "en", "prompt", "Order?"));
        ShadowActivity.IntentForResult started = shadowOf(app.activity).getNextStartedActivityForResult();
        assertEquals(4713, started.requestCode);
        assertEquals("en-US", started.intent.getStringExtra("android.speech.extra.LANGUAGE"));
        assertEquals("Order?", started.intent.getStringExtra("android.speech.extra.PROMPT"));
        // The recognizer returns its candidates best first, and the Reply gets only the first.
        Intent data = new Intent().putStringArrayListExtra("android.speech.extra.RESULTS",
                new ArrayList<>(Arrays.asList("two coffees", "to coffees")));
        // receiveResult routes the result to the activity as the system would; settling then
        // completes the Reply.
        shadowOf(app.activity).receiveResult(started.intent, Activity.RESULT_OK, data);
        AppHarness.settle();
        assertEquals("two coffees", reply.value);
    }

    @Test
    public void h6PhoneHintAnswersWithThePickedNumber() {
        AppHarness app = new AppHarness();
        AppHarness.Reply reply = ask(app, "renvalia/calls", "phoneHint", null);
        // The phone-number picker is launched as an IntentSender request with code 4714, not as a
        // plain activity.
        ShadowActivity.IntentSenderRequest picker = shadowOf(app.activity).getLastIntentSenderRequest();
        assertEquals(4714, picker.requestCode);
        // The number is read from the phone_number_hint_result extra, and the Reply completes
        // inside onActivityResult, so no settle is needed before the assertion.
        app.activity.onActivityResult(4714, Activity.RESULT_OK, new Intent().putExtra("phone_number_hint_result", "+66812345678"));
        assertEquals("+66812345678", reply.value);
    }

    @Test
    public void h7AcceptedCallShowsOverTheLockScreenUntilTheCardCloses() {
        AppHarness app = new AppHarness();
        // CallHub.hasAcceptedCall is static, so the finally block resets it and later tests do not
        // see an accepted call.
        CallHub.hasAcceptedCall = true;
        try {
            app.activity.onNewIntent(new Intent().putExtra("rk_kind", "call").putExtra("rk_call_over_lock", true));
            assertTrue(shadowOf(app.activity).getShowWhenLocked());
            app.call("renvalia/calls", "callCard", Map.of("open", true));
            // 16 s is past the 15 s timer that drops show-when-locked while no card is open; an
            // open call card keeps it on.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(16));
            assertTrue(shadowOf(app.activity).getShowWhenLocked());
            // Closing the card for a job turns off both show-when-locked and turn-screen-on,
            // because the keyguard is not locked here.
            app.call("renvalia/calls", "callCard", Map.of("open", false, "job", true));
            assertFalse(shadowOf(app.activity).getShowWhenLocked());
            assertFalse(shadowOf(app.activity).getTurnScreenOn());
        } finally {
            CallHub.hasAcceptedCall = false;
        }
    }

    @Test
    public void h8KeepAliveInfoNamesTheMakersPagesAndOpensThem() {
        // The ShadowBuild values are set before the harness is built, and keepAliveInfo reports
        // the maker key in lower case.
        ShadowBuild.setManufacturer("Xiaomi");
        ShadowBuild.setBrand("Redmi");
        AppHarness app = new AppHarness();
        // The info map holds the maker key, that maker's page keys in order, and battery, which is
        // false in a fresh Robolectric environment.
        Map info = (Map) app.call("renvalia/tracking", "keepAliveInfo", null).value;
        assertEquals("xiaomi", info.get("brand"));
        assertEquals(List.of("xiaomi_autostart", "xiaomi_battery"), info.get("pages"));
        assertEquals(Boolean.FALSE, info.get("battery"));
        // openKeepAlivePage answers with how the page was opened: "brand" here, "component" or
        // "none" in HostRulesTest.
        assertEquals("brand", app.call("renvalia/tracking", "openKeepAlivePage", Map.of("page", "xiaomi_battery")).value);
        Intent page = shadowOf(app.activity).getNextStartedActivity();
        assertEquals("com.miui.powerkeeper.ui.HiddenAppsConfigActivity", page.getComponent().getClassName());
        // The page intent carries the app's package name and label as extras.
        assertEquals("th.renvalia.app", page.getStringExtra("package_name"));
        assertEquals("Renvalia", page.getStringExtra("package_label"));
    }

    @Test
    public void h9UpdateInstallHandsTheApkToTheInstallerAndReportsItsResult() throws Exception {
        AppHarness app = new AppHarness();
        Map info = (Map) app.call("renvalia/update", "info", null).value;
        assertTrue(((String) info.get("dir")).endsWith("/cache/updates"));
        // Code 1 matches the versionCode the test build reports (appInfo in HostRulesTest), so the
        // version check passes.
        AppHarness.Reply reply = ask(app, "renvalia/update", "install", Map.of("path", updateApk(), "code", 1));
        // The installer is started later, not during the call, so the test polls for the started
        // activity instead of settling once.
        waitFor(() -> shadowOf(app.activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult installer = shadowOf(app.activity).getNextStartedActivityForResult();
        assertEquals(4716, installer.requestCode);
        assertEquals("android.intent.action.INSTALL_PACKAGE", installer.intent.getAction());
        // The APK is handed over as a content URI under the updates FileProvider authority, not as
        // a file path.
        assertEquals("content://th.renvalia.app.updates/updates/app.apk", installer.intent.getDataString());
        // The Reply stays open until the installer's result arrives under request code 4716.
        assertFalse(reply.done);
        // RESULT_OK with INSTALL_RESULT 0 maps to result ok with detail 0; canInstall is false in
        // this environment.
        app.activity.onActivityResult(4716, Activity.RESULT_OK, new Intent().putExtra("android.intent.extra.INSTALL_RESULT", 0));
        assertEquals(Map.of("result", "ok", "detail", 0, "canInstall", false), reply.value);
    }

    @Test
    public void h10LocationAndCompassStreamsSendEvents() {
        AppHarness app = withDisplay();
        LocationManager lm = app.activity.getSystemService(LocationManager.class);
        // Enabling gps lets the location stream start instead of reporting an error.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        List<Object> events = new ArrayList<>();
        EventChannel.EventSink sink = AppHarness.collect(events);
        // No Play services on this host: the stream runs on the platform's gps provider.
        assertTrue(app.dart.listen("renvalia/location", null, sink));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(13.75);
        fix.setLongitude(100.5);
        fix.setAccuracy(8f);
        fix.setTime(1_700_000_000_000L);
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(fix);
        AppHarness.settle();
        // Each fix arrives as one list, with latitude, longitude and accuracy first and the fix
        // time in milliseconds last; the middle values are what the host sends for fields this
        // Location leaves unset.
        assertEquals(List.of(13.75, 100.5, 8.0, -1.0, -1.0, 0.0, 1.7e12), events.get(0));

        SensorManager sm = app.activity.getSystemService(SensorManager.class);
        // Robolectric has no rotation-vector sensor by default, so one is added before the compass
        // is listened to.
        Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        shadowOf(sm).addSensor(rotation);
        assertTrue(app.dart.listen("renvalia/compass", null, sink));
        // Flat, top of the phone pointing east: a rotation of -90 degrees about z.
        HostRulesTest.turn(sm, rotation, -90f);
        // The compass sends the heading in degrees: a -90 degree turn about z reads as 90, within
        // half a degree.
        assertEquals(90.0, (Double) events.get(1), 0.5);
    }

    @Test
    public void h11ShopSoundsArePreparedAndPlayed() {
        AppHarness app = new AppHarness();
        // The device's notification sound, which this host has no media for.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app.activity,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)), new ShadowMediaPlayer.MediaInfo(500, 0));
        // The notification stream gets a volume of 5 before the cue plays.
        app.activity.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_NOTIFICATION, 5, 0);
        // ShopSound keeps its ringtone in a static field, so clearing it shows that the prepare
        // call creates it.
        ShopSound.ringtone = null;
        app.call("renvalia/tracking", "shopSoundPrepare", null);
        // Prepare and play run on ShopSound's own handler, so that looper is idled, not the main
        // one.
        shadowOf(ShopSound.handler.getLooper()).idle();
        assertNotNull(ShopSound.ringtone);
        app.call("renvalia/tracking", "shopSound", Map.of("cue", "open"));
        shadowOf(ShopSound.handler.getLooper()).idle();
        assertTrue(ShopSound.ringtone.isPlaying());
    }
}
