/*
 * After a reboot or an app update, re-arms scheduled work, migrates stored alerts and resyncs the
 * alarm from the current bell state, then resumes ShopTrackingService when the tracking prefs mark
 * a session active. Each step sits in its own try, so a failure in one does not stop the later
 * ones.
 */
package th.renvalia.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;

import unnamed.BellManager;
import unnamed.BellState;
import unnamed.ScheduleHelper;

public final class BootReceiver extends BroadcastReceiver {

    @Override public void onReceive(Context ctx, Intent intent) {
        var action = intent.getAction();
        if (action == null) return;
        if (!action.equals(Intent.ACTION_BOOT_COMPLETED)
                && !action.equals(Intent.ACTION_MY_PACKAGE_REPLACED)) return;

        // Re-arm scheduled work after a reboot or an app update.
        try { ScheduleHelper.updateSchedule(ctx); } catch (Throwable ignored) {}
        // Migrate stored alerts, then re-schedule the alarm from the current alert state.
        try {
            BellManager.migrateOldAlerts(ctx, Collections.emptyList());
            BellState st = BellManager.loadState(ctx);
            ScheduleHelper.sync(ctx, st.isEnabled(), st.fcm);
        } catch (Throwable ignored) {}

        var prefs = ctx.getApplicationContext().getSharedPreferences("renvalia_tracking", Context.MODE_PRIVATE);
        // The flag defaults to false, so with no stored value the service is not restarted.
        if (!prefs.getBoolean("active", false)) return;
        try {
            ctx.startForegroundService(new Intent(ctx, ShopTrackingService.class)
                    .setAction("th.renvalia.RESUME"));
        } catch (Throwable ignored) {}
    }
}
