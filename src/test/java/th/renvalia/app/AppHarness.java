/*
 * Gives Robolectric tests one running MainActivity and plays Dart's part against it. The
 * constructor builds the activity, records every method the app invokes toward Dart, and installs
 * a map-view factory in MapLibreRegistry. Tests send method calls with send or call and read the
 * answer from a Reply that the Result callbacks fill in. settle and waitFor drive the main looper
 * until a condition holds. Static helpers build argument maps and FCM data messages and list the
 * active notifications.
 */
package th.renvalia.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.view.View;

import com.github.solvovel.maplibre.FlutterApi;
import com.github.solvovel.maplibre.MapLibreRegistry;
import com.google.firebase.messaging.RemoteMessage;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Tests' host: starts MainActivity and plays Dart's side of its channels. */
public final class AppHarness {
    public final MainActivity activity;
    public final DartExecutor dart;
    /** What Dart was sent through the app's invokeMethod calls: "channel method". */
    public final List<String> toDart = new ArrayList<>();

    public AppHarness() {
        // setup() takes the activity through create, start and resume, so its Flutter engine
        // exists before the executor is read on the next line.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = activity.getFlutterEngine().getDartExecutor();
        // Each outgoing invocation is stored as the channel and method joined by one space, for
        // example "renvalia/bells bellsChanged"; the callback is never answered.
        dart.toDartListener = (channel, call, callback) -> toDart.add(channel + " " + call.method);
        // The registry's API is replaced by every new harness, so views are always built with the
        // current test's activity as their context.
        MapLibreRegistry.INSTANCE.setFlutterApi(mapViews(activity));
    }

    /** The map plugin's Dart side, which sets itself through MapLibreRegistry: a plain view for each view id. */
    public static FlutterApi mapViews(Context context) {
        // Each created view takes the requested id as its Android view id; dispose does nothing,
        // so nothing is released when Flutter drops the view.
        return viewId -> {
            View view = new View(context);
            view.setId(viewId);
            return new PlatformView() {
                @Override
                public View getView() {
                    return view;
                }

                @Override
                public void dispose() {
                }
            };
        };
    }

    /** A channel's answer: the value, "error:CODE" or "notImplemented". */
    public static final class Reply {
        /**
         * done turns true once any of the three Result callbacks runs; value is set only on
         * success, and error only on an error or notImplemented.
         */
        public boolean done;
        public Object value;
        public String error;
    }

    /** Dart calls a method and waits (running the main looper) for the answer. */
    public Reply call(String channel, String method, Object arguments) {
        Reply reply = send(channel, method, arguments);
        // If no answer comes within the 8 s limit, the Reply comes back with done still false and
        // both value and error null, so callers that only check error will pass.
        waitFor(() -> reply.done);
        return reply;
    }

    /** Call arguments from keys and values in turn. */
    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        // Pairs are read two at a time, so an odd count throws ArrayIndexOutOfBoundsException and
        // a non-String key throws ClassCastException; a repeated key keeps its later value at its
        // first position.
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    /** The app's notifications showing on channel (null: any) with id (0: any). */
    public static List<Notification> shown(String channel, int id) {
        List<Notification> found = new ArrayList<>();
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        for (StatusBarNotification sbn : notifications.getActiveNotifications()) {
            // Both filters must pass; for example shown("bells", 0) returns every active
            // notification on the bells channel whatever its id.
            if ((channel == null || channel.equals(sbn.getNotification().getChannelId())) && (id == 0 || sbn.getId() == id)) {
                found.add(sbn.getNotification());
            }
        }
        return found;
    }

    /** The app's notification showing with id, or null. */
    public static Notification shown(int id) {
        List<Notification> found = shown(null, id);
        // With several matches, the first one the manager reports is returned.
        return found.isEmpty() ? null : found.get(0);
    }

    /** A data message as FCM delivers it, from keys and values in turn. */
    public static RemoteMessage push(String... keysAndValues) {
        Bundle data = new Bundle();
        // Every value is stored as a string, so numbers such as positions and times must be passed
        // already formatted; an odd count throws as in map.
        for (int i = 0; i < keysAndValues.length; i += 2) data.putString(keysAndValues[i], keysAndValues[i + 1]);
        return new RemoteMessage(data);
    }

    /** Runs the main looper until done holds (at most 8 s). */
    public static void waitFor(java.util.function.BooleanSupplier done) {
        // The condition is checked before each settle, so one that already holds returns at once
        // without running the looper; each pass also sleeps at least 10 ms.
        long end = System.currentTimeMillis() + 8000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) settle();
    }

    /** Dart calls a method; the reply fills in when the app answers (nothing is run here). */
    public Reply send(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        // The Result only records the outcome and nothing here runs the looper, so the caller must
        // settle or waitFor before reading the Reply.
        dart.callMethod(channel, method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply.value = result;
                reply.done = true;
            }

            @Override
            public void error(String code, String message, Object details) {
                // Only the error code is kept; message and details are dropped.
                reply.error = code;
                reply.done = true;
            }

            @Override
            public void notImplemented() {
                reply.error = "notImplemented";
                reply.done = true;
            }
        });
        return reply;
    }

    /** A stream sink that adds each event, and each error as "error CODE", to events. */
    public static EventChannel.EventSink collect(List<Object> events) {
        return new EventChannel.EventSink() {
            @Override
            public void success(Object event) {
                events.add(event);
            }

            @Override
            public void error(String code, String message, Object details) {
                // Errors go into the same list as the events, as strings, so one list shows the
                // order of both; endOfStream adds nothing.
                events.add("error " + code);
            }

            @Override
            public void endOfStream() {
            }
        };
    }

    /** Runs what is due on the main looper and lets worker threads go on a moment. */
    public static void settle() {
        // idle() runs only the tasks already due at the looper's current fake time; delayed ones
        // stay queued until the clock is moved on.
        shadowOf(Looper.getMainLooper()).idle();
        try {
            // This sleep is in real time, so background threads get a moment to post their results
            // before the next idle; an interrupt just ends it early.
            Thread.sleep(10);
        } catch (InterruptedException ignored) {
        }
    }
}
