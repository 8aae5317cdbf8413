/*
 * Handles incoming push data keyed by its "k" entry. "vring" shows a ring alert, but only after
 * validating the id and session, checking freshness and finding a stored topic. "vend" clears the
 * active ring and cancels its notification. Both kinds return true even when nothing is shown, and
 * any other kind returns false. getTopic reads the topic from private preferences.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

import th.renvalia.app.PushService;

public final class VoicePushHandler {
    public static final TextPattern vIdPattern = new TextPattern("^v_[0-9a-f]{32}$");
    public static final TextPattern tokenPattern = new TextPattern("^[A-Za-z0-9_-]{8,40}$");
    public static final TextPattern alphaNumPattern = new TextPattern("^[A-Za-z0-9]{8,40}$");

    public static String getTopic(Context context) {
        context.getClass();

        SharedPreferences prefs =
                context.getApplicationContext().getSharedPreferences("rk_voice_push", Context.MODE_PRIVATE);

        return prefs.getString("topic", null);
    }

    public static boolean handlePush(PushService context, Map<String, String> data) {
        long start = System.currentTimeMillis();

        String kind = data.get("k");
        if (ArgumentUtils.areEqual(kind, "vring")) {
            String vId = data.get("i");
            // An id or session that fails its pattern is treated as absent, which silently skips
            // the ring.
            if (vId != null && !tokenPattern.matches(vId)) vId = null;

            if (vId != null) {
                String session = data.get("s");
                if (session != null && !alphaNumPattern.matches(session)) session = null;

                if (session != null) {
                    String ts = data.get("t");

                    long t;
                    // A missing or unparsable t falls back to start, giving age 0, so the push
                    // rings; for example, start 100000 and t 40000 give age 60000, which is
                    // dropped.
                    if (ts != null) {
                        Long st = TimeParser.toLongOrNull(ts);

                        if (st != null) t = st;
                        else t = start;
                    } else t = start;

                    // Only ring for pushes that are at most 45 seconds old
                    if (start - t <= 45_000) {
                        if (getTopic(context) != null) {
                            String callerName = data.get("n");
                            // The caller name defaults to empty and is passed through take with a
                            // limit of 60.
                            VendingAlerts.showRing(context, vId,
                                    CharSequenceUtils.take(60, (callerName != null) ? callerName : ""),
                                    session);
                        }
                    }
                }
            }
            return true;
        } else if (ArgumentUtils.areEqual(kind, "vend")) {
            String vId = data.get("i");

            // Cancels when no ring is recorded or the ids match, so an end for a different ring
            // leaves the current one alone; failures while cancelling are swallowed.
            if (vId != null && (VendingAlerts.activeRingId == null || ArgumentUtils.areEqual(VendingAlerts.activeRingId, vId))) {
                VendingAlerts.activeRingId = null;

                try {
                    context.getSystemService(NotificationManager.class).cancel(4240);
                } catch (Throwable ignored) {
                }
            }
            return true;
        }

        return false;
    }
}
