/*
 * Runs as a foreground service for the length of an in-app voice call. Each start command
 * recreates a low-importance notification channel with a localized name and description. It then
 * builds a silent, ongoing notification with a chronometer, titled with the caller from the "name"
 * extra, and promotes the service to the foreground with it. Tapping the notification reopens
 * MainActivity with rk_kind set to voice_live. The service stops itself if the promotion throws or
 * when the app's task is removed.
 */
package th.renvalia.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import unnamed.CharSequenceUtils;
import unnamed.NotificationBuilder;
import unnamed.TrackingPrefs;

/**
 * Foreground service for an in-app call, shown as an ongoing notification
 * that leads back to the call.
 */
public final class VoiceService extends Service {
    public static final int ZERO;

    static {
        ZERO = 0;
    }

    private static final String CH_ID = "voice_live_v1";
    private static final int NOTIFICATION_ID = 4241;

    @Override public final IBinder onBind(Intent intent) { return null; }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Each localize call is given the Thai text first and the English text second.
        var prefs = new TrackingPrefs(this, 1);
        NotificationChannel ch = new NotificationChannel(
                CH_ID,
                prefs.localize("กำลังคุยผ่านแอป", "In an app call"),
                NotificationManager.IMPORTANCE_LOW);
        ch.setDescription(prefs.localize(
                "แสดงตลอดเวลาที่คุยผ่านแอป", "Shown while you are in an app call"));
        ch.setShowBadge(false);
        // Creating a channel whose ID already exists does not add a second channel, so repeating
        // this on every start command is harmless.
        getSystemService(NotificationManager.class).createNotificationChannel(ch);
        // A null intent or a missing "name" extra both give an empty caller, and the title is then
        // only the localized "In a call" text without the " · " separator.
        String caller = intent != null ? intent.getStringExtra("name") : null;
        if (caller == null) caller = "";
        // FLAG_IMMUTABLE is required for pending intents on recent Android releases.
        // FLAG_UPDATE_CURRENT with the fixed request code 9404 makes a later start update the
        // existing pending intent's extras instead of adding another.
        var pi = PendingIntent.getActivity(this, 9404,
                new Intent(this, MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra("rk_kind", "voice_live"),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        var builder = new NotificationBuilder(this, CH_ID);
        builder.notification.icon = R.drawable.n50;
        builder.color = 0xFFC35224;
        builder.contentTitle = NotificationBuilder.limitLength(
                prefs.localize("กำลังคุย", "In a call")
                        + (!CharSequenceUtils.isNullOrEmpty(caller) ? " · " + caller : ""));
        builder.contentText = NotificationBuilder.limitLength(prefs.localize(
                "โทรผ่านเน็ต · แตะเพื่อกลับไปที่สาย",
                "Internet call · tap to go back to the call"));
        builder.setFlag(Notification.FLAG_ONGOING_EVENT, true);
        builder.silent = true;
        builder.usesChronometer = true;
        builder.category = "call";
        builder.contentIntent = pi;
        // Asks the system to show the notification at once rather than after the short delay it
        // may apply to foreground-service notifications.
        builder.foregroundServiceBehavior = NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE;
        Notification n = builder.build();
        try {
            // From API 30 (R) on, the microphone foreground type is passed so the call can keep
            // using the microphone in the background; older releases use the two-argument
            // overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                startForeground(NOTIFICATION_ID, n,
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
            else
                startForeground(NOTIFICATION_ID, n);
        } catch (Exception e) {
            // stop instead of crashing when the service cannot go foreground
            Log.w("Voice", "startForeground", e);
            stopSelf();
        }
        return START_NOT_STICKY; // a live call is not auto-resurrected
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        // Stopping here ends the call service as soon as the user removes the app's task from
        // recents.
        stopSelf();
        super.onTaskRemoved(rootIntent);
    }
}
