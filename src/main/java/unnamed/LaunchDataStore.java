/*
 * Turns a notification tap's intent extras into a map Dart can fetch once, and builds the ongoing
 * call notification whose tap starts that path. readLaunchData keeps the "rk_" extras without
 * their prefix and publishes the map in the volatile launchData field. That field stays until
 * something else replaces or clears it. buildCallNotification fills a NotificationBuilder with
 * fixed icon, colour, flags and category and points its content intent at CallHub's "call"
 * activity intent. It needs a Context and returns the built Notification for the caller to post.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

import th.renvalia.app.R;

/**
 * The launch data of the notification tap that opened MainActivity: the intent's "rk_" extras
 * ("rk_kind", "rk_shop", "rk_slot", ...) keyed without the prefix. Dart takes it once through kind
 * 4 "takeLaunch".
 */
public final class LaunchDataStore {
    /** The last launch data read, until Dart takes it. */
    public static volatile Map launchData;

    private LaunchDataStore() {
    }

    /**
     * The ongoing notification (4231) of CallService while Dart keeps a customer call going, on
     * the app's ongoing "shop_online" channel. Tapping it opens the call.
     */
    public static Notification buildCallNotification(Context context, String title, String text) {
        // The stored tracking preferences are loaded and applied before the builder is created.
        TrackingPrefs prefs = new TrackingPrefs(context, 1);
        ArgumentUtils.applyPrefs(context, prefs);
        NotificationBuilder b = new NotificationBuilder(context, "shop_online");
        b.notification.icon = R.drawable.ic_renvalia;
        b.color = 0xFFC35224;
        b.contentTitle = NotificationBuilder.limitLength(title);
        b.contentText = NotificationBuilder.limitLength(text);
        // FLAG_ONGOING_EVENT keeps the notification from being swiped away, and
        // FLAG_ONLY_ALERT_ONCE keeps later updates with the same id silent.
        b.setFlag(Notification.FLAG_ONGOING_EVENT, true);
        b.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true);
        b.category = "service";
        b.contentIntent = CallHub.pendingActivityIntent(context, "call", null);
        b.foregroundServiceBehavior = 1;
        return b.build();
    }

    /**
     * The launch data of intent, kept for takeLaunch, or null when the intent carries no
     * "rk_kind". "rk_call_over_lock" is MainActivity's own flag and is not launch data.
     */
    public static Map readLaunchData(Intent intent) {
        // A null intent, or one without extras, is treated the same as an intent without
        // "rk_kind".
        Bundle extras = intent != null ? intent.getExtras() : null;
        // Bundle.get also returns null when "rk_kind" is present with a null value, so that case
        // also yields null. When null is returned, launchData is left as it was.
        if (extras == null || extras.get("rk_kind") == null) {
            return null;
        }
        // A LinkedHashMap keeps the extras in the order the Bundle iterates them.
        LinkedHashMap data = new LinkedHashMap();
        for (String key : extras.keySet()) {
            if (key.startsWith("rk_") && !key.equals("rk_call_over_lock")) {
                // Three characters are stripped, so "rk_shop" is stored as "shop" and "rk_slot" as
                // "slot"; keys without the prefix are skipped.
                data.put(key.substring(3), extras.get(key));
            }
        }
        // Each intent that carries "rk_kind" replaces the previous launch data entirely, and the
        // volatile write makes the new map visible to other threads.
        launchData = data;
        return data;
    }
}
