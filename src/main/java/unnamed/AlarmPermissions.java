/*
 * Wraps AlarmManager for the shop's automatic close. It checks the exact-alarm permission, then
 * arms or cancels one broadcast alarm that AutoCloseReceiver handles.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import th.renvalia.app.AutoCloseReceiver;

/** Alarms the app sets, and whether exact alarms are allowed. */
public final class AlarmPermissions {
    private AlarmPermissions() {
    }

    /** Exact alarms need the user's permission from API 31 on. */
    public static boolean canScheduleExact(AlarmManager alarmManager) {
        return Build.VERSION.SDK_INT < 31 || alarmManager.canScheduleExactAlarms();
    }

    /**
     * Arms th.renvalia.AUTO_CLOSE (AutoCloseReceiver) for the shop's close time, replacing any
     * earlier one; 0 cancels it. The alarm wakes the device, exactly when allowed.
     */
    public static void scheduleCloseAlarm(Context context, long closeAt) {
        // Without an AlarmManager, nothing is scheduled or cancelled.
        AlarmManager alarmManager = context.getSystemService(AlarmManager.class);
        if (alarmManager == null) {
            return;
        }
        Intent intent = new Intent(context, AutoCloseReceiver.class).setAction("th.renvalia.AUTO_CLOSE");
        // The fixed request code 4207 and the same action make every call address one
        // PendingIntent, so setting again replaces the earlier alarm and cancel finds it.
        PendingIntent pending = PendingIntent.getBroadcast(context, 4207, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        if (closeAt <= 0L) {
            alarmManager.cancel(pending);
            return;
        }
        if (canScheduleExact(alarmManager)) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, closeAt, pending);
        } else {
            // Without the permission the inexact form is used, so the close may fire somewhat
            // after closeAt.
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, closeAt, pending);
        }
    }
}
