/*
 * Static ring state and notification building for incoming calls. showRing records the ringing id,
 * makes sure the high-importance channel exists, and posts one ongoing notification whose tap,
 * full-screen and answer intents reopen MainActivity. Two unrelated helpers, for auth errors and
 * for list joining, sit alongside.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import th.renvalia.app.MainActivity;
import th.renvalia.app.R;

/**
 * The ringing notification (4240) of an incoming in-app voice call. It rings from a "vring"
 * push, a "vring" socket event or Dart's "ring", and is cancelled by "vend" or "ringCancel" for
 * the same id.
 */
public final class VendingAlerts {
    /** The id of the call ringing now, or null. */
    public static volatile String activeRingId;

    private VendingAlerts() {
    }

    /**
     * The firebase_auth plugin's error for Dart from a failed auth call: an AuthException passes
     * through, anything else becomes "unknown" with its message.
     */
    public static AuthException toAuthException(Exception exception) {
        // An AuthException already carries the plugin's code, so it is passed on as it is.
        if (exception instanceof AuthException) {
            return (AuthException) exception;
        }
        // A null exception still yields "unknown", with a null message.
        return new AuthException("unknown", exception != null ? exception.getMessage() : null, null);
    }

    /**
     * Shows the ring for call id from name. Tapping it, or the full-screen intent over the lock
     * screen, opens the app with launch kind "voice_in"; the answer button with "voice_ans".
     * Both carry the call id and, when known, the voice session.
     */
    public static void showRing(Context context, String id, String name, String session) {
        Context app = context.getApplicationContext();
        TrackingPrefs t = new TrackingPrefs(app, 1);
        // Set before anything is built, so it already names this call even if notify fails below.
        activeRingId = id;
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // Creating a channel that already exists does not reset the user's settings for it, so
        // this runs on every ring.
        NotificationChannel ch = new NotificationChannel("voice_ring_v1",
                t.localize("\u0e2a\u0e32\u0e22\u0e40\u0e23\u0e35\u0e22\u0e01\u0e40\u0e02\u0e49\u0e32\u0e1c\u0e48\u0e32\u0e19\u0e41\u0e2d\u0e1b",
                        "Incoming app calls"),
                NotificationManager.IMPORTANCE_HIGH);
        nm.createNotificationChannel(ch);
        // The caller's name is appended after a middle dot only when it is non-null and non-empty.
        String title = t.localize("\u0e2a\u0e32\u0e22\u0e40\u0e23\u0e35\u0e22\u0e01\u0e40\u0e02\u0e49\u0e32", "Incoming call")
                + (name != null && name.length() > 0 ? " \u00b7 " + name : "");
        // Different request codes keep the two PendingIntents apart. With the same code and the
        // same target, the second would overwrite the first's extras under FLAG_UPDATE_CURRENT.
        PendingIntent open = launchIntent(app, "voice_in", id, session, 4240);
        PendingIntent answer = launchIntent(app, "voice_ans", id, session, 4242);
        // Ongoing stops the user from swiping the ring away; the full-screen intent lets it show
        // over the lock screen.
        Notification n = new Notification.Builder(app, "voice_ring_v1")
                .setSmallIcon(R.drawable.n50)
                .setColor(0xFFC35224)
                .setContentTitle(title)
                .setContentText(t.localize("\u0e41\u0e15\u0e30\u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e23\u0e31\u0e1a\u0e2a\u0e32\u0e22", "Tap to answer"))
                .setCategory(Notification.CATEGORY_CALL)
                .setOngoing(true)
                .setContentIntent(open)
                .setFullScreenIntent(open, true)
                .addAction(new Notification.Action.Builder(null,
                        t.localize("\u0e23\u0e31\u0e1a\u0e2a\u0e32\u0e22", "Answer"), answer).build())
                .build();
        try {
            // A failing notify is logged and swallowed, so the caller goes on; activeRingId stays
            // set.
            nm.notify(4240, n);
        } catch (Throwable e) {
            Log.w("Voice", "ring", e);
        }
    }

    private static PendingIntent launchIntent(Context app, String kind, String id, String session, int requestCode) {
        // SINGLE_TOP hands the intent to a MainActivity already on top instead of stacking a
        // second one. NEW_TASK is needed because app is an application context, not an activity.
        Intent intent = new Intent(app, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("rk_kind", kind)
                .putExtra("rk_shop", id);
        // rk_session is left out when unknown, so the receiver finds no extra at all.
        if (session != null) intent.putExtra("rk_session", session);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with this request
        // code, so a new ring carries its own id and session.
        return PendingIntent.getActivity(app, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** The values as text, joined with ", " (MethodSignature's method names). */
    public static String joinValues(java.util.List values) {
        return CollectionUtils.joinToString(values, ", ", null, null, null, 62);
    }
}
