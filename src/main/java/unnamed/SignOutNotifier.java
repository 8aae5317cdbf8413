/*
 * Signs the device out by writing a timestamp and reason to the "renvalia_elsewhere" preferences,
 * then hands the follow-up work to the main thread. wasSignedOut reads the same "at" key, so any
 * commit made by signOutDevice makes it report true. showAccountNotification builds a localized
 * notice whose title and body depend on the reason. notifyInApp instead passes "invalid" to the
 * Dart listener, when one is set.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import th.renvalia.app.MainActivity;

/**
 * Signs this device out and tells the user why.
 */
public final class SignOutNotifier {
    /**
     * Work posted here runs on the UI thread, whichever thread the caller is on.
     */
    public final static Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The Dart-facing listener; it receives the reason of each sign-out. */
    public static volatile TokenListener signOutListener = null;

    public static void signOutDevice(@NonNull Context context, @NonNull String source, @NonNull String why) {
        // The runnable posted below keeps this context, so the application context is used instead
        // of the one the caller passed.
        context = context.getApplicationContext();
        Log.i("Elsewhere", ("signing this device out (why=" + why) + ", from=" + source + ")");

        // Read before the commit below writes a positive "at", so this reflects the state from
        // before this call. Only a sign-out with none before it (since kind 6 elsewhereAck) shows
        // the account notice.
        final var firstSignOut = !wasSignedOut(context);

        // commit() writes before it returns, so the record is stored before the runnable is
        // posted. The current time is always positive, so wasSignedOut reads true from here on.
        context.getApplicationContext().getSharedPreferences("renvalia_elsewhere", Context.MODE_PRIVATE)
                .edit()
                .putLong("at", System.currentTimeMillis())
                .putString("why", why)
                .commit();

        mainHandler.post(new AuthTaskRunnable(context, why, firstSignOut));
    }

    public static void showAccountNotification(@NonNull Context context, @NonNull String why) {
        final var localizer = new TrackingPrefs(context, 1);

        final var notificationManager = context.getSystemService(NotificationManager.class);
        // Registering a channel that already exists does not reset the user's settings for it, so
        // this can run on every notice.
        final var channel = new NotificationChannel("account",
                localizer.localize("บัญชี", "Account"), NotificationManager.IMPORTANCE_DEFAULT);
        channel.setSound(null, null); // avoids needless sounds
        notificationManager.createNotificationChannel(channel);

        // NEW_TASK lets this start from a non-Activity context. SINGLE_TOP reuses a MainActivity
        // already on top instead of stacking a new one.
        final var contentIntent = PendingIntent.getActivity(context, 4250,
                new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // The reason picks the text: "invalid" asks the user to sign in again, "gone" reports a
        // suspended or deleted account, and any other value reports a sign-in on another device.
        final var gone = why.equals("gone");
        final var invalid = why.equals("invalid");
        final var bodyText = invalid ?
                localizer.localize("เครื่องนี้ออกจากระบบแล้ว ร้านหยุดส่งตำแหน่ง · เปิดแอปแล้วเข้าสู่ระบบอีกครั้งเพื่อขายต่อ",
                        "This device was signed out and your shop stopped sharing its location. Open the app and sign in again to keep selling.")
                : (gone ? localizer.localize(
                "ทีมงานระงับบัญชีนี้แล้ว (หรือบัญชีนี้ถูกลบ) · ร้านปิดแล้ว ลูกค้าไม่เห็นร้าน · เครื่องนี้ออกจากระบบให้แล้ว · ถ้าคิดว่าผิดพลาด ติดต่อทีมงาน",
                        "Our team suspended this account (or it was deleted). Your shop is closed and customers can no longer see it. This device was signed out. If you think this is a mistake, please contact us.")
                : localizer.localize(
                "บัญชีนี้เข้าสู่ระบบที่เครื่องอื่นแล้ว · เครื่องนี้ออกจากระบบให้อัตโนมัติ · ถ้าไม่ใช่คุณ เข้าสู่ระบบใหม่เพื่อดึงบัญชีกลับ",
                "This account is now signed in on another device, so this device was signed out automatically. If that wasn't you, sign in again to take your account back."));

        // A fixed id means a later sign-out notice replaces an earlier one instead of adding a
        // second.
        final int notificationId = 4250;
        final var builder = new NotificationBuilder(context, "account");
        builder.notification.icon = 2131230856;
        builder.contentTitle = NotificationBuilder.limitLength(invalid ?
                localizer.localize("กรุณาเข้าสู่ระบบอีกครั้ง", "Please sign in again") :
                (gone ?
                        localizer.localize("บัญชีนี้ถูกระงับแล้ว", "This account was suspended") :
                        localizer.localize("ออกจากระบบที่เครื่องนี้แล้ว", "Signed out on this device")));
        builder.contentText = NotificationBuilder.limitLength(bodyText);
        // The body appears twice: the big text shows it in full when expanded, and contentText is
        // the collapsed line.
        final var style = new BigTextStyle(0);
        style.bigText = NotificationBuilder.limitLength(bodyText);
        builder.setStyle(style);
        builder.contentIntent = contentIntent;
        builder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
        // ONLY_ALERT_ONCE keeps a replacement posted under the same id from alerting again.
        // AUTO_CANCEL dismisses the notice when it is tapped.
        builder.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true);
        final Notification notification = builder.build();

        notificationManager.notify(notificationId, notification);
    }

    /**
     * Tells the Dart listener that this device must sign in again ("invalid"), on the main thread.
     * Returns false when no listener is set, so the caller can notify otherwise.
     */
    public static boolean notifyInApp(@NonNull Context context) {
        // Reading the volatile field once means the null check and the posted lambda use the same
        // listener, even if the field changes in between.
        final TokenListener listener = signOutListener;
        if (listener == null) {
            return false;
        }
        // Always sends "invalid", whatever reason is stored in preferences.
        mainHandler.post(() -> listener.invoke("invalid"));
        return true;
    }

    public static boolean wasSignedOut(@NonNull Context context) {
        // A missing "at" defaults to 0, so a device that was never signed out reads false.
        return context.getApplicationContext().getSharedPreferences("renvalia_elsewhere", Context.MODE_PRIVATE)
                .getLong("at", 0) > 0;
    }
}
